/*
 * Keeps accounts as id, password and note rows in one SQLite table and maps them to and from Data
 * objects. Rows are found by the id column, which has no unique constraint, so update and delete
 * touch every row with that id. Reads return rows in the order they were inserted.
 */
package mydata.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import mydata.data.Data;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "accounts";
	private static final String KEY_ID = "id";
	private static final String KEY_PASS = "pass";
	private static final String KEY_NOTE = "note";

	public MySQLiteHelper(Context context) {
		// Database name and schema version 1; a higher version would call onUpgrade, which changes
		// nothing.
		super(context, "MyAccountDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All three columns are TEXT, and SQLite's implicit rowid is the only key.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + KEY_ID + " TEXT, "
				+ KEY_PASS + " TEXT, " + KEY_NOTE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// la versione 1 e' l'unico schema
	}

	public void addData(Data data) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID, data.getId());
		values.put(KEY_PASS, data.getPass());
		values.put(KEY_NOTE, data.getNote());
		// Duplicate ids are accepted, so adding the same id twice stores two rows.
		getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	// tutti gli account, nell'ordine in cui sono stati aggiunti
	public List<Data> getAllData() {
		List<Data> datas = new ArrayList<Data>();
		Cursor cursor = getReadableDatabase().query(TABLE_NAME,
				new String[] { KEY_ID, KEY_PASS, KEY_NOTE }, null, null, null,
				null, "rowid");
		while (cursor.moveToNext()) {
			// The indexes 0 to 2 follow the projection order id, pass, note.
			datas.add(new Data(cursor.getString(0), cursor.getString(1),
					cursor.getString(2)));
		}
		cursor.close();
		return datas;
	}

	// id: l'Id che l'account aveva prima della modifica
	public void updateData(String id, Data data) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID, data.getId());
		values.put(KEY_PASS, data.getPass());
		values.put(KEY_NOTE, data.getNote());
		// The match uses the old id, so a rename works: ("second.account", Data("second.renamed",
		// ...)) rewrites the row found by the old id, and the row keeps its rowid and list
		// position.
		getWritableDatabase().update(TABLE_NAME, values, KEY_ID + " = ?",
				new String[] { id });
	}

	public void deleteData(Data data) {
		delete(TABLE_NAME, KEY_ID + " = ?", new String[] { data.getId() });
	}

	/**
	 * Returns the number of deleted rows; a null whereClause empties the table.
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
