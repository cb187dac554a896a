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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

@SuppressLint({"SimpleDateFormat", "CutPasteId"})
public class LocalActivities extends Activity {

	private String developerPayload = UUID.randomUUID().toString();

	ProfileDatabase profileDb;
	WifiDatabase wifiDb;
	WifiManager wifiManager;
	Context context;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	TextView textView;
	View v;
	View bottomMenu;
	String colorName;
	SeekBar seekBar;
	ErrorLog logger = new ErrorLog();
	SellIcons iconResources = new SellIcons();
	String displayText="";
	int endMinute=0;
	int sliderValue = 0;
	int defaultStep = 60;
	int minutesLeft=0;
	int profileCount=0;


	public void initSeekBar() {
		try {
			// Each colour has its own styled seek bar in the bottom menu. Black falls back to red
			// below API 11 and to blue otherwise, as do unknown names. A null colorName throws and
			// the bar stays unset, since exceptions are swallowed.
			if (colorName.equals("color_red")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchRed);
			}
			else if (colorName.equals("color_blue")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchBlue);
			}
			else if (colorName.equals("color_purple")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchPurple);
			}
			else if (colorName.equals("color_green")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchGreen);
			}
			else if (colorName.equals("color_orange")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchOrange);
			}
			else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchRed);
			}
			else {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchBlue);
			}
			seekBar.incrementProgressBy(1);
			seekBar.setMax(defaultStep);
			// sliderValue is scaled down by 10 for the bar, e.g. 300 shows as progress 30 out of
			// the max of defaultStep.
			seekBar.setProgress(sliderValue/10);
			seekBar.setVisibility(View.VISIBLE);
			seekBar.setOnSeekBarChangeListener(new ValueSeekBarListener(this));
			// The minus and plus icons are looked up in the activity layout, not in bottomMenu.
			ImageView minusLayout = (ImageView) findViewById(R.id.iwMinus);
			minusLayout.setOnClickListener(new ProgressDecreaseClickListener(this));
			ImageView plusLayout = (ImageView) findViewById(R.id.iwPlus);
			plusLayout.setOnClickListener(new ProgressIncreaseClickListener(this));
		} catch (Exception e) { /* empty */ }
	}

	// Opens a dialog that shows the profile's stored name for editing. The OK listener receives
	// the id and the dialog.
	public void showRenameDialog(int profId) {
		Dialog dialog=null;
		EditText editText=null;
		try {
			final int profileId2 = profId;
			displayText="";
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_edit_text);
			dialog.show();

			v = dialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				v.setBackgroundColor(getResources().getColor(R.color.red));
			}
			else if (colorName.equals("color_blue")) {
				v.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			else if (colorName.equals("color_purple")) {
				v.setBackgroundColor(getResources().getColor(R.color.purple));
			}
			else if (colorName.equals("color_green")) {
				v.setBackgroundColor(getResources().getColor(R.color.green));
			}
			else if (colorName.equals("color_orange")) {
				v.setBackgroundColor(getResources().getColor(R.color.orange));
			}
			else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) {
				v.setBackgroundColor(getResources().getColor(R.color.red));
			}
			else {
				v.setBackgroundColor(getResources().getColor(R.color.blue));
			}

			textView = (TextView) dialog.findViewById(R.id.DialogTitle);
			textView.setText(getResources().getString(R.string.DialogProfileName));

			profileDb.openReadable();
			Cursor queryCursor=profileDb.queryProfileById(profileId2,new String[]{"profileName"});
			// With no matching row, getString throws and the error is only logged.
			queryCursor.moveToFirst();
			displayText=queryCursor.getString(0);
			queryCursor.close();
			profileDb.close();
			editText = (EditText) dialog.findViewById(R.id.DialogEditText);
			editText.setText(displayText);
			editText.addTextChangedListener(new RenameTextWatcher(this,editText));
			Button closeButton = (Button) dialog.findViewById(R.id.DialogButtonCancel);
			closeButton.setOnClickListener(new DismissDialogClickListener2(this,dialog));
			Button okButton = (Button) dialog.findViewById(R.id.DialogButtonOk);
			okButton.setOnClickListener(new RenameProfileClickListener(this,profileId2,dialog));
		}
		catch (Exception ex) {
			logger.logError(context,"Activities(ProfileRename)" + ex.toString());
		}
	}



	public void populateProfileSpinner() {
		try {
			// Slot 0 holds the current profile and the rest hold one row each. profileCount must
			// equal the rows returned: more rows overflow the array, and the exception is shown in
			// a toast.
			NamedIdItem[] items = new NamedIdItem[profileCount+1];
			int rowCount = 1;
			displayText=
					getResources().getString(R.string.ApplyProfileConfirmTitle)+" "
							+getResources().getString(R.string.LocalFastSwitchCurrent)+" "
							+getResources().getString(R.string.LocalFastSwitchAt)+" "
							+filterText+" ("+minutesLeft+" min)."
			;
			// The current profile id comes from preferences and defaults to 0 when unset.
			items[0] = new NamedIdItem(this, displayText, prefs.getInt("CurrentProfileId",0));
			profileDb.openReadable();
			Cursor queryCursor=profileDb.queryProfileList();
			while (queryCursor.moveToNext()) {
				displayText=
						getResources().getString(R.string.ApplyProfileConfirmTitle)+" "
								+queryCursor.getString(1)+" "
								+getResources().getString(R.string.LocalFastSwitchAt)+" "
								+filterText+" ("+minutesLeft+" min)."
				;
				// Column 0 is the profile id and column 1 its name.
				items[rowCount] = new NamedIdItem(this, displayText, queryCursor.getInt(0));
				rowCount++;
			}
			queryCursor.close();
			profileDb.close();
			Spinner spinner = (Spinner) bottomMenu.findViewById(R.id.srActivityProfileSwitch);
			ArrayAdapter<NamedIdItem> adapter = new ArrayAdapter<NamedIdItem>(context,R.layout.spinner,items);
			adapter.setDropDownViewResource(R.layout.spinner_select);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this,items));
		} catch (Exception ex) {
			Toast.makeText(context,"Error: "+ex.toString(), Toast.LENGTH_LONG).show();
		}
	}


	boolean backPressEnabled = true;

	// Back presses are disabled before launching the icon screen. The profile id is passed under
	// the key "id".
	public void openProfileIcon (int profileId) {
		try {
			backPressEnabled = false;
			Bundle propBundle = new Bundle();
			propBundle.putInt("id", profileId);
			Intent propIntent = new Intent();
			propIntent.setClass(context,LocalActivityProfilesIcon.class);
			propIntent.setAction(LocalActivityProfilesIcon.class.getName());
			// context is a plain Context, and starting an activity from a non-Activity context
			// requires FLAG_ACTIVITY_NEW_TASK.
			propIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			propIntent.putExtras(propBundle);
			context.startActivity(propIntent);
		}
		catch (Exception ex) {
			logger.logError(context,"Activities(ProfileIcon)" + ex.toString());
		}
	}

	public void showHelpDialog(){
		try {
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so the Close label is the only way out.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout._parent_linear);
			dialog.show();

			ViewGroup viewGroupTop		= (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
			ViewGroup viewGroup 		= (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);
			View child;
			TextView label;
			View divider;

			// Sections appear in the order they are added. Each one inflates a fresh layout and
			// fills its single text view.
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_title,null);
			viewGroupTop.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.MenuBottomHelp));

			child = LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
			viewGroup.addView(child);
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.ActivityInfo1));
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.ActivityProfilesInfo));
			child = LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
			viewGroup.addView(child);
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.Help1));
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.Help2));
			child = LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
			viewGroup.addView(child);
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.Help3));
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.Help4));

			child = LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
			viewGroup.addView(child);
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons,null);
			viewGroup.addView(child);

			label =(TextView) child.findViewById(R.id.tv1);
			label.setText(R.string.SharedDialogClose);
			label.setOnClickListener(new DismissDialogClickListener(this,dialog));
			label =(TextView) child.findViewById(R.id.tv2);
			label.setOnClickListener(new PlaceholderClickListener2(this));
			// Only two buttons are used. The third button and both dividers are hidden.
			label =(TextView) child.findViewById(R.id.tv3);
			label.setVisibility(View.GONE);
			label.setOnClickListener(new IgnoreClickListener(this));
			divider=child.findViewById(R.id.vw1);
			divider.setVisibility(View.GONE);
			divider=child.findViewById(R.id.vw2);
			divider.setVisibility(View.GONE);
		}
		catch (Exception ex) {
			// do nothing
		}
	}

	public void deleteProfile(int profileId) {
		try {
			profileDb.openWritable();
			profileDb.deleteProfile(profileId);
			profileDb.close();
			// The view is rebuilt only after the database is closed. Failures are logged and the
			// view is not refreshed.
			showFastSwitch();
		}
		catch (Exception ex) {
			logger.logError(context,"Activities(ProfileDelete)" + ex.toString());
		}
	}


	String currentLatLon="";
	String address="";
	String cellInfo="";

	// Lists the currently known cell, position and Wi-Fi entries as checkboxes so the user can
	// pick which to save.
	public void showLocationDialog() {
		Dialog dialog=null;
		CheckBox checkBox=null;
		try {

			// Position and address are shown only when location power management is on. The cell
			// is shown only when cell power management is on.
			if (!prefs.getBoolean("PowerManagementLocation",false)) {
				currentLatLon="";
			}
			else {
				currentLatLon = prefs.getString("currentLatLon","");
			}
			if (!prefs.getBoolean("PowerManagementLocation",false)) {
				address="";
			}
			else {
				address = prefs.getString("currentAddress","");
			}
			if (!prefs.getBoolean("PowerManagementCell",false)) {
				cellInfo="";
			}
			else {
				cellInfo = prefs.getString("currentCell","");
			}
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_edit_location);
			Window window = dialog.getWindow();
			// Makes the dialog full width.
			window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.show();

			v = dialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				v.setBackgroundColor(getResources().getColor(R.color.red));
			}
			else if (colorName.equals("color_blue")) {
				v.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			else if (colorName.equals("color_purple")) {
				v.setBackgroundColor(getResources().getColor(R.color.purple));
			}
			else if (colorName.equals("color_green")) {
				v.setBackgroundColor(getResources().getColor(R.color.green));
			}
			else if (colorName.equals("color_orange")) {
				v.setBackgroundColor(getResources().getColor(R.color.orange));
			}
			else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) {
				v.setBackgroundColor(getResources().getColor(R.color.red));
			}
			else {
				v.setBackgroundColor(getResources().getColor(R.color.blue));
			}

			// With no address, no cell and no usable Wi-Fi there is nothing to offer, so the
			// dialog is cancelled with a message.
			if (address.length()==0 && cellInfo.length()==0 && !(wifiManager.isWifiEnabled() && prefs.getBoolean("PowerManagementWiFi",false))) {
				dialog.cancel();
				Toast.makeText(context,getResources().getString(R.string.ActivityLocationMissing), Toast.LENGTH_LONG).show();
			}

			textView = (TextView) dialog.findViewById(R.id.DialogTitle);
			textView.setText(getResources().getString(R.string.DialogChooseLocationType));

			if (prefs.getString("currentCell","").length()>0 && prefs.getBoolean("PowerManagementCell", false)) {
				// Each listed source starts unselected. Only a ticked checkbox sets its save flag
				// back to true.
				prefsEditor.putBoolean("currentCellSave",false);
				prefsEditor.commit();
				final ViewGroup vg = (ViewGroup) dialog.findViewById(R.id.viewGroup);
				final View child = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_checkbox, null);
				vg.addView(child);
				checkBox = (CheckBox) child.findViewById(R.id.checkBox);
				checkBox.setText(getResources().getString(R.string.ActivityLocationPositionCell) + " " + prefs.getString("currentCell",""));
				checkBox.setOnClickListener(new CellSaveToggleClickListener(this,checkBox));
			}

			if (prefs.getString("currentAddress","").length()>0 && prefs.getBoolean("PowerManagementLocation", false)){
				prefsEditor.putBoolean("currentLatLonSave",false);
				prefsEditor.commit();
				final ViewGroup vg = (ViewGroup) dialog.findViewById(R.id.viewGroup);
				final View child = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_checkbox, null);
				vg.addView(child);
				checkBox = (CheckBox) child.findViewById(R.id.checkBox);
				// This entry is shown when an address exists, but its label shows the lat/lon
				// string.
				checkBox.setText(getResources().getString(R.string.ActivityLocationPositionGoogle) + " " + prefs.getString("currentLatLon",""));
				checkBox.setOnClickListener(new LatLonSaveToggleClickListener(this,checkBox));
			}

			if (wifiManager.isWifiEnabled() && prefs.getBoolean("PowerManagementWiFi", false)) {
				wifiDb.openReadOnly();
				Cursor queryCursor=wifiDb.queryAll();
				int rowId;
				while(queryCursor.moveToNext()){
					rowId = queryCursor.getInt(0);
					final ViewGroup vg = (ViewGroup) dialog.findViewById(R.id.viewGroup);
					final View child = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_checkbox, null);
					vg.addView(child);
					checkBox = (CheckBox) child.findViewById(R.id.checkBox);
					checkBox.setText("Wi-Fi: "+queryCursor.getString(1));
					checkBox.setOnClickListener(new WiFiSaveToggleClickListener(this,checkBox,rowId));
					// Save flags are kept per Wi-Fi row, keyed by "currentWiFiSave" plus the row
					// id.
					prefsEditor.putBoolean("currentWiFiSave"+rowId,false);
					prefsEditor.commit();
				}
				queryCursor.close();
				wifiDb.close2();
			}
			final Button cancelButton = (Button) dialog.findViewById(R.id.DialogButtonCancel);
			cancelButton.setOnClickListener(new CloseDialogClickListener(this,dialog));
			Button resetButton = (Button) dialog.findViewById(R.id.DialogButtonReset);
			resetButton.setVisibility(View.GONE);
			final Button okButton = (Button) dialog.findViewById(R.id.DialogButtonOk);
			okButton.setOnClickListener(new SaveCurrentLocationsClickListener(this,dialog));
		}
		catch (Exception ex) {
			// do nothing
		}
	}


	/******************************
	 * 		bottom menu
	 *******************************/


	String filterText="";
	int counter=0;

	long endTimeMillis=0;
	int hourOfDay=0;
	int minuteOfHour=0;
	Date currentDate;
	SimpleDateFormat dateFormat;

	// Works out when a delay of delayMinutes from now ends, rounded up to a 5-minute mark. It sets
	// hourOfDay and minuteOfHour, filterText as "H:MM", minutesLeft and endTimeMillis, then
	// rebuilds the spinner. Any exception leaves these fields partly updated.
	public void updateEndTime (int delayMinutes) {
		try {

			int hourNow=0;
			int minuteNow=0;

			currentDate = new Date();
			dateFormat = new SimpleDateFormat("HH");
			filterText = dateFormat.format(currentDate);
			hourNow=Integer.parseInt(filterText);
			hourOfDay=Integer.parseInt(filterText);
			dateFormat = new SimpleDateFormat("mm");
			filterText = dateFormat.format(currentDate);
			minuteNow=Integer.parseInt(filterText);
			minuteOfHour=Integer.parseInt(filterText);

			// counter is minutes since midnight plus the delay, before rounding. It can pass 1440
			// when the end falls after midnight.
			counter=(hourOfDay*60)+minuteOfHour+delayMinutes;
			hourOfDay=counter/60;
			minuteOfHour=counter-(hourOfDay*60);

			// round up to the next 5-minute step
			if ((minuteOfHour/5)*5!=minuteOfHour) {
				// Rounds up within the hour, e.g. 37 becomes 40 and 59 becomes 60. Exact multiples
				// of 5 stay as they are.
				minuteOfHour=((minuteOfHour/5)*5)+5;
			}
			// Only 60 can get here, so it carries into the next hour.
			if (minuteOfHour>55) {
				minuteOfHour=0;
				hourOfDay++;
			}
			// Hours past midnight wrap to the next day, e.g. 24:20 becomes 0:20.
			if (hourOfDay>23) {
				hourOfDay=hourOfDay-24;
			}

			// Same-day case: adding the delay and subtracting counter leaves rounded end minus
			// now. E.g. at 14:07 with delay 30, counter is 877, the end is 14:40, and minutesLeft
			// = 880 + 30 - 877 = 33. hourOfDay can reach 0 through rounding past 23:55 even with
			// counter below 1440, so that case goes to the midnight branch.
			if (counter<1440 && hourOfDay!=0) {
				minutesLeft=(hourOfDay*60)+minuteOfHour+delayMinutes-counter;
			}
			else {
				// Crosses midnight: minutes left today plus minutes after midnight. E.g. at 23:50
				// with delay 30, the end is 0:20, so 10 + 20 = 30.
				int minutesLeftMinuit=(1440-((hourNow*60)+minuteNow));
				int minutesLeftMatin=(hourOfDay*60)+minuteOfHour;
				minutesLeft=minutesLeftMinuit+minutesLeftMatin;
			}

			if (minuteOfHour>9) {
				filterText=hourOfDay+":"+minuteOfHour;
			}
			else {
				filterText=hourOfDay+":0"+minuteOfHour;
			}
			// The current time is truncated to the start of its minute, and the end instant is set
			// one second before the rounded end. E.g. minutesLeft 33 gives 1,979,000 ms after that
			// minute start. The product minutesLeft*60*1000 is int arithmetic.
			endTimeMillis = (minutesLeft*60*1000)-1000+(((System.currentTimeMillis()/60)/1000)*60*1000);
			// Must run after filterText and minutesLeft are final, because every spinner label is
			// built from them.
			populateProfileSpinner();
		}
		catch (Exception ex) {
			// do nothing
		}
	}

}
