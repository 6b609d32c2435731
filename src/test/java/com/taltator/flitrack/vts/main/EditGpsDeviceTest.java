/*
 * Opens a device's edit screen from the searched device list and checks its IMEI, SIM number and
 * read-only expiry date. It changes the SIM number and time zone, saves, and waits for the screen
 * to finish with a success toast. After pausing and resuming main, it reopens the same device
 * through the shared openEdit helper and checks that both changes were kept.
 */
package com.taltator.flitrack.vts.main;

import static com.taltator.flitrack.vts.main.AddDeviceActivityTest.deviceList;
import static com.taltator.flitrack.vts.main.AddDeviceActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EditGpsDeviceTest extends AppTest {

    /** Searches the (re)loaded device list for the vehicle number, opens its row and taps its edit button. */
    static EditGpsDevice openEdit(MainActivity main, ExpandableListView list, String number) {
        // The search is typed only after groups have arrived. The next wait then needs the filter
        // to leave exactly one row, so a number that matches several devices would time out.
        assertTrue(waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0, 5000));
        type(main.findViewById(R.id.edSearch), number);
        assertTrue(waitUntil(() -> list.getChildCount() == 1, 5000));
        // Clicking group 0 toggles its expansion. The short idle lets the expanded row with the
        // edit button be laid out before the button is looked up.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idleFor(100);
        click(list.findViewById(R.id.fab_edit));
        return follow(main, EditGpsDevice.class, 5000);
    }

    @Test
    public void editDevice() {
        MainActivity main = loginAs("admin", "admin123");
        ExpandableListView list = deviceList(main);
        EditGpsDevice edit = openEdit(main, list, "KA01AB1234");
        assertEquals("356938035643809", ((EditText) edit.findViewById(R.id.ed_imei_number)).getText().toString());
        assertEquals("9845012345", ((EditText) edit.findViewById(R.id.ed_sim_number)).getText().toString());
        TextView expiry = edit.findViewById(R.id.tv_expire_date);
        assertEquals("14-01-2026", expiry.getText().toString());
        // The expiry date is shown as a plain TextView, not an EditText, so it cannot be typed
        // into.
        assertTrue(!(expiry instanceof EditText));

        type(edit.findViewById(R.id.ed_sim_number), "9000000099");
        pick(edit.findViewById(R.id.sp_time_zone), "UTC");
        click(edit.findViewById(R.id.btn_save));
        // A successful save finishes the edit activity, and the toast is read only after that.
        assertTrue(waitUntil(edit::isFinishing, 5000));
        assertEquals("Device data updated successfully", ShadowToast.getTextOfLatestToast());

        // The pause and resume make main reload the list, which openEdit then waits for again
        // before it searches.
        controllerOf(main).pause().resume();
        EditGpsDevice again = openEdit(main, list, "KA01AB1234");
        assertEquals("9000000099", ((EditText) again.findViewById(R.id.ed_sim_number)).getText().toString());
        Spinner zone = again.findViewById(R.id.sp_time_zone);
        // The spinner's entries may arrive after the screen opens, so the test waits for the saved
        // zone to appear in it.
        assertTrue(waitUntil(() -> texts(zone).contains("UTC"), 5000));
    }
}
