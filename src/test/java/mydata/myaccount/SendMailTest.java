/*
 * Runs the mailed backup end to end on this machine. A local HTTP server answers /mail with the
 * sender account from stubs/mail. A GreenMail SMTP server on a free port accepts that account's
 * login, and system properties point the app at both servers. Each test logs in with PIN 1234,
 * opens the send screen and waits for it to finish, then checks the received messages and the
 * latest toast or alert. The network latch lets a test hold back the HTTP answer to show that the
 * click does not wait for the network.
 */
package mydata.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mydata.data.Data;
import mydata.sqlite.MySQLiteHelper;

/**
 * Job 10: the mailed backup, with the stand-ins on this machine: stubs/mail served over HTTP
 * as the sender-account server, and GreenMail as the SMTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMailTest {

	Properties sender = new Properties();
	String senderAccount;
	/**
	 * Port 0 with dynamicPort lets GreenMail choose a free port, which is read back later for
	 * mail.smtp.port.
	 */
	GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
	HttpServer accountServer;
	/** The sender-account server answers once this is open; a test may hold it closed. */
	CountDownLatch network = new CountDownLatch(0);
	volatile boolean answered;
	Activity main;

	@Before
	public void startStandIns() throws IOException {
		// The stubs file is read twice: as raw text to serve over HTTP, and as properties for the
		// expected sender and the SMTP login.
		senderAccount = new String(Files.readAllBytes(Paths.get("stubs/mail")));
		sender.load(new FileReader("stubs/mail"));
		smtp.start();
		String address = sender.getProperty("mail");
		// The login name equals the address; any other password is rejected, which
		// tellsWhyNothingWasSent relies on.
		smtp.setUser(address, address, sender.getProperty("pass"));
		accountServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		accountServer.createContext("/mail", exchange -> {
			try {
				// With a count of 0 await returns at once; with a count of 1 it waits up to five
				// seconds and then answers anyway.
				network.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			// answered is volatile because the HTTP thread writes it and the test thread reads it.
			answered = true;
			// senderAccount is read at each request, so a test can change the served account
			// between sends.
			byte[] answer = senderAccount.getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		accountServer.start();
		// Mail.send and DownloadMail read these properties when they run, so setting them before
		// any send is enough.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
		System.setProperty("mydata.mail.url",
				"http://127.0.0.1:" + accountServer.getAddress().getPort() + "/mail");

		// Logging in comes last, once both servers are listening.
		App.register("1234", "me@example.com");
		main = App.enterPin("1234");
	}

	@After
	public void stopStandIns() {
		smtp.stop();
		accountServer.stop(0);
	}

	/** Opens SendMail from the menu and sends to the given address. */
	void send(String to) {
		// The send screen comes from the menu item.
		send(App.choose(main, R.id.sendmail), to);
	}

	void send(Activity sendMail, String to) {
		App.type(sendMail, R.id.mail, to);
		App.click(sendMail, R.id.send);
		sent(sendMail);
	}

	/** Waits for the mail's own thread: SendMail closes once the mail went out or failed. */
	void sent(Activity sendMail) {
		// Polls for up to ten seconds, running main-looper tasks so that results posted by the
		// mail thread are delivered; it stops early once the screen is finishing.
		for (long end = System.currentTimeMillis() + 10000; !sendMail.isFinishing()
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	@Test
	public void mailsEveryAccount() throws Exception {
		MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		db.addData(new Data("first.account", "first.password", "note 1"));
		db.addData(new Data("second.account", "second.password", "note 2"));
		Activity sendMail = App.choose(main, R.id.sendmail);
		// The send screen starts filled with the registered mail.
		assertEquals("me@example.com", App.text(sendMail, R.id.mail));

		// The latch is replaced before the click, so the server holds its answer, and answered
		// still being false afterwards shows the click returned without waiting.
		network = new CountDownLatch(1);
		App.type(sendMail, R.id.mail, "backup@example.org");
		App.click(sendMail, R.id.send);
		assertFalse("the screen waited for the network", answered);
		network.countDown();
		sent(sendMail);
		assertEquals("Email was sent successfully.", ShadowToast.getTextOfLatestToast());
		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(1, received.length);
		// The message comes from the downloaded sender account, not from the user's mail.
		assertEquals(sender.getProperty("mail"), received[0].getFrom()[0].toString());
		assertEquals("backup@example.org", received[0].getAllRecipients()[0].toString());
		assertEquals("MyAccount Backup", received[0].getSubject());
		String body = GreenMailUtil.getBody(received[0]);
		// Accounts are numbered from 1 in the body: MyId#1 is the first account and MyPass#2 the
		// second password.
		assertTrue(body, body.contains("MyId#1: first.account"));
		assertTrue(body, body.contains("MyPass#2: second.password"));
	}

	@Test
	public void mailsANoteWhenNoAccountIsStored() {
		send("backup@example.org");
		String body = GreenMailUtil.getBody(smtp.getReceivedMessages()[0]);
		// With an empty table the body carries a note instead of accounts.
		assertTrue(body, body.contains("Database Account Empty"));
	}

	@Test
	public void tellsWhyNothingWasSent() {
		Activity sendMail = App.choose(main, R.id.sendmail);
		// An address whose domain has no dot is refused with an alert.
		App.type(sendMail, R.id.mail, "backup@example");
		App.click(sendMail, R.id.send);
		assertEquals("Email was not sent.. / Please enter a correct mail address", App.alert());

		// A wrong password is served, so the SMTP login fails and a retry toast appears.
		senderAccount = "mail=" + sender.getProperty("mail") + "\npass=wrong";
		send("backup@example.org");
		assertEquals("There was a problem sending the email...please retry",
				ShadowToast.getTextOfLatestToast());

		// With the account server stopped the download fails, which gives a different toast, and
		// no message reaches GreenMail in any of the three cases.
		accountServer.stop(0);
		send("backup@example.org");
		assertEquals("Email was not sent...please retry", ShadowToast.getTextOfLatestToast());
		assertEquals(0, smtp.getReceivedMessages().length);
	}
}
