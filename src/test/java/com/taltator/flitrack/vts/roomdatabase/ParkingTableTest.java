package com.taltator.flitrack.vts.roomdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ParkingTableTest {

    private static <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static List<ParkingObjectDetail> read(LiveData<List<ParkingObjectDetail>> live) throws Exception {
        live.observeForever(list -> { });
        for (int i = 0; i < 300 && live.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return live.getValue();
    }

    private static ParkingObjectDetail object(int id, String number) {
        ParkingObjectDetail detail = new ParkingObjectDetail();
        detail.setObjectId(id);
        detail.setObjectNumber(number);
        detail.setParked(true);
        detail.setLat(19.07);
        detail.setLon(72.87);
        return detail;
    }

    @Test
    public void parkedObjectsAreStoredMarkedViolatingAndDeleted() throws Exception {
        ParkingObjectDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).parkingObjectDao();
        offMain(() -> dao.insertParkingObject(object(5, "MH01AB1234")));
        offMain(() -> dao.insertParkingObject(object(9, "MH01AB9999")));
        offMain(() -> dao.insertParkingObject(object(12, "MH01AB0012")));

        assertEquals(1, (int) offMain(() -> dao.updateViolateStatus(Arrays.asList(9), true)));
        List<ParkingObjectDetail> violating = read(dao.getViolatingObjects());
        assertEquals(1, violating.size());
        assertEquals("MH01AB9999", violating.get(0).getObjectNumber());
        assertTrue(violating.get(0).isViolateStatus());

        assertEquals(2, (int) offMain(() -> dao.deleteObjectsByIds(Arrays.asList(5, 9))));
        List<ParkingObjectDetail> left = read(dao.getAllObjects());
        assertEquals(1, left.size());
        assertEquals(12, left.get(0).getObjectId());
    }
}
