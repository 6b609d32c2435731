package com.taltator.flitrack.vts.models;

/**
 * A permission row: its name, its grant state as returned by checkSelfPermission (0 when
 * granted) and a short description.
 */
public class PermissionItem {
    private String permissionName;
    private int permissionValue;
    private String permissionDescription;

    public PermissionItem(String permissionName, int permissionValue, String permissionDescription) {
        this.permissionName = permissionName;
        this.permissionValue = permissionValue;
        this.permissionDescription = permissionDescription;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getPermissionValue() {
        return permissionValue;
    }

    public String getPermissionDescription() {
        return permissionDescription;
    }
}
