/*
 * Checks Bluetooth rules from the list on screen down to the broadcast receiver. The first test
 * moves the adapter through unsupported, disabled, no paired devices and two paired devices. It
 * then checks each message, the stored rows, profile assignment through the context menu and the
 * enable checkbox. The second test writes rows directly and sends connect and disconnect
 * broadcasts. It shows that connect applies only after a delay, disconnect applies at once, and
 * only enabled devices act. Row reads and applied-profile checks come from ChargerRulesTest.
 */
package com.mivonia.handy.profiles.sell;

import static com.mivonia.handy.profiles.sell.ChargerRulesTest.assertApplied;
import static com.mivonia.handy.profiles.sell.ChargerRulesTest.contextItem;
import static com.mivonia.handy.profiles.sell.ChargerRulesTest.dialogView;
import static com.mivonia.handy.profiles.sell.ChargerRulesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class BluetoothRulesTest {

	/**
	 * Fixed addresses, so each device's row can be found by address.
	 */
	private static final String CAR = "00:11:22:33:44:55";
	private static final String HEADSET = "AA:BB:CC:DD:EE:FF";

	@Test
	public void bluetoothTabListsPairedDevicesAndAssignsProfiles() {
		LocalActivities main = AppTestSupport.startMain();
		View tab = main.findViewById(R.id.ivBluetooth);
		// Unsupported first, then disabled, then no paired devices; each tap must show its own
		// message.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		AppTestSupport.tap(tab);
		assertShows(main, main.getString(R.string.MenuBluetoothNotSupported));
		ShadowBluetoothAdapter.setIsBluetoothSupported(true);
		ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
		adapter.setEnabled(false);
		AppTestSupport.tap(tab);
		assertShows(main, main.getString(R.string.MenuBluetoothNotEnabled));
		adapter.setEnabled(true);
		adapter.setBondedDevices(new LinkedHashSet<BluetoothDevice>());
		AppTestSupport.tap(tab);
		assertShows(main, main.getString(R.string.MenuBluetoothNotPaired));

		Set<BluetoothDevice> paired = new LinkedHashSet<>();
		paired.add(device(HEADSET, "Headset"));
		paired.add(device(CAR, "Car kit"));
		adapter.setBondedDevices(paired);
		AppTestSupport.tap(tab);
		assertShows(main, "Car kit");
		// The headset is checked by its address rather than its name, so the list must show
		// addresses too.
		assertShows(main, HEADSET);
		// The row id is looked up by address and is used as the row's view id below.
		int car = Integer.parseInt(row("SELECT _id FROM bluetooth WHERE deviceAddress=?", CAR));
		// A newly listed device is stored disabled, with both profiles 0.
		assertEquals("Car kit,0,0,0", row("SELECT deviceName,enabled,profileIn,profileOut FROM bluetooth WHERE _id=?", Integer.toString(car)));

		// connect profile "Work", disconnect profile "Night", then none
		contextItem(main, car, R.string.ContextMenuAsignLocationIn);
		AppTestSupport.clickText(dialogView(), "Work");
		contextItem(main, car, R.string.ContextMenuAsignLocationOt);
		AppTestSupport.clickText(dialogView(), "Night");
		// Work is stored as 2 and Night as 4; the row's t1 shows the connect profile's name.
		assertEquals("2,4", row("SELECT profileIn,profileOut FROM bluetooth WHERE _id=?", Integer.toString(car)));
		assertEquals("Work", ((TextView) main.findViewById(car).findViewById(R.id.t1)).getText().toString());
		contextItem(main, car, R.string.ContextMenuAsignLocationOt);
		// The ContextMenuLocationA entry sets the disconnect profile back to 0, as the next check
		// shows.
		AppTestSupport.clickText(dialogView(), main.getString(R.string.ContextMenuLocationA));

		main.findViewById(car).findViewById(R.id.CheckBox).performClick();
		// The first checkbox click enables the row (1) and the second disables it (0); profileIn
		// stays 2 throughout.
		assertEquals("1,2,0", row("SELECT enabled,profileIn,profileOut FROM bluetooth WHERE _id=?", Integer.toString(car)));
		main.findViewById(car).findViewById(R.id.CheckBox).performClick();
		assertEquals("0", row("SELECT enabled FROM bluetooth WHERE _id=?", Integer.toString(car)));

		// a refresh keeps the stored rows and adds none
		AppTestSupport.tap(tab);
		// A tap that lists the paired devices again leaves two rows and keeps profile 2.
		assertEquals("2", row("SELECT count(*) FROM bluetooth"));
		assertEquals("2", row("SELECT profileIn FROM bluetooth WHERE _id=?", Integer.toString(car)));
	}

	@Test
	public void receiverAppliesTheProfilesOfAnEnabledDevice() {
		// Rows 1 (CAR, enabled, connect 2, disconnect 3) and 2 (HEADSET, left disabled, 4 and 4)
		// are written without the UI.
		ProfileController rules = new ProfileController(AppTestSupport.context()).openWritable();
		rules.insertBluetoothDevice("Car kit", CAR);
		rules.insertBluetoothDevice("Headset", HEADSET);
		rules.updateBluetoothField(1, "enabled", "1");
		rules.updateBluetoothField(1, "profileIn", "2");
		rules.updateBluetoothField(1, "profileOut", "3");
		rules.updateBluetoothField(2, "profileIn", "4");
		rules.updateBluetoothField(2, "profileOut", "4");
		rules.closeDatabase();
		Application app = (Application) AppTestSupport.context();

		// connect applies after the timer, and only for the enabled device
		acl(BluetoothDevice.ACTION_ACL_CONNECTED, CAR);
		acl(BluetoothDevice.ACTION_ACL_CONNECTED, HEADSET);
		// Nothing is applied straight after connect; the main looper must first advance 11
		// seconds.
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// Profile 2 is applied for CAR with no activity started, and nothing comes from the
		// disabled headset.
		assertApplied(2, "BlueTooth", 1);
		assertNull(shadowOf(app).getNextStartedActivity());

		acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, HEADSET);
		assertNull(shadowOf(app).getNextStartedActivity());
		// Disconnecting the enabled CAR applies profile 3 at once, without advancing the clock.
		acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, CAR);
		assertApplied(3, "BlueTooth", 1);

		// a disconnect within the delay leaves only the disconnect profile
		acl(BluetoothDevice.ACTION_ACL_CONNECTED, CAR);
		// Connect is followed at once by disconnect; after 11 seconds profile 3 is still applied,
		// so the delayed connect never took effect.
		acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, CAR);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertApplied(3, "BlueTooth", 1);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private static BluetoothDevice device(String address, String name) {
		// A Robolectric device with the given address; the name is set only on the shadow.
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return device;
	}

	private static void acl(String action, String address) {
		// The broadcast carries just the device extra, and idle runs the receiver before the
		// caller checks results.
		AppTestSupport.context().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device(address, null)));
		AppTestSupport.idle();
	}

	private static void assertShows(LocalActivities main, String text) {
		// On failure the missing text itself is the assertion message.
		assertFalse(text, AppTestSupport.findTexts(AppTestSupport.screen(main), text).isEmpty());
	}
}
