package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;
import java.util.Calendar;

@SuppressLint({ "SimpleDateFormat", "CutPasteId" }) public class LocalActivities extends Activity{

	//	database
	ProfileDatabase profileDb;
	ProfileController ruleDb;
	Context context;

	//	strings
	String colorName;

	//	views
	TextView textView;
	View colorView;

	int timerLastSelectedId = -1;
	int hour = 0;
	int minute = 0;
	int day1Enabled = 0;
	int day2Enabled = 0;
	int day3Enabled = 0;
	int day4Enabled = 0;
	int day5Enabled = 0;
	int day6Enabled = 0;
	int day7Enabled = 0;
	int oddWeekEnabled = 0;
	int evenWeekEnabled = 0;

	// Opens a dialog for editing one timer rule. It expects context, colorName, ruleDb and
	// profileDb to be set already. Any exception is swallowed, so the dialog may appear partly
	// filled.
	public void showTimerSettings2(final int timerId) {
		try {

			Dialog dialog = new Dialog (context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_timer_settings_1);
			dialog.setCancelable(true);
			dialog.show();

			colorView = (View) dialog.findViewById(R.id.vw);

			if(colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else if(colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			} else if(colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			} else if(colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.green));
			} else if(colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.orange));
			} else if(colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			}

			//	get all details from database
			textView = (TextView) dialog.findViewById(R.id.profileName);

			ruleDb.openReadable();
			Cursor getDetails = ruleDb.queryTimerById(timerId);
			// If no row matches timerId, the fields keep their values from an earlier call, or 0
			// on the first call, and those are what the dialog shows.
			if(getDetails.moveToFirst()) {

				// Columns 1 to 11 are read by position, so the timer query must return them in
				// this order.
				hour = getDetails.getInt(1);
				minute = getDetails.getInt(2);
				day1Enabled = getDetails.getInt(3);
				day2Enabled = getDetails.getInt(4);
				day3Enabled = getDetails.getInt(5);
				day4Enabled = getDetails.getInt(6);
				day5Enabled = getDetails.getInt(7);
				day6Enabled = getDetails.getInt(8);
				day7Enabled = getDetails.getInt(9);
				oddWeekEnabled = getDetails.getInt(10);
				evenWeekEnabled = getDetails.getInt(11);

				//	get profile name from database
				profileDb.openReadable();
				// Column 12 of the timer row is the owning profile's id.
				Cursor profilesCursor = profileDb.queryProfileById(getDetails.getInt(12), new String[] {"profileName"});
				if(profilesCursor.moveToFirst()) {
					textView.setText(profilesCursor.getString(0));
				}
				profilesCursor.close();
				profileDb.close();
			}

			getDetails.close();
			ruleDb.closeDatabase();

			Calendar now = Calendar.getInstance();
			// With a minimum of one day, the week containing January 1 is always week 1, whatever
			// the locale's default.
			now.setMinimalDaysInFirstWeek(1);
			// Week 1 gives (1+1)%2 = 0 and is labelled even; week 2 gives 1 and is labelled odd.
			int isOdd = (now.get(Calendar.WEEK_OF_YEAR)+1)%2;
			String weekIsEven = "";

			if(isOdd == 0) {
				weekIsEven = getResources().getString(R.string.even);
			} else {
				weekIsEven = getResources().getString(R.string.odd);
			}

			textView = (TextView) dialog.findViewById(R.id.week);
			textView.setText(new StringBuilder().append(getResources().getString(R.string.CurrentWeekIs)).append(" ").append(weekIsEven).append(".").toString());

			//	set other details to dialog

			TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);

			// Child views cannot take focus, so the hour and minute cannot be typed in and change
			// only through the picker's own controls.
			timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

			timePicker.setOnTimeChangedListener(new MinuteRoundingPickerListener(this));

			CheckBox cbDay1 = (CheckBox) dialog.findViewById(R.id.cbDay01);
			// Only a stored value of exactly 1 checks the box; any other value leaves it
			// unchecked.
			if(day1Enabled == 1) {
				cbDay1.setChecked(true);
			}

			CheckBox cbDay2 = (CheckBox) dialog.findViewById(R.id.cbDay02);
			if(day2Enabled == 1) {
				cbDay2.setChecked(true);
			}

			CheckBox cbDay3 = (CheckBox) dialog.findViewById(R.id.cbDay03);
			if(day3Enabled == 1) {
				cbDay3.setChecked(true);
			}

			CheckBox cbDay4 = (CheckBox) dialog.findViewById(R.id.cbDay04);
			if(day4Enabled == 1) {
				cbDay4.setChecked(true);
			}

			CheckBox cbDay5 = (CheckBox) dialog.findViewById(R.id.cbDay05);
			if(day5Enabled == 1) {
				cbDay5.setChecked(true);
			}

			CheckBox cbDay6 = (CheckBox) dialog.findViewById(R.id.cbDay06);
			if(day6Enabled == 1) {
				cbDay6.setChecked(true);
			}

			CheckBox cbDay7 = (CheckBox) dialog.findViewById(R.id.cbDay07);
			if(day7Enabled == 1) {
				cbDay7.setChecked(true);
			}

			CheckBox odd = (CheckBox) dialog.findViewById(R.id.odd);
			if(oddWeekEnabled == 1) {
				odd.setChecked(true);
			}

			CheckBox even = (CheckBox) dialog.findViewById(R.id.even);
			if(evenWeekEnabled == 1) {
				even.setChecked(true);
			}

			Button btClose = (Button) dialog.findViewById(R.id.btClose);
			btClose.setOnClickListener(new CancelDialogTapListener(this, dialog));

			Button btOk = (Button) dialog.findViewById(R.id.btOk);
			// The listener receives the checkbox views themselves, so it can read their state when
			// OK is tapped.
			btOk.setOnClickListener(new UpdateRuleClickListener(this, cbDay1, cbDay2, cbDay3, cbDay4, cbDay5, cbDay6, cbDay7, odd, even, timerId, dialog));
		} catch(Exception e) {

		}
	}
}
