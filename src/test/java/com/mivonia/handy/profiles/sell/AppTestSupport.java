/*
 * Provides static helpers for the Robolectric tests. They seed the licence preference, start the
 * main activity, drain the main looper, search view trees for text, and drive clicks, taps and
 * dialogs. Every helper that causes posted work ends with idle, so the caller sees the results
 * before asserting. Tree searches go depth first, so matches come back in layout order.
 */
package com.mivonia.handy.profiles.sell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the tests: the state a passed licence check leaves, starting the app, finding views. */
final class AppTestSupport {

	private AppTestSupport() {
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Puts in place the preference a passed licence check leaves ("mlcc"), as a test's own call. */
	static void passLicenceCheck() {
		// commit writes at once rather than later, so the value is in place before the activity
		// starts and reads it.
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("mlcc", true).commit();
	}

	/** Starts the main screen behind the licence check. */
	static LocalActivities startMain() {
		passLicenceCheck();
		// setup drives create, start and resume before the activity is returned.
		LocalActivities activity = Robolectric.buildActivity(LocalActivities.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		// Runs every task queued on the paused main looper, so posted UI work finishes before the
		// caller continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views under root (itself included) that are TextViews showing exactly text. */
	static List<TextView> findTexts(View root, String text) {
		List<TextView> found = new ArrayList<>();
		collect(root, text, found);
		return found;
	}

	private static void collect(View view, String text, List<TextView> found) {
		// The whole text must match exactly; a partial or differently cased text finds nothing.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			found.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text, found);
			}
		}
	}

	/** Clicks the first view showing text under root, or the nearest clickable parent of it. */
	static void clickText(View root, String text) {
		List<TextView> found = findTexts(root, text);
		if (found.isEmpty()) {
			throw new AssertionError("no view shows \"" + text + "\"");
		}
		View view = found.get(0);
		// Climbs until some view has a click listener. If none has one, the topmost view is
		// clicked.
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
	}

	/** Touches a view as a finger would (the tab icons react to touch, not to clicks). */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Both events carry the same time and the point (0,0), so the gesture is a plain down and
		// up.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The latest dialog shown, or null. */
	static Dialog dialog() {
		// This comes from all dialogs shown so far, so the result can be one already dismissed.
		return ShadowDialog.getLatestDialog();
	}
}
