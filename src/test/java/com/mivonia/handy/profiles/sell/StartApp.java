/*
 * Starts the app on its own rather than as a check: it drives the launcher, and when it is sent to
 * the licence screen, runs the licence service and lets the countdown pass. It then dumps the
 * visible texts of the screen and of any dialog still showing. The screenshot is taken of the
 * dialog if there is one, and of the activity otherwise, after a fallback layout when the view has
 * never been laid out.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the launcher activity LocalActivities as a new install
 * would, follows it to the screen it opens, prints the texts on screen and in the dialog shown,
 * and writes target/start.png. Not part of the normal test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Setup runs the launcher through its lifecycle, and idling the main looper runs posted
		// work before the started intent is read.
		Activity activity = Robolectric.buildActivity(LocalActivities.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The licence path is taken only when the launcher forwarded to SharedActivityLicense;
		// otherwise the launcher itself is dumped.
		if (next != null && SharedActivityLicense.class.getName().equals(next.getComponent().getClassName())) {
			activity = Robolectric.buildActivity(SharedActivityLicense.class, next).setup().get();
			// the check scheduled by the licence screen runs in its service; the countdown takes 10 s
			Intent check = shadowOf(activity.getApplication()).getNextStartedService();
			// Builds the service intent itself when the licence screen recorded no service start.
			if (check == null) {
				check = new Intent(activity, SharedServiceLicense.class);
			}
			Robolectric.buildService(SharedServiceLicense.class, check).create().startCommand(0, 1);
			// The real-time sleep gives work off the main thread time to run before the virtual
			// clock is moved on by 11 seconds.
			Thread.sleep(3000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		}
		System.out.println("== " + activity.getClass().getSimpleName());
		View screen = activity.getWindow().getDecorView();
		print(screen);
		// A dialog that is still showing replaces the activity as the view that gets drawn.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			screen = dialog.getWindow().getDecorView();
			print(screen);
		}
		// A width of 0 means no layout pass has run; in that case the view is measured exactly 480
		// wide and at most 800 high, then laid out.
		if (screen.getWidth() == 0) {
			screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
		}
		// Math.max(1, ...) keeps both sizes at least 1 pixel, because a bitmap cannot have a zero
		// dimension.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}

	/**
	 * Walks the tree depth first, prints only non-empty texts, and skips any view that is not
	 * VISIBLE together with all its children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
