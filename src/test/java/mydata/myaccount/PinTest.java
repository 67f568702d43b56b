/*
 * Tests the PIN screens. The launcher opens AccessPage with its Enter and New PIN buttons. NewPin
 * refuses differing PINs and stores matching ones together with the mail. The right PIN opens
 * MainActivity with four tabs, and the third wrong PIN deletes every stored account.
 */
package mydata.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import mydata.data.Data;
import mydata.session.SessionManager;
import mydata.sqlite.MySQLiteHelper;

/** Jobs 1-4: the PIN screens. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Reads the same stored session that the screens write.
	 */
	SessionManager session = new SessionManager(app);

	@Test
	public void startsAtThePinScreen() {
		Activity start = App.launch();
		assertTrue(start instanceof AccessPage);
		assertTrue(start.findViewById(R.id.enterpin) instanceof EditText);
		assertEquals("Enter", App.text(start, R.id.enter));
		assertEquals("New PIN", App.text(start, R.id.changepin));
	}

	@Test
	public void registersAPinAndMailOnlyWhenBothPinsMatch() {
		// The New PIN button opens NewPin directly, while App.register reaches it by pressing
		// Enter with no PIN stored.
		App.click(App.launch(), R.id.changepin);
		Activity newPin = App.next();
		assertTrue(newPin instanceof NewPin);
		App.type(newPin, R.id.registerpin1, "1234");
		App.type(newPin, R.id.registerpin2, "4321");
		App.click(newPin, R.id.register);
		assertEquals("PIN not registered / Please enter the same PIN twice", App.alert());
		// After the refusal no session has been stored.
		assertFalse(session.isLoggedIn());

		App.register("1234", "me@example.com");
		assertEquals("1234", session.getPin());
		assertEquals("me@example.com", session.getMail());
	}

	@Test
	public void logsInWithTheRightPin() {
		App.register("1234", "me@example.com");
		Activity main = App.enterPin("1234");
		assertTrue(main instanceof MainActivity);
		// Four tabs, the last titled Delete.
		assertEquals(4, main.getActionBar().getTabCount());
		assertEquals("Delete", main.getActionBar().getTabAt(3).getText());
	}

	@Test
	public void thirdWrongPinDeletesTheAccounts() {
		App.register("1234", "me@example.com");
		// The account is added after registering, because registering empties the table.
		new MySQLiteHelper(app).addData(new Data("account1", "password1", "note"));
		// A wrong PIN starts no screen and shows an alert with the red icon.
		assertNull(App.enterPin("9999"));
		assertEquals("Incorrect PIN / Please enter the correct PIN.", App.alert());
		assertEquals(R.drawable.red, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
		App.enterPin("9999");
		// The second wrong PIN leaves the account in place.
		assertEquals(1, new MySQLiteHelper(app).getAllData().size());
		// Each enterPin launches a new AccessPage, so the count of wrong PINs outlives the screen;
		// the third one shows another message and empties the table.
		assertNull(App.enterPin("9999"));
		assertEquals("Incorrect PIN / Third wrong PIN: all accounts have been deleted.", App.alert());
		assertTrue(new MySQLiteHelper(app).getAllData().isEmpty());
	}
}
