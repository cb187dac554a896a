/*
 * Wraps a SQLite database with one table, wifis, created by WifiDatabaseHelper; each row holds a
 * network name, a strength and a status. The CRUD methods use the db field, so callers call
 * openReadWrite or openReadOnly first and close afterward. Errors on open and close are logged,
 * not thrown.
 */
package com.mivonia.handy.profiles.sell;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class WifiDatabase 
{
	private SQLiteDatabase db;	

	private WifiDatabaseHelper helper;
	private final Context context;


	ProfileManager applier = new ProfileManager();
	
	
	public WifiDatabase(Context context) 
	{	
		this.context = context;
		 
		helper = new WifiDatabaseHelper(this.context);
	}	

	// opens the db in read-write mode
	public WifiDatabase openReadWrite() 
	{
		try 
		{
			db = helper.getWritableDatabase();
		} catch (Exception e) 
		{
			applier.logError(context, "DatabaseWifi openRW() " + e.toString());
		}

		// On failure the error is only logged and db keeps whatever it held before; the caller
		// still gets this object back for chaining.
		return this;
	}
	
	
	
	// opens the db for reading; the connection itself is writable
	public WifiDatabase openReadOnly() 
	{
		try 
		{
		   // openReadOnly opens the same writable connection as openReadWrite, so either one suits
		   // every method below.
		   db = helper.getWritableDatabase();		
		} catch (Exception e) 
		{
			applier.logError(context, "DatabaseWifi openRO() " + e.toString());
		}

		return this;
	}

	// closes the db
	public void close() 
	{
		try 
		{
		   helper.close();		
		} catch (Exception e) 
		{
			applier.logError(context, "DatabaseWifi close() " + e.toString());
		}
	}	

	//////////////////////
	// the CRUD methods //
	//////////////////////
	
	public void addWifi(String wifi, String strength)
	{
		ContentValues values = new ContentValues();
		
		values.put("wifi", wifi);
		values.put("strength", strength);
		// Each new row starts with status "1".
		values.put("status","1");
		
		db.insert("wifis", null ,values);
	}
	
	
	
	
	
	
	
	public void deleteById(int id)
	{
		db.delete("wifis", "_id="+id, null);
	}
	
	
	
	public Cursor queryAll()
	{
		// The single string is passed on as one comma-separated projection, so the cursor's
		// columns are _id, wifi, status and strength, in that order.
		String[] columns={"_id,wifi,status,strength"};
		
		return db.query("wifis", columns, null, null, null, null,null);
	}
	
	
	public Cursor queryByStatus(String status)
	{
		String[] columns={"_id,wifi,status"};
		String selection="status=?";
		
		return db.query("wifis", columns, selection, new String[] {String.valueOf(status)}, null, null,null);
	}
	
	
	
	
	public Cursor queryByWifi(String wifi)
	{
		String[] columns={"_id,wifi,status"};
		String selection="wifi=?";
		
		return db.query("wifis", columns, selection, new String[] {String.valueOf(wifi)}, null, null,null);
	}

	
	
	
	
	public void updateField(int rid,String field,String value)
	{
		
		// _id is compared with a quoted number; SQLite's numeric affinity makes '5' match the row
		// with id 5. Only the one named column changes.
		String whereClause = "_id='"+rid+"'";
		ContentValues data = new ContentValues();
		
		data.put(field, value);
		
		db.update("wifis", data, whereClause, null);	
	}
	
}
