/*
 * Connects change notifications for parking_object_detail to one AllObjectsLiveData so that it
 * recomputes.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import java.util.Set;

class AllObjectsTableObserver extends android.arch.persistence.room.InvalidationTracker.Observer {
    final AllObjectsLiveData owner;

    AllObjectsTableObserver(AllObjectsLiveData owner, String arg0, String... args) {
        // arg0 and args name the watched tables; AllObjectsLiveData passes only
        // parking_object_detail.
        super(arg0, args);
        this.owner = owner;
    }

    // Recomputes the live data when the table changes
    @Override
    public void onInvalidated(Set<String> tables) {
        owner.invalidate();
    }
}
