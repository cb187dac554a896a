/*
 * Shows a waiting dialog while a license check is scheduled, and offers two outcomes: a
 * non-cancelable invalid-license dialog or a move to the main activity. Each onResume schedules a
 * check through StartupHelper, shows the progress dialog and starts a LicenseCountDownTimer
 * running 10 seconds with 500 ms ticks. showInvalidLicenseDialog and openMainActivity are final
 * and package-private, so other classes in this package can call them.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.TextView;

public class SharedActivityLicense extends Activity {
	final Context context = this;
	Dialog licenseDialog;

	SharedPreferences preferences;

	final StartupHelper licenseChecker = new StartupHelper();

	boolean licenseChecked = false;

	/**
	 * Exceptions are swallowed, so a failure here leaves the activity without a dialog and without
	 * a timer.
	 */
	private void showLicenseCheck() {
		try {
			// *** Schedule license check ***

			StartupHelper.scheduleLicenseCheck(context);

			// *** Show dialog with license check message ***

			licenseDialog = ProgressDialog.show(context, getResources().getString(R.string.PrefAppName),
					getResources().getString(R.string.LicenseCheckWait), true);

			// Dismiss dialog check after 10 seconds
			new LicenseCountDownTimer(this, 10000L, 500L).start();

		} catch (Exception e) {
		}
	}

	/**
	 * The dialog is non-cancelable, so the back key does not close it; its only wired action is a
	 * click on tv1, handled by DismissAndFinishListener2.
	 */
	final void showInvalidLicenseDialog() {
		try {
			Dialog licensedDialog = new Dialog(context);
			licensedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			licensedDialog.setCancelable(false);
			licensedDialog.setContentView(R.layout._dialog_whole_license);
			licensedDialog.show();

			((TextView) licensedDialog.findViewById(R.id.Title)).setText(getResources().getString(
					R.string.LicenseCheckTitle));
			((TextView) licensedDialog.findViewById(R.id.Text)).setText(getResources().getString(
					R.string.LicenseIsNotValidTextGoogle));

			((TextView) licensedDialog.findViewById(R.id.tv1))
					.setOnClickListener(new DismissAndFinishListener2(this, licensedDialog));
		} catch (Exception e) {
		}
	}

	/**
	 * Starts the main activity in a new task and finishes this one, so the back key does not lead
	 * back to the license screen.
	 */
	final void openMainActivity() {
		try {
			Intent intent = new Intent();
			intent.setClass(context, LocalActivities.class);
			intent.setAction(LocalActivities.class.getName());
			intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			finish();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on every return to the foreground, so each resume schedules a new check and shows a new
	 * dialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Connect to preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		showLicenseCheck();
	}
}
