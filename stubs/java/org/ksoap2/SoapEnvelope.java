// Stand-in for ksoap2-android's SoapEnvelope (3.6.x, not served here): the SOAP version and the
// outgoing and incoming bodies.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER12 = 120;

    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The parsed body of the reply: a SoapFault or the reply's first body element. */
    public Object bodyIn;
    /** The object written as the request body. */
    public Object bodyOut;
    public int version;
    public String env;

    public SoapEnvelope(int version) {
        this.version = version;
        this.env = version == VER12 ? ENV2003 : ENV;
    }
}
