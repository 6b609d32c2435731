/*
 * Gson model of a driver record: address, contact number, birth and joining dates, experience
 * start, employee name and id, photo, licence number and expiry, and assigned vehicle id and
 * number. Every field is a string mapped from its snake_case key. A key absent from the response
 * leaves that field null. The class only stores values; none are parsed or validated.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.SerializedName;

public class DriverBean {

    @SerializedName("address")
    private String address;
    @SerializedName("contact_no1")
    private String contactNo1;
    /**
     * Dates stay as strings in whatever format the server uses. Age, tenure or date comparisons
     * need an explicit parse first.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("date_of_joining")
    private String dateOfJoining;
    /**
     * The driving experience start is stored as a string, not as a length of time. A number of
     * years has to be worked out from it.
     */
    @SerializedName("driving_experience_since")
    private String drivingExperienceSince;
    /**
     * The employee name and employee id come from separate keys and are kept independently.
     * Nothing links them.
     */
    @SerializedName("employee")
    private String employee;
    @SerializedName("employee_id")
    private String employeeId;
    @SerializedName("gender")
    private String gender;
    /**
     * Holds only the string sent under image_of_employee; no image is loaded or decoded here.
     */
    @SerializedName("image_of_employee")
    private String imageOfEmployee;
    /**
     * Checking for an expired licence means parsing this string and comparing it with the current
     * date; nothing here does that.
     */
    @SerializedName("licence_expire_date")
    private String licenceExpireDate;
    @SerializedName("licence_no")
    private String licenceNo;
    /**
     * The vehicle id and vehicle number are both kept. Either may be null if the driver has no
     * vehicle in the response.
     */
    @SerializedName("vehicle_id")
    private String vehicleId;
    @SerializedName("vehicle_no")
    private String vehicleNo;

    public String getAddress() {
        return address;
    }

    public String getContactNo1() {
        return contactNo1;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfJoining() {
        return dateOfJoining;
    }

    public String getDrivingExperienceSince() {
        return drivingExperienceSince;
    }

    public String getEmployee() {
        return employee;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getGender() {
        return gender;
    }

    public String getImageOfEmployee() {
        return imageOfEmployee;
    }

    public String getLicenceExpireDate() {
        return licenceExpireDate;
    }

    public String getLicenceNo() {
        return licenceNo;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactNo1(String contactNo1) {
        this.contactNo1 = contactNo1;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfJoining(String dateOfJoining) {
        this.dateOfJoining = dateOfJoining;
    }

    public void setDrivingExperienceSince(String drivingExperienceSince) {
        this.drivingExperienceSince = drivingExperienceSince;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImageOfEmployee(String imageOfEmployee) {
        this.imageOfEmployee = imageOfEmployee;
    }

    public void setLicenceExpireDate(String licenceExpireDate) {
        this.licenceExpireDate = licenceExpireDate;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
