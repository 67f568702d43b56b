/*
 * Checks the main screen's options menu after registering PIN 1234 and logging in. It covers the
 * five item titles, the Change PIN form with its refused and accepted cases, the About and Contact
 * screens, and Exit ending the process.
 */
package mydata.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9, 11, 12, 13: the action-bar menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	Activity main;

	@Before
	public void logIn() {
		App.register("1234", "me@example.com");
		main = App.enterPin("1234");
	}

	@Test
	public void menuHoldsTheFiveItems() {
		// The menu is filled by calling onCreateOptionsMenu directly, whose true result lets a
		// menu be shown.
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals(5, menu.size());
		assertEquals("Send Backup", menu.findItem(R.id.sendmail).getTitle());
		assertEquals("Exit", menu.findItem(R.id.exit).getTitle());
		assertEquals("Change PIN", menu.findItem(R.id.change).getTitle());
		assertEquals("About", menu.findItem(R.id.about).getTitle());
		assertEquals("Contact", menu.findItem(R.id.contact).getTitle());
	}

	@Test
	public void changePinNeedsTheCurrentPinAndTheNewOneTwice() {
		Activity change = App.choose(main, R.id.change);
		assertEquals("me@example.com", App.text(change, R.id.mail));
		// Matching new PINs are refused when the current PIN is wrong.
		App.type(change, R.id.old, "9999");
		App.type(change, R.id.new1, "5678");
		App.type(change, R.id.new2, "5678");
		App.click(change, R.id.Change);
		assertEquals("PIN not changed / Please enter the current PIN and the same new PIN twice", App.alert());
		App.type(change, R.id.old, "1234");
		// Now the current PIN is right but the new ones differ, so the screen stays open.
		App.type(change, R.id.new2, "8765");
		App.click(change, R.id.Change);
		assertFalse(change.isFinishing());

		App.type(change, R.id.new2, "5678");
		App.click(change, R.id.Change);
		// Only the third attempt, with the right current PIN and two equal new ones, closes the
		// screen and shows the saved toast.
		assertTrue(change.isFinishing());
		assertEquals("PIN changed", ShadowToast.getTextOfLatestToast());
		// enterPin returns null when the PIN screen starts nothing, so the old PIN fails and the
		// new one reaches MainActivity.
		assertNull(App.enterPin("1234"));
		assertTrue(App.enterPin("5678") instanceof MainActivity);
	}

	@Test
	public void aboutAndContactShowTheirTexts() {
		Activity about = App.choose(main, R.id.about);
		assertTrue(about instanceof About);
		// hasText searches the texts of every view in the window.
		assertTrue(App.hasText(about, "behind a PIN"));
		Activity contact = App.choose(main, R.id.contact);
		assertTrue(contact instanceof Contact);
		assertTrue(App.hasText(contact, "myaccount@example.com"));
	}

	@Test
	public void exitKillsTheProcess() {
		// clickMenuItem calls the activity's menu handler; ShadowProcess records the kill of this
		// process id instead of ending the test run.
		shadowOf(main).clickMenuItem(R.id.exit);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
