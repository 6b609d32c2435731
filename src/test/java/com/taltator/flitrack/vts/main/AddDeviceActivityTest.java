/*
 * Walks through adding a GPS device. From the device list it opens the add screen and fills the
 * chained spinners, each of which loads the next from the server. It searches for the time zone,
 * picks a device model, allocates a port and sets the licence expiry. It saves first with an IMEI
 * the server refuses, then with a new one, and finally reopens the device's edit screen to check
 * the values sent. deviceList, find and pick are package-level helpers that other device tests
 * reuse.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.adapters.AddDeviceSpinnerAdapter;
import com.taltator.flitrack.vts.fragments.MapScreenTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class AddDeviceActivityTest extends AppTest {

    /** Opens the GPS device list from the drawer and waits for its rows. */
    static ExpandableListView deviceList(MainActivity main) {
        MapScreenTest.drawer(main, "GPS Device");
        // The one-element array lets the polling lambda keep the view it found. The list counts as
        // ready only once it has a child row.
        ExpandableListView[] list = {null};
        assertTrue("device list empty", waitUntil(() -> (list[0] = main.findViewById(R.id.expandable_list_view)) != null
                && list[0].getChildCount() > 0, 8000));
        return list[0];
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search: the view itself first, then each child in order. Returns null when
        // no view of that type is in the tree.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks the spinner item with that name once the server's answer has listed it. */
    static void pick(Spinner spinner, String name) {
        // -1 means not yet listed. If names repeat, the last match wins.
        int[] at = {-1};
        assertTrue(name + " never listed", waitUntil(() -> {
            // The adapter is fetched on each poll, so an adapter set by the server's answer is
            // seen.
            SpinnerAdapter adapter = spinner.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (((AddDeviceSpinnerAdapter) adapter).getItemAt(i).getName().equals(name)) at[0] = i;
            }
            return at[0] >= 0;
        }, 5000));
        // selected once, as on a device (Robolectric's own spinner selection reports it twice)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        spinner.setSelection(at[0]);
        // The property is cleared right after so later spinner selections keep the default
        // behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Gives the selection listener time to start the next request.
        idleFor(200);
    }

    @Test
    public void addDevice() {
        MainActivity main = loginAs("admin", "admin123");
        ExpandableListView list = deviceList(main);
        click(main.findViewById(R.id.fab_add_device));
        AddDeviceActivity add = follow(main, AddDeviceActivity.class, 5000);
        View save = add.findViewById(R.id.btn_save);
        // each pick fills the next spinner from the server
        pick(add.findViewById(R.id.sp_reseller), "Fleet Portal Reseller");
        pick(add.findViewById(R.id.sp_company), "City Logistics");
        pick(add.findViewById(R.id.sp_branch), "Bengaluru North");
        pick(add.findViewById(R.id.sp_user), "viewer");
        pick(add.findViewById(R.id.sp_vehicle_model), "Bus");
        // the time zone is searched for in its list
        Spinner zone = add.findViewById(R.id.sp_time_zone);
        long now = SystemClock.uptimeMillis();
        // A touch-up on the spinner opens its searchable dialog; both down time and event time are
        // now.
        zone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(find(search, EditText.class), "UT");
        ListView zones = find(search, ListView.class);
        // Typing UT narrows the list to the single zone UTC.
        assertTrue(waitUntil(() -> texts(zones).equals(Arrays.asList("UTC")), 2000));
        zones.performItemClick(zones.getChildAt(0), 0, 0);
        assertTrue(waitUntil(() -> texts(zone).equals(Arrays.asList("UTC")), 2000));
        // a required field left empty gives its message
        click(save);
        // Saving with the vehicle number empty shows its message on screen.
        assertTrue(texts(add.getWindow().getDecorView()).contains("Enter vehicle number"));
        type(add.findViewById(R.id.ed_vehicle_number), "KA09ZZ0001");
        type(add.findViewById(R.id.ed_sim_number), "9000000001");
        type(add.findViewById(R.id.ed_imei_number), "356938035643809");
        // the device model is picked from its suggestions; its ports open for allocation
        AppCompatAutoCompleteTextView model = add.findViewById(R.id.act_device_model);
        // The field needs focus for its suggestion popup to open.
        model.requestFocus();
        type(model, "FT-1");
        idleFor(200);
        // The first suggestion for FT-1 is chosen; FT-100 is the model later found on the edit
        // screen.
        model.setListSelection(0);
        model.performCompletion();
        RecyclerView ports = add.findViewById(R.id.rv_port_allocation);
        // Four rows, one per property of the chosen model.
        assertTrue(waitUntil(() -> ports.getChildCount() == 4, 5000));
        // Each row gives two texts: the property name and its port spinner's unset choice.
        assertEquals("[IGNITION, --Select--, AC, --Select--, DOOR, --Select--, IMMOBILIZER, --Select--]", texts(ports).toString());
        // Checking the first property, IGNITION, lets DIN2 be picked as its port. Confirming the
        // allocation sets the button to one allocated port.
        click(ports.getChildAt(0).findViewById(R.id.ch_property_name));
        pick(ports.getChildAt(0).findViewById(R.id.sp_port), "DIN2");
        click(add.findViewById(R.id.img_select_port));
        assertEquals("Port Specification(1)", ((TextView) add.findViewById(R.id.btn_port_allocation)).getText().toString());
        // the vehicle licence asks for its expiry date
        click(add.findViewById(R.id.ch_vehicle_licence));
        // With the licence checked, saving without an expiry date is refused by a toast.
        click(save);
        assertEquals("Select expire date", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.ed_expire_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 0 is January and the field reads 15-01-2031.
        picker.updateDate(2031, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("15-01-2031", ((EditText) add.findViewById(R.id.ed_expire_date)).getText().toString());

        // the server refuses an IMEI in use, and takes the device with a new one
        click(save);
        // The server answers that this IMEI is taken, so the screen stays open for a new one.
        assertTrue(waitUntil(() -> "A device with this IMEI already exists".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(add.findViewById(R.id.ed_imei_number), "356938035640001");
        click(save);
        // The activity finishing marks a successful save.
        assertTrue(waitUntil(add::isFinishing, 5000));
        // back on the list, which reloads: the new device is there with what was sent
        controllerOf(main).pause().resume();
        EditGpsDevice edit = EditGpsDeviceTest.openEdit(main, list, "KA09ZZ0001");
        // FT-100 comes from the suggestion picked for FT-1, and UTC from the zone search.
        List<String> sent = Arrays.asList("356938035640001", "9000000001", "FT-100", "15-01-2031", "UTC", "Port Specification(1)", "DIN2");
        assertTrue(waitUntil(() -> texts(edit.getWindow().getDecorView()).containsAll(sent), 5000));
    }
}
