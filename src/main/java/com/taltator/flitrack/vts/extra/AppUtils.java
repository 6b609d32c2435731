/*
 * Collects static helpers for the map screens, list selections, time formatting, input checks and
 * on-screen messages, plus one instance feature that loops a siren sound. Map geometry runs
 * through computeDestination, circlePoints and interpolatePoints, and interpolatePoints uses
 * distanceMiles to decide when to stop. The time helpers read the time zone stored in
 * AppPreferences, so getZonedCalendar, createZonedFormat, startOfDay and endOfDay follow that
 * setting rather than the device zone. The methods at the end only forward to these helpers. The
 * siren needs an instance because playSiren and stopSiren share one MediaPlayer held in a field.
 */
package com.taltator.flitrack.vts.extra;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions", "unchecked"})
public class AppUtils {
    // Kept so that playSiren can load the raw sound resource.
    private final Context context;
    // playSiren creates this on first use and stopSiren sets it back to null, so a non-null value
    // is a player that has not been released.
    private MediaPlayer mediaPlayer;
    // To convert dp to px of respected device
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The product is truncated, not rounded: 3 dp at density 1.5 gives 4.5, which returns 4.
        int px = (int) (dp * displayMetrics.density);
        return px;
    }


    public AppUtils(Context context) {

        new AppPreferences(context);
        this.context = context;
    }

    // To compute the destination point from a start point, a distance in metres and a bearing
    public static LatLng computeDestination(LatLng startPoint, double dist, double brng) {
        // Dividing by 6373403 turns the distance in metres into the angle, in radians, that the
        // spherical formulas below use. The bearing is in degrees clockwise from north: 0 moves
        // north and 90 moves east.
        dist = dist / 6373403;
        brng = Math.toRadians(brng);

        double fromLat = Math.toRadians(startPoint.latitude);
        double fromLng = Math.toRadians(startPoint.longitude);

        double cosDist = Math.cos(dist);
        double sinDist = Math.sin(dist);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);

        // Worked case: from 0,0 with 111000 m at bearing 0, the angle is about 0.017416 and sinLat
        // is its sine. dLng is atan2 of 0 and so equals 0, and the result is about 0.998 degrees
        // north on the same longitude.
        double sinLat = cosDist * sinFromLat + sinDist * cosFromLat * Math.cos(brng);
        double dLng = Math.atan2(Math.sin(brng) * sinDist * cosFromLat, cosDist - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }

    // To find the point farthest from the corner of the given bounds
    public static LatLng findNearest(LatLngBounds bounds, ArrayList<LatLng> points) {
        // An empty list throws here because get(0) runs before the loop. The loop below keeps the
        // point with the greatest distance from the southwest corner.
        LatLng destinaion = points.get(0), origin = bounds.southwest;
        double distance = 0;

        for (LatLng point : points) {
            double d = com.google.maps.android.SphericalUtil.computeDistanceBetween(point, origin);

            // A zero distance means nothing has been chosen yet. If the first point sits exactly
            // on the corner, the next point is taken in its place.
            if (distance == 0) {
                distance = d;
                destinaion = point;
            }

            if (d > distance) {
                distance = d;
                destinaion = point;
            }
        }
        return destinaion;
    }

    // To add label on google map
    @SuppressLint("NewApi")
    public static Marker addLabelMarker(LatLng mMapCenterPoint, Context context, GoogleMap map, String text) {
        IconGenerator iconFactory = new IconGenerator(context);
        // Rotating the bubble by 90 and its content by -90 gives a sideways bubble whose text
        // still reads horizontally.
        iconFactory.setRotation(90);
        iconFactory.setContentRotation(-90);
        iconFactory.setStyle(4);

        // Anchor 0, 0.5 pins the midpoint of the icon's left edge to the position, so the label
        // extends to the right of the point.
        MarkerOptions markerOptions = new MarkerOptions().
                position(mMapCenterPoint).
                icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(text))).
                anchor(0, 0.5f);

        return map.addMarker(markerOptions);
    }

    @SuppressLint("NewApi")
    public static Marker addLabelMarker(LatLng mMapCenterPoint, Context context, GoogleMap map, String text, int color) {
        IconGenerator iconFactory = new IconGenerator(context);
        iconFactory.setRotation(90);
        iconFactory.setContentRotation(-90);
        // This int goes to IconGenerator.setStyle, so callers pass one of its style constants. The
        // first overload fixes that value at 4.
        iconFactory.setStyle(color);

        MarkerOptions markerOptions = new MarkerOptions().
                position(mMapCenterPoint).
                icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(text))).
                anchor(0, 0.5f);

        return map.addMarker(markerOptions);
    }

    // To convert on off text to respected language value
    public static String toOnOffText(Context context, String param) {
        // Any value other than "on", in any letter case, maps to the off string. A null param
        // throws.
        return context.getString(param.equalsIgnoreCase("on") ? R.string.on : R.string.off);
    }

    // To get checked items from listview
    public static String getCheckedItems(ListView lv) {
        // The adapter is not checked for null here. Checked items are joined through their
        // toString: items A, B, C with rows 0 and 2 checked give "A,C", and no checked rows give
        // "".
        int size = lv.getAdapter().getCount();
        String checked = "";
        for (int i = 0; i < size; i++) {
            if (lv.isItemChecked(i)) {
                if (checked.length() > 0) {
                    checked = checked + ",";
                }
                checked = checked + lv.getItemAtPosition(i);
            }
        }
        return checked;
    }

    // To get checked items from listview
    public static String getCheckedLabels(ListView lv, ArrayList<String> labelValesArray) {
        // A missing adapter leaves size at 0, so the result is null, the same as when nothing is
        // checked.
        int size = 0;
        if (lv.getAdapter() != null)
            size = lv.getAdapter().getCount();

        String checked = "";
        for (int i = 0; i < size; i++) {
            // labelValesArray is read at the list position. It must run parallel to the adapter
            // and hold an entry for each checked row, or get throws.
            if (lv.isItemChecked(i)) {
                if (checked.length() > 0) {
                    checked = checked + ",";
                    checked = checked + labelValesArray.get(i);
                } else {
                    checked = labelValesArray.get(i);
                }
            }
        }
        if (checked.equals(""))
            return null;
        return checked;
    }

    // To get time format mode
    public static String getTimeFormat(String key) {

        // is24HourFormat compares against this exact "hh:mm a" string, so the two must stay in
        // step. A null key throws.
        if (key.equalsIgnoreCase("12"))
            return "hh:mm a";
        else
            return "HH:mm";
    }

    // To get formated time from given format
    public static String formatTime(String pattern, Long val) {

        SimpleDateFormat p = new SimpleDateFormat(pattern, Locale.ENGLISH);
        String str;
        try {
            // A null val fails while unboxing inside the try and yields "". A bad pattern throws
            // from the constructor above, which is outside the try. Formatting uses the device
            // default time zone, not the stored one.
            str = p.format(new Date(val));
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    // To get formated date from given format
    public static String convertDateFormat(String fromPattern, String df, String toPattern) {
        SimpleDateFormat format = new SimpleDateFormat(fromPattern, Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        try {
            Date d = null;
            // Only parse failures reach the catch and return "". The reformatted string is built
            // only for the log line.
            d = format.parse(df);

            String strDate = format.format(d);
            c.setTime(d);
            Log.e("time", strDate);
        } catch (Exception e) {
            // If parsing fails an empty string is returned.
            e.printStackTrace();
            return "";
        }
        // This formatter uses the default locale, so month or day names in toPattern follow the
        // device language, while input names must be English. A bad toPattern throws without being
        // caught.
        SimpleDateFormat df2 = new SimpleDateFormat(toPattern);

        return df2.format(c.getTime());
    }

    // To compute corner points from center latlng and radius
    public static ArrayList<LatLng> circlePoints(LatLng centre, double radius) {
        ArrayList<LatLng> points = new ArrayList<>();
        final double DEGREES2RADIANS = 0.017453277777777776;
        final double RADIANS2DEGREES = 57.295827908797776;
        // The radius is divided by 6378.7 and scaled to degrees, so it must be in the same unit as
        // that constant. r is then the offset in degrees of latitude.
        double r = RADIANS2DEGREES * (radius / 6378.7);
        // Dividing by the cosine of the latitude widens the longitude offset so east-west spans
        // match north-south ones at that latitude. Near the poles the offset grows without bound.
        double lcHelper = r / Math.cos(DEGREES2RADIANS * (centre.latitude));
        for (int i = 0; i < 360 + 1; i = i + 1) {
            LatLng lcPoint = new LatLng(r * Math.sin(DEGREES2RADIANS * i) + centre.latitude,
                    lcHelper * Math.cos(DEGREES2RADIANS * i) + centre.longitude);
            // Of the angles 0 to 360, only 45, 135, 225 and 315 pass. Exactly four points come
            // back, in the order north-east, north-west, south-west, south-east: the corners of a
            // square inscribed in the circle.
            if (i % 45 == 0 && i != 0 && i != 90 && i != 180 && i != 270 && i != 360)
                points.add(lcPoint);
        }
        return points;

    }

    // To compute intermediate points between two places
    public static ArrayList<LatLng> interpolatePoints(LatLng point_1, LatLng point_2) {
        LatLng interpolatedPoint = point_1;

        ArrayList<LatLng> interpolatedPoints = new ArrayList<>();
        // With these bounds the outer loop runs once, for i equal to 1. maxSeperation is in the
        // unit that distanceMiles returns.
        int fromPercent = 1, tillPercent = 2, increment = 1, maxSeperation = 2;

        for (int i = fromPercent; i < tillPercent; i += increment) {
            double distance = distanceMiles(point_1, point_2);

            // Each step adds the same fraction of the full latitude and longitude difference.
            // Example: a distance of 10 gives a fraction of 0.2, so steps land at 20, 40, 60 and
            // 80 percent and leave about 8, 6, 4 and 2. The loop stops once no more than 2
            // remains, so roughly distance/2 points are made. When the two points coincide the
            // fraction is infinite, but only the else branch runs.
            double fraction = maxSeperation / distance;
            double lat = fraction * (point_2.latitude - point_1.latitude);
            double lng = fraction * (point_2.longitude - point_1.longitude);

            if (distance > maxSeperation) {
                while (distance > maxSeperation) {
                    interpolatedPoint = new LatLng(interpolatedPoint.latitude + lat, interpolatedPoint.longitude + lng);
                    distance = distanceMiles(interpolatedPoint, point_2);
                    interpolatedPoints.add(interpolatedPoint);
                }

            } else {
                // For a span of maxSeperation or less the list is point_1 then point_2. In the
                // other branch point_1 itself is never added.
                interpolatedPoints.add(point_1);
            }

        }
        // point_2 always ends the list.
        interpolatedPoints.add(point_2);

        return interpolatedPoints;
    }

    // To get the last moment of the date
    public static Date endOfDay(Date date, Context context) {
        // The zone comes from stored preferences, so the day boundary is that zone's midnight, not
        // the device's.
        Calendar calendar = getZonedCalendar(context);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    // To hide keyboard
    public static void hideKeyboard(Context context, View v) {
        try {
            // Any failure, such as a null view, is printed and ignored, so callers get no signal.
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // To enable tracking on google map
    public static void enableLocationTracking(Context context, GoogleMap googleMap) {
        // The my-location layer is turned on only when fine location is already granted. Without
        // it the method only logs and returns; it requests nothing.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.e("if tracking", android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) + "");
            if (googleMap != null)
                googleMap.setMyLocationEnabled(true);
        } else {
            Log.e("else tracking", android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) + "");
        }

    }

    // color is a colour resource id resolved through ContextCompat, not a colour value. Nothing
    // happens below Lollipop.
    public void setStatusBarColor2(Activity activity, int color) {
        // On Lollipop and above, set the color of the status bar to the given color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set the color using this function
            activity.getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(activity, color));

            // On API 21 and 22 the colour just set is replaced with black, so the requested colour
            // shows only from API 23.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1){
                activity.getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.black));
            }
        }
    }

    // To show the snackbar
    public static void showSnackbar(View view, String msg) {
        // The view only serves to find a parent to attach the bar to.
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public static boolean isSpecialType(String type) {
        // "male" and "female" must match the whole string, ignoring case. "pistol" and "raifal"
        // match as case-sensitive substrings. A null type throws. isNonRotatingVehicle and
        // isPersonalTracker both return this same test.
        return type.equalsIgnoreCase("male") || type.equalsIgnoreCase("female") || type.contains("pistol")
                || type.contains("raifal");

    }
    // To highlight given text in a textview on the basis of its starting and ending position
    public static void highlightText(String fullText, int startPosition, int endPosition, TextView tv) {
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(fullText);


        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The positions are String offsets, and endPosition is exclusive. They must satisfy 0 <=
        // start <= end <= length, or setSpan throws.
        spanText.setSpan(new ForegroundColorSpan(Color.RED),
                startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(boldSpan, startPosition, endPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(spanText, TextView.BufferType.SPANNABLE);
    }
    // To check time format and return boolean
    public static boolean is24HourFormat(Context context) {

        // Returns true for any stored value other than the exact "hh:mm a" that getTimeFormat
        // gives for "12".
        return !new AppPreferences(context).getTimeFormat().equals("hh:mm a");
    }


    // To validate that a field is not empty
    public static boolean validateNotEmpty(EditText editText, String msg, View view) {
        // Trimming means whitespace-only input also fails. The message appears in a snackbar and
        // focus moves to the field.
        if (editText.getText().toString().trim().length() <= 0) {
            showSnackbar(view, msg);
            editText.requestFocus();
            return false;
        }
        return true;
    }

    // To compute distance between two places
    private static double distanceMiles(LatLng point1, LatLng point2) {
        double latDiff = Math.toRadians(point2.latitude - point1.latitude);
        double lonDiff = Math.toRadians(point2.longitude - point1.longitude);
        // a is the haversine term, and c below is the central angle in radians.
        double a = Math.sin(latDiff / 2) * Math.sin(latDiff / 2) +
                Math.cos(Math.toRadians(point1.latitude)) * Math.cos(Math.toRadians(point2.latitude)) *
                        Math.sin(lonDiff / 2) * Math.sin(lonDiff / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // The angle is multiplied by 3958.75 and then by 1609, and the result is narrowed to
        // float, so it carries only float precision. Example: two points on the equator 0.01
        // degrees of latitude apart give c of about 0.00017453, d of about 0.6909 and a result of
        // about 1111.7.
        double d = 3958.75 * c;
        return new Double(1609 * d).floatValue();
    }

    // To create zoned date format
    public static SimpleDateFormat createZonedFormat(Context context, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);

        // TimeZone.getTimeZone falls back to GMT for an id it does not know, so a bad stored value
        // gives GMT rather than an error.
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppPreferences.getInstance
                (context).getTimeZone()));
        return dateFormat;
    }

    // To create local Calendar
    public static Calendar getZonedCalendar(Context context) {
        // The same GMT fallback applies. Each call returns a new Calendar set to the current time.
        return Calendar.getInstance(TimeZone.getTimeZone(AppPreferences.getInstance
                (context).getTimeZone()), Locale.ENGLISH);
    }

    // To get starting seconds of date
    public static Date startOfDay(Date date, Context context) {
        Calendar calendar = getZonedCalendar(context);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();

    }

    // Check Language availability
    public static boolean isLocaleAvailable(String keyWord) {
        // This is a substring test on the printed list of all locales, so "ar" also matches
        // "ar_EG" and any other entry containing those letters.
        String strListLocale = Arrays.toString(Locale.getAvailableLocales());
        return strListLocale.contains(keyWord);
    }

    // To show toast
    public static void showToast(Context context, String msg) {

        Toast.makeText(context, msg, (Toast.LENGTH_SHORT)).show();
    }

    public static void showTopToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg , Toast.LENGTH_SHORT);
        // Gravity.TOP puts the toast at the top edge, offset 50 pixels inward.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
        toast.show();
    }

    public void playSiren(){
        // Repeated calls reuse the one player instead of creating new ones.
        if(mediaPlayer == null)
        mediaPlayer = MediaPlayer.create(context, R.raw.siren);
        mediaPlayer.setLooping (true );
         mediaPlayer.start();

    }

    public void stopSiren(){

        // Only a playing player is stopped and released. Setting the field to null lets the next
        // playSiren build a fresh player, since a released one cannot be started again.
        if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // Names the screens use for the helpers above.
    public static Marker addDefaultLabelMarker(LatLng point, Context context, GoogleMap map, String text) {
        return addLabelMarker(point, context, map, text);
    }

    // Returns the same result as getIntermediatePoints.
    public static ArrayList<LatLng> buildPathPoints(LatLng point_1, LatLng point_2) {
        return interpolatePoints(point_1, point_2);
    }

    public static ArrayList<LatLng> getIntermediatePoints(LatLng point_1, LatLng point_2) {
        return interpolatePoints(point_1, point_2);
    }

    public static ArrayList<LatLng> getPolygonPoints(LatLng centre, double radius) {
        return circlePoints(centre, radius);
    }

    public static void configureMap(Context context, GoogleMap googleMap) {
        enableLocationTracking(context, googleMap);
    }

    public static String formatDateTime(String fromPattern, String date, String toPattern) {
        return convertDateFormat(fromPattern, date, toPattern);
    }

    public static Calendar getCalendar(Context context) {
        return getZonedCalendar(context);
    }

    public static SimpleDateFormat getDateFormat(Context context, String pattern) {
        return createZonedFormat(context, pattern);
    }

    public static String getCheckedNames(ListView lv) {
        return getCheckedItems(lv);
    }

    // Returns null when nothing is checked, while getCheckedNames returns "" in that case.
    public static String getCheckedIds(ListView lv, ArrayList<String> ids) {
        return getCheckedLabels(lv, ids);
    }

    // A language other than "en" that the device has, so the server's local message is shown.
    public static boolean isLocalLanguage(String language) {
        // Only the exact lowercase "en" is excluded, and the availability check uses
        // isLocaleAvailable's substring match. A null language throws.
        return !language.equals("en") && isLocaleAvailable(language);
    }

    public static boolean isNonRotatingVehicle(String type) {
        return isSpecialType(type);
    }

    public static boolean isPersonalTracker(String type) {
        return isSpecialType(type);
    }

    public static void setHighlightedText(String fullText, int startPosition, int endPosition, TextView tv) {
        highlightText(fullText, startPosition, endPosition, tv);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }
}
