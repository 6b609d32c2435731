/*
 * Shows the alarm screen for parking violations over the lock screen and keeps the screen on. It
 * watches the database for violating objects, plays the siren whenever a new object id appears and
 * lists all of them; checking the sound box silences the siren. The two buttons are wired through
 * the view binding. One opens ParkingMapActivity with the collected ids and the other returns to
 * MainActivity, and both delete those objects' rows before the screen finishes.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import io.reactivex.Observable;

import com.taltator.flitrack.vts.adapters.ParkingViolationObjectAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDaoImpl;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.BaseRecyclerView;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import io.reactivex.schedulers.Schedulers;

public class ParkingViolationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    BaseRecyclerView rvViolationObject;
    AppCompatCheckBox chkSound;
    /**
     * Ids seen since the screen opened. The list only grows, and it decides which ids count as new
     * and which rows clearViolations deletes.
     */
    private ArrayList<Integer> selectedViolationIds;
    private ParkingViolationObjectAdapter violationAdapter;
    private AppUtils alarmPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_parking_violation);
        ButterKnife.bind(this);

        alarmPlayer = new AppUtils(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        alarmPlayer.setStatusBarColor2(this, R.color.color_parking_status);

        ParkingObjectDao parkingObjectDao = getAppDatabase().parkingObjectDao();
        ((ParkingObjectDaoImpl) parkingObjectDao).getViolatingObjects().observe(this, detailList -> {
            // LiveData delivers only after the activity starts, so selectedViolationIds and the
            // adapter, created below, already exist by the first call.
            if (detailList != null && detailList.size() > 0) {
                boolean isAdded = false;
                for (ParkingObjectDetail detail : detailList) {
                    if (!selectedViolationIds.contains(detail.getObjectId())) {
                        selectedViolationIds.add(detail.getObjectId());
                        isAdded = true;
                    }
                }
                // For a new id, this re-enables the sound box and restarts the siren.
                // setChecked(false) calls onCheckedChanged with false, which does nothing.
                if (isAdded) {
                    chkSound.setEnabled(true);
                    chkSound.setChecked(false);
                    alarmPlayer.stopSiren();
                    alarmPlayer.playSiren();
                }

                // The list shows the full set from the database, not only the new ids.
                violationAdapter.setObjects(detailList);
            }
        });

        selectedViolationIds = new ArrayList<>();
        violationAdapter = new ParkingViolationObjectAdapter(this);
        rvViolationObject.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvViolationObject.setAdapter(violationAdapter);

        chkSound.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Disabling the box stops it from being unchecked until a new violation enables it again.
        if (isChecked) {
            chkSound.setEnabled(false);
            getAppPreferences().setSoundEnabled(false);

            alarmPlayer.stopSiren();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        alarmPlayer.stopSiren();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_view_on_map:
                // The ids are copied out before clearViolations deletes their rows, so the map
                // still receives them.
                ArrayList<Integer> list = new ArrayList<>(selectedViolationIds);
                int[] intArray = new int[list.size()];
                for (int i = 0; i < intArray.length; i++) {
                    intArray[i] = list.get(i);
                }

                if (isInternetAvailable()) {
                    alarmPlayer.stopSiren();
                    startActivity(new Intent(ParkingViolationActivity.this, ParkingMapActivity.class)
                            .putExtra("violationObjectId", intArray));

                    clearViolations();
                } else {
                    // Without a connection the screen stays open and nothing is cleared.
                    showNoInternetMessage();
                    return;
                }
                break;
            case R.id.btn_exit:
                alarmPlayer.stopSiren();
                clearViolations();
                startActivity(new Intent(this, MainActivity.class));
                break;
            default:
                // Other views are ignored, and the screen stays open.
                return;
        }

        finish();
    }

    public void clearViolations() {
        // An empty list has nothing to delete. Otherwise the delete runs on an io thread.
        if (selectedViolationIds.size() > 0) {
            Observable.fromCallable((() -> ((ParkingObjectDaoImpl) getAppDatabase().parkingObjectDao()).deleteObjectsByIds(selectedViolationIds)))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }
}
