package com.taltator.flitrack.vts.extra;

import com.google.firebase.FirebaseApp;

/**
 * Robolectric uses this in place of VTSApplication in tests: each test starts a new application in
 * the same JVM, while FirebaseApp keeps its instances in a static map, so they are cleared first.
 */
public class TestVTSApplication extends VTSApplication {

    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        super.onCreate();
    }
}
