package mydata.session;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

// scarica l'account (mail e pass) da cui l'app invia il backup
public class DownloadMail {

	private Thread thread;
	private String mail;
	private String pass;

	public DownloadMail(Context context) {
	}

	public void start() {
		thread = new Thread(new Runnable() {
			public void run() {
				String url = System.getProperty("mydata.mail.url",
						"http://localhost:8080/mail");
				try (InputStream in = new URL(url).openStream()) {
					Properties account = new Properties();
					account.load(in);
					mail = account.getProperty("mail");
					pass = account.getProperty("pass");
				} catch (IOException e) {
					Log.w("DownloadMail", "sender account not downloaded", e);
				}
			}
		});
		thread.start();
	}

	// vero quando il download e' finito, anche se non e' riuscito
	public boolean checkDownload() {
		return !thread.isAlive();
	}

	public String getMail() {
		return mail;
	}

	public String getPass() {
		return pass;
	}
}
