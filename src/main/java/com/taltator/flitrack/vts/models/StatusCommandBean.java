/*
 * Holds two command states, immobilize and security, parsed from JSON keys of those names. Each is
 * a nested Status with current state, last action, message and status text. The nested helpers
 * decide whether a toggle may be used and which command to send next.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.SerializedName;

public class StatusCommandBean {

    @SerializedName("immobilize")
    private Status statusImmobilize;

    @SerializedName("security")
    private Status statusSecurity;

    public static class Status {

        @SerializedName("current_status")
        private String currentStatus;

        @SerializedName("last_action")
        private String lastAction;

        @SerializedName("message")
        private String message;

        @SerializedName("status")
        private String status;

        public String getCurrentStatus() {
            return currentStatus;
        }

        public String getLastAction() {
            return lastAction;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        /**
         * True only when status is "--", "success", "fail" or "send", ignoring case; any other
         * text, such as "pending", gives false. A null status throws NullPointerException.
         */
        public boolean isSwitchEnable() {
            return status.equalsIgnoreCase("--") || status.equalsIgnoreCase("success") || status.equalsIgnoreCase("fail") || status.equalsIgnoreCase("send");
        }

        /**
         * Returns the opposite of currentStatus: "on" in any case gives "Off", and "off" or any
         * other value gives "On". A null currentStatus throws NullPointerException.
         */
        public String sendNewCommandStatus() {
            return currentStatus.equalsIgnoreCase("on") ? "Off" : currentStatus.equalsIgnoreCase("off") ? "On" : "On";
        }

        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }

        public void setLastAction(String lastAction) {
            this.lastAction = lastAction;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    public Status getStatusImmobilize() {
        return statusImmobilize;
    }

    public Status getStatusSecurity() {
        return statusSecurity;
    }

    public void setStatusImmobilize(Status immobilizeStatus) {
        statusImmobilize = immobilizeStatus;
    }

    public void setStatusSecurity(Status securityStatus) {
        statusSecurity = securityStatus;
    }
}
