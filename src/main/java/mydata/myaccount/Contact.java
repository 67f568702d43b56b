/*
 * Shows the fixed contact screen from its layout; it holds no state.
 */
package mydata.myaccount;

import android.app.Activity;
import android.os.Bundle;

public class Contact extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
	}
}
