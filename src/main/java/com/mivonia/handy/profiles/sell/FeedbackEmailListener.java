/*
 * Sends the text typed into the feedback dialog as an email once it is long enough. It builds a
 * subject from the app name, version and device, hands an ACTION_SEND intent to a chooser, and
 * closes the dialog. The text is read from the static SharedDialogs.feedbackText, so the dialog
 * must fill it before a click.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class FeedbackEmailListener implements View.OnClickListener {

	private final Context context;
	private final Dialog dialog;

	FeedbackEmailListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Text of 50 characters or fewer is refused with a long toast, and the dialog stays open.
		if (SharedDialogs.feedbackText.length() > 50) {
			String version = "";
			// If the package lookup fails, the version stays empty and the email is still sent.
			try {
				version = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			String subject = "";
			// The two branches differ only in the marker, (F) for the sell package and (L)
			// otherwise, giving name, version, marker, brand, model and SDK level in brackets.
			if (StartupHelper.isSellPackage(context)) {
				subject = subject + "";
				subject = subject
						+ context.getResources().getString(
								R.string.PrefAppName);
				subject = subject + " " + version + " (F) ";
				subject = subject + Build.BRAND;
				subject = subject + " " + Build.MODEL;
				subject = subject + " (" + Build.VERSION.SDK_INT + ")";
			} else {
				subject = subject + "";
				subject = subject
						+ context.getResources().getString(
								R.string.PrefAppName);
				subject = subject + " " + version + " (L) ";
				subject = subject + Build.BRAND;
				subject = subject + " " + Build.MODEL;
				subject = subject + " (" + Build.VERSION.SDK_INT + ")";
			}

			Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent
					.putExtra(
							android.content.Intent.EXTRA_EMAIL,
							new String[] { "feedback@support.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					subject);
			emailIntent.setType("text/html");
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					SharedDialogs.feedbackText);
			// The chooser lets the user pick the mail app, and the dialog is dismissed only after
			// it has been started.
			context.startActivity(Intent.createChooser(
					emailIntent, "Email:"));
			dialog.dismiss();
		} else {
			Toast.makeText(context,
					R.string.SharedDialogFeedbackShort, Toast.LENGTH_LONG)
					.show();
		}
	}

}
