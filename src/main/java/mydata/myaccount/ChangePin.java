/*
 * Lets the user replace the stored PIN. The mail field starts with the session's mail. On Change,
 * the typed current PIN is checked against the session, and the new PIN must be non-blank and
 * typed twice alike. Then the session is rewritten with the new PIN and the mail as edited, and
 * the screen closes.
 */
package mydata.myaccount;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import mydata.session.AlertDialogManager;
import mydata.session.SessionManager;

// cambia il PIN conoscendo quello attuale; gli account restano
public class ChangePin extends Activity {

	AlertDialogManager alert = new AlertDialogManager();
	SessionManager session;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepin);

		session = new SessionManager(getApplicationContext());
		((EditText) findViewById(R.id.mail)).setText(session.getMail());

		Button change = (Button) findViewById(R.id.Change);
		change.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				String old = ((EditText) findViewById(R.id.old)).getText().toString();
				String new1 = ((EditText) findViewById(R.id.new1)).getText().toString();
				String new2 = ((EditText) findViewById(R.id.new2)).getText().toString();
				String mail = ((EditText) findViewById(R.id.mail)).getText().toString();

				// The current PIN is compared ignoring case, and the two new PINs are compared
				// exactly. Old "1234" with new "5678" and "8765" shows the alert and keeps the
				// screen open.
				if (!session.getPin().equalsIgnoreCase(old)
						|| new1.trim().length() == 0 || !new1.equals(new2)) {
					alert.showAlertDialog(ChangePin.this, "PIN not changed",
							"Please enter the current PIN and the same new PIN twice", false);
				} else {
					// createLoginSession stores the PIN and the mail together, so an edited mail
					// is saved as well.
					session.createLoginSession(new1, mail);
					Toast.makeText(getApplicationContext(), R.string.saved,
							Toast.LENGTH_LONG).show();
					finish();
				}
			}
		});
	}
}
