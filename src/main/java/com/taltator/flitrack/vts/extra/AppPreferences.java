/*
 * Keeps the app's settings and login state in one private SharedPreferences file and exposes them
 * through typed getters and setters, each of which falls back to a fixed default when its key is
 * absent. One instance is shared through getInstance. Almost every write goes through the single
 * editor made in the constructor and is applied straight away. Login and server setup write groups
 * of keys at once. The two clearing paths wipe the file and then copy back either the user id
 * alone or the server, activation, sender id, base URL and user id. The lower half maps many other
 * method names onto these same keys, so differently named methods there often share one stored
 * value.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArraySet;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Set;

public class AppPreferences {

    /**
     * Set on the first getInstance call and reused after that, so it keeps the context passed in
     * that first time.
     */
    private static AppPreferences instance;
    /**
     * Key names under which each value is stored; renaming one leaves values already saved under
     * the old name unreadable by the getters.
     */
    private static String fcmSenderIdKey = "fcmSenderId";
    private static String portInfoKey = "portInfo";
    private static String isShowChangePasswordKey = "isShowChangePassword";
    private static String parkingObjectDataKey = "parkingObjectData";
    private static String parkingObjectIdsKey = "parkingObjectIds";
    private static String serviceStatusKey = "serviceStatus";
    private static String parkingSoundKey = "parkingSound";
    private static String appStatusKey = "appStatus";
    private static String dashboardScreenIdKey = "dashboardScreenId";
    private static String liveTrackingScreenIdKey = "liveTrackingScreenId";
    private static String subActionKey = "subAction";
    private static String isBatteryVoltageKey = "isBatteryVoltage";
    private static String isBatteryPercentageKey = "isBatteryPercentage";
    private static String vibrateKey = "vibrate";
    private static String soundKey = "sound";
    private static String customSoundKey = "customSound";
    private static String isCustomSoundKey = "isCustomSound";
    private static String passwordKey = "Password";
    private static String userIdKey = "UserID";
    private static String userGroupIdKey = "userGroupId";
    private static String userNameKey = "userName";
    private static String userTypeKey = "userType";
    private static String resellerIdKey = "resellerId";
    private static String serverNameKey = "SERVERNAME";
    private static String activationKeyPref = "activationKey";
    private static String ipAddressKey = "IPADDRESS";
    private static String spTokenKey = "spToken";
    /**
     * The constructor overwrites this before opening the file, so the initial value only matters
     * until an instance exists.
     */
    private static String prefsName = "spFlitrackFCM";
    private static String swStateKey = "swState";
    private static String imeiKey = "imeiN0";
    private static String startUpPositionKey = "startUpPosition";
    private static String refreshIntervalKey = "REFRESH_INTERVAL";
    private static String stoppageDurationKey = "stoppagePointDuration";
    private static String overSpeedKey = "overSpeed";
    private static String trafficLayerKey = "trafficLayer";
    private static String mapTypeKey = "mapTypePosition";
    private static String screenRightsKey = "screenRights";
    private static String geofenceDataKey = "geofenceData";
    private static String isGeofenceKey = "isGeofence";
    /**
     * Used for the installed package name, the telephony service and opening the preferences file.
     */
    private Context context;

    private SharedPreferences preferences;
    /**
     * Shared by nearly all setters. Each setter applies at once, so getters see the new value
     * immediately even though the disk write happens later.
     */
    private SharedPreferences.Editor editor;

    public void setParkingObjectIds(ArrayList<String> ids) {

        // Copying into a set collapses duplicates and drops order. A null list stores an empty set
        // rather than removing the key.
        ArraySet<String> idsSet = new ArraySet<>(0);

        if (ids != null) idsSet.addAll(ids);
        editor.putStringSet(parkingObjectIdsKey, idsSet).apply();
    }

    /**
     * A null list stores an empty set, which getScreenRights then returns instead of its null
     * default.
     */
    public void setScreenRights(ArrayList<String> rights) {

        ArraySet<String> rightsSet = new ArraySet<>(0);

        if (rights != null) rightsSet.addAll(rights);
        editor.putStringSet(screenRightsKey, rightsSet).apply();
    }

    /**
     * Returns an empty set when nothing was saved, unlike getScreenRights, which returns null.
     */
    public Set<String> getParkingObjectIds() {
        return preferences.getStringSet(parkingObjectIdsKey, new ArraySet<>(0));
    }

    public AppPreferences(Context context) {
        this.context = context;
        // The preference file was picked per application id; this build falls through to the default.
        String fileName;
        // -1 matches no case label, so the default branch runs and the file name is always
        // spFlitrackFCM.
        switch (-1) {
            case 0:
                fileName = "genyFCM";
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                fileName = "sarvodayFCM";
                break;
            default:
                fileName = "spFlitrackFCM";
                break;
        }
        // The static name is replaced on each construction, so every instance opens the file
        // chosen here.
        prefsName = fileName;
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    /**
     * Creates the instance on the first call only. Later calls ignore their context argument and
     * return that same object.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }


    public int getStoppageDuration() {
        return preferences.getInt(stoppageDurationKey, 0);
    }

    public String getSubAction() {
        return preferences.getString(subActionKey, "");
    }


    public boolean isSwState() {
        return preferences.getBoolean(swStateKey, true);
    }

    public String getUserName() {
        return preferences.getString(userNameKey, "");
    }

    public String getPassword() {
        return preferences.getString(passwordKey, "");
    }

    public String getDateFormat() {
        return preferences.getString("dateFormat", "dd-MM-yyyy");
    }

    public int getUserGroupId() {
        return preferences.getInt(userGroupIdKey, 0);
    }

    public String getUserId() {
        return preferences.getString(userIdKey, "");
    }

    /**
     * Returns 5 when no level id is stored. The int-id saveLoginSession overload never writes this
     * key, so after it only an earlier value or 5 comes back.
     */
    public int getUserLevelId() {
        return preferences.getInt("userLevelId", 5);
    }

    /**
     * Reads the same key as getUserName, so both return the same value.
     */
    public String getLoginName() {
        return preferences.getString(userNameKey, "");
    }

    public String getTimeFormat() {
        return preferences.getString("timeFormat", "");
    }

    public void setTimeFormat(String timeFormat) {
        editor.putString("timeFormat", timeFormat);
        editor.apply();
    }

    public String getTimeZone() {
        return preferences.getString("timeZone", "Asia/Kolkata");
    }

    public String getUserType() {
        return preferences.getString(userTypeKey, "NormalUser");
    }

    /**
     * Tests presence only, so any stored value, even an empty string, counts. It becomes true once
     * saveServerConfig writes its first argument and false after logout wipes the file.
     */
    public boolean hasActivationKey() {
        return preferences.contains(activationKeyPref);
    }

    public boolean isBatteryPercentage() {
        return preferences.getBoolean(isBatteryPercentageKey, false);
    }

    public boolean isBatteryVoltage() {
        return preferences.getBoolean(isBatteryVoltageKey, false);
    }

    /**
     * Defaults to true, like sound, vibrate and the switch state, so these stay on until a setter
     * turns them off.
     */
    public boolean isCustomSound() {
        return preferences.getBoolean(isCustomSoundKey, true);
    }

    public boolean isGeofence() {
        return preferences.getBoolean(isGeofenceKey, false);
    }

    public boolean isLiveTrackingOpen() {
        return preferences.getBoolean("isLiveTrackingOpen", false);
    }

    /**
     * Checks the installed package name for the substring brandpartner, not the name stored by
     * setPackageName.
     */
    public boolean isBrandedPackage() {

        return context.getPackageName().contains("brandpartner");
    }

    public boolean isShowChangePassword() {
        return preferences.getBoolean(isShowChangePasswordKey, false);
    }

    public boolean isSmoothEnabled() {
        return preferences.getBoolean("isSmooth", false);
    }

    public boolean isSound() {
        return preferences.getBoolean(soundKey, true);
    }

    public boolean isTrafficLayer() {
        return preferences.getBoolean(trafficLayerKey, false);
    }

    public boolean isVibrate() {
        return preferences.getBoolean(vibrateKey, true);
    }

    /**
     * Removes the key, so getStartUpPosition falls back to 1.
     */
    public void clearStartUpPosition() {
        editor.remove(startUpPositionKey).apply();

    }

    public void setOverSpeed(int speed) {
        editor.putInt(overSpeedKey, speed).apply();
    }

    public void setSwState(Boolean state) {
        editor.putBoolean(swStateKey, state).apply();
    }

    public void setFcmToken(String token) {
        editor.putString("fcmToken", token).apply();
    }

    /**
     * The first argument is stored under the key that hasActivationKey and isActivated test. The
     * second is what getServerName returns, then come the IP and the sender id. All four are
     * applied together.
     */
    public void saveServerConfig(String name, String appKey, String ip, String fcmSenderId) {

        editor.putString(activationKeyPref, name);
        editor.putString(serverNameKey, appKey);
        editor.putString(ipAddressKey, ip);
        editor.putString(fcmSenderIdKey, fcmSenderId);
        editor.apply();

    }


    /**
     * Writes every login field in one apply, with IsLoggedIn set to true. Here serverTime is
     * stored as a long, while the other overload stores text under that same key.
     */
    public void saveLoginSession(String userId, int userGroupId, String userName, String userType, String resellerId, String password, String timezone, long servertime, String timeFormat, String dateFormat, int userLevelId, boolean isGeofence, boolean isBatteryVoltage, boolean isBatteryPercentage) {
        editor.putBoolean("IsLoggedIn", true);
        editor.putString(userIdKey, userId);
        editor.putInt(userGroupIdKey, userGroupId);
        editor.putString(userNameKey, userName);
        editor.putString(userTypeKey, userType);
        editor.putString(resellerIdKey, resellerId);
        editor.putString(passwordKey, password);
        editor.putString("timeZone", timezone);
        editor.putLong("serverTime", servertime);
        editor.putString("timeFormat", timeFormat);
        editor.putString("dateFormat", dateFormat);
        editor.putInt("userLevelId", userLevelId);
        editor.putBoolean(isGeofenceKey, isGeofence);
        editor.putBoolean(isBatteryVoltageKey, isBatteryVoltage);
        editor.putBoolean(isBatteryPercentageKey, isBatteryPercentage);
        editor.apply();
    }

    public void setAppStatus(boolean status) {
        editor.putBoolean(appStatusKey, status).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("IsLoggedIn", false);
    }

    public void clearSpToken() {
        editor.remove(spTokenKey).apply();
    }

    /**
     * Reads the user id before the wipe and writes it back afterwards, so only the user id
     * survives. Server, activation, base URL and sender id return to their defaults. The wipe uses
     * a fresh editor and the restore uses the shared one, in two separate applies.
     */
    public void logout() {
        String userId = getUserId();
        preferences.edit().clear().apply();
        editor.putString(userIdKey, userId).apply();
    }

    public void setStoppageDuration(int duration) {
        editor.putInt(stoppageDurationKey, duration).apply();
    }

    public void setCustomSoundEnabled(Boolean isSound) {
        editor.putBoolean(isCustomSoundKey, isSound).apply();
    }

    public void setGeofenceData(String geofenceData) {
        editor.putString(geofenceDataKey, geofenceData).apply();
    }

    public void setGeofence(boolean isGeofence) {
        editor.putBoolean(isGeofenceKey, isGeofence).apply();
    }

    /**
     * Reads the six values to keep before clearing, since clearing first would lose them. A
     * missing value comes back as an empty string and is written back as such, so afterwards all
     * six keys exist. As a result hasActivationKey is true, and getServerName and getBaseUrl
     * return empty text rather than their defaults.
     */
    public void clearSessionKeepServer() {
        String serverPref = preferences.getString(serverNameKey, "");
        String ipPref = preferences.getString(ipAddressKey, "");
        String keyPref = preferences.getString(activationKeyPref, "");
        String userId = getUserId();
        String baseUrl = preferences.getString("baseUrl", "");
        String fcmSenderId = preferences.getString(fcmSenderIdKey, "");

        // The clear is applied on its own before the kept values are put back, so it cannot remove
        // them.
        editor.clear().apply();
        editor.putString(serverNameKey, serverPref);
        editor.putString(ipAddressKey, ipPref);
        editor.putString(userIdKey, userId);
        editor.putString(activationKeyPref, keyPref);
        editor.putString(fcmSenderIdKey, fcmSenderId);
        editor.putString("baseUrl", baseUrl);
        editor.apply();
    }

    public void setMapType(int typePosition) {
        editor.putInt(mapTypeKey, typePosition).apply();
    }

    public void setParkingSound(Boolean isSound) {
        editor.putBoolean(parkingSoundKey, isSound).apply();
    }

    public void setPortInfo(String info) {
        editor.putString(portInfoKey, info).apply();
    }

    public void setBatteryPercentage(boolean isPercentage) {
        editor.putBoolean(isBatteryPercentageKey, isPercentage).apply();
    }

    /**
     * Returns null when no rights were ever saved, so callers must handle null. After any
     * setScreenRights call, even with null, an empty set comes back instead.
     */
    public Set<String> getScreenRights() {

        return preferences.getStringSet(screenRightsKey, null);
    }

    /**
     * Picks one of three bands from the number passed in. Below 20 stores 10 * 1000, 20 to 49
     * stores 20 * 1000, and 50 or more stores 30 * 1000. For example, 35 stores 20000, and
     * negative numbers fall in the first band.
     */
    public void setRefreshInterval(int zoom) {
        if (zoom < 20)
            editor.putInt(refreshIntervalKey, 10 * 1000).apply();

        else if (zoom < 50)
            editor.putInt(refreshIntervalKey, 20 * 1000).apply();

        else
            editor.putInt(refreshIntervalKey, 30 * 1000).apply();


    }

    public void setSound(Boolean isSound) {
        editor.putBoolean(soundKey, isSound).apply();
    }

    public void setAppLanguage(String language) {
        editor.putString("appLanguage", language).apply();
    }

    public void setBatteryVoltage(boolean isVoltage) {
        editor.putBoolean(isBatteryVoltageKey, isVoltage).apply();
    }

    public void setVibrate(Boolean isVibrate) {
        editor.putBoolean(vibrateKey, isVibrate).apply();
    }

    public void setBaseUrl(String baseUrl) {
        editor.putString("baseUrl", baseUrl).apply();
    }

    public void setLiveTrackingOpen(boolean liveTrackingOpen) {
        editor.putBoolean("isLiveTrackingOpen", liveTrackingOpen).apply();
    }

    public boolean isAppStatus() {
        return preferences.getBoolean(appStatusKey, false);
    }

    public String getAppLanguage() {
        return preferences.getString("appLanguage", "en");
    }

    public void setCustomSoundPath(String customSoundPath) {
        editor.putString(customSoundKey, customSoundPath).apply();
    }

    public void setServiceStatus(boolean serviceStatus) {
        editor.putBoolean(serviceStatusKey, serviceStatus).apply();
    }

    public String getBaseUrl() {
        return preferences.getString("baseUrl", "http://www.fleet-portal.example/");
    }

    public void setDashboardScreenId(String dashboardScreenId) {
        editor.putString(dashboardScreenIdKey, dashboardScreenId).apply();
    }

    public void setShowChangePassword(boolean isShow) {
        editor.putBoolean(isShowChangePasswordKey, isShow).apply();
    }

    public String getCustomSoundPath() {
        return preferences.getString(customSoundKey, "");
    }

    public void setLiveTrackingScreenId(String screenId) {
        editor.putString(liveTrackingScreenIdKey, screenId).apply();
    }

    public void setSmooth(boolean smooth) {
        editor.putBoolean("isSmooth", smooth).apply();
    }

    /**
     * Returns this fixed default until a dashboard screen id is stored; the live tracking getter
     * below works the same way with its own default.
     */
    public String getDashboardScreenId() {
        return preferences.getString(dashboardScreenIdKey, "1258");
    }

    public void setPackageName(String packageName) {
        editor.putString("packageName", packageName).apply();
    }

    public void setTrafficLayer(boolean trafficLayer) {
        editor.putBoolean(trafficLayerKey, trafficLayer).apply();
    }

    /**
     * Returns null, not an empty string, when no token was saved. Both clearing paths drop the
     * token.
     */
    public String getFcmToken() {
        return preferences.getString("fcmToken", null);
    }

    public void setParkingObjectData(String parkingData) {
        editor.putString(parkingObjectDataKey, parkingData).apply();
    }

    public String getFcmSenderId() {
        return preferences.getString(fcmSenderIdKey, "");
    }

    /**
     * Parses the text with Integer.valueOf and stores an int, so null or non-numeric text throws
     * NumberFormatException and nothing is stored. It uses a fresh editor rather than the shared
     * one.
     */
    public void setStartUpPosition(String position) {
        preferences.edit().putInt(startUpPositionKey, Integer.valueOf(position)).apply();
    }

    /**
     * Defaults to the text of an empty JSON array, the same form the list overload of
     * setGeofenceData writes.
     */
    public String getGeofenceData() {
        return preferences.getString(geofenceDataKey, "[]");
    }

    public void setSubAction(String subAction) {
        editor.putString(subActionKey, subAction);
        editor.apply();
    }

    /**
     * Returns the stored value once one exists. The first call asks the telephony service, stores
     * its id, or the text null when none is available, and returns it, so later calls skip the
     * service until the file is cleared.
     */
    public String getImei() {
        if (preferences.contains(imeiKey)) {
            return preferences.getString(imeiKey, "");
        } else {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei;

            if (telephonyManager.getDeviceId() != null) {
                imei = "" + telephonyManager.getDeviceId();

            } else {
                imei = "null";

            }

            editor.putString(imeiKey, imei).apply();
            return imei;
        }
    }

    public String getServerIpAddress() {
        return preferences.getString(ipAddressKey, "203.0.113.24");
    }

    public String getLiveTrackingScreenId() {
        return preferences.getString(liveTrackingScreenIdKey, "1475");
    }

    public int getMapType() {
        return preferences.getInt(mapTypeKey, 0);
    }

    /**
     * The default depends on the name stored by setPackageName, not the installed package: 120 for
     * that one name, 60 otherwise. A saved limit wins in both cases.
     */
    public int getOverSpeed() {
        return getPackageName().equals("com.example.highwaytrack.app") ? preferences.getInt(overSpeedKey, 120) : preferences.getInt(overSpeedKey, 60);

    }

    /**
     * Empty until setPackageName is called, and emptied again by either clearing path.
     */
    public String getPackageName(){
        return preferences.getString("packageName","");
    }
    public String getParkingObjectData() {
        return preferences.getString(parkingObjectDataKey, null);
    }

    public String getPortInfo() {
        return preferences.getString(portInfoKey, "");
    }

    /**
     * Returns 30 * 1000 until setRefreshInterval stores one of its bands.
     */
    public int getRefreshInterval() {

        return preferences.getInt(refreshIntervalKey, 30 * 1000);
    }

    /**
     * Returned as text. A stored reseller 0 and a missing value both read as "0".
     */
    public String getResellerId() {
        return preferences.getString(resellerIdKey, "0");
    }

    public String getServerName() {
        return preferences.getString(serverNameKey, "FLEETSERVER");
    }

    public boolean isServiceStatus() {
        return preferences.getBoolean(serviceStatusKey, false);
    }

    public int getStartUpPosition() {
        return preferences.getInt(startUpPositionKey, 1);
    }

    // Names the screens use for the values above. Each reads or writes the key of the method it
    // calls, so a value is always read under the name it was written under.

    public boolean isActivated() {
        // True under exactly the same condition as hasActivationKey.
        return hasActivationKey();
    }

    // Builds without a per-customer server (package name containing "brandpartner") go to login
    // instead of the activation screen.
    public boolean shouldShowLogin() {
        return isBrandedPackage();
    }

    /**
     * Passes its arguments through in order, so name becomes the activation key and serverName the
     * server name.
     */
    public void saveServerDetails(String name, String serverName, String ip, String senderId) {
        saveServerConfig(name, serverName, ip, senderId);
    }

    public String getSenderId() {
        return getFcmSenderId();
    }

    public String getServerHost() {
        return getServerIpAddress();
    }

    public String getIpAddress() {
        return getServerIpAddress();
    }

    // The login reply gives numeric user and reseller ids, the server time as text and the level
    // rights as text, but no level id; they are stored under the keys saveLoginSession above uses,
    // the level rights under their own key.
    public void saveLoginSession(int userId, int userGroupId, String userName, String userType, int resellerId, String password, String timezone, String servertime, String timeFormat, String dateFormat, String userLevelRights, boolean isGeofence, boolean isBatteryVoltage, boolean isBatteryPercentage) {
        // Numeric ids are written with String.valueOf, so a user id of 42 reads back from
        // getUserId as "42". IsLoggedIn is set to true with the rest in one apply.
        editor.putBoolean("IsLoggedIn", true);
        editor.putString(userIdKey, String.valueOf(userId));
        editor.putInt(userGroupIdKey, userGroupId);
        editor.putString(userNameKey, userName);
        editor.putString(userTypeKey, userType);
        editor.putString(resellerIdKey, String.valueOf(resellerId));
        editor.putString(passwordKey, password);
        editor.putString("timeZone", timezone);
        editor.putString("serverTime", servertime);
        editor.putString("timeFormat", timeFormat);
        editor.putString("dateFormat", dateFormat);
        editor.putString("userLevelRights", userLevelRights);
        editor.putBoolean(isGeofenceKey, isGeofence);
        editor.putBoolean(isBatteryVoltageKey, isBatteryVoltage);
        editor.putBoolean(isBatteryPercentageKey, isBatteryPercentage);
        editor.apply();
    }

    /**
     * Same arguments and effect as the int-id saveLoginSession overload.
     */
    public void saveLoginDetail(int userId, int userGroupId, String userName, String userType, int resellerId, String password, String timezone, String servertime, String timeFormat, String dateFormat, String userLevelRights, boolean isGeofence, boolean isBatteryVoltage, boolean isBatteryPercentage) {
        saveLoginSession(userId, userGroupId, userName, userType, resellerId, password, timezone, servertime, timeFormat, dateFormat, userLevelRights, isGeofence, isBatteryVoltage, isBatteryPercentage);
    }

    // Clears the login but keeps the user id, the server and the activation, so the login screen
    // can sign in again.
    public void clear() {
        clearSessionKeepServer();
    }

    public void clearAll() {
        // Goes through logout, so unlike clear, clearData and clearSession it keeps only the user
        // id and drops the server and activation.
        logout();
    }

    public void clearData() {
        clearSessionKeepServer();
    }

    // Clears the login but keeps the server and activation.
    public void clearSession() {
        clearSessionKeepServer();
    }

    public String getLoginId() {
        // This and the five getters after it all return the stored user id, empty when unset.
        return getUserId();
    }

    public String getLoginUserId() {
        return getUserId();
    }

    public String getAdminId() {
        return getUserId();
    }

    public String getCreatedBy() {
        return getUserId();
    }

    public String getRequestKey() {
        return getUserId();
    }

    public String getAuthKey() {
        return getUserId();
    }

    public String getUserDisplayName() {
        // Reads the userName key, the same value getUserName returns.
        return getLoginName();
    }

    public String getRole() {
        return getUserType();
    }

    public int getGroupId() {
        // Group id, account type and user type id all read the one userGroupId int, which is 0
        // when unset.
        return getUserGroupId();
    }

    public int getAccountType() {
        return getUserGroupId();
    }

    public int getUserTypeId() {
        return getUserGroupId();
    }

    // The device id is the phone's IMEI (READ_PHONE_STATE); the device token is the FCM token
    // stored at login.
    public String getDeviceId() {
        return getImei();
    }

    public String getDeviceToken() {
        // Device token, auth token and login token all return the FCM token, so they are null
        // until a token is saved.
        return getFcmToken();
    }

    public String getAuthToken() {
        return getFcmToken();
    }

    public String getLoginToken() {
        return getFcmToken();
    }

    public String getAppPackage() {
        // These three return the name stored by setPackageName, not the installed package name.
        return getPackageName();
    }

    public String getAppPackageName() {
        return getPackageName();
    }

    public String getClientPackage() {
        return getPackageName();
    }

    public String getLanguage() {
        return getAppLanguage();
    }

    public String getLanguageCode() {
        return getAppLanguage();
    }

    public void setLanguage(String language) {
        setAppLanguage(language);
    }

    public Set<String> getReportRights() {
        // All three report getters return the screen rights set, so they share its null default.
        return getScreenRights();
    }

    public Set<String> getReportIds() {
        return getScreenRights();
    }

    public Set<String> getAllowedReportIds() {
        return getScreenRights();
    }

    public void setScreenInfo(ArrayList<String> screens) {
        // Both store through setScreenRights, so a null list becomes an empty set.
        setScreenRights(screens);
    }

    public void saveScreenInfo(ArrayList<String> screens) {
        setScreenRights(screens);
    }

    public void setGeofenceData(ArrayList<String> list) {
        // Serializes the list into a JSON array and stores its text through the String overload;
        // for example, a list of a and b becomes ["a","b"].
        setGeofenceData(new org.json.JSONArray(list).toString());
    }

    public String getGeofenceList() {
        return getGeofenceData();
    }

    public int getStartUpScreen() {
        // Returns 1 when no startup position is stored, like getDefaultScreen below.
        return getStartUpPosition();
    }

    public int getDefaultScreen() {
        return getStartUpPosition();
    }

    public void setStartupScreen(String screen) {
        // Both setters parse the text as an int through setStartUpPosition and throw the same
        // NumberFormatException on bad text.
        setStartUpPosition(screen);
    }

    public void setDefaultScreen(String screen) {
        setStartUpPosition(screen);
    }

    public void resetStartUpScreen() {
        clearStartUpPosition();
    }

    public boolean isSoundEnabled() {
        // Sound and vibrate aliases read and write the same keys as isSound and isVibrate, both
        // true by default.
        return isSound();
    }

    public void setSoundEnabled(boolean enabled) {
        setSound(enabled);
    }

    public boolean isVibrateEnabled() {
        return isVibrate();
    }

    public void setVibrateEnabled(boolean enabled) {
        setVibrate(enabled);
    }

    public boolean isCustomNotificationEnabled() {
        // Reads the custom sound flag, which defaults to true.
        return isCustomSound();
    }

    public void setCustomNotificationEnabled(boolean enabled) {
        setCustomSoundEnabled(enabled);
    }

    // The notification switch is the one the FCM receiver checks.
    public boolean isNotificationEnabled() {
        return isSwState();
    }

    public void setNotificationEnabled(boolean enabled) {
        setSwState(enabled);
    }

    public String getRingtoneUri() {
        // The ringtone and notification sound methods all use the custom sound path key, empty by
        // default.
        return getCustomSoundPath();
    }

    public void setRingtoneUri(String uri) {
        setCustomSoundPath(uri);
    }

    public void setNotificationSound(String uri) {
        setCustomSoundPath(uri);
    }

    public boolean isTrafficEnabled() {
        return isTrafficLayer();
    }

    public void setTrafficEnabled(boolean enabled) {
        setTrafficLayer(enabled);
    }

    public boolean isGeofenceVisible() {
        // Geofence visibility, map elements and the playback setting all share the isGeofence
        // flag, which both login overloads also write.
        return isGeofence();
    }

    public boolean isMapElementsVisible() {
        return isGeofence();
    }

    public void setPlaybackSetting(boolean isGeofence) {
        setGeofence(isGeofence);
    }

    public boolean isBatteryPercentageVisible() {
        return isBatteryPercentage();
    }

    public boolean isBatteryVoltageVisible() {
        return isBatteryVoltage();
    }

    public void setShowBatteryPercentage(boolean show) {
        setBatteryPercentage(show);
    }

    public void setShowBatteryVoltage(boolean show) {
        setBatteryVoltage(show);
    }

    public int getOverSpeedLimit() {
        // Gets the same package-dependent default as getOverSpeed.
        return getOverSpeed();
    }

    public void setOverSpeedLimit(int speed) {
        setOverSpeed(speed);
    }

    public int getStoppageLimit() {
        return getStoppageDuration();
    }

    public void setStoppageLimit(int duration) {
        setStoppageDuration(duration);
    }

    public boolean isChangePasswordHidden() {
        // The negation of isShowChangePassword, so it is true until that flag is set.
        return !isShowChangePassword();
    }

    // Route drawing follows the "smooth" flag of the login reply.
    public boolean isCollectDataEnabled() {
        // This and isRouteRecordingEnabled both read the isSmooth flag, which is false by default.
        return isSmoothEnabled();
    }

    public boolean isRouteRecordingEnabled() {
        return isSmoothEnabled();
    }

    public boolean isImmobilizeDelay() {
        return preferences.getBoolean("immobilizeDelay", false);
    }

    public String getPorts() {
        // Both port getters return the stored port info, empty by default.
        return getPortInfo();
    }

    public String getTooltipPorts() {
        return getPortInfo();
    }

    public void setPort(String ports) {
        setPortInfo(ports);
    }

    public void setParkingObjects(String parkingData) {
        // Both setters overwrite the single parking data string read by getParkingObjectData.
        setParkingObjectData(parkingData);
    }

    public void setParkingObjectsJson(String parkingData) {
        setParkingObjectData(parkingData);
    }

    public Set<String> getParkedVehicles() {
        // Returns an empty set when no parked ids were saved.
        return getParkingObjectIds();
    }

    public boolean isParkingServiceRunning() {
        // Both parking-state getters and both setters use the one serviceStatus flag, which is
        // false by default.
        return isServiceStatus();
    }

    public boolean isParkingModeOn() {
        return isServiceStatus();
    }

    public void setParkingServiceRunning(boolean running) {
        setServiceStatus(running);
    }

    public void setParkingModeOn(boolean on) {
        setServiceStatus(on);
    }

    // The violation screen opens while the app is in the background.
    public boolean isViolationScreenEnabled() {
        return isAppStatus();
    }

    // The vehicle count sets the refresh interval.
    public void setVehicleCount(int count) {
        // Passes the count to setRefreshInterval, so, for example, 60 vehicles store 30 * 1000;
        // the three setters below do the same.
        setRefreshInterval(count);
    }

    public void setTotalCount(int count) {
        setRefreshInterval(count);
    }

    public void setTotalVehicleCount(int count) {
        setRefreshInterval(count);
    }

    public void setTotalVehicles(int count) {
        setRefreshInterval(count);
    }

    // The screen id the dashboards send with their requests.
    public String getActivationType() {
        // This and the eight getters after it all return the dashboard screen id, so they return
        // one and the same value, 1258 when unset.
        return getDashboardScreenId();
    }

    public String getFilterValues() {
        return getDashboardScreenId();
    }

    public String getFormCode() {
        return getDashboardScreenId();
    }

    public String getFormat() {
        return getDashboardScreenId();
    }

    public String getModule() {
        return getDashboardScreenId();
    }

    public String getSearchDate() {
        return getDashboardScreenId();
    }

    public String getStartDate() {
        return getDashboardScreenId();
    }

    public String getType() {
        return getDashboardScreenId();
    }

    public String getReportId() {
        return getDashboardScreenId();
    }

    public String getCompanyId() {
        // Returns the live tracking screen id, 1475 when unset.
        return getLiveTrackingScreenId();
    }

    // The sub action sent as the last value of a request (set "" once its reply is in).
    public String getProjectId() {
        // Every getter in this run reads the one sub action key, so each returns whatever the last
        // setter below wrote, empty by default.
        return getSubAction();
    }

    public String getToken() {
        return getSubAction();
    }

    public String getSessionKey() {
        return getSubAction();
    }

    public String getAuth() {
        return getSubAction();
    }

    public String getDashboardOption() {
        return getSubAction();
    }

    public String getBranchId() {
        return getSubAction();
    }

    public String getBranchIds() {
        return getSubAction();
    }

    public String getFilters() {
        return getSubAction();
    }

    public String getVehicleGroupId() {
        return getSubAction();
    }

    public String getVehicleSearch() {
        return getSubAction();
    }

    public String getSelectedVehicle() {
        return getSubAction();
    }

    public String getVehicleType() {
        return getSubAction();
    }

    public String getCompany() {
        return getSubAction();
    }

    public String getSubUserId() {
        return getSubAction();
    }

    public String getGuid() {
        return getSubAction();
    }

    public void setCurrentRequest(String value) {
        // All these setters write the same sub action key, so each replaces whatever any other one
        // stored.
        setSubAction(value);
    }

    public void setDashboardState(String value) {
        setSubAction(value);
    }

    public void setDetailFilter(String value) {
        setSubAction(value);
    }

    public void setErrorMessage(String value) {
        setSubAction(value);
    }

    public void setFilter(String value) {
        setSubAction(value);
    }

    public void setFilterData(String value) {
        setSubAction(value);
    }

    public void setFilterText(String value) {
        setSubAction(value);
    }

    public void setLastRequest(String value) {
        setSubAction(value);
    }

    public void setMessage(String value) {
        setSubAction(value);
    }

    public void setPendingRequest(String value) {
        setSubAction(value);
    }

    public void setReportData(String value) {
        setSubAction(value);
    }

    public void setReportFilter(String value) {
        setSubAction(value);
    }

    public void setReportParam(String value) {
        setSubAction(value);
    }

    public void setSearchFilter(String value) {
        setSubAction(value);
    }

    public void setSearchText(String value) {
        setSubAction(value);
    }

    public void setSelectedValue(String value) {
        setSubAction(value);
    }

    public void setPendingRedirect(String value) {
        setSubAction(value);
    }

    public void setNavigationSource(String value) {
        setSubAction(value);
    }

    public void setLastScreen(String value) {
        setSubAction(value);
    }

    public void clearFilters() {
        // These reset methods all store an empty string under the sub action key, which reads back
        // the same as a value that was never set.
        setSubAction("");
    }

    public void clearTrackingData() {
        setSubAction("");
    }

    public void refresh() {
        setSubAction("");
    }

    public void resetFilter() {
        setSubAction("");
    }

    public void resetSelection() {
        setSubAction("");
    }

    public void onFilterApplied() {
        setSubAction("");
    }

    public void resetLiveTracking() {
        setSubAction("");
    }

    public void load() {
        // Despite its name this writes rather than reads: it empties the sub action as well.
        setSubAction("");
    }
}
