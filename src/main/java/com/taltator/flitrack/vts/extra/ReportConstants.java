/*
 * Shared, process-wide report names, lookup keys and mutable report state held in public static
 * fields; none are final, so any class can read or reassign them.
 */
package com.taltator.flitrack.vts.extra;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ReportConstants {
    public static String tagMachine = "TagMachine";
    public static String openFromDashBoard = "openFromDashBoard";
    public static String temperatureReport = "Temperature Report";
    public static String fuelDrawerGraph = "fuel_drawer Graph";
    public static String dashboard = "Dashboard";
    public static String liveTracking = "Live Tracking";
    /**
     * Copies liveTracking's value once at class load; reassigning liveTracking later does not
     * change this field.
     */
    public static String LIVE_TRACKING = liveTracking;
    public static String alert = "Alert";
    public static String vehicleStatus = "Vehicle Status";
    public static String travelSummary = "Travel Summary";
    public static String dailyTravelDetail = "Daily Travel Detail";
    public static String stoppageSummary = "Stoppage Summary";
    public static String systemLog = "System Log";
    public static String gpsDevice = "GPS Device";
    public static String distanceSummary = "Distance Summary";
    public static String ticketSummary = "Ticket Summary";
    public static String weaponTracking = "Weapon Tracking";
    public static String rfidReport = "RFID Report";
    public static String tagRailwayEmployeeSummary = "TagRailwayEmployeeSummary";
    public static String tagPetrolmanSummary = "TagPetrolmanSummary";
    public static String privacyPolicyUrl = "http://tracking.example/privacy_policy.html";
    /**
     * Mutable state shared by every reader: the selected report names, the report parameters kept
     * in insertion order, and a flag, all living for the whole process unless cleared.
     */
    public static ArrayList<String> selectedReports = new ArrayList<>();
    public static LinkedHashMap<String, String> reportParams = new LinkedHashMap<>();
    public static boolean enabled = false;
    public static String digitalPortSummary = "Digital Port Summary";
    /**
     * Key strings; code that stores and reads under them must use these fields so both sides agree
     * on the exact text.
     */
    public static String fromKey = "from";
    public static String toKey = "to";
    public static String temperatureSummaryData = "tempratureSummaryData";
    public static String temperatureDetailData = "tempratureDetailData";
    public static String portId = "portId";
    public static String objectId = "objectId";
    public static String fromDate = "fromDate";
    public static String toDate = "toDate";
    public static String allFilter = "All";
    public static String railwayEmployeeSummaryData = "railwayEmployeeSummaryData";
    public static String distanceUnit = "distanceUnit";

}
