/*
 * Closes the dialog, then adds each location marked for saving to ruleDb: the current cell as type
 * 3, the current lat/lon as type 1 and each flagged Wi-Fi entry as type 2. Each block first
 * queries for a row with the same position and type, and when one exists it shows a toast instead
 * of inserting. The location list is reloaded at the end.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.Toast;

class SaveCurrentLocationsClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final Dialog dialog;
	
	SaveCurrentLocationsClickListener(LocalActivities activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		int lastRowId=0;
		int newId=0;
		int lastId=1;
			
		dialog.dismiss();
		
		if (activity.prefs.getBoolean("currentCellSave", false)) {
			activity.ruleDb.openWritable();
			// The position is quoted with sqlEscapeString, so a value containing a quote still
			// forms a valid where clause, and type 3 matches the type passed to insertLocation
			// below.
			Cursor c = activity.ruleDb.queryLocations(new String[] {"_id"}, "position=" + DatabaseUtils.sqlEscapeString(String.valueOf(activity.cellInfo)) + " and positionType='3'", null);
			// When no matching row exists, the match cursor is closed and replaced by one over the
			// location ids.
			if (!c.moveToNext()) {
				c.close();
				c = activity.ruleDb.queryLocationIds();
				// new id is one past the larger of the last stored id and the saved counter
				if (c.moveToLast()) { lastRowId=c.getInt(0); } else { lastRowId=0; }
				lastId = activity.prefs.getInt("LastLocationId", 1);
				// With lastRowId 12 and a stored 9 the new id is 13; with lastRowId 4 and a stored
				// 9 it is 10; an empty table gives lastRowId 0, so the result is the stored value
				// plus 1.
				if (lastRowId > lastId) { newId = lastRowId + 1; } else { newId = lastId + 1; }
				// The counter is committed before the insert, so the next save starts from newId
				// even when the table's last id is lower.
				activity.prefsEditor.putInt("LastLocationId", newId);
				activity.prefsEditor.commit();
				activity.ruleDb.insertLocation(newId, activity.cellInfo, 3, activity.address);
			}
			else {
				Toast.makeText(activity.context, activity.getResources().getString(R.string.ToastLocationAlreadyInDatabase1) + " " + activity.cellInfo + activity.getResources().getString(R.string.ToastLocationAlreadyInDatabase2), Toast.LENGTH_LONG).show();
			}
			// This closes whichever cursor c holds at this point, either the id cursor or the
			// match cursor.
			c.close();
			activity.ruleDb.closeDatabase();
		}
		// This block runs whether or not the cell block ran, so one click can save both entries,
		// each with its own new id.
		if (activity.prefs.getBoolean("currentLatLonSave", false)) {
			activity.ruleDb.openWritable();
			Cursor c = activity.ruleDb.queryLocations(new String[] {"_id"}, "position=" + DatabaseUtils.sqlEscapeString(String.valueOf(activity.currentLatLon)) + " and positionType='1'", null);
			if (!c.moveToNext()) {
				c.close();
				c = activity.ruleDb.queryLocationIds();
				if (c.moveToLast()) { lastRowId=c.getInt(0); } else { lastRowId=0; }
				lastId = activity.prefs.getInt("LastLocationId", 1);
				if (lastRowId > lastId) { newId = lastRowId + 1; } else { newId = lastId + 1; }
				activity.prefsEditor.putInt("LastLocationId", newId);
				activity.prefsEditor.commit();
				activity.ruleDb.insertLocation(newId, activity.currentLatLon, 1, activity.address);
			}
			else {
				Toast.makeText(activity.context, activity.getResources().getString(R.string.ToastLocationAlreadyInDatabase1) + " " + activity.currentLatLon + activity.getResources().getString(R.string.ToastLocationAlreadyInDatabase2), Toast.LENGTH_LONG).show();
			}
			c.close();
			activity.ruleDb.closeDatabase();
		}
		// wifiDb stays open for the whole loop, while ruleDb is opened and closed once for each
		// flagged row.
		activity.wifiDb.openReadOnly();
		Cursor c = activity.wifiDb.queryAll();
		while (c.moveToNext()) {
			// Column 0 of each wifiDb row builds the flag key, so row id 5 reads
			// "currentWiFiSave5"; column 1 is the position that is matched and stored.
			if (activity.prefs.getBoolean("currentWiFiSave" + c.getInt(0), false)) {
				activity.ruleDb.openWritable();
				Cursor c1 = activity.ruleDb.queryLocations(new String[] {"_id"}, "position=" + DatabaseUtils.sqlEscapeString(String.valueOf(c.getString(1))) + " and positionType='2'", null);
				if (!c1.moveToNext()) {
					c1.close();
					c1 = activity.ruleDb.queryLocationIds();
					if (c1.moveToLast()) { lastRowId=c1.getInt(0); } else { lastRowId=0; }
					lastId = activity.prefs.getInt("LastLocationId", 1);
					if (lastRowId > lastId) { newId = lastRowId + 1; } else { newId = lastId + 1; }
					activity.prefsEditor.putInt("LastLocationId", newId);
					activity.prefsEditor.commit();
					// All three blocks pass activity.address as the last argument to
					// insertLocation.
					activity.ruleDb.insertLocation(newId, c.getString(1), 2, activity.address);
				}
				else {
					Toast.makeText(activity.context, activity.getResources().getString(R.string.ToastLocationAlreadyInDatabase1) + " " + c.getString(1) + activity.getResources().getString(R.string.ToastLocationAlreadyInDatabase2), Toast.LENGTH_LONG).show();
				}
				c1.close();
				activity.ruleDb.closeDatabase();
			}
		}
		c.close();
		activity.wifiDb.close();
		activity.loadLocations();
	}
}
