/*
 * Holds one chat entry: an int TICKETID plus description, update date, updated-by and status
 * strings. All five values are filled by the single constructor and exposed through accessors
 * named after the upper-case fields.
 */
package com.taltator.flitrack.vts.models;

public class ChatItems {

    /**
     * All four strings are declared in one statement; the dates and status stay raw strings with
     * no parsing.
     */
    String DESCRIPTION, UPDATEDATE, UPDATEDBY,STATUS;
    int TICKETID;

    /**
     * Parameters run in a different order from the field declarations, with the id first, so
     * callers must follow this signature.
     */
    public ChatItems(int TICKETID,String DESCRIPTION,String UPDATEDATE,String UPDATEDBY,String STATUS) {

        this.TICKETID=TICKETID;
        this.DESCRIPTION=DESCRIPTION;
        this.UPDATEDATE=UPDATEDATE;
        this.UPDATEDBY=UPDATEDBY;
        this.STATUS=STATUS;

    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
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

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public int getTICKETID() {
        return TICKETID;
    }

    public void setTICKETID(int TICKETID) {
        this.TICKETID = TICKETID;
    }
}
