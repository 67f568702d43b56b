/*
 * Shows a list of Data records as rows, each with id, password and note text views. getView passes
 * every request to getViewOptimize. That method inflates the row layout only when the ListView
 * offers no recycled view. It stores the row's three TextViews in a ViewHolder set as the view's
 * tag, so recycled rows skip the findViewById lookups.
 */
package mydata.data;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mydata.myaccount.R;

public class CustomAdapterOptimize extends ArrayAdapter<Data> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewOptimize(position, convertView, parent);
	}

	/**
	 * Holds a row's three text views and lives as the tag of the row it was built for.
	 */
	private class ViewHolder {
		public TextView id;
		public TextView pass;
		public TextView note;
	}

	public CustomAdapterOptimize(Context context, int textViewResourceId,
			List<Data> objects) {
		// The resource id goes to ArrayAdapter, but rows come from the layout inflated in
		// getViewOptimize because getView is overridden.
		super(context, textViewResourceId, objects);

	}

	public View getViewOptimize(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		Log.d("getViewOptimize", "prima di blocco if");

		if (convertView == null) {
			// gli oggetti del singolo riquadro vegono istanziati solo per
			// la prima volta
			LayoutInflater layoutInflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the row is not attached here; the ListView attaches
			// the returned view.
			convertView = layoutInflater.inflate(R.layout.rowcustom, null);

			// salvo in un viewholder gli oggetti istanziati
			viewHolder = new ViewHolder();
			viewHolder.id = (TextView) convertView.findViewById(R.id.textViewId);
			viewHolder.pass = (TextView) convertView
					.findViewById(R.id.textViewPass);
			viewHolder.note = (TextView) convertView
					.findViewById(R.id.textViewNote);

			// imposto il tag su questo convertview
			convertView.setTag(viewHolder);

			Log.d("getViewOptimize", "prima di blocco else");
		} else
			viewHolder = (ViewHolder) convertView.getTag(); // recuperiamo lo
															// stesso viewholder
															// salvato prima
															// tramite il tag

		Data data = getItem(position); // recupero il dato

		// String concatenation turns a null field into the text "null", e.g. "MyID: null".
		viewHolder.id.setText("MyID: " + data.getId());
		viewHolder.pass.setText("MyPass: " + data.getPass());
		viewHolder.note.setText("MyNote: " + data.getNote());

		Log.d("getViewOptimize", "prima del return");

		return convertView;
	}

}
