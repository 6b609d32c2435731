// Stand-in for ksoap2-android's HttpTransportSE (3.6.x, not served here): posts the envelope over
// HttpURLConnection (text/xml and a SOAPAction header for SOAP 1.0/1.1) and parses the reply into
// envelope.bodyIn.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    protected String url;
    protected int timeout = 20000;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = soapEnvelope.writeRequest().getBytes(UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // No Accept-Encoding header is sent, unlike ksoap2, which asks for gzip and unzips
            // such replies.
            connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
            if (envelope.version == SoapEnvelope.VER12) {
                connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            } else {
                connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
                connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            }
            connection.setRequestProperty("Connection", "close");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in;
            if (status == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
            } else if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                // a SOAP fault comes with status 500
                in = connection.getErrorStream();
            } else {
                // For such a status ksoap2 throws an HttpResponseException that carries the status
                // code, but this stub throws a plain IOException.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            parseResponse(soapEnvelope, readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static void parseResponse(SoapSerializationEnvelope envelope, byte[] response) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.parse(new ByteArrayInputStream(response));
        } catch (Exception e) {
            // ksoap2 parses the reply with an XmlPullParser and lets XmlPullParserException
            // through, but this stub wraps any parse error in an IOException.
            throw new IOException("Bad SOAP reply: " + e.getMessage(), e);
        }
        Element root = document.getDocumentElement();
        if (!"Envelope".equals(root.getLocalName())) {
            throw new IOException("Bad SOAP reply: no Envelope");
        }
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(n.getLocalName())) {
                envelope.parseBody((Element) n);
                return;
            }
        }
        throw new IOException("Bad SOAP reply: no Body");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
