package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page, looked up by package name, and then closes the rating dialog.
 */
class MarketRateClickListener implements View.OnClickListener {

	private final Context context;
	private final Dialog dialog;

	MarketRateClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

		final Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
		final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

		// Without an app for the market link nothing opens, as with the other store and web
		// links in SharedDialogs; the dialog is dismissed either way.
		try {
			context.startActivity(marketIntent);
		} catch (Exception e) {
		}
		dialog.dismiss();
	}
}
