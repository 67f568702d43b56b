/*
 * Checks a typed PIN against the one kept by SessionManager and routes the user on. With no active
 * session, the enter button goes to NewPin. A match resets the wrong-attempt counter and opens
 * MainActivity. A mismatch adds an attempt and shows an alert; when the counter equals three, the
 * helper's delete is called on the data table first. The change-PIN button always goes to NewPin.
 */
package mydata.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import mydata.session.AlertDialogManager;
import mydata.session.SessionManager;
import mydata.sqlite.MySQLiteHelper;

// Pagina per inserire il PIN
public class AccessPage extends Activity {

	SessionManager session;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Built with the activity as context while fields initialise, before onCreate runs.
	 */
	final MySQLiteHelper db = new MySQLiteHelper(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_pin);

		session = new SessionManager(getApplicationContext());

		Button btnLogin = (Button) findViewById(R.id.enter);
		btnLogin.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				EditText edittext = (EditText) findViewById(R.id.enterpin);
				String pinString = edittext.getText().toString();

				// Checked on each tap before any comparison, so without a session any entry leads
				// to NewPin.
				if (!session.isLoggedIn()) {
					Intent i = new Intent(getApplicationContext(),
							NewPin.class);
					startActivity(i);
					finish();

				} else if (session.getPin().equalsIgnoreCase(pinString)) {
					session.resetAttempts();
					Intent i = new Intent(AccessPage.this, MainActivity.class);
					startActivity(i);
					finish();

				} else if (!session.getPin().equalsIgnoreCase(pinString)) {
					session.addAttempt();

					// al terzo tentativo errato i dati vengono cancellati
					if (session.getAttempts() == 3) {

						// Both the where clause and its arguments are null, so no row filter is
						// given.
						db.delete(MySQLiteHelper.TABLE_NAME, null, null);
						Resources res = getResources();
						String incorrectPin = res
								.getString(R.string.incorrect);
						String sorry = res.getString(R.string.sorry);

						alert.showAlertDialog(AccessPage.this, incorrectPin, sorry, false);

					} else {

						Resources res = getResources();
						String incorrectPin = res
								.getString(R.string.incorrect);
						String correct = res.getString(R.string.correct);

						alert.showAlertDialog(AccessPage.this, incorrectPin, correct, false);

					}

				}
			}
		});

		Button change = (Button) findViewById(R.id.changepin);
		change.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						NewPin.class);
				startActivity(i);
				finish();

			}
		});

	}

}
