/*
 * Immutable value holder for one RFID report row: the constructor sets six strings once and the
 * getters return them unchanged, with no setters, parsing or checks, so null or empty values pass
 * straight through.
 */
package com.taltator.flitrack.vts.models;

/**
 * One row of the RFID report.
 */
public class RfIdItem {
    private String weaponId;
    private String rfId;
    private String weaponType;
    private String company;
    private String branch;
    private String dateTime;

    /**
     * All six parameters are Strings taken in field order, so swapped arguments still compile.
     */
    public RfIdItem(String weaponId, String rfId, String weaponType, String company, String branch, String dateTime) {
        this.weaponId = weaponId;
        this.rfId = rfId;
        this.weaponType = weaponType;
        this.company = company;
        this.branch = branch;
        this.dateTime = dateTime;
    }

    public String getWeaponId() {
        return weaponId;
    }

    public String getRfId() {
        return rfId;
    }

    public String getWeaponType() {
        return weaponType;
    }

    public String getCompany() {
        return company;
    }

    public String getBranch() {
        return branch;
    }

    public String getDateTime() {
        return dateTime;
    }
}
