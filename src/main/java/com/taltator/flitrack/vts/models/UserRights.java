package com.taltator.flitrack.vts.models;

import b.e.c.a.a_2;
import b.e.c.a.c_2;

import java.util.List;

/**
 * Plain holder of a user's rights and display settings. The public fields and the accessors below
 * read and write the same storage.
 */
public class UserRights {
    /**
     * Each c_2 key repeats its field name exactly, odd spellings such as sColummn, sCompanyRigts
     * and Formate included. Renaming a field or accessor does not change its key string.
     */
    @a_2
    @c_2("alNONSmartProjectIds")
    public List<String> alNONSmartProjectIds;
    /**
     * The list and string forms of the project ids (alSmartProjectIds and sSmartProjectIds, and
     * the NON variants) are set separately; nothing here keeps them in step.
     */
    @a_2
    @c_2("alSmartProjectIds")
    public List<String> alSmartProjectIds;
    /**
     * Boolean flags default to false and all other fields to null until set.
     */
    @a_2
    @c_2("bIsSmartProject")
    public boolean bIsSmartProject;
    @a_2
    @c_2("bIsValidAdminUser")
    public boolean bIsValidAdminUser;
    @a_2
    @c_2("bIsValidUser")
    public boolean bIsValidUser;
    @a_2
    @c_2("sAdminRights")
    public String sAdminRights;
    @a_2
    @c_2("sAlertRights")
    public String sAlertRights;
    @a_2
    @c_2("sColummn")
    public String sColummn;
    @a_2
    @c_2("sCompanyRigts")
    public String sCompanyRigts;
    @a_2
    @c_2("sLocationRights")
    public String sLocationRights;
    @a_2
    @c_2("sNonSmartProjectIds")
    public String sNonSmartProjectIds;
    @a_2
    @c_2("sResellerRights")
    public String sResellerRights;
    @a_2
    @c_2("sSmartProjectIds")
    public String sSmartProjectIds;
    @a_2
    @c_2("sTransporterRights")
    public String sTransporterRights;
    @a_2
    @c_2("sUserDateFormate")
    public String sUserDateFormate;
    @a_2
    @c_2("sUserLevelRights")
    public String sUserLevelRights;
    @a_2
    @c_2("sUserTimeFormate")
    public String sUserTimeFormate;
    @a_2
    @c_2("sUserTimeZone")
    public String sUserTimeZone;
    @a_2
    @c_2("sVehicleTypeRights")
    public String sVehicleTypeRights;
    @a_2
    @c_2("sVehiclerights")
    public String sVehiclerights;

    /**
     * Returns the stored list itself, so a caller's edits to it show up in this object.
     */
    public List<String> getAlNONSmartProjectIds() {
        return this.alNONSmartProjectIds;
    }

    public List<String> getAlSmartProjectIds() {
        return this.alSmartProjectIds;
    }

    /**
     * Boolean getters use the isb prefix and setters the setb prefix. Any code looking them up by
     * name must match these exact spellings.
     */
    public boolean isbIsSmartProject() {
        return this.bIsSmartProject;
    }

    public boolean isbIsValidAdminUser() {
        return this.bIsValidAdminUser;
    }

    public boolean isbIsValidUser() {
        return this.bIsValidUser;
    }

    public String getsAdminRights() {
        return this.sAdminRights;
    }

    public String getsAlertRights() {
        return this.sAlertRights;
    }

    public String getsColummn() {
        return this.sColummn;
    }

    public String getsCompanyRigts() {
        return this.sCompanyRigts;
    }

    public String getsLocationRights() {
        return this.sLocationRights;
    }

    public String getsNonSmartProjectIds() {
        return this.sNonSmartProjectIds;
    }

    public String getsResellerRights() {
        return this.sResellerRights;
    }

    public String getsSmartProjectIds() {
        return this.sSmartProjectIds;
    }

    public String getsTransporterRights() {
        return this.sTransporterRights;
    }

    public String getsUserDateFormate() {
        return this.sUserDateFormate;
    }

    public String getsUserLevelRights() {
        return this.sUserLevelRights;
    }

    public String getsUserTimeFormate() {
        return this.sUserTimeFormate;
    }

    public String getsUserTimeZone() {
        return this.sUserTimeZone;
    }

    public String getsVehicleTypeRights() {
        return this.sVehicleTypeRights;
    }

    public String getsVehiclerights() {
        return this.sVehiclerights;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes by the caller are
     * seen here.
     */
    public void setAlNONSmartProjectIds(List<String> alNONSmartProjectIds) {
        this.alNONSmartProjectIds = alNONSmartProjectIds;
    }

    public void setAlSmartProjectIds(List<String> alSmartProjectIds) {
        this.alSmartProjectIds = alSmartProjectIds;
    }

    public void setbIsSmartProject(boolean bIsSmartProject) {
        this.bIsSmartProject = bIsSmartProject;
    }

    public void setbIsValidAdminUser(boolean bIsValidAdminUser) {
        this.bIsValidAdminUser = bIsValidAdminUser;
    }

    public void setbIsValidUser(boolean bIsValidUser) {
        this.bIsValidUser = bIsValidUser;
    }

    public void setsAdminRights(String sAdminRights) {
        this.sAdminRights = sAdminRights;
    }

    public void setsAlertRights(String sAlertRights) {
        this.sAlertRights = sAlertRights;
    }

    public void setsColummn(String sColummn) {
        this.sColummn = sColummn;
    }

    public void setsCompanyRigts(String sCompanyRigts) {
        this.sCompanyRigts = sCompanyRigts;
    }

    public void setsLocationRights(String sLocationRights) {
        this.sLocationRights = sLocationRights;
    }

    public void setsNonSmartProjectIds(String sNonSmartProjectIds) {
        this.sNonSmartProjectIds = sNonSmartProjectIds;
    }

    public void setsResellerRights(String sResellerRights) {
        this.sResellerRights = sResellerRights;
    }

    public void setsSmartProjectIds(String sSmartProjectIds) {
        this.sSmartProjectIds = sSmartProjectIds;
    }

    public void setsTransporterRights(String sTransporterRights) {
        this.sTransporterRights = sTransporterRights;
    }

    public void setsUserDateFormate(String sUserDateFormate) {
        this.sUserDateFormate = sUserDateFormate;
    }

    public void setsUserLevelRights(String sUserLevelRights) {
        this.sUserLevelRights = sUserLevelRights;
    }

    public void setsUserTimeFormate(String sUserTimeFormate) {
        this.sUserTimeFormate = sUserTimeFormate;
    }

    public void setsUserTimeZone(String sUserTimeZone) {
        this.sUserTimeZone = sUserTimeZone;
    }

    public void setsVehicleTypeRights(String sVehicleTypeRights) {
        this.sVehicleTypeRights = sVehicleTypeRights;
    }

    public void setsVehiclerights(String sVehiclerights) {
        this.sVehiclerights = sVehiclerights;
    }
}
