package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Screen that builds its pickers as plain Dialogs filled row by row from the profile database.
 * Every public method catches and drops any Exception, so a failure part way through leaves
 * whatever was already added on screen and tells the caller nothing.
 */
@SuppressLint({ "SimpleDateFormat", "CutPasteId" })
public class LocalActivities extends Activity {
	ProfilesDbAdapter profileDb;
	WifiManager wifiManager;
	RulesDbAdapter ruleDb;
	Context context;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	String colorName;
	String label;
	TextView textView;
	View rowView;
	ViewGroup rootGroup;
	ViewGroup contentGroup;
	ViewGroup listGroup;
	String statusText;
	boolean initialized;
	boolean refreshing = false;
	String lastMessage = "";
	int selectedIndex = 0;
	long lastTime = 0L;
	int rowCount = 0;
	int ruleCount = 0;
	boolean wifiChanged = false;
	boolean firstStart = true;
	boolean backPressEnabled = true;
	boolean restoring = false;

	// Lists every stored profile. Tapping a row passes that row's _id and this chargerType to its
	// listener, which also gets the dialog.
	public void showProfilePicker(final int chargerType) {
		try {
            Dialog dialog = new Dialog(context);
            // requestWindowFeature has to come before setContentView, or Android throws; that
            // exception would be dropped by the catch below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_assign_profile);
            dialog.setCancelable(true);
            // The dialog is shown before its rows are added, so an exception in the steps below
            // leaves it open and only partly filled.
            dialog.show();
            rowView = dialog.findViewById(R.id.vw);
            // A null colorName throws here, leaving an empty dialog on screen. Unknown names fall
            // through to blue, and so does color_black on SDK 11 and up, which only maps to red
            // below 11.
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<11)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            // Two separator lines are placed above the first row.
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            profileDb.openReadable();
            Cursor cursor = profileDb.queryProfilesByName(new String [] {"profileName,_id"});
            if (cursor.moveToFirst()) {
                do {
                	View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
                	parent.addView(relativeLayout);
                	// Column 1 is read as the _id and column 0 as the profile name.
                	final int rowId = cursor.getInt(1);
                	final String profileName = cursor.getString(0);
                	relativeLayout.setOnClickListener(new CancelDialogSaveValueListener(this, chargerType, rowId, dialog));
	            	textView = (TextView) relativeLayout.findViewById(R.id.tv);
	            	textView.setText(profileName);
                } while (cursor.moveToNext());
            }
            else {
            	// With no profiles stored, the dialog is closed again and only the toast remains.
            	dialog.dismiss();
            	Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
            }
            cursor.close();
            profileDb.close();
		} catch (Exception e) {
		}
	}	

	// One listener per color swatch, each holding this dialog.
	public void showColorDialog2() {
		try {
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_color);
			dialog.setCancelable(true);
			dialog.show();
			LinearLayout ll_red = (LinearLayout) dialog.findViewById(R.id.ll_red);
			ll_red.setOnClickListener(new ColorRedClickListener(this, dialog));
			LinearLayout ll_blue = (LinearLayout) dialog.findViewById(R.id.ll_blue);
			ll_blue.setOnClickListener(new ColorBlueClickListener(this, dialog));
			LinearLayout ll_purple = (LinearLayout) dialog.findViewById(R.id.ll_purple);
			ll_purple.setOnClickListener(new ColorPurpleClickListener(this, dialog));
			LinearLayout ll_green = (LinearLayout) dialog.findViewById(R.id.ll_green);
			ll_green.setOnClickListener(new ColorGreenClickListener(this, dialog));
			LinearLayout ll_orange = (LinearLayout) dialog.findViewById(R.id.ll_orange);
			ll_orange.setOnClickListener(new ColorOrangeClickListener(this, dialog));
			LinearLayout ll_black = (LinearLayout) dialog.findViewById(R.id.ll_black);
			ll_black.setOnClickListener(new ColorBlackClickListener(this, dialog));
		} catch (Exception e) {
		}
	}
	
	// Removes the rule stored for this charger type, then reloads the charger rules. The database
	// is closed before the reload starts.
	public void applyAndRefresh(int chargerType) {
		try {
            ruleDb.openWritable();
            ruleDb.deleteBattery(chargerType);
            ruleDb.closeDatabase();
            loadChargerRules();
        } catch (Exception e) {
        }
	}
	
	public void toggleWidgetTitle() {
		try {
			// A missing key counts as false, so the first toggle stores true.
			if (prefs.getBoolean("WidgetTitleEnabled", false) == true) {
				prefsEditor.putBoolean("WidgetTitleEnabled", false);
				prefsEditor.commit();
			} else {
				prefsEditor.putBoolean("WidgetTitleEnabled", true);
				prefsEditor.commit();
			}
			// Runs after commit, so it reads the value just stored.
			populatePreferences();
		} catch (Exception e) {
		}
	}
	
	// Same list as showProfilePicker, except each row's listener also gets the profile name.
	public void showProfileSelector(final int chargerType) {
		try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_assign_profile);
            dialog.setCancelable(true);
            dialog.show();
            rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<11)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            profileDb.openReadable();
            Cursor cursor = profileDb.queryProfilesByName(new String [] {"profileName,_id"});
            if (cursor.moveToFirst()) {
                do {
                	View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
                	parent.addView(relativeLayout);
                	final int rowId = cursor.getInt(1);
                	final String profileName = cursor.getString(0);
                	relativeLayout.setOnClickListener(new CancelDialogSaveProfileListener(this,dialog,rowId, profileName, chargerType));
	            	textView = (TextView) relativeLayout.findViewById(R.id.tv);
	            	textView.setText(profileName);
                } while (cursor.moveToNext());
            }
            else {
            	dialog.dismiss();
            	Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
            }
            cursor.close();
            profileDb.close();
		} catch (Exception e) {
		}
	}
	
	// Shows history rows from profileDb, capped at maxEntries. An empty result closes the dialog
	// and shows a toast instead.
	public void showHistoryDialog() {
		try {
			// at most this many history rows are shown
			int maxEntries = 100;
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_history);
			// Makes the window span the full screen width, with height sized to its content.
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			dialog.setCancelable(true);
			dialog.show();
			rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<11)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
			final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            profileDb.openReadable();
            Cursor cursor = profileDb.queryHistoryDetails();
            if (cursor.moveToFirst()) {
            	do {
            		View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_history_textview, null);
            		parent.addView(relativeLayout);
            		textView = (TextView) relativeLayout.findViewById(R.id.tv1);
            		textView.setText(cursor.getString(0));
            		textView = (TextView) relativeLayout.findViewById(R.id.tv2);
            		textView.setText(cursor.getString(1));
            		textView = (TextView) relativeLayout.findViewById(R.id.tv3);
            		textView.setText(cursor.getString(2));
            		textView = (TextView) relativeLayout.findViewById(R.id.tv4);
            		// A fourth column of "N/A" is shown as is; any other value gets a "#" in
            		// front, so "12" shows as "#12". A null here throws and ends the list early.
            		if (cursor.getString(3).equals("N/A"))
            			textView.setText(cursor.getString(3));
            		else
            			textView.setText("#" + cursor.getString(3));
            		// The loop stops once the count reaches zero. With 250 rows in the cursor,
            		// only the first 100 are shown.
            		maxEntries--;
            	} while (cursor.moveToNext() && maxEntries > 0);
            }
			else {
	        	dialog.dismiss();
	        	Toast.makeText(context, getResources().getString(R.string.ActivitySettingsHistory3), Toast.LENGTH_LONG).show();
            }
			cursor.close();
            profileDb.close();
		} catch (Exception e) {
		}
	}

	// Fixed charger-mode choices (AC, USB, AC+USB) with no database query. Each choice has its own
	// listener and gets the same chargerType.
	public void showChargerTypeDialog(final int chargerType) {
		try {
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();
			rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<11)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            textView = (TextView) dialog.findViewById(R.id.tv);
            // Replaces the layout's default title text.
            textView.setText(R.string.ActivityChargerType);
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
           	parent.addView(relativeLayout);
           	relativeLayout.setOnClickListener(new CancelDialogSetModeOneDbListener(this,dialog,chargerType));
           	textView = (TextView) relativeLayout.findViewById(R.id.tv);
           	textView.setText("AC");
           	relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
           	parent.addView(relativeLayout);
           	relativeLayout.setOnClickListener(new CancelDialogSetModeTwoDbListener(this,dialog,chargerType));
           	textView = (TextView) relativeLayout.findViewById(R.id.tv);
           	textView.setText("USB");
           	relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
           	parent.addView(relativeLayout);
           	relativeLayout.setOnClickListener(new CancelDialogSetModeThreeDbListener(this,dialog,chargerType));
           	textView = (TextView) relativeLayout.findViewById(R.id.tv);
           	textView.setText("AC+USB");
		} catch (Exception e) {
		}
	}
	
	// Back presses are turned off before the backup screen starts, and this code never turns them
	// back on.
	public void startHiddenBackup() {
		try {
			backPressEnabled = false;
			Bundle b = new Bundle();
	        // Extra "type" is set to 1 for LocalHiddenBackup.
	        b.putInt("type", 1);
	        Intent nt = new Intent();
	        nt.setClass(context, LocalHiddenBackup.class);
	        nt.setAction(LocalHiddenBackup.class.getName());
	        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
	        nt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        nt.putExtras(b);
			context.startActivity(nt);
		} catch (Exception e) {
		}
	}
	
	// Same profile list as showProfilePicker, but each row uses SaveRuleValueListener.
	public void showAssignDialog(final int chargerType) {
		try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_assign_profile);
            dialog.setCancelable(true);
            dialog.show();
            rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<11)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            profileDb.openReadable();
            Cursor cursor = profileDb.queryProfilesByName(new String [] {"profileName,_id"});
            if (cursor.moveToFirst()) {
            	do {
                	View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
                	parent.addView(relativeLayout);
                	final int rowId = cursor.getInt(1);
                	final String profileName = cursor.getString(0);
                	relativeLayout.setOnClickListener(new SaveRuleValueListener(this, chargerType, rowId, dialog));
	            	textView = (TextView) relativeLayout.findViewById(R.id.tv);
	            	textView.setText(profileName);
                } while (cursor.moveToNext());
            }
            else {
            	dialog.dismiss();
            	Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
            }
            cursor.close();
            profileDb.close();
		} catch (Exception e) {
		}
	}
	
	// Lists backup files from the "Handy Profiles" folder on external storage. Tapping a row hands
	// its full path to the restore listener, and tapping its icon hands the same path to the
	// delete listener.
	public void showRestoreDialog() {

		// The dialog is created outside the try so the catch can dismiss it.
		Dialog dialog = new Dialog(LocalActivities.this);
		try {
			// Back presses are turned off even if the listing below fails.
			backPressEnabled = false;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();
			rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<11)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            textView = (TextView) dialog.findViewById(R.id.tv);
            textView.setText(getResources().getString(R.string.PickRestore));
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            File sd = Environment.getExternalStorageDirectory();
            // listFiles returns null when the folder is missing or cannot be read. fList.length
            // then throws, and the catch shows RestoreNotAvailable. An existing but empty folder
            // gives a dialog with only its header and no toast.
            File[] fList=new File(sd.getAbsolutePath() + "/Handy Profiles").listFiles(new DirectoryFileFilter(LocalActivities.this));
            
            for (int i = 0; i < fList.length; i++) {
            	rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_restore_backup, null);
                parent.addView(rowView);
                final String fileName = fList[i].toString();
                // Keeps only the part after the last "/". For example, ".../Handy Profiles/a.bak"
                // is shown as "a.bak".
                final String displayName = fList[i].toString().substring(fList[i].toString().lastIndexOf("/") + 1, fList[i].toString().length());
                rowView.setOnClickListener(new HiddenRestoreClickListener(LocalActivities.this,dialog,fileName));
                textView = (TextView) rowView.findViewById(R.id.tv);
            	textView.setText(displayName);
            	ImageView imageView = (ImageView) rowView.findViewById(R.id.iv);
            	imageView.setOnClickListener(new FileDeleteClickListener(LocalActivities.this,dialog,fileName));
			}
		} catch (Exception e) {
			// Any failure closes the dialog and reports that restore is not available.
			dialog.dismiss();
        	Toast.makeText(context, getResources().getString(R.string.RestoreNotAvailable), Toast.LENGTH_LONG).show();
		}
	}
	
}
