package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import java.util.Set;

class ViolatingObjectsTableObserver extends a.a.b.b.e_2.b_2 {
    final ViolatingObjectsLiveData owner;

    ViolatingObjectsTableObserver(ViolatingObjectsLiveData owner, String arg0, String... args) {
        super(arg0, args);
        this.owner = owner;
    }

    // Recomputes the live data when the table changes
    @Override
    public void a(Set<String> tables) {
        // Ignores which tables changed; any change to the watched table reruns the
        // violating-objects query.
        owner.c();
    }
}
