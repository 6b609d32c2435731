/*
 * Maps vehicle, port, alert, report and point-of-interest codes to drawable resources. Most
 * methods assemble a resource name from their inputs, look it up with getIdentifier, then fall
 * back to a less specific name and finally to a fixed default drawable. createMarkerBitmap builds
 * a map marker image from the map icon, a rotation and a label, and getPortStatusDrawable returns
 * a tinted port drawable. The static lastDrawableId is written by getAlertIconRes and by
 * getPortStatusDrawable for known port names.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.maps.android.ui.IconGenerator;
import com.taltator.globalgps.vts.R;

public class IconResolver {
  private Context context;
  /**
   * Cached package used by the first lookup in each name-based method; the fallback lookups ask
   * the context again, which yields the same package.
   */
  private String packageName;
  /**
   * This is static, so it is shared by all instances and by getAlertIconRes. It records whichever
   * lookup ran last.
   */
  private static int lastDrawableId;

  public IconResolver(Context context) {
    this.context = context;
    packageName = context.getPackageName();
  }


  /**
   * Alert codes are matched as exact strings, so "01" or " 1" fall to the default alert_report
   * icon; a null code throws NullPointerException from the string switch.
   */
  public static int getAlertIconRes(String alert) {
    switch (alert) {
      case "10":
        lastDrawableId = R.drawable.ignition;
        return lastDrawableId;
      case "11":
        lastDrawableId = R.drawable.tank;
        return lastDrawableId;
      case "18":
        lastDrawableId = R.drawable.ac;
        return lastDrawableId;
      case "19":
        lastDrawableId = R.drawable.toll_tax_station;
        return lastDrawableId;
      case "22":
        lastDrawableId = R.drawable.ideling;
        return lastDrawableId;
      case "23":
        lastDrawableId = R.drawable.tour_start;
        return lastDrawableId;
      case "24":
        lastDrawableId = R.drawable.tour_end;
        return lastDrawableId;
      case "26":
        lastDrawableId = R.drawable.power_disconnect;
        return lastDrawableId;
      case "28":
        lastDrawableId = R.drawable.school;
        return lastDrawableId;
      case "29":
        lastDrawableId = R.drawable.ship_engine_1;
        return lastDrawableId;
      case "30":
        lastDrawableId = R.drawable.ship_engine_2;
        return lastDrawableId;
      case "31":
        lastDrawableId = R.drawable.ship_engine_3;
        return lastDrawableId;
      case "32":
        lastDrawableId = R.drawable.sos;
        return lastDrawableId;
      case "16":
        lastDrawableId = R.drawable.over_stay;
        return lastDrawableId;
      case "1":
        lastDrawableId = R.drawable.speed_noti;
        return lastDrawableId;
      case "2":
        lastDrawableId = R.drawable.passed_address;
        return lastDrawableId;
      case "3":
        lastDrawableId = R.drawable.fuel_level;
        return lastDrawableId;
      case "4":
        lastDrawableId = R.drawable.fuel_noti;
        return lastDrawableId;
      case "5":
        lastDrawableId = R.drawable.temperature;
        return lastDrawableId;
      case "6":
        lastDrawableId = R.drawable.travel_duration;
        return lastDrawableId;
      case "7":
        lastDrawableId = R.drawable.travel_time;
        return lastDrawableId;
      case "8":
        lastDrawableId = R.drawable.no_gps_signal;
        return lastDrawableId;
      case "9":
        lastDrawableId = R.drawable.door;
        return lastDrawableId;
      default:
        lastDrawableId = R.drawable.alert_report;
        return lastDrawableId;
    }
  }

  public int getVehicleIconRes(String vehicleType, String vehicleStatus) {
    // Type is lowercased and trimmed but status is only lowercased, e.g. ("Truck ", "Idle") gives
    // "truck_idle"; getIdentifier returns 0 when no such drawable exists, which triggers the
    // default_<status> and then default_nodata fallbacks.
    String iconName = vehicleType.toLowerCase().trim() + "_" + vehicleStatus.toLowerCase();
    int iconResId = context.getResources().getIdentifier(iconName, "drawable", packageName);
    if (iconResId != 0) {
      return iconResId;
    }

    iconName = "default_" + vehicleStatus.toLowerCase();
    iconResId = context.getResources().
        getIdentifier(iconName, "drawable", context.getPackageName());
    if (iconResId != 0) {
      return iconResId;
    }
    return R.drawable.default_nodata;
  }

  public Bitmap createMarkerBitmap(String vehicleType,
                                   String vehicleStatus,
                                   String vehicleNumber,
                                   float course) {
    // A fresh generator and inflated view per call, so each marker bitmap is built independently.
    IconGenerator iconGenerator = new IconGenerator(context);
    View markerView = LayoutInflater.from(context).inflate(R.layout.lay_marker, null);
    ImageView imgMarker = (ImageView) markerView.findViewById(R.id.img_marker);
    TextView tvVehicleNumber = (TextView) markerView.findViewById(R.id.tv_label);

    // Uses the map icon set, not the list icon set from getVehicleIconRes.
    imgMarker.setImageResource(getMapIconRes(vehicleType, vehicleStatus));
    // Course in degrees is rounded before rotating, e.g. 89.6 becomes 90.
    imgMarker.setRotation(Math.round(course));
    tvVehicleNumber.setText(vehicleNumber);

    iconGenerator.setContentView(markerView);
    // Clearing the generator's background leaves only the inflated marker layout in the bitmap.
    iconGenerator.setBackground((Drawable) null);
    return iconGenerator.makeIcon(vehicleNumber);
  }


  public int getPortIconRes(String statusType) {
    // Status is trimmed but keeps its case, and any unmatched name falls back to port_0.
    String iconName = "port_" + statusType.trim();
    int iconResId = context.getResources().getIdentifier(iconName, "drawable", packageName);

    if (iconResId != 0) {
      return iconResId;
    }
    return R.drawable.port_0;
  }


  public int getPortStatusIconRes(String portName, String statusType) {
    String iconName = "port_" + portName.toLowerCase().trim() + "_" + statusType.toLowerCase().trim();
    int iconResId = context.getResources().getIdentifier(iconName, "drawable", packageName);
    if (iconResId != 0) {
      return iconResId;
    }

    // The fallback name is the port name followed directly by na, e.g. port "AC" tries
    // port_ac_<status>, then port_acna, then port_default.
    iconName = "port_" + portName.toLowerCase().trim() + "na";
    iconResId = context.getResources().
        getIdentifier(iconName, "drawable", context.getPackageName());
    if (iconResId != 0) {
      return iconResId;
    }
    return R.drawable.port_default;
  }


  public int getPoiIconRes(String poiImgName) {
    // The name keeps the caller's case and is only trimmed, then falls back to default_nodata.
    String iconName = "poi_" + poiImgName.trim();
    int iconResId = context.getResources().getIdentifier(iconName, "drawable", packageName);
    if (iconResId != 0) {
      return iconResId;
    }
    return R.drawable.default_nodata;
  }


  public Drawable getPortStatusDrawable(String portName, String statusType) {

    int imageId = R.drawable.port_default;
    // Inputs are lowercased but not trimmed, so " ac" matches no case and keeps port_default.
    statusType = statusType.toLowerCase();
    portName = portName.toLowerCase();

    switch (portName) {
      case "ac":
        imageId = R.drawable.port_ac_map;
        lastDrawableId = imageId;
        break;
      case "ignition":
        imageId = R.drawable.port_ign_map;
        lastDrawableId = imageId;
        break;
      case "power":
        imageId = R.drawable.port_pwr_map;
        lastDrawableId = imageId;
        break;
      case "gps":
        imageId = R.drawable.port_gps_map;
        lastDrawableId = imageId;
        break;
      case "door":
        imageId = R.drawable.port_door_map;
        lastDrawableId = imageId;
        break;
      case "fuel":
        imageId = R.drawable.port_fuel_map;
        lastDrawableId = imageId;
        break;
      case "seatbelt":
        imageId = R.drawable.port_seatbelt_map;
        lastDrawableId = imageId;
        break;
    }
    // unknown port names use the default port drawable
    Drawable mDrawable =ContextCompat.getDrawable(context, imageId).mutate();
    // The mutate call above gives this drawable its own state, so the color filter set below does
    // not tint other users of the same resource; the status then picks the MULTIPLY tint: on uses
    // running, off uses stop, and na or any other value uses nodata.
    switch (statusType) {
      case "na":
        mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor
                (context, R.color.nodata),
            PorterDuff.Mode.MULTIPLY));
        break;
      case "on":
        mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor
                (context, R.color.running),
            PorterDuff.Mode.MULTIPLY));
        break;
      case "off":
        mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor
                (context, R.color.stop),
            PorterDuff.Mode.MULTIPLY));
        break;
      default:
        mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor
                (context, R.color.nodata),
            PorterDuff.Mode.MULTIPLY));

    }
    return mDrawable;

  }

  public int getMapIconRes(String vehicleType, String vehicleStatus) {

    // Both parts are lowercased and trimmed, e.g. ("Car", "Running") tries map_car_running, then
    // map_default_running, then map_default_nodata; the name is logged on every call.
    String iconName = "map_" + vehicleType.toLowerCase().trim() + "_" + vehicleStatus.toLowerCase().trim();

    Log.e("map type", iconName);


    int iconResId = context.getResources().getIdentifier(iconName, "drawable", packageName);
    if (iconResId != 0) {
      return iconResId;
    }
    iconName = "map_default_" + vehicleStatus.toLowerCase().trim();
    iconResId = context.getResources().
        getIdentifier(iconName, "drawable", context.getPackageName());
    if (iconResId != 0) {
      return iconResId;
    }
    return R.drawable.map_default_nodata;
  }

  public int getReportIconRes(String reportName, String fileName){
    String iconName = reportName.toLowerCase().trim() + "_" + fileName.toLowerCase().trim();
    int iconResId = context.getResources().getIdentifier(iconName, "drawable", packageName);
    Log.e("report type", "map_" + reportName.toLowerCase().trim() + "_" + fileName.toLowerCase().trim());
    if (iconResId != 0) {
      return iconResId;
    }

    iconName = "default_" + fileName.toLowerCase().trim();
    iconResId = context.getResources().
            getIdentifier(iconName, "drawable", context.getPackageName());
    if (iconResId != 0) {
      return iconResId;
    }
    return R.drawable.default_nodata;
  }

  // List icon of a vehicle type in a status.
  public int getVehicleIcon(String vehicleType, String vehicleStatus) {
    return getVehicleIconRes(vehicleType, vehicleStatus);
  }

  /**
   * Overload of the one-argument getPortIconRes; this form resolves port-and-status names instead
   * of status-only names.
   */
  public int getPortIconRes(String portName, String statusType) {
    return getPortStatusIconRes(portName, statusType);
  }

  public Drawable getPortIcon(String portName, String statusType) {
    return getPortStatusDrawable(portName, statusType);
  }

  // Map icon of the status marker (WeaponTracking).
  public int d(String vehicleType, String vehicleStatus) {
    return getMapIconRes(vehicleType, vehicleStatus);
  }
}
