/*
 * Registers a new PIN and backup mail. When the two PIN fields match and are not blank, every row
 * of the accounts table is deleted and the session is rewritten. The PIN entry screen then opens
 * and this one closes.
 */
package mydata.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import mydata.session.AlertDialogManager;
import mydata.session.SessionManager;
import mydata.sqlite.MySQLiteHelper;

// registra un nuovo PIN e la mail di backup; gli account salvati vengono cancellati
public class NewPin extends Activity {

	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * The helper is built with the activity at field creation, and its database opens only when
	 * onClick first uses it.
	 */
	final MySQLiteHelper db = new MySQLiteHelper(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_pin);

		Button register = (Button) findViewById(R.id.register);
		register.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				String pin1 = ((EditText) findViewById(R.id.registerpin1)).getText().toString();
				String pin2 = ((EditText) findViewById(R.id.registerpin2)).getText().toString();
				String mail = ((EditText) findViewById(R.id.registermail)).getText().toString();

				// "1234" and "4321" fail here, as does a PIN made only of spaces.
				if (pin1.trim().length() == 0 || !pin1.equals(pin2)) {
					alert.showAlertDialog(NewPin.this, "PIN not registered",
							"Please enter the same PIN twice", false);
				} else {
					// A null where clause deletes every row, so accounts saved under an earlier
					// PIN cannot be reached with the new one.
					db.delete(MySQLiteHelper.TABLE_NAME, null, null);
					new SessionManager(getApplicationContext()).createLoginSession(pin1, mail);
					startActivity(new Intent(getApplicationContext(), AccessPage.class));
					finish();
				}
			}
		});
	}
}
