/*
 * From live tracking, selects a vehicle and opens its driver screen through the tooltip's driver
 * button. It checks the driver's name and the two listed phone numbers, waits for the photo to be
 * loaded through Picasso after a request to the image page, and checks that tapping the second
 * number starts a dial intent for it.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.fragments.MapScreenTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class DriverActivityTest extends MapScreenTest {

    @Test
    public void driverNamePhotoAndNumbersDial() {
        LiveTracking tracking = openLiveTracking();
        selectVehicle(tracking, "KA01AB1234");
        // The tooltip shows the vehicle number once the selection has loaded, and only then is the
        // driver button tapped.
        assertTrue(waitUntil(() -> texts(tracking.getView()).contains("KA01AB1234"), 10000));
        click(tracking.getView().findViewById(R.id.ttDriver));
        DriverActivity driver = follow(tracking.getActivity(), DriverActivity.class, 5000);
        assertEquals("Ravi Kumar", driver.tvDriverName.getText().toString());
        RecyclerView numbers = driver.rvDriver;
        // The numbers list fills asynchronously, so the test waits for exactly two child rows.
        assertTrue(waitUntil(() -> numbers.getChildCount() == 2, 5000));
        assertEquals(Arrays.asList("9845098450", "9845011111"), texts(numbers));
        // the photo of image 501 from the stand-in; Picasso delivers its results in 200 ms batches
        assertTrue(waitUntil(() -> {
            // Each poll advances the main looper by 100 ms so that Picasso's batched results reach
            // the view. Without this the drawable would never be set within the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A visibility other than 0 (View.VISIBLE) means the progress bar is hidden or gone.
            // The drawable is matched by its simple class name, which shows that Picasso set it.
            return driver.pbProgress.getVisibility() != 0 && driver.imgDriver.getDrawable() != null && driver.imgDriver.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        }, 10000));
        assertTrue(server.requests().contains("/jsp/showimage.jsp"));
        click(numbers.getChildAt(1));
        // Robolectric records started activities instead of running them, so the dial intent is
        // read back from the application's shadow.
        Intent dial = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9845011111", dial.getDataString());
    }
}
