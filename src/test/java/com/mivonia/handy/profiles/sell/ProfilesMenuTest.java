/*
 * Drives the profile list of LocalActivities through its bottom menu and the context menu of each
 * profile row, and checks each action against the profile database. One activity and one database
 * are shared by all the steps, so each step starts from the state the previous one left: the added
 * profile gets id 5, the copy gets id 6, and later steps address those ids. Rows are found by view
 * id, and a row's view id equals its profile id. The helpers open and pick menu entries, check the
 * intents the activity starts, and read the stored profiles back as pipe-joined strings that are
 * easy to compare.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilesMenuTest {

	@Test
	public void addCopyRenameMoveDeleteEditAndIconFromTheMenus() {
		LocalActivities main = AppTestSupport.startMain();
		// Drains every intent queued by the start-up, so that assertEditorStarted later sees only
		// the intents caused by this test's own actions.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}

		// bottom menu: add profile; an empty name keeps the dialog open and adds nothing
		main.findViewById(R.id.ivMenu).performClick();
		// Picks the menu entry by its visible text rather than by its id, so the test follows what
		// a user sees.
		AppTestSupport.clickText(AppTestSupport.screen(main), main.getString(R.string.ActivityProfilesAddProfile));
		Dialog name = AppTestSupport.dialog();
		// With the name field still empty, OK must neither close the dialog nor insert a row.
		name.findViewById(R.id.DialogButtonOk).performClick();
		assertTrue(name.isShowing());
		assertEquals("Home|Work|Silent|Night", profiles(main));
		((EditText) name.findViewById(R.id.DialogEditText)).setText("my NEW");
		name.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		assertFalse(name.isShowing());
		// The stored name is recased, so "my NEW" becomes "My new", and it is added after the four
		// default profiles.
		assertEquals("Home|Work|Silent|Night|My new", profiles(main));
		// Adding a profile goes straight on to the editor for the new id 5, which follows the
		// default ids 1 to 4.
		assertEditorStarted(main, LocalActivityProfilesEdit.class, 5);

		// copy Home (icon 22, 300000 ms timeout) as "away"
		choose(main, 1, R.string.ContextMenuCopy);
		// Row 1 is Home, so the copy asked for here becomes profile 6.
		name = AppTestSupport.dialog();
		((EditText) name.findViewById(R.id.DialogEditText)).setText("away");
		name.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		assertEquals("Home|Work|Silent|Night|My new|Away", profiles(main));
		// The copy takes Home's icon and ScreenTimeOut columns, not just its name.
		assertEquals("22|300000", row(main, 6, "icon,ScreenTimeOut"));
		assertFalse(AppTestSupport.findTexts(AppTestSupport.screen(main), "Away").isEmpty());

		// rename shows the stored name; empty text keeps it
		choose(main, 6, R.string.ContextMenuRename);
		name = AppTestSupport.dialog();
		EditText text = (EditText) name.findViewById(R.id.DialogEditText);
		assertEquals("Away", text.getText().toString());
		text.setText("");
		name.findViewById(R.id.DialogButtonOk).performClick();
		assertTrue(name.isShowing());
		text.setText("far AWAY");
		name.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		assertEquals("Home|Work|Silent|Night|My new|Far away", profiles(main));

		// move up twice, then down; the first row does not move up
		choose(main, 6, R.string.ContextMenuMoveUp);
		// Far away starts in the sixth place; two moves up bring it to the fourth, and one move
		// down then brings it to the fifth.
		choose(main, 6, R.string.ContextMenuMoveUp);
		assertEquals("Home|Work|Silent|Far away|Night|My new", profiles(main));
		choose(main, 6, R.string.ContextMenuMoveDown);
		assertEquals("Home|Work|Silent|Night|Far away|My new", profiles(main));
		// Home is already first, so moving it up leaves the order as it was.
		choose(main, 1, R.string.ContextMenuMoveUp);
		assertEquals("Home|Work|Silent|Night|Far away|My new", profiles(main));

		// delete
		choose(main, 5, R.string.ContextMenuDelete);
		// Deleting must remove both the row in the database and its text on screen.
		assertEquals("Home|Work|Silent|Night|Far away", profiles(main));
		assertTrue(AppTestSupport.findTexts(AppTestSupport.screen(main), "My new").isEmpty());

		// edit opens the editor with the profile id
		choose(main, 3, R.string.ContextMenuEdit);
		assertEditorStarted(main, LocalActivityProfilesEdit.class, 3);

		// icon: 39 cells, the profile's icon tinted; a tap stores the icon and, for the current
		// profile, its notification icon
		PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("CurrentProfileId", 6).commit();
		choose(main, 6, R.string.ContextMenuIcon);
		Intent iconIntent = assertEditorStarted(main, LocalActivityProfilesIcon.class, 6);
		LocalActivityProfilesIcon icons = Robolectric.buildActivity(LocalActivityProfilesIcon.class, iconIntent).setup().get();
		GridView grid = (GridView) icons.findViewById(R.id.GridView);
		assertEquals(39, grid.getAdapter().getCount());
		// Position 22 is profile 6's icon, copied from Home, so this cell is tinted blue.
		View cell = grid.getAdapter().getView(22, null, grid);
		ImageView current = (ImageView) cell.findViewById(R.id.ivIcons);
		assertEquals(new PorterDuffColorFilter(main.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP),
				current.getColorFilter());
		// after scrolling the grid hands the cell on to another position
		grid.getAdapter().getView(7, cell, grid);
		// Binding the same cell to position 7 must reset the tint to white; otherwise a recycled
		// view would still show the old selection.
		assertEquals(new PorterDuffColorFilter(main.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP),
				current.getColorFilter());
		// The click goes to the recycled view, so it must store position 7, to which the cell is
		// now bound, and not 22.
		current.performClick();
		assertTrue(icons.isFinishing());
		assertEquals("7|7", row(main, 6, "icon") + "|"
				+ PreferenceManager.getDefaultSharedPreferences(main).getInt("CurrentProfileIcon", 0));
		NotificationManager nm = (NotificationManager) main.getSystemService(NotificationManager.class);
		assertNotNull(shadowOf(nm).getNotification(10));
		// Notification 10 must show the grey variant of icon 7.
		assertEquals(new Profile().greyIcons[7].intValue(), shadowOf(nm).getNotification(10).icon);
	}

	/** Opens the context menu of the profile row with view id id and picks the entry titled res. */
	private static void choose(LocalActivities main, int id, int res) {
		// The long click opens an AlertDialog whose list holds the menu titles, which are then
		// compared as strings.
		main.findViewById(id).performLongClick();
		AppTestSupport.idle();
		ListView list = ((AlertDialog) AppTestSupport.dialog()).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (main.getString(res).equals(list.getAdapter().getItem(i).toString())) {
				shadowOf(list).performItemClick(i);
				AppTestSupport.idle();
				return;
			}
		}
		// Fails loudly when no entry has the title, so a missing menu item does not pass silently.
		throw new AssertionError("no context menu entry " + main.getString(res));
	}

	/**
	 * Takes the next intent the activity started, checks its target class and its "id" extra, and
	 * returns it so the caller can start that activity.
	 */
	private static Intent assertEditorStarted(LocalActivities main, Class<?> activity, int id) {
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(activity.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getExtras().getInt("id"));
		return next;
	}

	/** Profile names in list order. */
	private static String profiles(LocalActivities main) {
		// The names are sorted by position, the order in which the list shows them; an empty table
		// gives "".
		ProfileDatabase db = new ProfileDatabase(main).openReadable();
		Cursor c = db.queryProfilesOrdered(new String[] { "profileName" }, "position ASC");
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) {
			s.append(s.length() > 0 ? "|" : "").append(c.getString(0));
		}
		c.close();
		db.close();
		return s.toString();
	}

	/**
	 * The columns arrive as one comma-separated projection item, so "icon,ScreenTimeOut" yields
	 * two columns, joined with "|" as in "22|300000". The row for the id must exist.
	 */
	private static String row(LocalActivities main, int id, String columns) {
		ProfileDatabase db = new ProfileDatabase(main).openReadable();
		Cursor c = db.queryProfileById(id, new String[] { columns });
		c.moveToFirst();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < c.getColumnCount(); i++) {
			s.append(i > 0 ? "|" : "").append(c.getString(i));
		}
		c.close();
		db.close();
		return s.toString();
	}
}
