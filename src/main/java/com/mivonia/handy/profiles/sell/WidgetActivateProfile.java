/*
 * Home screen widget whose instances each start LocalHiddenApplyProfile for one chosen profile
 * when tapped. updateWidgets loops over the instance ids and reads per-instance preferences keyed
 * WidgetIdProfile, WidgetIdIcon and WidgetIdName followed by the widget id. These combine with the
 * shared iconColor and WidgetTitleEnabled settings. onUpdate and onReceive both lead to
 * updateWidgets, and errors are shown as a toast.
 */
package com.mivonia.handy.profiles.sell;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

public class WidgetActivateProfile extends AppWidgetProvider {

	Profile iconSet = new Profile();
	SharedPreferences preferences;
	String iconColor = "";

	/**
	 * Builds separate views for each id because the icon, title and target profile differ per
	 * instance. For example, widget 42 reads WidgetIdIcon42, WidgetIdName42 and WidgetIdProfile42,
	 * which default to 0, a fixed fallback name and 0.
	 */
	public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		try {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			iconColor = preferences.getString("iconColor", "color_black");

			for (int widgetId : appWidgetIds) {
				RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget);

				if (iconColor.equals("color_red")) {
					updateViews.setImageViewResource(R.id.ivWidget, iconSet.redIcons[preferences.getInt("WidgetIdIcon"
							+ widgetId, 0)]);
				} else if (iconColor.equals("color_blue")) {
					updateViews.setImageViewResource(R.id.ivWidget, iconSet.blueIcons[preferences.getInt("WidgetIdIcon"
							+ widgetId, 0)]);
				} else if (iconColor.equals("color_purple")) {
					updateViews.setImageViewResource(R.id.ivWidget, iconSet.purpleIcons[preferences.getInt(
							"WidgetIdIcon" + widgetId, 0)]);
				} else if (iconColor.equals("color_green")) {
					updateViews.setImageViewResource(R.id.ivWidget, iconSet.greenIcons[preferences.getInt("WidgetIdIcon"
							+ widgetId, 0)]);
				} else if (iconColor.equals("color_orange")) {
					updateViews.setImageViewResource(R.id.ivWidget, iconSet.orangeIcons[preferences.getInt(
							"WidgetIdIcon" + widgetId, 0)]);
				} else if (iconColor.equals("color_black")) {
					updateViews.setImageViewResource(R.id.ivWidget, iconSet.greyIcons[preferences.getInt("WidgetIdIcon"
							+ widgetId, 0)]);
				}

				if (preferences.getBoolean("WidgetTitleEnabled", true)) {
					updateViews.setTextViewText(R.id.tv, "(" + preferences.getString("WidgetIdName" + widgetId, "Handy Profiles") + ")");
				} else {
					updateViews.setTextViewText(R.id.tv, "");
				}

				Bundle bundle = new Bundle();
				// Sends profile id 0 when no profile is stored for this instance; the tap is
				// marked as a Manual activation.
				bundle.putInt("id", preferences.getInt("WidgetIdProfile" + widgetId, 0));
				bundle.putString("ProfileActivatedBy", "Manual");

				Intent openApp = new Intent();
				openApp.setClass(context, LocalHiddenApplyProfile.class);
				openApp.setAction(LocalHiddenApplyProfile.class.getName());
				openApp.putExtras(bundle);
				// The widget id is the request code, so each instance keeps its own PendingIntent.
				// PendingIntent matching ignores extras, so with one shared code the instances
				// would replace each other's profile id.
				updateViews.setOnClickPendingIntent(R.id.Widget, PendingIntent.getActivity(context, widgetId, openApp,
						PendingIntent.FLAG_CANCEL_CURRENT));
				appWidgetManager.updateAppWidget(widgetId, updateViews);
			}
		} catch (Exception e) {
			// A failure, such as an icon index outside the array, stops the loop for the remaining
			// ids and is reported as a toast.
			Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Like Widget, redraws every placed instance on any broadcast after the superclass has
		// handled it.
		super.onReceive(context, intent);
		try {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName watchWidget = new ComponentName(context, WidgetActivateProfile.class);

			int[] widgetIds = appWidgetManager.getAppWidgetIds(watchWidget);
			if (widgetIds != null) {
				if (widgetIds.length > 0) {
					updateWidgets(context, AppWidgetManager.getInstance(context), widgetIds);
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		updateWidgets(context, appWidgetManager, appWidgetIds);
	}
}
