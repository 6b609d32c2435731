/*
 * Room entity holding one parking-mode record per object, keyed by object_id. Room reads and
 * writes the private columns through the getters and setters. A few extra accessors are second
 * names for the same fields, so either name sees what the other wrote.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A row of the parking_object_detail table: an object put in parking mode, whether it is parked
 * and whether it has violated its parking position. The object number is kept in the object_name
 * column, and "parked" is the parking_status column.
 */
@Entity(tableName = "parking_object_detail")
public class ParkingObjectDetail {

    /**
     * There is no autoGenerate, so the caller must supply object_id, and no two rows can share it.
     */
    @PrimaryKey
    @ColumnInfo(name = "object_id")
    private int objectId;

    @ColumnInfo(name = "object_name")
    private String objectName;

    @ColumnInfo(name = "parking_status")
    private boolean parkingStatus;

    @ColumnInfo(name = "violate_status")
    private boolean violateStatus;

    @ColumnInfo(name = "lat")
    private double lat;

    @ColumnInfo(name = "lon")
    private double lon;

    /**
     * String columns without a non-null marker accept null, so an unset objectName or imeiNo is
     * stored as NULL.
     */
    @ColumnInfo(name = "imei_no")
    private String imeiNo;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * This is a second name for objectName and reads the same field as getObjectName, so the two
     * always return the same value.
     */
    public String getObjectNumber() {
        return objectName;
    }

    /**
     * This writes the same field as setObjectName, so the last call of either one wins.
     */
    public void setObjectNumber(String objectNumber) {
        this.objectName = objectNumber;
    }

    public boolean isParkingStatus() {
        return parkingStatus;
    }

    public void setParkingStatus(boolean parkingStatus) {
        this.parkingStatus = parkingStatus;
    }

    /**
     * This is a second name for setParkingStatus, and isParkingStatus returns whatever either one
     * last wrote.
     */
    public void setParked(boolean parked) {
        this.parkingStatus = parked;
    }

    public boolean isViolateStatus() {
        return violateStatus;
    }

    public void setViolateStatus(boolean violateStatus) {
        this.violateStatus = violateStatus;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }
}
