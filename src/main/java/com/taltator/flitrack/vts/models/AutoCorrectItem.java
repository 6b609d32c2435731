package com.taltator.flitrack.vts.models;

/**
 * A remembered login offered as a user-name suggestion on the login screen.
 */
public class AutoCorrectItem {
    private String userName;
    private String password;

    public AutoCorrectItem(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
