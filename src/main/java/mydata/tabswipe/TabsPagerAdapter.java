/*
 * Supplies the four pages behind the main screen's tabs. Position 1 gets the add form inflated
 * from its layout. Every other position gets a fragment showing a blank view.
 */
package mydata.tabswipe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mydata.myaccount.R;

// le pagine delle tab View Data, Add, Modify, Delete
public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		// Any index other than 1, out-of-range ones included, yields a ListFragment.
		return index == 1 ? new AddFragment() : new ListFragment();
	}

	@Override
	public int getCount() {
		// Four pages, indexes 0 to 3.
		return 4;
	}

	// View Data, Modify e Delete: gli account sono nella lista di MainActivity
	public static class ListFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return new View(getActivity());
		}
	}

	public static class AddFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager attaches the returned view to the
			// pager.
			return inflater.inflate(R.layout.add_data, container, false);
		}
	}
}
