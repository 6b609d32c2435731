// Stand-in for ksoap2-android's SoapFault (3.6.x, not served here): a SOAP Fault reply, thrown as an
// IOException.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;
    public String faultactor;
    public String detail;

    public SoapFault() {
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' faultactor: '"
                + faultactor + "' detail: " + detail;
    }
}
