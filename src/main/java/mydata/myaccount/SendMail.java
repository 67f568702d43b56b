/*
 * Lets the user email a plain-text backup of the account records returned by
 * MySQLiteHelper.getAllData to an address they type, prefilled from the session. Each click starts
 * a DownloadMail, checks the address, builds the body on the UI thread, then hands sending to a
 * worker thread that waits for the DownloadMail to finish before taking the sender account from
 * it. The worker shows the outcome in a toast on the UI thread and closes the activity. An invalid
 * address instead shows an alert and leaves the screen open.
 */
package mydata.myaccount;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import mydata.Mail.Mail;
import mydata.data.Data;
import mydata.session.AlertDialogManager;
import mydata.session.DownloadMail;
import mydata.session.SessionManager;
import mydata.sqlite.MySQLiteHelper;

public class SendMail extends Activity {


    Button sendMail;
    AlertDialogManager alert = new AlertDialogManager();
    private Mail m;
    /**
     * Created with the activity as its context during field initialisation, before onCreate runs.
     */
    final MySQLiteHelper db = new MySQLiteHelper(this);
    SessionManager session;

    /**
     * Written by the click listener and read later by the worker thread.
     */
    String id,pass,note,txtMail,allAccount;
    int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_data);


        session = new SessionManager(getApplicationContext());

        EditText toEmail = (EditText) findViewById(R.id.mail);
        // The session email may be null when no login session has stored one.
        toEmail.setText(session.getMail());


        sendMail = (Button) findViewById(R.id.send);

        sendMail.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                DownloadMail dm = new DownloadMail(SendMail.this);
                // Started on every click, before the address is checked.
                dm.start();

                EditText email = (EditText) findViewById(R.id.mail);
                txtMail = email.getText().toString();

                if (txtMail.trim().length() <= 6
                        || !txtMail
                        .matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {

                } else {
                    // builds the backup text from all stored accounts
                    List<Data> datas = db.getAllData();
                    Iterator<Data> iterator = datas.iterator();
                    allAccount = "";

                    while (iterator.hasNext()) {
                        counter++;
                        Data data = iterator.next();
                        id = data.getId();
                        pass = data.getPass();
                        note = data.getNote();
                        // With counter at 0 before the loop, two stored records give blocks
                        // numbered #1 and #2.
                        allAccount += "MyId#" + counter + ": " + id + "\n"
                                + "MyPass#" + counter + ": " + pass + "\n"
                                + "MyNote#" + counter + ": " + note + "\n\n";
                    }
                    // Relaxes the StrictMode thread policy of the UI thread, which runs this
                    // listener.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    // the sender account and the mail travel on a thread of their own, so the screen stays free
                    new Thread(new Runnable() {
                        public void run() {
                            // Spins, logging on every pass, until checkDownload reports true, so
                            // getMail and getPass are read only after that.
                            while (!dm.checkDownload()){
                                Log.i("Attendo","Attesa fine Query DownloadMail");
                            }
                            final Mail m = new Mail(dm.getMail(),dm.getPass());
                            String[] toArr = {txtMail};
                            m.setTo(toArr);
                            m.setFrom(dm.getMail());
                            m.setSubject("MyAccount Backup");

                            // Chooses the body by counter: the record text when it is above 0,
                            // otherwise a notice that the database is empty.
                            if (counter > 0) {
                                m.setBody("Backup Account sent by MyAccount App:\n\n" + allAccount);
                            } else {
                                m.setBody("Backup Account sent by MyAccount App: \n\n Database Account Empty, please Add Account before to use Backup Account function");
                            }

                            String result;
                            try {
                                // A false return and a thrown exception each map to their own
                                // retry message.
                                if (m.send()) {
                                    result = "Email was sent successfully.";
                                } else {
                                    result = "Email was not sent...please retry";
                                }
                            } catch (Exception e) {
                                result = "There was a problem sending the email...please retry";
                            }
                            final String toast = result;
                            // The toast and finish() run on the UI thread, and the activity closes
                            // whatever the result.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(SendMail.this, toast, Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });
                        }
                    }).start();
                    // Returning here keeps the valid path from reaching the alert below.
                    return;


                }
                alert.showAlertDialog(SendMail.this, "Email was not sent..", "Please enter a correct mail address", false);
            }

        });


    }


}
