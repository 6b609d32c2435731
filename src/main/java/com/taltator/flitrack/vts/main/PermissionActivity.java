/*
 * Lists the permissions the app requests with their current grant state, and sends the user to the
 * app's system settings page to change them. onCreate builds the list and the adapter once. Each
 * onResume reapplies the stored language, rebuilds the two permission items from
 * checkSelfPermission and passes them to the adapter, so coming back from settings shows the
 * current states. Tapping an item redraws its row and opens the settings page.
 */
package com.taltator.flitrack.vts.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.PermissionAdapter;
import com.taltator.flitrack.vts.models.PermissionItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

/**
 * Shows the state of the app's permissions and opens the app settings to change them.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PermissionActivity extends BaseActivity implements PermissionAdapter.OnPermissionClickListener {

    /**
     * Assigned by ButterKnife.bind in onCreate, which has to run before the layout manager and
     * adapter are set on it.
     */
    RecyclerView rvPermissionList;

    /**
     * The same list object is refilled on every resume and passed to the adapter each time.
     */
    ArrayList<PermissionItem> permissions;
    public PermissionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
        setupToolbar();
        setupBackButton();
        permissions = new ArrayList<>();
        adapter = new PermissionAdapter(this, this);
        rvPermissionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPermissionList.setAdapter(adapter);
    }

    @Override
    public void onPermissionClick(int position) {
        // The row is redrawn before settings opens; the grant state itself is read again only in
        // onResume.
        adapter.notifyItemChanged(position);
        openAppSettings();

    }

    /**
     * Clears the given list, then adds a phone-state entry and a fine-location entry. Each entry
     * holds its title, the checkSelfPermission result and a short description. For example, with
     * location granted and phone state denied, the list holds two items: the first denied, the
     * second granted.
     */
    public void populatePermissions(ArrayList<PermissionItem> permissions) {
        if (permissions.size() >= 0) {
            permissions.clear();
        }
        permissions.add(new PermissionItem(getResources().getString(R.string.read_phone_state),
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE),
                getResources().getString(R.string.read_phone_short_description)));
        permissions.add(new PermissionItem(getResources().getString(R.string.location),
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION),
                getResources().getString(R.string.access_fine_location_short_description)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The language is reapplied on every resume, not only in onCreate, so a change made
        // elsewhere takes effect on return. The toolbar title is set afterwards so it uses the new
        // language.
        language = getPreferenceHelper().getLanguage();
        applyLanguage();
        Log.e("lng:",getPreferenceHelper().getLanguage());
        setToolbarTitle(getResources().getString(R.string.permission));
        populatePermissions(permissions);
        adapter.setItems(permissions);
    }

    public void openAppSettings() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI points the settings screen at this app's own details page.
        i.setData(Uri.parse("package:" + getPackageName()));
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and the
        // recent tasks. Leaving it returns here and runs onResume, which refreshes the states.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(i);
    }


}
