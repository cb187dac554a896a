/*
 * On each resume, reads a profile id from the launching intent, opens the profile database and,
 * for a nonzero id, fills the top group with three inflated views: the profile name, a divider
 * line colored from the saved "iconColor" preference, and an icon grid. showProfile depends on
 * onResume having set database, iconColor, context and topGroup first. onPause closes the cursor
 * and database that onResume opened, so each resume reopens them. Any failure reading the extras
 * finishes the activity.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

public class LocalActivityProfilesIcon extends Activity {
	Context context;
	ViewGroup topGroup, middleGroup, bottomGroup;
	ProfileDatabase database;
	ProfileManager profileManager = new ProfileManager();
	View currentView;
	Profile iconSet = new Profile();
	Cursor cursor;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	TextView titleView;
	GridView iconGrid;
	String iconColor;
	int profileId = 0;
	int iconIndex = 0;

	public void showProfile() {
		try {
			// Clearing first keeps a repeated resume from stacking a second copy of the views.
			topGroup.removeAllViews();
			// The one projection string names two columns, so column 0 is the profile name and
			// column 1 the icon index.
			cursor = database.queryProfileById(profileId, new String[] { "profileName,icon" });
			// The loop body ends in break, so it runs at most once, and an empty cursor
			// (moveToFirst false) adds nothing beyond the cleared group.
			while (cursor.moveToFirst()) {
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text, null);
				topGroup.addView(currentView);
				titleView = (TextView) currentView.findViewById(R.id.tv);
				titleView.setText(cursor.getString(0));
				titleView.setBackgroundColor(getResources().getColor(R.color.black_menu));

				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
				topGroup.addView(currentView);
				// Unknown values fall through to blue, and so does the default "color_black" from
				// Honeycomb on, while before Honeycomb "color_black" shows red.
				if (iconColor.equals("color_red") == true) {
					currentView.setBackgroundColor(getResources().getColor(R.color.red));
				} else if (iconColor.equals("color_blue") == true) {
					currentView.setBackgroundColor(getResources().getColor(R.color.blue));
				} else if (iconColor.equals("color_purple") == true) {
					currentView.setBackgroundColor(getResources().getColor(R.color.purple));
				} else if (iconColor.equals("color_green") == true) {
					currentView.setBackgroundColor(getResources().getColor(R.color.green));
				} else if (iconColor.equals("color_orange") == true) {
					currentView.setBackgroundColor(getResources().getColor(R.color.orange));
				} else if (iconColor.equals("color_black") == true && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					currentView.setBackgroundColor(getResources().getColor(R.color.red));
				} else {
					currentView.setBackgroundColor(getResources().getColor(R.color.blue));
				}

				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.activity_icons, null);
				topGroup.addView(currentView);
				iconGrid = (GridView) currentView.findViewById(R.id.GridView);
				iconGrid.setAdapter(new IconGridAdapter(this, context));
				// The stored icon index is read after the adapter is built, so the adapter is
				// created before iconIndex holds this profile's value.
				iconIndex = cursor.getInt(1);
				break;
			}
			// Any exception before this line skips the close; onPause closes the cursor in that
			// case.
			cursor.close();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The cursor is null when showProfile never ran, for example when profileId was 0.
		if (cursor != null) {
			cursor.close();
		}
		database.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		iconColor = prefs.getString("iconColor", "color_black");
		database = new ProfileDatabase(context);
		database.openWritable();
		setContentView(R.layout.activity_default);
		topGroup = (ViewGroup) findViewById(R.id.viewGroupTop);
		middleGroup = (ViewGroup) findViewById(R.id.viewGroupMiddle);
		bottomGroup = (ViewGroup) findViewById(R.id.viewGroupBottom);
		try {
			Bundle extraBundle = getIntent().getExtras();
			// A missing bundle throws here and finishes the activity; a bundle without "id" yields
			// 0, so nothing is shown.
			profileId = extraBundle.getInt("id");
			if (profileId != 0) {
				showProfile();
			}
		} catch (Exception e) {
			finish();
		}
	}
}
