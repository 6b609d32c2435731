/*
 * Pairs a device's IMEI number, kept as a long, with an employee name; the constructor sets both,
 * and each has its own getter and setter.
 */
package com.taltator.flitrack.vts.models;

public class DeviceItems {

    private long imeiNo;
    private String empName;

    public DeviceItems(long imeiNo, String empName) {
        this.imeiNo = imeiNo;
        this.empName = empName;
    }

    public long getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(int imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }
}
