/*
 * Opens the database file named wifi at schema version 1 and creates the wifis table on first use;
 * onUpgrade does nothing.
 */
package com.mivonia.handy.profiles.sell;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class WifiDatabaseHelper extends SQLiteOpenHelper
{
	
	WifiDatabaseHelper(Context context) 
	{
	   super(context, "wifi", null, 1);
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		
		try
		{
			
			// IF NOT EXISTS and the swallowed SQLException keep table creation from stopping the
			// open. status has INTEGER affinity, so the text "1" written by addWifi is stored as
			// the number 1.
			db.execSQL(
	        	          "CREATE TABLE IF NOT EXISTS wifis ("+
	        	          "_id INTEGER primary key autoincrement," +
	        	          "wifi TEXT," +
	        	          "strength TEXT," +
	        	          "status INTEGER)"
	                   );

			
		} catch (SQLException e) 
		{
		   // the table could not be created: simply do nothing
		
		}
		
		
	}
	
	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// no updates between versions up to this point
		
		
		
		
	}

}
