/*
 * Gson builds this object from the login answer through the implicit no-argument constructor. A
 * key absent from the answer leaves its field at the Java default: 0 for the ints, false for the
 * flags, null for the rest. The getters are read-only, and getScreenInfo returns the stored list
 * itself.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The logged-in user as the doLogin answer gives it. Each key repeats its field name.
 * screenInfo lists the report ids the user may open; userRights carries the date format and the
 * user level rights.
 */
public class LoginDetail {

    /**
     * userId and reSellerId are ints, so an answer without them reads as 0, not null.
     */
    @SerializedName("userId")
    @Expose
    private int userId;

    @SerializedName("userGroupId")
    @Expose
    private String userGroupId;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("userType")
    @Expose
    private String userType;

    @SerializedName("reSellerId")
    @Expose
    private int reSellerId;

    @SerializedName("timeZone")
    @Expose
    private String timeZone;

    @SerializedName("serverTime")
    @Expose
    private String serverTime;

    /**
     * The key keeps the spelling timeFormate, so only that spelling in the JSON fills the field.
     */
    @SerializedName("timeFormate")
    @Expose
    private String timeFormate;

    @SerializedName("privacyPolicyUrl")
    @Expose
    private String privacyPolicyUrl;

    @SerializedName("startupScreen")
    @Expose
    private String startupScreen;

    /**
     * Null when the answer has no screenInfo. The getter returns this same list, so a caller that
     * changes it changes this object.
     */
    @SerializedName("screenInfo")
    @Expose
    private ArrayList<String> screenInfo;

    @SerializedName("portInfo")
    @Expose
    private String portInfo;

    /**
     * Read as a nested object by UserRights' own mapping. It is null when the key is absent, so
     * callers check it before reading the date format.
     */
    @SerializedName("userRights")
    @Expose
    private UserRights userRights;

    /**
     * Each boolean flag is false when its key is absent, so a missing flag reads as turned off.
     */
    @SerializedName("showChangePassword")
    @Expose
    private boolean showChangePassword;

    @SerializedName("smooth")
    @Expose
    private boolean smooth;

    @SerializedName("geofence")
    @Expose
    private boolean geofence;

    @SerializedName("batteryVoltage")
    @Expose
    private boolean batteryVoltage;

    @SerializedName("batteryPercentage")
    @Expose
    private boolean batteryPercentage;

    @SerializedName("acceptTerms")
    @Expose
    private boolean acceptTerms;

    public int getUserId() {
        return userId;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public int getReSellerId() {
        return reSellerId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getTimeFormate() {
        return timeFormate;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getStartupScreen() {
        return startupScreen;
    }

    public ArrayList<String> getScreenInfo() {
        return screenInfo;
    }

    public String getPortInfo() {
        return portInfo;
    }

    public UserRights getUserRights() {
        return userRights;
    }

    public boolean isShowChangePassword() {
        return showChangePassword;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public boolean isGeofence() {
        return geofence;
    }

    public boolean isBatteryVoltage() {
        return batteryVoltage;
    }

    public boolean isBatteryPercentage() {
        return batteryPercentage;
    }

    public boolean isAcceptTerms() {
        return acceptTerms;
    }
}
