/*
 * Static helpers that build the app's shared dialogs and launch share, store and web intents. Each
 * dialog has no title, cannot be cancelled and uses a common parent layout. It is filled by
 * inflating small parts (title, spacers, text, a three-button strip) into its view groups, so the
 * order of the addView calls is the on-screen order. Close buttons use HideDialogClickListener,
 * while the store and send actions use their own listeners. Every method catches and discards any
 * exception, so a failure leaves at most a partly built dialog or no effect.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class SharedDialogs extends Activity {

    /**
     * Static, so one value is shared by all callers. showFeedbackDialog resets it to empty each
     * time it opens.
     */
    static String feedbackText = "";

    /**
     * Shows the changelog text with a Close button that dismisses the dialog.
     */
    public static void showChangelogDialog(final Context context) {

        // An exception during building is swallowed. The dialog is already shown by then and may
        // stay partly filled.
        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside touches do not close it, so the Close button is the way
            // out.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout._parent_linear);
            // The dialog is shown before its parts are added; each part appears as it is attached
            // to a group.
            dialog.show();

            // The top group holds only the title; the middle group holds the body parts.
            final ViewGroup vgT = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
            final ViewGroup vgM = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);

            // Parts are inflated with no root and attached afterwards with addView.
            View v = LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
            vgT.addView(v);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.SharedMenuChangelog));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LocalChangeLog));
            // Only this dialog overrides the gravity of the text part, aligning the changelog to
            // the left.
            tv.setGravity(Gravity.LEFT);

            v = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
            vgM.addView(v);

            // The button strip has three text buttons, tv1 to tv3, with separators vw1 and vw2
            // between them.
            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
            vgM.addView(v);

            tv = (TextView) v.findViewById(R.id.tv1);
            // tv1 becomes Close in each dialog here.
            tv.setText(R.string.SharedDialogClose);
            tv.setOnClickListener(new HideDialogClickListener(dialog));

            tv = (TextView) v.findViewById(R.id.tv2);
            // tv2 keeps its layout text and gets a NoActionClickListener.
            tv.setOnClickListener(new NoActionClickListener());

            tv = (TextView) v.findViewById(R.id.tv3);
            // tv3 and both separators below are hidden; tv1 and tv2 stay visible.
            tv.setVisibility(View.GONE);
            tv.setOnClickListener(new NoActionClickListener());

            v.findViewById(R.id.vw1).setVisibility(View.GONE);
            v.findViewById(R.id.vw2).setVisibility(View.GONE);

        } catch (Exception e) {
        }
    }

    /**
     * Shows a feedback dialog with a multi-line edit field, a Close button and a Send button.
     */
    public static void showFeedbackDialog(final Context context) {

        try {
            // Cleared before the dialog is built, so nothing typed into an earlier feedback dialog
            // is carried in.
            feedbackText = "";

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout._parent_linear);
            dialog.show();

            final ViewGroup vgT = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
            final ViewGroup vgM = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);

            View v = LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
            vgT.addView(v);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.SharedMenuFeedback));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.SharedDialogFeedback));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_edit_textmultiline, null);
            vgM.addView(v);
            // The edit part's field, found by its id inside the inflated part.
            final EditText et = (EditText) v.findViewById(R.id.et);

            // Puts the cursor after any text the layout preloads; with an empty field this is
            // position 0.
            et.setSelection(et.getText().length());
            // The watcher is attached after the cursor is placed and receives the edit field.
            et.addTextChangedListener(new FeedbackTextWatcher(et));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
            vgM.addView(v);

            tv = (TextView) v.findViewById(R.id.tv1);
            tv.setText(R.string.SharedDialogClose);
            tv.setOnClickListener(new HideDialogClickListener(dialog));

            tv = (TextView) v.findViewById(R.id.tv2);
            tv.setOnClickListener(new NoActionClickListener());

            tv = (TextView) v.findViewById(R.id.tv3);
            // Unlike the changelog dialog, tv3 stays visible here as Send, and the separators are
            // left in place.
            tv.setText(R.string.SharedDialogSend);
            // The listener gets both the context and the dialog.
            tv.setOnClickListener(new FeedbackEmailListener(context, dialog));

        } catch (Exception e) {
        }
    }

    /**
     * Shows the rate prompt with Close and a Continue button that leads to the store page.
     */
    public static void showRateDialog(final Context context) {

        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout._parent_linear);
            dialog.show();

            final ViewGroup vgT = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
            final ViewGroup vgM = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);

            View v = LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
            vgT.addView(v);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.SharedMenuRate));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.SharedDialogRate));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
            vgM.addView(v);

            tv = (TextView) v.findViewById(R.id.tv1);
            tv.setText(R.string.SharedDialogClose);
            tv.setOnClickListener(new HideDialogClickListener(dialog));

            tv = (TextView) v.findViewById(R.id.tv2);
            tv.setOnClickListener(new NoActionClickListener());

            tv = (TextView) v.findViewById(R.id.tv3);
            // tv3 becomes Continue.
            tv.setText(R.string.SharedDialogContinue);
            // MarketRateClickListener opens the store listing for this package and dismisses the
            // dialog, whether or not the store opened.
            tv.setOnClickListener(new MarketRateClickListener(context, dialog));

        } catch (Exception e) {
        }
    }

    /**
     * Sends a plain-text share through the system chooser. The subject is the app name, and the
     * body is a share phrase plus the Google Play listing URL built from the package name; a
     * package named a.b gives "...details?id=a.b".
     */
    public static void shareApp(final Context context) {

        try {

            final Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.PrefAppName));
            i.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.PrefShareIt3) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
            // Wrapping the intent in a chooser shows the app picker each time; any exception from
            // starting it is swallowed.
            context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.PrefAppName)));

        } catch (Exception e) {
        }
    }

    /**
     * Opens a fixed web address with ACTION_VIEW; if no app can handle it, the exception is
     * swallowed.
     */
    public static void openDeveloperSite(final Context context) {

        try {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps-developer.example/"));
            context.startActivity(browserIntent);

        } catch (Exception e) {
        }
    }

    /**
     * Opens a store search through a market URI with ACTION_VIEW; without an app for market links,
     * the exception from startActivity is ignored.
     */
    public static void openMarketSearch(final Context context) {

        try {

            Uri marketUri = Uri.parse("market://search?q=pub:App Developer");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            context.startActivity(marketIntent);

        } catch (Exception e) {
        }
    }

    /**
     * Shows the license agreement text with a Close button.
     */
    public static void showLicenseDialog(final Context context) {

        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // Uses the relative parent layout, which has a bottom group as well as top and middle
            // groups.
            dialog.setContentView(R.layout._parent_relative);
            dialog.show();

		/*
         *
		 * LICENSE AGREEMENT
		 * 
		 */

            final ViewGroup vgT = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
            // The agreement text goes into the middle group.
            final ViewGroup vgM = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);
            // The button strip goes into the bottom group, apart from the text.
            final ViewGroup vgB = (ViewGroup) dialog.findViewById(R.id.viewGroupBottom);

            View v = LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
            vgT.addView(v);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreementA));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            // The text comes in eight pairs: the first line of each pair is white and the second
            // grey.
            tv.setText(context.getResources().getString(R.string.LicenseAgreement1));
            tv.setTextColor(context.getResources().getColor(R.color.white));

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement2));
            // The grey line is the second half of the first pair.
            tv.setTextColor(context.getResources().getColor(R.color.androidGrey03));

            // A 10-sized spacer separates each pair from the next.
            v = LayoutInflater.from(context).inflate(R.layout._spacer_10, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement3));
            tv.setTextColor(context.getResources().getColor(R.color.white));

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement4));
            tv.setTextColor(context.getResources().getColor(R.color.androidGrey03));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_10, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement5));
            tv.setTextColor(context.getResources().getColor(R.color.white));

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement6));
            tv.setTextColor(context.getResources().getColor(R.color.androidGrey03));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_10, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            // The fourth pair follows the same white-then-grey pattern.
            tv.setText(context.getResources().getString(R.string.LicenseAgreement7));
            tv.setTextColor(context.getResources().getColor(R.color.white));

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement8));
            tv.setTextColor(context.getResources().getColor(R.color.androidGrey03));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_10, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement9));
            tv.setTextColor(context.getResources().getColor(R.color.white));

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement10));
            tv.setTextColor(context.getResources().getColor(R.color.androidGrey03));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_10, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            // The sixth pair follows the same pattern.
            tv.setText(context.getResources().getString(R.string.LicenseAgreement11));
            tv.setTextColor(context.getResources().getColor(R.color.white));

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement12));
            tv.setTextColor(context.getResources().getColor(R.color.androidGrey03));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_10, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement13));
            tv.setTextColor(context.getResources().getColor(R.color.white));

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement14));
            tv.setTextColor(context.getResources().getColor(R.color.androidGrey03));

            v = LayoutInflater.from(context).inflate(R.layout._spacer_10, null);
            vgM.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.LicenseAgreement15));
            tv.setTextColor(context.getResources().getColor(R.color.white));

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
            vgM.addView(v);
            tv = (TextView) v.findViewById(R.id.tv);
            // The sixteenth string ends the last pair.
            tv.setText(context.getResources().getString(R.string.LicenseAgreement16));
            tv.setTextColor(context.getResources().getColor(R.color.androidGrey03));

            // A 20-sized spacer sits above the buttons, in the bottom group rather than the middle
            // one.
            v = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
            vgB.addView(v);

            v = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
            vgB.addView(v);

            tv = (TextView) v.findViewById(R.id.tv1);
            tv.setText(R.string.SharedDialogClose);
            tv.setOnClickListener(new HideDialogClickListener(dialog));

            tv = (TextView) v.findViewById(R.id.tv2);
            tv.setOnClickListener(new NoActionClickListener());

            tv = (TextView) v.findViewById(R.id.tv3);
            // As in the changelog dialog, tv3 and both separators are hidden; tv1 (Close) and tv2
            // stay visible.
            tv.setVisibility(View.GONE);
            tv.setOnClickListener(new NoActionClickListener());

            v.findViewById(R.id.vw1).setVisibility(View.GONE);
            v.findViewById(R.id.vw2).setVisibility(View.GONE);

        } catch (Exception e) {

        }
    }
}
