/*
 * Holds one ticket summary row: an int id plus five text fields, with plain getters and setters.
 * It has no no-argument constructor, so every instance comes from the six-argument constructor.
 * The fields are package-private, so other classes in this package can read them without the
 * getters.
 */
package com.taltator.flitrack.vts.models;

public class TicketSummaryReportItems {

    int TICKETID;
    String SUBJECT;
    String UPDATEDATE;
    String UPDATEDBY;
    /**
     * The open flag and the conversation count are kept as strings. Callers must parse or compare
     * them as text.
     */
    String ISOPEN;
    String TOTALCONVERSATION;

    /**
     * The arguments are assigned in the same order as the fields are declared. Five of them are
     * Strings, so swapping two at a call site still compiles and silently misplaces the values.
     */
    public TicketSummaryReportItems(int TICKETID, String SUBJECT, String UPDATEDATE, String UPDATEDBY, String ISOPEN, String TOTALCONVERSATION) {
        this.TICKETID = TICKETID;
        this.SUBJECT = SUBJECT;
        this.UPDATEDATE = UPDATEDATE;
        this.UPDATEDBY = UPDATEDBY;
        this.ISOPEN = ISOPEN;
        this.TOTALCONVERSATION = TOTALCONVERSATION;
    }

    public String getISOPEN() {
        return ISOPEN;
    }

    public void setISOPEN(String ISOPEN) {
        this.ISOPEN = ISOPEN;
    }

    public String getSUBJECT() {
        return SUBJECT;
    }

    public void setSUBJECT(String SUBJECT) {
        this.SUBJECT = SUBJECT;
    }

    public int getTICKETID() {
        return TICKETID;
    }

    public void setTICKETID(int TICKETID) {
        this.TICKETID = TICKETID;
    }

    public String getTOTALCONVERSATION() {
        return TOTALCONVERSATION;
    }

    public void setTOTALCONVERSATION(String TOTALCONVERSATION) {
        this.TOTALCONVERSATION = TOTALCONVERSATION;
    }

    public String getUPDATEDATE() {
        return UPDATEDATE;
    }

    public void setUPDATEDATE(String UPDATEDATE) {
        this.UPDATEDATE = UPDATEDATE;
    }

    public String getUPDATEDBY() {
        return UPDATEDBY;
    }

    public void setUPDATEDBY(String UPDATEDBY) {
        this.UPDATEDBY = UPDATEDBY;
    }
}
