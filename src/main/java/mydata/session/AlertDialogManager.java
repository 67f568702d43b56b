package mydata.session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import mydata.myaccount.R;

public class AlertDialogManager {

	// mostra un avviso con un tasto OK che lo chiude; status false segna un errore
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		if (Boolean.FALSE.equals(status)) {
			alertDialog.setIcon(R.drawable.red);
		}
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				(DialogInterface.OnClickListener) null);
		alertDialog.show();
	}
}
