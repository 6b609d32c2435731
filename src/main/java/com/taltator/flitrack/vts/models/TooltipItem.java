/*
 * Holds the live status of one tracked vehicle, which Gson maps from upper-case JSON keys. It also
 * holds two nested lists, one of driver entries and one of temperature readings. Many getters
 * replace a null field with display text, so a view can bind the value directly: "0" for counts
 * and distances, "00:00" for durations, "na" for ports, "--" for location, and a default unit.
 * Other getters return the raw value, which may be null. getAllPortCheck and getFuelportCheck turn
 * the presence of port fields into View visibility constants.
 */
package com.taltator.flitrack.vts.models;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TooltipItem implements Serializable {

    /**
     * Stored raw; getLOCATION turns null into "--".
     */
    @SerializedName("LOCATION")
    private String LOCATION;

    /**
     * LAT and LON are primitives, so missing coordinates read as 0.0 rather than null.
     */
    @SerializedName("LAT")
    private double LAT;

    @SerializedName("LON")
    private double LON;

    /**
     * Speed arrives as text. getSPEED returns "0" when it is absent.
     */
    @SerializedName("SPEED")
    private String SPEED;

    /**
     * getANGLE returns this unchanged, so unlike SPEED it can be null.
     */
    @SerializedName("ANGLE")
    private String ANGLE;

    @SerializedName("ODOMETER")
    private String ODOMETER;

    @SerializedName("ALERT")
    private String ALERT;

    @SerializedName("BATTERYPERCENT")
    private String BATTERYPERCENT;

    @SerializedName("TRAVELDURATION")
    private String TRAVELDURATION;

    @SerializedName("STOPDURATION")
    private String STOPDURATION;

    @SerializedName("TRAVELDISTANCE")
    private String TRAVELDISTANCE;

    @SerializedName("IMEINO")
    private String IMEINO;

    @SerializedName("SPEEDUNIT")
    private String SPEEDUNIT;

    @SerializedName("FUELUNIT")
    private String FUELUNIT;

    @SerializedName("LASTRUNNINGDISTANCE")
    private String LASTRUNNINGDISTANCE;

    @SerializedName("LASTRUNNINGDURATION")
    private String LASTRUNNINGDURATION;

    @SerializedName("LASTPARKDURATION")
    private String LASTPARKDURATION;

    /**
     * Primitive, so a missing id reads as 0.
     */
    @SerializedName("VEHICLE_ID")
    private int VEHICLE_ID;

    @SerializedName("VEHICLE_NUMBER")
    private String VEHICLE_NUMBER;

    @SerializedName("VEHICLE_LICENCE_EXPIRE")
    private String VEHICLE_LICENCE_EXPIRE;

    @SerializedName("VEHICLETYPE")
    private String VEHICLETYPE;

    @SerializedName("VEHICLESTATUS")
    private String VEHICLESTATUS;

    @SerializedName("DEVICEMODEL")
    private String DEVICEMODEL;

    @SerializedName("DATA_RECEIVED_TIME")
    private String DATA_RECEIVED_TIME;

    /**
     * Null when the key is absent. The getter returns this same list, so changes made through it
     * show up here.
     */
    @SerializedName("DRIVER_INFO")
    private ArrayList<DRIVER_INFO> DRIVER_INFO;

    /**
     * A null port field means the JSON had no such key. The getters show it as "na", while
     * getAllPortCheck and getFuelportCheck test the raw fields.
     */
    @SerializedName("IGNITIONPORT")
    private String IGNITIONPORT;

    @SerializedName("ACPORT")
    private String ACPORT;

    @SerializedName("POWERPORT")
    private String POWERPORT;

    @SerializedName("FUELPORT")
    private String FUELPORT;

    @SerializedName("GPSPORT")
    private String GPSPORT;

    @SerializedName("DOORPORT")
    private String DOORPORT;

    @SerializedName("ISCLUSTER")
    private String ISCLUSTER;

    @SerializedName("TEMPERATURE_DATA")
    private ArrayList<TEMPERATURE_DATA> TEMPERATURE_DATA;

    /**
     * Bound from the camel-case key isSpeed, and false when absent. Its accessors are named
     * isSpeed and setSpeed.
     */
    @SerializedName("isSpeed")
    private boolean isSpeed;

    @SerializedName("FUEL")
    private String FUEL;

    @SerializedName("AVG_SPEED")
    private String AVG_SPEED;

    @SerializedName("MAX_SPEED")
    private String MAX_SPEED;

    @SerializedName("NOOFPORT")
    private String NOOFPORT;

    /**
     * IMMOBILIZESTATUS, ISIMMOBILIZE and IMMOBILIZE are three separate keys with separate getters,
     * and none has a null default. The same holds for SECURITYSTATUS, ISSECURITY and SECURITY.
     */
    @SerializedName("IMMOBILIZESTATUS")
    private String IMMOBILIZESTATUS;

    @SerializedName("ISIMMOBILIZE")
    private String ISIMMOBILIZE;

    @SerializedName("SECURITYSTATUS")
    private String SECURITYSTATUS;

    @SerializedName("ISSECURITY")
    private String ISSECURITY;

    @SerializedName("GENDER")
    private String GENDER;

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public String getIMMOBILIZESTATUS() {
        return IMMOBILIZESTATUS;
    }

    public String getIMMOBILIZE() {
        return IMMOBILIZE;
    }

    public void setIMMOBILIZE(String IMMOBILIZE) {
        this.IMMOBILIZE = IMMOBILIZE;
    }

    /**
     * Declared among the methods. Gson binds fields by annotation, so their position in the class
     * does not matter.
     */
    @SerializedName("IMMOBILIZE")
    private String IMMOBILIZE;

    @SerializedName("SECURITY")
    private String SECURITY;

    public String getSECURITY() {
        return SECURITY;
    }

    public void setSECURITY(String SECURITY) {
        this.SECURITY = SECURITY;
    }

    public void setIMMOBILIZESTATUS(String IMMOBILIZESTATUS) {
        this.IMMOBILIZESTATUS = IMMOBILIZESTATUS;
    }

    public String getISIMMOBILIZE() {
        return ISIMMOBILIZE;
    }

    public void setISIMMOBILIZE(String ISIMMOBILIZE) {
        this.ISIMMOBILIZE = ISIMMOBILIZE;
    }

    public String getSECURITYSTATUS() {

        return SECURITYSTATUS;
    }

    public void setSECURITYSTATUS(String SECURITYSTATUS) {
        this.SECURITYSTATUS = SECURITYSTATUS;
    }

    public String getISSECURITY() {
        return ISSECURITY;
    }

    public void setISSECURITY(String ISSECURITY) {
        this.ISSECURITY = ISSECURITY;
    }

    public String getNOOFPORT() {
        return NOOFPORT;
    }

    public void setNOOFPORT(String NOOFPORT) {
        this.NOOFPORT = NOOFPORT;
    }

    public String getMAX_SPEED() {
        return MAX_SPEED;
    }

    public void setMAX_SPEED(String MAX_SPEED) {
        this.MAX_SPEED = MAX_SPEED;
    }

    public String getAVG_SPEED() {
        return AVG_SPEED;
    }

    public void setAVG_SPEED(String AVG_SPEED) {
        this.AVG_SPEED = AVG_SPEED;
    }

    public String getFUEL() {

        // Absent fuel reads as "0".
        return FUEL == null ? "0": FUEL;
    }

    public void setFUEL(String FUEL) {
        this.FUEL = FUEL;
    }

    public String getFUELUNIT() {
        // Falls back to "Ltr" when the server sends no unit.
        return FUELUNIT == null ? "Ltr": FUELUNIT;
    }

    public void setFUELUNIT(String FUELUNIT) {
        this.FUELUNIT = FUELUNIT;
    }

    public boolean isSpeed() {
        return isSpeed;
    }

    public void setSpeed(boolean speed) {
        isSpeed = speed;
    }

    public String getIGNITIONPORT() {
        // "na" stands for a port the JSON did not report. The same fallback is used for AC, power,
        // fuel, GPS and door.
        return IGNITIONPORT == null ? "na" : IGNITIONPORT;
    }

    public void setIGNITIONPORT(String IGNITIONPORT) {
        this.IGNITIONPORT = IGNITIONPORT;
    }

    public String getACPORT() {
        return ACPORT == null ? "na" : ACPORT;
    }

    public void setACPORT(String ACPORT) {
        this.ACPORT = ACPORT;
    }

    public String getPOWERPORT() {
        return POWERPORT == null ? "na" : POWERPORT;
    }

    public void setPOWERPORT(String POWERPORT) {
        this.POWERPORT = POWERPORT;
    }

    public String getFUELPORT() {

        return FUELPORT == null ? "na": FUELPORT;
    }

    public void setFUELPORT(String FUELPORT) {
        this.FUELPORT = FUELPORT;
    }

    public String getGPSPORT() {
        return GPSPORT == null ? "na" : GPSPORT;
    }

    public void setGPSPORT(String GPSPORT) {
        this.GPSPORT = GPSPORT;
    }

    public String getDOORPORT() {
        return DOORPORT == null ? "na" : DOORPORT;
    }

    public void setDOORPORT(String DOORPORT) {
        this.DOORPORT = DOORPORT;
    }

    public String getISCLUSTER() {
        return ISCLUSTER;
    }

    public void setISCLUSTER(String ISCLUSTER) {
        this.ISCLUSTER = ISCLUSTER;
    }

    /**
     * Returns View.GONE only when all six raw port fields are null. Any single non-null value,
     * even an empty string, gives View.VISIBLE. For example, with only DOORPORT = "1", the result
     * is VISIBLE. It reads the fields rather than the getters, because the getters never return
     * null.
     */
    public int getAllPortCheck(){
        if(IGNITIONPORT == null && ACPORT == null && POWERPORT == null && GPSPORT == null && DOORPORT == null && FUELPORT == null){
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /**
     * Same null test applied to the fuel port alone, for showing or hiding just that element.
     */
    public int getFuelportCheck(){
        if(FUELPORT == null){
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public ArrayList<DRIVER_INFO> getDRIVER_INFO() {
        return DRIVER_INFO;
    }

    public void setDRIVER_INFO(ArrayList<DRIVER_INFO> DRIVER_INFO) {
        this.DRIVER_INFO = DRIVER_INFO;
    }

    public String getDATA_RECEIVED_TIME() {
        // A missing receive time reads as "00:00".
        return DATA_RECEIVED_TIME == null ? "00:00": DATA_RECEIVED_TIME;
    }

    public void setDATA_RECEIVED_TIME(String DATA_RECEIVED_TIME) {
        this.DATA_RECEIVED_TIME = DATA_RECEIVED_TIME;
    }

    public String getDEVICEMODEL() {
        // Falls back to "NODATA" when no model is given.
        return DEVICEMODEL == null ? "NODATA" : DEVICEMODEL;
    }

    public void setDEVICEMODEL(String DEVICEMODEL) {
        this.DEVICEMODEL = DEVICEMODEL;
    }

    public String getVEHICLETYPE() {
        return VEHICLETYPE;
    }

    public void setVEHICLETYPE(String VEHICLETYPE) {
        this.VEHICLETYPE = VEHICLETYPE;
    }

    public String getVEHICLESTATUS() {
        return VEHICLESTATUS;
    }

    public void setVEHICLESTATUS(String VEHICLESTATUS) {
        this.VEHICLESTATUS = VEHICLESTATUS;
    }

    public int getVEHICLE_ID() {
        return VEHICLE_ID;
    }

    public void setVEHICLE_ID(int VEHICLE_ID) {
        this.VEHICLE_ID = VEHICLE_ID;
    }

    public String getVEHICLE_NUMBER() {
        return VEHICLE_NUMBER;
    }

    public void setVEHICLE_NUMBER(String VEHICLE_NUMBER) {
        this.VEHICLE_NUMBER = VEHICLE_NUMBER;
    }

    public String getVEHICLE_LICENCE_EXPIRE() {
        return VEHICLE_LICENCE_EXPIRE;
    }

    public void setVEHICLE_LICENCE_EXPIRE(String VEHICLE_LICENCE_EXPIRE) {
        this.VEHICLE_LICENCE_EXPIRE = VEHICLE_LICENCE_EXPIRE;
    }

    public String getLASTPARKDURATION() {
        return LASTPARKDURATION == null ? "00:00": LASTPARKDURATION;
    }

    public void setLASTPARKDURATION(String LASTPARKDURATION) {
        this.LASTPARKDURATION = LASTPARKDURATION;
    }

    public String getLASTRUNNINGDURATION() {
        return LASTRUNNINGDURATION == null ? "00:00": LASTRUNNINGDURATION;
    }

    public void setLASTRUNNINGDURATION(String LASTRUNNINGDURATION) {
        this.LASTRUNNINGDURATION = LASTRUNNINGDURATION;
    }

    public String getLASTRUNNINGDISTANCE() {
        return LASTRUNNINGDISTANCE == null ? "0": LASTRUNNINGDISTANCE;
    }

    public void setLASTRUNNINGDISTANCE(String LASTRUNNINGDISTANCE) {
        this.LASTRUNNINGDISTANCE = LASTRUNNINGDISTANCE;
    }

    public String getSPEEDUNIT() {
        // Falls back to "Km/h" when no unit is given.
        return SPEEDUNIT == null ? "Km/h" : SPEEDUNIT ;
    }

    public void setSPEEDUNIT(String SPEEDUNIT) {
        this.SPEEDUNIT = SPEEDUNIT;
    }

    public String getIMEINO() {
        // Falls back to "0" when the IMEI is absent.
        return IMEINO == null ? "0": IMEINO;
    }

    public void setIMEINO(String IMEINO) {
        this.IMEINO = IMEINO;
    }

    public String getTRAVELDISTANCE() {
        return TRAVELDISTANCE == null ? "0": TRAVELDISTANCE;
    }

    public void setTRAVELDISTANCE(String TRAVELDISTANCE) {
        this.TRAVELDISTANCE = TRAVELDISTANCE;
    }

    public String getSTOPDURATION() {
        return STOPDURATION == null ? "00:00": STOPDURATION;
    }

    public void setSTOPDURATION(String STOPDURATION) {
        this.STOPDURATION = STOPDURATION;
    }

    public String getTRAVELDURATION() {

        return TRAVELDURATION == null ? "00:00": TRAVELDURATION;
    }

    public void setTRAVELDURATION(String TRAVELDURATION) {
        this.TRAVELDURATION = TRAVELDURATION;
    }

    public String getBATTERYPERCENT() {

        return BATTERYPERCENT == null ? "0": BATTERYPERCENT;
    }

    public void setBATTERYPERCENT(String BATTERYPERCENT) {
        this.BATTERYPERCENT = BATTERYPERCENT;
    }

    public String getALERT() {

        return ALERT == null ? "0": ALERT;
    }

    public void setALERT(String ALERT) {
        this.ALERT = ALERT;
    }

    public String getODOMETER() {

        return ODOMETER == null ? "0": ODOMETER;
    }

    public void setODOMETER(String ODOMETER) {
        this.ODOMETER = ODOMETER;
    }

    public String getANGLE() {
        return ANGLE;
    }

    public void setANGLE(String ANGLE) {
        this.ANGLE = ANGLE;
    }

    public String getSPEED() {
        return SPEED == null ? "0" : SPEED;
    }

    public void setSPEED(String SPEED) {
        this.SPEED = SPEED;
    }

    public double getLON() {
        return LON;
    }

    public void setLON(double LON) {
        this.LON = LON;
    }

    public double getLAT() {
        return LAT;
    }

    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public String getLOCATION() {
        return LOCATION == null ? "--" : LOCATION;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
    }

    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    public ArrayList<TooltipItem.TEMPERATURE_DATA> getTEMPERATURE_DATA() {
        return TEMPERATURE_DATA;
    }

    public void setTEMPERATURE_DATA(ArrayList<TooltipItem.TEMPERATURE_DATA> TEMPERATURE_DATA) {
        this.TEMPERATURE_DATA = TEMPERATURE_DATA;
    }

    /**
     * Static, so Gson can create it without an outer TooltipItem. Its fields are public and read
     * directly, with no getters or defaults.
     */
    public static class DRIVER_INFO{

        @SerializedName("DRIVER_NO")
        public String DRIVER_NO;

        @SerializedName("DRIVER_NAME")
        public String DRIVER_NAME;

    }

    /**
     * One temperature reading: its unit, the port it came from, and the value, all kept as text.
     */
    public static class TEMPERATURE_DATA{

        @SerializedName("UNIT")
        public String UNIT;

        @SerializedName("TEMPERATURE_PORT")
        public String TEMPERATURE_PORT;

        @SerializedName("TEMPERATURE")
        public String TEMPERATURE;

    }
}
