/*
 * Builds a plain-text message from the values given to the setters and sends it over SMTP with
 * login and STARTTLS. The setters must run before send(), which returns false without sending when
 * the login, the sender or the recipients are missing.
 */
package mydata.Mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

// una mail di testo inviata via SMTP con autenticazione
public class Mail {

	/**
	 * Login for the SMTP server, fixed by the constructor and passed to Transport.send.
	 */
	private final String user;
	private final String password;
	private String[] to;
	private String from;
	private String subject;
	private String body;

	public Mail(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	// false, senza inviare, se mancano login, mittente o destinatari
	public boolean send() throws Exception {
		if (user == null || password == null || from == null || to == null
				|| to.length == 0) {
			return false;
		}
		Properties props = new Properties();
		// Host and port are read from system properties at each send, so they can be changed
		// between calls; the defaults are smtp.gmail.com and 587.
		props.put("mail.smtp.host",
				System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");

		MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(new InternetAddress(from));
		msg.setRecipients(Message.RecipientType.TO,
				InternetAddress.parse(String.join(",", to)));
		msg.setSubject(subject);
		msg.setSentDate(new Date());
		msg.setText(body);
		// Failures in login or delivery propagate as exceptions.
		Transport.send(msg, user, password);
		return true;
	}
}
