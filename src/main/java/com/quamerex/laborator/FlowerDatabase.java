/*
 * Stores flower rows in one SQLite table, main, inside the database md_book, and turns them into
 * Sh_Flower objects. The nested helper creates that table and, on a version change, drops and
 * recreates it. open() must be called first, because every query and update goes through db, which
 * is null until then. Each read method selects the names in columns, maps the cursor through
 * cursorToFlowers (or, for getFlower, only its first row) and closes the cursor before returning;
 * updateFavorite writes only the fav column.
 */
package com.quamerex.laborator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FlowerDatabase {  
	/**
	 * Set by open() and shared by all reads and by updateFavorite; close() does not clear it.
	 */
	SQLiteDatabase db;  
	final Context context;   
	DatabaseHelper helper;  
	/**
	 * Every query selects these names, and the readers look each one up by name with
	 * getColumnIndex, so their order here does not matter.
	 */
	String[] columns = new String[] {"id", "title", "subject", "img_adrs",  
			"img_adrs1", "content", "more", "fav"};
	public FlowerDatabase(Context context){   
		this.context = context;   
		helper = new DatabaseHelper(context);   
	}   
	@SuppressWarnings("unused")  
	private static class DatabaseHelper extends SQLiteOpenHelper{   
		DatabaseHelper(Context context){    
			// Version 2: an installed database with a lower version makes the helper call
			// onUpgrade when the database is first opened.
			super(context, "md_book", null, 2);   
		}    

		@Override
		public void onCreate(SQLiteDatabase _db) {     
			try {      
				// fav defaults to 0, so a row inserted without it is not a favorite; id is the
				// integer primary key that getFlower and updateFavorite match on.
				_db.execSQL("CREATE TABLE \"main\" (\"title\" TEXT, \"content\" TEXT, \"more\" TEXT, \"fav\" INTEGER NOT NULL  DEFAULT 0, \"subject\" TEXT, \"img_adrs\" TEXT, \"img_adrs1\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )");    
			} catch (SQLException e) {      
				e.printStackTrace();     
			}    
		}      
		@Override   
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion){     
			Log.w("db-tutorial.example", "Upgrading database from version " 
					+ oldVersion + " to " 
					+ newVersion + ", which will destroy all old data");     
			// The drop must come before onCreate, since a CREATE TABLE without IF NOT EXISTS fails
			// on a table that is already there.
			_db.execSQL("DROP TABLE IF EXISTS main");     
			onCreate(_db);    
		}      
	}    
	public FlowerDatabase open() throws SQLException {     
		// The first call creates the database file and table, or upgrades them, through the
		// helper's onCreate or onUpgrade.
		db = helper.getWritableDatabase();      
		return this;    
	} 

	/**
	 * Each column goes to the field of its name, but img_adrs to ImageName, img_adrs1 to
	 * SecondImageName, more to Author and fav to Favorite. getFlower repeats this mapping, so
	 * the two must change together. An empty cursor yields an empty list.
	 */
	private List<Sh_Flower> cursorToFlowers(Cursor cursor)
	{
		List<Sh_Flower> list = new ArrayList<Sh_Flower>();

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Sh_Flower flower = new Sh_Flower();
				flower.setId(cursor.getInt(cursor.getColumnIndex("id")));
				flower.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				flower.setSubject(cursor.getString(cursor
						.getColumnIndex("subject")));
				flower.setImageName(cursor.getString(cursor
						.getColumnIndex("img_adrs")));
				flower.setSecondImageName(cursor.getString(cursor
						.getColumnIndex("img_adrs1")));
				flower.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				flower.setAuthor(cursor.getString(cursor
						.getColumnIndex("more")));
				flower.setFavorite(cursor.getInt(cursor
						.getColumnIndex("fav")));

				list.add(flower);

			}
		}
		return list;

	}


	/**
	 * A fav value of 1 marks a favorite. updateFavorite stores getFavorite() into that column.
	 */
	public List<Sh_Flower> getFavorites() throws SQLException
	{
		// DISTINCT removes no rows here, because the selected id is unique per row.
		Cursor cursor = db.query(true, "main", columns,
				"fav == 1", null, null, null,
				null, null);
		List<Sh_Flower> list = cursorToFlowers(cursor);
		cursor.close();
		return list;

	}


	public List<Sh_Flower> getFlowersBySubject(String subject){

		// String.valueOf turns a null subject into the text "null", so a null argument matches
		// only rows whose subject is that literal text, never SQL NULL.
		Cursor cursor = db.query(true, "main", columns,
				"subject == ?", new String[] {String.valueOf(subject)}, null,
				null, null, null);

		List<Sh_Flower> list = cursorToFlowers(cursor);
		cursor.close();

		return list;

	}


	public List<Sh_Flower> searchByTitleAndSubject(String title,String subject) throws SQLException
	{
		// The title is wrapped in %, so "ros" matches any title containing it, such as "Rose",
		// since SQLite's LIKE ignores ASCII case; a % or _ inside title also acts as a wildcard.
		// Both conditions must hold.
		Cursor cursor = db.query(true, "main", columns,
				"title LIKE ? AND subject == ?",
				new String[] {"%" + title + "%", String.valueOf(subject)},
				null, null, null, null);

		List<Sh_Flower> list = cursorToFlowers(cursor);
		cursor.close();

		return list;
	}

	public List<Sh_Flower> searchByTitle(String title) throws SQLException
	{
		Cursor cursor = db.query(true, "main", columns,
				"title LIKE ?",
				new String[] {"%" + title + "%"},
				null, null, null, null);

		List<Sh_Flower> list = cursorToFlowers(cursor);
		cursor.close();

		return list;
	}

	public Sh_Flower getFlower(int id) throws SQLException 
	{
		// The int id is concatenated as a quoted literal, e.g. id 7 gives id == '7'; being an int,
		// it can carry only digits and a leading minus sign.
		Cursor cursor =
				db.query(true, "main", columns,
						"id == '" + id + "' ",
						null, null, null, null, null);

		Sh_Flower flower = new Sh_Flower();

		// An id with no row leaves the flower empty (id 0) instead of reading past the cursor.
		if (cursor != null && cursor.moveToFirst()) {
			flower.setId(cursor.getInt(cursor.getColumnIndex("id")));
			flower.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			flower.setSubject(cursor.getString(cursor
					.getColumnIndex("subject")));
			flower.setImageName(cursor.getString(cursor
					.getColumnIndex("img_adrs")));
			flower.setSecondImageName(cursor.getString(cursor
					.getColumnIndex("img_adrs1")));
			flower.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			flower.setAuthor(cursor.getString(cursor
					.getColumnIndex("more")));
			flower.setFavorite(cursor.getInt(cursor
					.getColumnIndex("fav")));
		} 

		cursor.close();

		return flower;
	}

	/**
	 * Stores getFavorite() as fav for the row whose id equals getId(). Returns false when no row
	 * has that id.
	 */
	public boolean updateFavorite(Sh_Flower flower)
	{
		ContentValues values = new ContentValues();
		values.put("fav", flower.getFavorite());
		// The id is concatenated unquoted, e.g. id 7 gives id=7; update returns the count of
		// changed rows, which the primary key keeps at 0 or 1.
		return db.update("main", values,
				"id" + "=" + flower.getId(), null) > 0;
	}

	public void close() 
	{   
		// Closing the helper closes the database that open() obtained; db still refers to it, so
		// call open() again before any further query.
		helper.close();  
	} 

}
