/*
 * Connects change notifications for parking_object_detail to one ViolatingObjectsLiveData so that
 * it recomputes.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import java.util.Set;

class ViolatingObjectsTableObserver extends android.arch.persistence.room.InvalidationTracker.Observer {
    final ViolatingObjectsLiveData owner;

    ViolatingObjectsTableObserver(ViolatingObjectsLiveData owner, String arg0, String... args) {
        // arg0 and args name the watched tables; ViolatingObjectsLiveData passes only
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
