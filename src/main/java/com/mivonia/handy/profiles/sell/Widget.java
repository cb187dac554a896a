/*
 * Home screen widget that shows the current profile's icon and, unless disabled, its name, and
 * opens LocalActivities in fast-switch mode when tapped. onUpdate and onReceive both end in
 * updateWidgets. It reads the profile name, icon index and icon colour from shared preferences and
 * pushes one RemoteViews to all the given widget ids.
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

public class Widget extends AppWidgetProvider {
	Profile iconSet = new Profile();
	SharedPreferences preferences;
	String profileName = "";
	String iconColor = "";
	int iconIndex = 1;

	int[] widgetIds = null;

	AppWidgetManager appWidgetManager = null;

	/**
	 * Picks the icon array by the iconColor preference and indexes it with CurrentProfileIcon. An
	 * unknown colour leaves the layout's own image, and an index outside the array throws, which
	 * nothing here catches.
	 */
	public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		iconColor = preferences.getString("iconColor", "color_black");
		profileName = preferences.getString("CurrentProfileName", "");
		iconIndex = preferences.getInt("CurrentProfileIcon", 0);

		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget);
		Bundle bundle = new Bundle();
		bundle.putString("ContextMenu", "FastSwitch");

		Intent openApp = new Intent(context, LocalActivities.class);
		openApp.putExtras(bundle);
		// Request code 0 with FLAG_CANCEL_CURRENT means each update replaces the one PendingIntent
		// that every instance shares.
		updateViews.setOnClickPendingIntent(R.id.Widget, PendingIntent.getActivity(context, 0, openApp,
				PendingIntent.FLAG_CANCEL_CURRENT));

		if (preferences.getBoolean("WidgetTitleEnabled", true)) {
			updateViews.setTextViewText(R.id.tv, profileName);
		} else {
			updateViews.setTextViewText(R.id.tv, "");
		}

		if (iconColor.equals("color_red")) {
			updateViews.setImageViewResource(R.id.ivWidget, iconSet.redIcons[iconIndex]);
		} else if (iconColor.equals("color_blue")) {
			updateViews.setImageViewResource(R.id.ivWidget, iconSet.blueIcons[iconIndex]);
		} else if (iconColor.equals("color_purple")) {
			updateViews.setImageViewResource(R.id.ivWidget, iconSet.purpleIcons[iconIndex]);
		} else if (iconColor.equals("color_green")) {
			updateViews.setImageViewResource(R.id.ivWidget, iconSet.greenIcons[iconIndex]);
		} else if (iconColor.equals("color_orange")) {
			updateViews.setImageViewResource(R.id.ivWidget, iconSet.orangeIcons[iconIndex]);
		} else if (iconColor.equals("color_black")) {
			updateViews.setImageViewResource(R.id.ivWidget, iconSet.greyIcons[iconIndex]);
		}

		appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * Redraws every instance on any broadcast, after the superclass has already routed update
	 * broadcasts to onUpdate, so an update broadcast passes through both paths.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName watchWidget = new ComponentName(context, Widget.class);

		widgetIds = appWidgetManager.getAppWidgetIds(watchWidget);
		// Skips the redraw when the provider has no placed instances.
		if (widgetIds != null) {
			if (widgetIds.length > 0) {
				updateWidgets(context, AppWidgetManager.getInstance(context), widgetIds);
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		updateWidgets(context, appWidgetManager, appWidgetIds);
	}
}
