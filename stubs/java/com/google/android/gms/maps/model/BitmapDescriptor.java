// Stand-in for the Google Maps SDK's BitmapDescriptor (not served here): the image a marker is drawn
// with, kept as the resource id or bitmap it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Stand-in accessor: the drawable resource id, or 0 when made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** Stand-in accessor: the bitmap, or null when made from a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
