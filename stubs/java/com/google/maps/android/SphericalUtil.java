// Stand-in for android-maps-utils' SphericalUtil (0.5; the library is not on the build's classpath):
// the library's great-circle formulas for the members the app calls.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

public class SphericalUtil {

    static final double EARTH_RADIUS = 6371009;

    private SphericalUtil() {
    }

    /** Heading from one point to another, degrees clockwise from north, in [-180, 180). */
    public static double computeHeading(LatLng from, LatLng to) {
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double toLat = Math.toRadians(to.latitude);
        double toLng = Math.toRadians(to.longitude);
        double dLng = toLng - fromLng;
        double heading = Math.atan2(Math.sin(dLng) * Math.cos(toLat),
                Math.cos(fromLat) * Math.sin(toLat) - Math.sin(fromLat) * Math.cos(toLat) * Math.cos(dLng));
        return wrap(Math.toDegrees(heading), -180, 180);
    }

    /** The point reached by going the distance (metres) from the point along the heading (degrees). */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        distance /= EARTH_RADIUS;
        heading = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
        double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(heading), cosDistance - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }

    /** Great-circle distance in metres. */
    public static double computeDistanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(from.longitude - to.longitude);
        double hav = hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
        return 2 * Math.asin(Math.sqrt(hav)) * EARTH_RADIUS;
    }

    private static double hav(double x) {
        double sinHalf = Math.sin(x * 0.5);
        return sinHalf * sinHalf;
    }

    private static double wrap(double n, double min, double max) {
        return (n >= min && n < max) ? n : ((n - min) % (max - min) + (max - min)) % (max - min) + min;
    }
}
