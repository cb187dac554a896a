package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "CutPasteId" })
public class LocalActivities extends Activity {

	ProfileDatabase profileDb;
	ProfileController ruleDb;

	Context context;
	SharedPreferences.Editor prefsEditor;

	TextView textView;

	String colorName;

	View rowView;
	View colorView;
	View dividerRow;

	ViewGroup contentContainer;
	ViewGroup bottomContainer;

	String title;

	boolean busy = false;

	String displayText = "";
	int hour = 0;
	int minute = 0;
	int endMinute = 0;
	int day1Enabled = 0;
	int day2Enabled = 0;
	int day3Enabled = 0;
	int day4Enabled = 0;
	int day5Enabled = 0;
	int day6Enabled = 0;
	int day7Enabled = 0;
	int oddWeekEnabled = 0;
	int evenWeekEnabled = 0;

	// For In App Purchases
	private int requestCode = 1001;
	private String developerPayload = UUID.randomUUID().toString();

	public void showAddDialog(final int calendar) {
		try {
			displayText = "";
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(com.mivonia.handy.profiles.sell.R.layout.dialog_edit_text);
			dialog.show();

			colorView = (View) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
			} else if (colorName.equals("color_black")) {
				if (Build.VERSION.SDK_INT < 11) {
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
				} else {
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
				}
			} else {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			}

			textView = (TextView) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogTitle);
			textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityCalendarsDialogAdd1));

			final EditText editText = (EditText) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogEditText);
			editText.addTextChangedListener(new KeywordTextWatcher(this, editText));

			Button cancel_button = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonCancel);
			cancel_button.setOnClickListener(new HideDialogListener(this, dialog));

			Button ok_button = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonOk);
			ok_button.setOnClickListener(new AddKeywordIfNewListener(this, dialog, calendar));

		} catch (Exception e) {
		}
	}

	public void showHelpDialog4() {
		try {
			// Create Dialog
			final Dialog helpDialog = new Dialog(context);
			helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			helpDialog.setCancelable(false);
			helpDialog.setContentView(com.mivonia.handy.profiles.sell.R.layout._parent_linear);
			helpDialog.show();

			// Find View Groups
			ViewGroup topViewGroup = (ViewGroup) helpDialog.findViewById(com.mivonia.handy.profiles.sell.R.id.viewGroupTop);
			ViewGroup middleViewGroup = (ViewGroup) helpDialog.findViewById(com.mivonia.handy.profiles.sell.R.id.viewGroupMiddle);

			// Title
			View row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_title, null);
			topViewGroup.addView(row);
			TextView label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.MenuBottomHelp));

			middleViewGroup.addView(LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._spacer_20, null));

			// Section 1
			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text_medium, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityChargerHelp1));

			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityChargerHelp2));

			middleViewGroup.addView(LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._spacer_20, null));

			// Section 2
			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text_medium, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityChargerHelp3));

			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityChargerHelp4));

			middleViewGroup.addView(LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._spacer_20, null));

			// Section 3
			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text_medium, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.Help1));

			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.Help2));

			middleViewGroup.addView(LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._spacer_20, null));

			// Buttons
			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_buttons, null);
			middleViewGroup.addView(row);

			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv1);
			label.setText(com.mivonia.handy.profiles.sell.R.string.SharedDialogClose);
			label.setOnClickListener(new DismissDialogListenerSixth(this, helpDialog));

			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv2);
			label.setOnClickListener(new EmptyClickListenerFifth(this));

			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv3);
			label.setVisibility(View.GONE);
			label.setOnClickListener(new EmptyClickListenerSixth(this));

			row.findViewById(com.mivonia.handy.profiles.sell.R.id.vw1).setVisibility(View.GONE);

			row.findViewById(com.mivonia.handy.profiles.sell.R.id.vw2).setVisibility(View.GONE);

		} catch (Exception e) {
		}
	}

	public void showAssignProfileDialog3(final int calendar) {
		try {
			final Dialog assignProfileDialog = new Dialog(context);
			assignProfileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			assignProfileDialog.setContentView(com.mivonia.handy.profiles.sell.R.layout.dialog_assign_profile);
			assignProfileDialog.setCancelable(true);
			assignProfileDialog.show();

			colorView = (View) assignProfileDialog.findViewById(com.mivonia.handy.profiles.sell.R.id.vw);
			if (colorName.equals("color_red"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
			else if (colorName.equals("color_blue"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			else if (colorName.equals("color_purple"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
			else if (colorName.equals("color_green"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
			else if (colorName.equals("color_orange"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
			else if (colorName.equals("color_black")) {
				if (Build.VERSION.SDK_INT < 11)
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
				else
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			} else
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));

			ViewGroup viewGroup = (ViewGroup) assignProfileDialog.findViewById(com.mivonia.handy.profiles.sell.R.id.parent);

			colorView = (View) LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_line, null);
			viewGroup.addView(colorView);
			colorView = (View) LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_line, null);
			viewGroup.addView(colorView);

			// Open database and query profiles
			profileDb.openReadable();
			Cursor cursor = profileDb.queryProfilesByName(new String[] { "profileName,_id" });
			if (cursor.moveToFirst()) {
				do {
					View profileRow = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.dialog_assign_profile_profile, null);
					viewGroup.addView(profileRow);

					final String rowId = cursor.getString(1);
					final String rowName = cursor.getString(0);

					profileRow.setOnClickListener(new SaveRuleProfileListener(this, calendar, rowId, assignProfileDialog));

					textView = (TextView) profileRow.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
					textView.setText(rowName);

				} while (cursor.moveToNext());
			} else {
				assignProfileDialog.dismiss();
				Toast.makeText(context, getResources().getString(com.mivonia.handy.profiles.sell.R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			cursor.close();
			profileDb.close();
		} catch (Exception e) {
		}
	}

	public void refreshTimers() {
		try {
			// Global strings and items
			title = "Timers";
			busy = false;

			// Remove all views
			contentContainer.removeAllViews();
			bottomContainer.removeAllViews();

			// Set up database
			ruleDb.openReadable();
			Cursor cursor = ruleDb.queryTimersSorted();
			if (cursor.moveToFirst()) {
				do {

					// SETUP
					rowView = (View) LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_rule_timers, null);
					contentContainer.addView(rowView);
					rowView.setId(cursor.getInt(0));
					registerForContextMenu(rowView);
					final int TIMER = cursor.getInt(0);
					final int PROFILE_ID = cursor.getInt(12);
					final int ENABLED = cursor.getInt(13);

					// Set Up Checkbox
					final CheckBox checkBox = (CheckBox) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.CheckBox);
					if (ENABLED == 1) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
					checkBox.setOnClickListener(new ToggleRuleClickListener(this, ENABLED, TIMER));

					// PROFILE
					profileDb.openReadable();
					Cursor profileCursor = profileDb.queryProfileById(PROFILE_ID, new String[] { "profileName" });
					if (profileCursor.moveToFirst()) {

						// Set text view
						textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.t1);

						// if profile is 0 display 'not set'
						if (PROFILE_ID > 0) {
							textView.setText(profileCursor.getString(0));
						} else {
							textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityLocationNotSet));
						}
					} // End of profile cursor

					profileCursor.close();
					profileDb.close();

					// Set Text For Second Text Field
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.t2);
					textView.setText("#" + Integer.toString(TIMER));

					// Set Time
					hour = cursor.getInt(1);
					minute = cursor.getInt(2);

					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvTime);
					textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					displayText = "";

					if (hour > 9) {
						displayText = "" + displayText + hour;
					} else {
						displayText = "" + displayText + "0" + hour;
					}
					displayText = "" + displayText + ":";

					if (minute > 9) {
						displayText = "" + displayText + minute;
					} else {
						displayText = "" + displayText + "0" + minute;
					}

					textView.setText(displayText);

					day1Enabled = cursor.getInt(3);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay1);
					if (day1Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day1Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day2Enabled = cursor.getInt(4);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay2);
					if (day2Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day2Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day3Enabled = cursor.getInt(5);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay3);
					if (day3Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day3Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day4Enabled = cursor.getInt(6);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay4);
					if (day4Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day4Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day5Enabled = cursor.getInt(7);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay5);
					if (day5Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day5Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day6Enabled = cursor.getInt(8);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay6);
					if (day6Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day6Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day7Enabled = cursor.getInt(9);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay7);
					if (day7Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day7Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					oddWeekEnabled = cursor.getInt(10);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.odd);
					if (oddWeekEnabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (oddWeekEnabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					evenWeekEnabled = cursor.getInt(11);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.even);
					if (evenWeekEnabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (evenWeekEnabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}

				} while (cursor.moveToNext());
			} else {

				rowView = (View) LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_medium, null);
				contentContainer.addView(rowView);

				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityInfo1));

				rowView = (View) LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);

				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText("\n" + getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityTimersInfo));
				rowView = (View) LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);

				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText("\n" + getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityInfo2));
			}
			cursor.close();
			profileDb.close();

		} // End of top try
		catch (Exception e) {
			Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
		}
	} // End of refresh timers

	public void showEditKeywordDialog(final int rowId) {
		try {

			// Get Row
			ruleDb.openReadable();
			Cursor cursor = ruleDb.queryCalendars(new String[] { "keyword" }, "_id='" + rowId + "'", null);
			if (cursor.moveToNext()) {
				displayText = cursor.getString(0);
			} else {
				displayText = "";
			}
			cursor.close();
			ruleDb.closeDatabase();

			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(com.mivonia.handy.profiles.sell.R.layout.dialog_edit_text);
			dialog.show();

			colorView = (View) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
			} else if (colorName.equals("color_black")) {
				if (Build.VERSION.SDK_INT < 11) {
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
				} else {
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
				}
			} else {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			}

			textView = (TextView) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogTitle);
			textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityCalendarsDialogAdd1));

			final EditText editBox = (EditText) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogEditText);
			editBox.setText(displayText);
			editBox.addTextChangedListener(new EditKeywordTextWatcher(this, editBox));

			Button cancel_button = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonCancel);
			cancel_button.setOnClickListener(new DismissDialogListenerThird(this, dialog));

			Button ok_button = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonOk);
			ok_button.setOnClickListener(new SaveKeywordListener(this, rowId, dialog));

		} catch (Exception e) {
		}
	}

	// Grab Results
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);

		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {

				try {
					Uri result = (Uri) resultData.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

					prefsEditor.putString("PrefsNotificationRingtone", result.toString());
					prefsEditor.commit();
				} catch (Exception e) {
					// Fall back to the default ringtone
					prefsEditor.putString("PrefsNotificationRingtone", "content://settings/system/ringtone");
					prefsEditor.commit();
					Log.e("startActivityForResult", e.toString());
				}
			}
		}

		if (requestCode == this.requestCode) {
			String purchaseData = resultData.getStringExtra("INAPP_PURCHASE_DATA");

			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");

					if (sku.equals(developerPayload)) {
						prefsEditor.putBoolean("peim", true);
						prefsEditor.commit();

						showFastSwitch();
					}

				} catch (JSONException e) {
				}
			}
		}

	}

} // End of public class
