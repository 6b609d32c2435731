/*
 * Carries one GPS device between the device overview and the edit screen as a fixed set of text
 * values. Every field is a String and is set only by the single constructor, with no setters, so
 * an item keeps the values it was built with. Because every field is a String, serializing the
 * item for an intent extra covers its whole state.
 */
package com.taltator.flitrack.vts.models;

import java.io.Serializable;

/**
 * A GPS device of the device overview. Serializable, because the edit screen receives it as an
 * intent extra. portSpecification holds the raw JSON text of the device's port specification.
 */
public class GpsDeviceItem implements Serializable {
    /**
     * Ids are held as text, not numbers, so parsing or comparing them with numeric spinner ids is
     * left to the code that reads them.
     */
    private String gpsDeviceId;
    private String gpsDeviceName;
    private String companyId;
    private String company;
    private String locationId;
    private String location;
    private String deviceModel;
    private String deviceModelId;
    private String imeiNumber;
    private String vehicleId;
    private String vehicleNo;
    private String vehicleName;
    private String simNumber;
    private String createdDate;
    private String activationDate;
    private String status;
    /**
     * The port count is text, like the ids, so any use as a number needs parsing first.
     */
    private String totalPort;
    private String portSpecification;
    private String expireDate;
    private String timeZone;

    /**
     * Takes every field in declaration order. With twenty String parameters in a row, a swapped
     * pair still compiles, so callers must follow this order exactly. For example, company comes
     * after companyId, while deviceModel comes before deviceModelId.
     */
    public GpsDeviceItem(String gpsDeviceId, String gpsDeviceName, String companyId, String company, String locationId,
                         String location, String deviceModel, String deviceModelId, String imeiNumber, String vehicleId,
                         String vehicleNo, String vehicleName, String simNumber, String createdDate,
                         String activationDate, String status, String totalPort, String portSpecification,
                         String expireDate, String timeZone) {
        this.gpsDeviceId = gpsDeviceId;
        this.gpsDeviceName = gpsDeviceName;
        this.companyId = companyId;
        this.company = company;
        this.locationId = locationId;
        this.location = location;
        this.deviceModel = deviceModel;
        this.deviceModelId = deviceModelId;
        this.imeiNumber = imeiNumber;
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.vehicleName = vehicleName;
        this.simNumber = simNumber;
        this.createdDate = createdDate;
        this.activationDate = activationDate;
        this.status = status;
        this.totalPort = totalPort;
        this.portSpecification = portSpecification;
        this.expireDate = expireDate;
        this.timeZone = timeZone;
    }

    public String getGpsDeviceId() {
        return gpsDeviceId;
    }

    public String getGpsDeviceName() {
        return gpsDeviceName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompany() {
        return company;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocation() {
        return location;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPort() {
        return totalPort;
    }

    public String getPortSpecification() {
        return portSpecification;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
