/*
 * Configures the activate-profile widget. It reads the widget id from the launching intent and
 * opens a non-cancelable dialog with one row per stored profile, each row wired to a
 * ProfileClickListener that holds this activity and that row's id. With no profiles, it closes the
 * dialog, shows a toast and finishes. Any exception during setup finishes the activity without a
 * message.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Configuration activity for the activate-profile widget. It lists every stored profile in a
 * dialog, and each row hands its id to ProfileClickListener.
 */
public class WidgetActivateProfileCfg extends Activity {

	/**
	 * Holds the id read from the launch extras; it stays 0 when the intent has no extras.
	 */
	int appWidgetId = 0;
	int iconIndex = 0;
	Context context;
	AppWidgetManager appWidgetManager;
	Dialog dialog;
	TextView textView;
	ProfileDatabase database;
	Cursor cursor;
	Profile iconSet = new Profile();
	String iconColor = "";
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String pendingProfileName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			context = this;
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			prefsEditor = PreferenceManager.getDefaultSharedPreferences(context)
					.edit();
			// Falls back to "color_black" when no colour has been stored, the same value the black
			// colour listener writes.
			iconColor = prefs.getString("iconColor", "color_black");
			database = new ProfileDatabase(context);
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// If extras exist but carry no widget id, appWidgetId becomes
				// INVALID_APPWIDGET_ID.
				appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
						AppWidgetManager.INVALID_APPWIDGET_ID);
			} else {
				// finish() does not return from onCreate, so the code below still runs when extras
				// are missing.
				finish();
			}
			appWidgetManager = AppWidgetManager.getInstance(context);
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			// A non-cancelable dialog ignores the back key and outside touches, so it closes only
			// through code.
			dialog.setCancelable(false);
			dialog.show();
			ViewGroup linearLayout = (ViewGroup) dialog.findViewById(R.id.parent);
			String[] columns = new String[] { "profileName,_id" };
			database.openReadable();
			cursor = database.queryProfilesByName(columns);
			// moveToFirst returns false when the query gives no rows, which leads to the
			// missing-profiles branch.
			if (cursor.moveToFirst()) {
				do {
					View view = LayoutInflater.from(getBaseContext()).inflate(
							R.layout.dialog_assign_profile_profile, null);
					linearLayout.addView(view);
					// Columns are read by position: index 0 is the profile name and index 1 the
					// id.
					int profileId = cursor.getInt(1);
					// setting profileName
					String profileName = cursor.getString(0);
					
					// Each listener gets its own id, so a tap on a row acts on that row's profile
					// only.
					view.setOnClickListener(new ProfileClickListener(this, profileId));
					
					// set profile name
					textView = (TextView) view.findViewById(R.id.tv);
					textView.setText(profileName);
					
				} while (cursor.moveToNext());
			} else {
				dialog.dismiss();
				String message = getResources().getString(
						R.string.ToastMissingProfiles);
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				// The cursor and database are still closed below before onCreate returns.
				finish();
			}
			cursor.close();
			database.close();
		} catch (Exception e) {
			// Any failure in setup, such as a missing view or a database error, ends the activity
			// here with no toast.
			finish();
		}
	}
	

}
