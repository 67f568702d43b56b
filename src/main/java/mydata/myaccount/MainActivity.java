/*
 * Hosts four swipeable tabs over a ViewPager and drives the account list from MySQLiteHelper. A
 * swipe selects the matching tab, and selecting a tab moves the pager and rewires the shared
 * ListView and buttons for that tab. Adding or deleting a record finishes the activity and starts
 * it again, so the list is rebuilt from the database. Modifying opens Modify_Data with the record
 * in extras, and the options menu opens other screens or ends the process.
 */
package mydata.myaccount;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.List;

import mydata.data.CustomAdapterOptimize;
import mydata.data.Data;
import mydata.session.AlertDialogManager;
import mydata.session.SessionManager;
import mydata.sqlite.MySQLiteHelper;
import mydata.tabswipe.TabsPagerAdapter;

public class MainActivity extends FragmentActivity implements
		ActionBar.TabListener, ActionBar.OnNavigationListener {

	final MySQLiteHelper db = new MySQLiteHelper(this);
	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private ActionBar actionBar;

	/**
	 * Tab positions 0 to 3 follow this order, and onTabSelected relies on it.
	 */
	private String[] tabs = { "View Data", "Add", "Modify", "Delete" };
	int pos;
	AlertDialogManager alert = new AlertDialogManager();

	Button save;
	/**
	 * Hold the add form's last read values; they are written only in the save handler.
	 */
	String txtId;
	String txtPass;
	String txtNote;

	SessionManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		session = new SessionManager(getApplicationContext());

		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);

		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Any exception, e.g. the field being absent on a platform, is ignored, leaving the
        // default menu behaviour.
        try {
        	// forza il menu overflow nell'actionbar anche con tasto menu fisico
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
        }

		// Adding Tabs
		for (String tab_name : tabs) {
			// The first tab added becomes the selected one, so onTabSelected runs for position 0
			// here and fills the list at start.
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}

		/**
		 * on swiping the viewpager make respective tab selected
		 * */
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					public void onPageSelected(int position) {

						// Selecting the tab calls onTabSelected, which sets the pager to the item
						// it is already on.
						actionBar.setSelectedNavigationItem(position);

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
	}

	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// mostra la pagina corrispondente alla tab selezionata
		viewPager.setCurrentItem(tab.getPosition());
		pos = tab.getPosition();

		if (pos == 0) {

			// The list tab takes no typing, so the keyboard is kept hidden.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// Views are looked up through the activity, so they are found only if the current
			// pager fragment's views are in the hierarchy.
			ListView listView = (ListView) findViewById(R.id.listViewDemo);

			// A fresh query on every selection, so the list reflects the database at that moment.
			List<Data> list = db.getAllData();
			CustomAdapterOptimize adapter = new CustomAdapterOptimize(this,
					R.layout.rowcustom, list);

			listView.setAdapter(adapter);

			Toast.makeText(getApplicationContext(),
					"All my Account in this view", Toast.LENGTH_LONG).show();

		}
		if (pos == 1) {
			ListView listView = (ListView) findViewById(R.id.listViewDemo);
			// Clearing the adapter empties the list while the add form is shown.
			listView.setAdapter(null);
			Toast.makeText(getApplicationContext(),
					"Here you can add new account...", Toast.LENGTH_LONG)
					.show();

			save = (Button) findViewById(R.id.save);
			// A new listener replaces the previous one each time this tab is selected.
			save.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					EditText edittext1 = (EditText) findViewById(R.id.editTextId);
					txtId = edittext1.getText().toString();

					EditText edittext2 = (EditText) findViewById(R.id.EditTextPass);
					txtPass = edittext2.getText().toString();

					EditText edittext3 = (EditText) findViewById(R.id.EditTextNote);
					txtNote = edittext3.getText().toString();

					// Id and password must each have at least seven characters after trimming. For
					// example, " abcdef " trims to six and is rejected, while "abcdefg" passes.
					// The untrimmed text is what gets stored.
					if (txtId.trim().length() <= 6
							|| txtPass.trim().length() <= 6) {

						alert.showAlertDialog(MainActivity.this,
								"Add Account Failed..",
								"Please enter Id (min 7 chars) and Password",
								false);

					} else {

						db.addData(new Data(txtId, txtPass, txtNote));

						Intent i = new Intent(getApplicationContext(),
								MainActivity.class);
						// Finishing and restarting MainActivity rebuilds the tabs so the new
						// record shows in the list.
						finish();
						startActivity(i);

						Toast.makeText(getApplicationContext(),
								"Add Account Completed", Toast.LENGTH_LONG)
								.show();
					}
				}
			});
		}

		if (pos == 2) {

			Toast.makeText(getApplicationContext(),
					"Tap an account to modify it", Toast.LENGTH_LONG).show();

			ListView listView = (ListView) findViewById(R.id.listViewDemo);
			listView.setAdapter(null);

			List<Data> list = db.getAllData();
			final CustomAdapterOptimize adapter = new CustomAdapterOptimize(
					this, R.layout.rowcustom, list);

			listView.setAdapter(adapter);

			AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Read from the adapter the listener captured, i.e. the list as queried when
					// this tab was selected.
					Data data = adapter.getItem(position);

					String idData = data.getId();
					String passData = data.getPass();
					String noteData = data.getNote();

					// apre la pagina di modifica con i dati dell'account

					Bundle b = new Bundle();
					// These keys must match the ones Modify_Data reads.
					b.putString("valoreID", idData);
					b.putString("valorePASS", passData);
					b.putString("valoreNOTE", noteData);
					Intent i = new Intent(getApplicationContext(),
							Modify_Data.class);
					i.putExtras(b);
					// MainActivity is not finished here, so it stays beneath the edit screen.
					startActivity(i);

					Toast.makeText(getApplicationContext(),
							"Modify my Account and save the new info",
							Toast.LENGTH_LONG).show();
				}
			};

			listView.setOnItemClickListener(clickListener);
		}

		if (pos == 3) {

			ListView listView = (ListView) findViewById(R.id.listViewDemo);
			listView.setAdapter(null);

			List<Data> list = db.getAllData();
			final CustomAdapterOptimize adapter = new CustomAdapterOptimize(
					this, R.layout.rowcustom, list);

			listView.setAdapter(adapter);

			Toast.makeText(getApplicationContext(),
					"Tap an account to delete it", Toast.LENGTH_LONG).show();

			AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Data data = adapter.getItem(position);

					// Passes the whole record picked from the list to the helper.
					db.deleteData(data);

					Toast.makeText(getApplicationContext(), "Account Deleted",
							Toast.LENGTH_LONG).show();

					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					// Restarting refreshes the list without the deleted row.
					finish();
					startActivity(i);
				}
			};
			listView.setOnItemClickListener(clickListener);
		}
	}

	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The action bar is in tab mode, so this list-navigation callback reports nothing handled.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.actionbar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.about:
			Intent a = new Intent(getApplicationContext(), About.class);
			startActivity(a);
			break;

		case R.id.change:
			Intent s = new Intent(getApplicationContext(), ChangePin.class);
			startActivity(s);
			break;

		case R.id.contact:
			Intent c = new Intent(getApplicationContext(), Contact.class);
			startActivity(c);
			break;

		case R.id.sendmail:
			Intent i = new Intent(getApplicationContext(), SendMail.class);
			startActivity(i);
			break;

		case R.id.exit:
			// Ends the whole app process at once instead of finishing activities.
			android.os.Process.killProcess(android.os.Process.myPid());
			break;

		default:
			// Unhandled items go to the superclass; handled cases break out to return true.
			return super.onOptionsItemSelected(item);

		}
		return true;
	}

}
