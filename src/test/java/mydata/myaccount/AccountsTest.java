/*
 * Drives the four account tabs through the real screens under Robolectric. Each test registers PIN
 * 1234, adds two accounts directly through the SQLite helper and logs in. It then checks results
 * through the list adapter or the database: listing, adding with its length checks, modifying the
 * tapped row, deleting the tapped row, and a swipe moving the tab selection.
 */
package mydata.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mydata.data.Data;
import mydata.sqlite.MySQLiteHelper;

/** Jobs 5-8 and 14: the four tabs on the accounts store. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * The application context is passed to the helper, so the test and the app open the same
	 * database.
	 */
	Context app = RuntimeEnvironment.getApplication();
	MySQLiteHelper db;
	Activity main;

	@Before
	public void logIn() {
		// Registering comes before the seeding because NewPin deletes every stored account.
		App.register("1234", "me@example.com");
		db = new MySQLiteHelper(app);
		db.addData(new Data("first.account", "first.password", "note 1"));
		db.addData(new Data("second.account", "second.password", "note 2"));
		// The main screen starts after the seeding, so its list already holds both rows.
		main = App.enterPin("1234");
	}

	String row(int position) {
		ListView list = (ListView) main.findViewById(R.id.listViewDemo);
		// A null convertView makes the adapter build a fresh row. The three texts are joined with
		// spaces, giving e.g. "MyID: first.account MyPass: first.password MyNote: note 1".
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.textViewId)).getText() + " "
				+ ((TextView) row.findViewById(R.id.textViewPass)).getText() + " "
				+ ((TextView) row.findViewById(R.id.textViewNote)).getText();
	}

	void selectTab(int position) {
		// Tabs are chosen by their action-bar index: 0 lists, 1 adds, 2 modifies, 3 deletes.
		main.getActionBar().setSelectedNavigationItem(position);
	}

	void tapRow(int position) {
		ListView list = (ListView) main.findViewById(R.id.listViewDemo);
		// No row view is passed; the position also serves as the item id.
		list.performItemClick(null, position, position);
	}

	@Test
	public void viewDataListsEveryAccount() {
		assertEquals(2, ((ListView) main.findViewById(R.id.listViewDemo)).getCount());
		assertEquals("MyID: first.account MyPass: first.password MyNote: note 1", row(0));
		assertEquals("MyID: second.account MyPass: second.password MyNote: note 2", row(1));
	}

	@Test
	public void addStoresAnAccountAndListsIt() {
		selectTab(1);
		// While the add tab is shown the list has no adapter.
		assertNull(((ListView) main.findViewById(R.id.listViewDemo)).getAdapter());
		App.type(main, R.id.editTextId, "third.account");
		App.type(main, R.id.EditTextPass, "third.password");
		App.type(main, R.id.EditTextNote, "note 3");
		App.click(main, R.id.save);
		// Saving starts a fresh main screen, so main is replaced before reading; the new account
		// is at index 2 because rows come back in insertion order.
		main = App.next();
		assertEquals("MyID: third.account MyPass: third.password MyNote: note 3", row(2));
	}

	@Test
	public void addRefusesShortIdOrPassword() {
		selectTab(1);
		App.type(main, R.id.editTextId, "third.account");
		// The first attempt has a six-character password, the second a five-character id; both are
		// refused.
		App.type(main, R.id.EditTextPass, "123456");
		App.click(main, R.id.save);
		assertEquals("Add Account Failed.. / Please enter Id (min 7 chars) and Password", App.alert());
		App.type(main, R.id.editTextId, "short");
		App.type(main, R.id.EditTextPass, "third.password");
		App.click(main, R.id.save);
		// The refused save starts no screen and leaves only the two seeded rows.
		assertNull(App.next());
		assertEquals(2, db.getAllData().size());
	}

	@Test
	public void modifyRewritesTheTappedAccount() {
		selectTab(2);
		// On the modify tab, tapping row 1 opens Modify_Data filled with the second account.
		tapRow(1);
		Activity modify = App.next();
		assertTrue(modify instanceof Modify_Data);
		assertEquals("second.account", App.text(modify, R.id.editTextId));
		assertEquals("second.password", App.text(modify, R.id.EditTextPass));
		App.type(modify, R.id.editTextId, "second.renamed");
		App.type(modify, R.id.EditTextPass, "new.password");
		App.type(modify, R.id.EditTextNote, "new note");
		App.click(modify, R.id.save);
		main = App.next();
		assertEquals("MyID: first.account MyPass: first.password MyNote: note 1", row(0));
		// The rewritten row stays at index 1 because the update keeps its rowid.
		assertEquals("MyID: second.renamed MyPass: new.password MyNote: new note", row(1));
	}

	@Test
	public void deleteRemovesTheTappedAccount() {
		selectTab(3);
		tapRow(0);
		// The row is already gone from the database before any new screen is started.
		List<Data> left = db.getAllData();
		assertEquals(1, left.size());
		assertEquals("second.account", left.get(0).getId());
		main = App.next();
		assertEquals(1, ((ListView) main.findViewById(R.id.listViewDemo)).getCount());
	}

	@Test
	public void swipingSelectsTheMatchingTab() {
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		// Swiping to page 1 selects tab 1 and clears the list adapter, as choosing that tab does.
		assertEquals(1, main.getActionBar().getSelectedNavigationIndex());
		assertNull(((ListView) main.findViewById(R.id.listViewDemo)).getAdapter());
	}
}
