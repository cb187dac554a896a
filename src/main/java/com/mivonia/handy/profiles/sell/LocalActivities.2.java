package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.android.vending.billing.IInAppBillingService;
import java.util.ArrayList;
import java.util.UUID;
import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "CutPasteId" })
public class LocalActivities extends Activity {

	ErrorLogger logger = new ErrorLogger();

	IInAppBillingService adsHelper;
	private ServiceConnection billingConnection = new ActivityServiceConnection(this);
	private String payloadId = UUID.randomUUID().toString();
	private String developerPayload = UUID.randomUUID().toString();
	private String inAppProductType = "inapp";
	private int requestCode = 1001;
	
	Context context;
	ViewGroup contentContainer;
	ViewGroup bottomContainer;

	boolean busy = false;
	
	int rowCount = 0;
	int defaultStep = 60;
	int listItemCount = 0;
	int hour = 0;
	boolean airplaneModeOn = false;
	String currentLatLon = "";
	String address = "";
	String cellInfo = "";
	TextView textView;
	String title;
	String displayText = "";
	String colorName;
	View rowView;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ProfileController ruleDb;
	WifiManager wifiManager;
	LocationDatabase wifiDb;
	ProfileDatabase profileDb;
	View dividerRow;
	View bottomMenu;
	int day3Enabled = 0;
	int day4Enabled = 0;
	int day5Enabled = 0;
	int day6Enabled = 0;
	int day7Enabled = 0;
	int oddWeekEnabled = 0;
	int evenWeekEnabled = 0;
	SeekBar seekBar;
	int profileCount = 0;
	int selectedIndex = 0;

	final void rebuildCalendarList() {
		try {
			title = "Calendars";

			busy = false;

			contentContainer.removeAllViews();
			bottomContainer.removeAllViews();

			if (prefs.getBoolean("PowerManagementCalendar", false) == false) {

				rowView = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);

				rowView.setOnClickListener(new EnablePowerManagementCalendarListener(this));

				textView = (TextView) rowView.findViewById(R.id.tv);
				textView.setText(R.string.PowerManagementRulesOffToOn);

				buildCalendarMenu();

			}

			else {
				// create a new row for each rule

				ruleDb.openReadable();

				Cursor cursor = ruleDb.queryCalendars(
						new String[] { "_id,keyword,profile,enabled" },
						null, null);
				int id = 0;
				int enabled = 0;

				if (cursor.moveToFirst()) {
					do {

						id = cursor.getInt(0);
						enabled = cursor.getInt(3);

						rowView = LayoutInflater.from(getBaseContext())
								.inflate(R.layout.layout_inflater_rule_calendar,
										null);
						contentContainer.addView(rowView);

						rowView.setId(id);
						this.registerForContextMenu(rowView);

						CheckBox cb = (CheckBox) rowView
								.findViewById(R.id.CheckBox);

						if (enabled == 1) {
							cb.setChecked(true);

						} else {

							cb.setChecked(false);
						}

						cb.setOnClickListener(new ToggleRuleEnabledListener(this, enabled, id));

						if (cursor.getInt(2) != 0) {

							// get profile details from profiles database

							profileDb.openReadable();

							Cursor profileCursor = profileDb.queryProfileById(
									cursor.getInt(2), new String[] { "profileName,icon" });

							if (profileCursor.moveToFirst()) {
								textView = (TextView) rowView
										.findViewById(R.id.t1);
								textView.setText(profileCursor.getString(0));

							} else {
								textView = (TextView) rowView
										.findViewById(R.id.t1);
								textView.setText(R.string.ActivityLocationNotAssigned);
							}

							profileCursor.close();
							profileDb.close();
						}

						textView = (TextView) rowView.findViewById(R.id.t2);
						textView.setText("#" + cursor.getString(0));

						textView = (TextView) rowView.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.ActivityLocationWord)
								+ cursor.getString(1) + "\u2019");

						textView = (TextView) rowView.findViewById(R.id.tv2);
						textView.setText(getResources().getString(
								R.string.ActivityCalendarsText2));

					} while (cursor.moveToNext());

				}

				else {

					rowView = LayoutInflater.from(getBaseContext()).inflate(
							R.layout.layout_inflater_text_medium, null);
					contentContainer.addView(rowView);

					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText(getResources().getString(
							R.string.ActivityInfo1));

					rowView = LayoutInflater.from(getBaseContext()).inflate(
							R.layout.layout_inflater_text_small, null);
					contentContainer.addView(rowView);

					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText("\n"
							+ getResources().getString(
									R.string.ActivityCalendarsInfo) + "\n\n"
							+ getResources()
									.getString(R.string.ActivityInfo2));
				}

				cursor.close();
				profileDb.close();
			}

		}

		catch (Exception e) {
			logger.logError(context, "Activities Calendar " + e.toString());
		}
	}

	final void buildBatteryMenu() {
		busy = true;
		addMenuBar(true);

		TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);

		if (prefs.getBoolean("PowerManagementBattery", false) == true) {

			menu1.setText(getResources().getString(R.string.ActivityAddRule));
			menu1.setOnClickListener(new AddBatteryRuleClickListener(this));
		}

		else {

			menu1.setVisibility(View.GONE);
		}

		TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
		menu2.setVisibility(View.GONE);

		TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
		menu3.setText(getResources().getString(R.string.MenuBottomHelp));
		menu3.setOnClickListener(new BatteryHelpClickListener(this));

	}

	final void buildAddRuleMenu() {
		busy = true;
		addMenuBar(true);

		TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);
		menu1.setText(getResources().getString(R.string.ActivityAddRule));
		menu1.setOnClickListener(new AddRuleClickListener(this));

		TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
		menu2.setVisibility(View.GONE);

		TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
		menu3.setText(getResources().getString(R.string.MenuBottomHelp));
		menu3.setOnClickListener(new AddRuleHelpClickListener(this));
	}

	final void buildLocationMenu() {

		busy = true;
		addMenuBar(true);

		TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);

		if (prefs.getBoolean("PowerManagementCell", false) == true) {
			menu1.setText(R.string.ActivityLocationAutoCatchCell);
			menu1.setOnClickListener(new AutoCatchCellToggleClickListener(this));

		}

		else {

			menu1.setVisibility(View.GONE);

			View menuDivider1 = (View) bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider1.setVisibility(View.GONE);

		}

		TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);

		if (prefs.getBoolean("PowerManagementWiFi", false) == true) {

			menu2.setText(R.string.ActivityLocationAutoCatchWiFi);
			menu2.setOnClickListener(new AutoCatchWiFiToggleClickListener(this));

		}

		else {

			menu2.setVisibility(View.GONE);

			View menuDivider2 = (View) bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider2.setVisibility(View.GONE);
		}

		TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);

		if (prefs.getBoolean("PowerManagementCell", false) == true
				&& prefs.getBoolean("PowerManagementWiFi", false) == true) {

			menu3.setText(R.string.ActivityLocationAutoCatchBoth);
			menu3.setOnClickListener(new AutoCatchBothToggleClickListener(this));
		}

		else {

			menu3.setVisibility(View.GONE);

			View menuDivider2 = (View) bottomMenu
					.findViewById(R.id.vwMenuBottom2);
			menuDivider2.setVisibility(View.GONE);
		}

		bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.layout_inflater_line, null);
		bottomContainer.addView(bottomMenu);

		addMenuBar(false);

		address = prefs.getString("currentAddress", "");

		currentLatLon = prefs.getString("currentLatLon", "");

		cellInfo = prefs.getString("currentCell", "");

		airplaneModeOn = Settings.System.getInt(context.getApplicationContext()
				.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;

		if (airplaneModeOn == false
				&& (address.length() > 0 || cellInfo.length() > 0)
				|| wifiManager.isWifiEnabled()) {

			menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);
			menu1.setText(getResources().getString(R.string.ActivityAddRule));
			menu1.setOnClickListener(new AddLocationRuleClickListener(this));
		}

		else {
			menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);
			menu1.setVisibility(View.GONE);

			View menuDivider1 = (View) bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider1.setVisibility(View.GONE);
		}

		menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);

		if (prefs.getBoolean("WindowLocationShow", false) == true) {

			menu2.setText(getResources().getString(R.string.ActivityLocationHide));

		}

		else {

			menu2.setText(getResources().getString(R.string.ActivityLocationShow));
		}

		menu2.setOnClickListener(new ToggleLocationWindowClickListener(this));

		menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
		menu3.setText(getResources().getString(R.string.MenuBottomHelp));
		menu3.setOnClickListener(new LocationHelpClickListener(this));
	}

	final void buildCalendarMenu() {

		try {

			busy = true;
			addMenuBar(true);

			TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);

			if (prefs.getBoolean("PowerManagementCalendar", false) == true) {

				menu1.setText(getResources().getString(R.string.ActivityAddRule));
				menu1.setOnClickListener(new AddCalendarRuleClickListener(this));
			}

			else {

				menu1.setVisibility(View.GONE);
			}

			TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
			menu2.setVisibility(View.GONE);

			TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
			menu3.setText(getResources().getString(R.string.MenuBottomHelp));
			menu3.setOnClickListener(new CalendarHelpClickListener(this));
		}

		catch (Exception e) {

		}
	}

	final void buildHelpMenu() {

		try {

			busy = true;
			addMenuBar(true);

			TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);
			menu1.setText(getResources().getString(R.string.MenuBottomHelp));
			menu1.setOnClickListener(new HelpClickListener(this));

			View menuDivider1 = (View) bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider1.setVisibility(View.GONE);

			TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
			menu2.setVisibility(View.GONE);

			View menuDivider2 = (View) bottomMenu
					.findViewById(R.id.vwMenuBottom2);
			menuDivider2.setVisibility(View.GONE);

			TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
			menu3.setVisibility(View.GONE);

		} catch (Exception e) {
		}

	}

	private void bindBillingService() {
		try {
			Intent intent = new Intent(
					"com.android.vending.billing.InAppBillingService.BIND");
			context.bindService(intent, billingConnection, Context.BIND_AUTO_CREATE);

		} catch (Exception e) {
		}
	}

	final void restorePurchaseState() {

		try {

			boolean purchaseFound = false;

			developerPayload = getPackageName();

			Bundle ownedItems = adsHelper.getPurchases(3, getPackageName(),
					inAppProductType, null);
			int response = ownedItems.getInt("RESPONSE_CODE");

			if (response == 0) {

				ArrayList<String> purchaseData = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (int i = 0; i < purchaseData.size(); i++) {

					String productId = new JSONObject(purchaseData.get(i)
							.toString()).getString("productId");

					if (productId.equals(developerPayload)) {
						purchaseFound = true;
					}
				}
			}

			prefsEditor.putBoolean("peim", purchaseFound);
			prefsEditor.commit();

		} catch (Exception e) {
		}

	}

	final void startPurchase() {

		try {

			developerPayload = getPackageName();

			Bundle buyIntentBundle = adsHelper.getBuyIntent(3,
					context.getPackageName(), developerPayload,
					inAppProductType, payloadId);

			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			startIntentSenderForResult(pendingIntent.getIntentSender(),
					requestCode, new Intent(), Integer.valueOf(0).intValue(),
					Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());

		} catch (Exception e) {

		}
	}

	private void unbindBillingService() {
		try {
			if (billingConnection != null) {
				context.unbindService(billingConnection);
			}
		} catch (Exception e) {
		}
	}

	private void addMenuBar(boolean line) {

		try {

			if (line) {

				bottomContainer.removeAllViews();

				bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.line_grey_2, null);

				bottomContainer.addView(bottomMenu);
			}

			bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
					R.layout.menu_bottom, null);
			bottomContainer.addView(bottomMenu);

			View menuDivider1 = (View) bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider1.setVisibility(View.GONE);

			View menuDivider2 = (View) bottomMenu
					.findViewById(R.id.vwMenuBottom2);
			menuDivider2.setVisibility(View.GONE);

			if (colorName.equals("color_red")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_red_repeat));

			}

			else if (colorName.equals("color_blue")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_blue_repeat));

			}

			else if (colorName.equals("color_purple")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_purple_repeat));

			}

			else if (colorName.equals("color_green")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_green_repeat));

			}

			else if (colorName.equals("color_orange")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_orange_repeat));

			}

			else if (colorName.equals("color_black")
					&& android.os.Build.VERSION.SDK_INT < 11) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_red_repeat));

			}

			else {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_blue_repeat));

			} // default color blue

		}

		catch (Exception e) {
		}
	}

	// *** Profiles ***

	public void buildProfilesMenu() {

		try {

			busy = true;
			addMenuBar(true);

			TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);

			if (StartupHelper.isLicensed(context) || profileCount < 2) {

				menu1.setText(getResources().getString(R.string.ActivityProfilesAddProfile));
				menu1.setOnClickListener(new ZeroValueClickListener(this));
			} 
			
			else {

				menu1.setVisibility(View.GONE);

				View menuDivider1 = (View) bottomMenu.findViewById(R.id.vwMenuBottom1);
				menuDivider1.setVisibility(View.GONE);
			}

			TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
			menu2.setVisibility(View.GONE);

			View menuDivider2 = (View) bottomMenu.findViewById(R.id.vwMenuBottom2);
			menuDivider2.setVisibility(View.GONE);

			TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
			menu3.setText(getResources().getString(R.string.MenuBottomHelp));
			menu3.setOnClickListener(new RefreshClickListener(this));
		}

		catch (Exception e) {
		}
	}

	// *** Location ***

	public void deleteRule(int ruleId) {

		try {

			ruleDb.openWritable();
			ruleDb.deleteTimer(ruleId);
			ruleDb.closeDatabase();

			refreshTimers();

		}

		catch (Exception e) {
		}
	}

	public void refreshLocationInfo() {

		try {

			busy = true;
			displayText = "";

			// location
			if (prefs.getBoolean("PowerManagementLocation", false) == false) {

				currentLatLon = "";
			}

			else {

				currentLatLon = prefs.getString("currentLatLon", "");
			}

			// address

			if (prefs.getBoolean("PowerManagementLocation", false) == false) {

				address = "";
			}

			else {

				address = prefs.getString("currentAddress", "");
			}

			// cell

			if (prefs.getBoolean("PowerManagementCell", false) == false) {

				cellInfo = "";
			}

			else {

				cellInfo = prefs.getString("currentCell", "");
			}

			airplaneModeOn = Settings.System.getInt(context.getApplicationContext()
					.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;

			if (airplaneModeOn == false) {

				if (address.length() > 0 && displayText.length() > 0) {

					displayText += "\n";
				}

				if (address.length() > 0) {

					displayText += getResources().getString(
							R.string.ActivityLocationPositionGoogle)
							+ " "
							+ currentLatLon + ", " + address;
				}

				if (cellInfo.length() > 0 && displayText.length() > 0) {

					displayText += "\n";
				}

				if (cellInfo.length() > 0) {

					displayText += getResources().getString(
							R.string.ActivityLocationPositionCell)
							+ " " + cellInfo;
				}
			}

			// wifi

			if (wifiManager.isWifiEnabled()
					&& prefs.getBoolean("PowerManagementWiFi", false) == true) {

				wifiDb.openReadOnly();

				Cursor cursor = wifiDb.queryAll();

				while (cursor.moveToNext()) {

					if (displayText.length() > 0) {

						displayText += "\n";
					}

					displayText += getResources().getString(
							R.string.ActivityLocationPositionWifi)
							+ " "
							+ cursor.getString(1) + " (" + cursor.getString(3) + ")";

				}

				cursor.close();
				wifiDb.close();
			}

			bottomContainer.removeAllViews();

			if (displayText.length() > 0) {

				bottomContainer.removeAllViews();

				bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.line_grey_2, null);

				bottomContainer.addView(bottomMenu);

				bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.layout_inflater_text_wrap, null);
				bottomContainer.addView(bottomMenu);

				if (colorName.equals("color_red")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_red_repeat));

				}

				else if (colorName.equals("color_blue")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_blue_repeat));

				}

				else if (colorName.equals("color_purple")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_purple_repeat));

				}

				else if (colorName.equals("color_green")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_green_repeat));

				}

				else if (colorName.equals("color_orange")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_orange_repeat));

				}

				else if (colorName.equals("color_black")
						&& android.os.Build.VERSION.SDK_INT < 11) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_red_repeat));

				}

				else {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_blue_repeat));

				} // default color blue

				bottomMenu.setOnClickListener(new LocationInfoClickListener(this));

				textView = (TextView) bottomMenu.findViewById(R.id.tv1);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						prefs.getInt("FontSize1", 11) - 1);
				textView.setText(displayText);
			} 
			
			else {

				Toast toast = Toast.makeText(context, R.string.LocationNotFound,Toast.LENGTH_SHORT);
				toast.show();

				buildLocationMenu();
			}
		}

		catch (Exception e) {

		}
	}
}
