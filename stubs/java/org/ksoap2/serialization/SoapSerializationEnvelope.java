// Stand-in for ksoap2-android's SoapSerializationEnvelope (3.6.x, not served here): writes the request
// SoapObject as the SOAP body (method element in its namespace, one element per property) and reads
// the reply body back into SoapObject/SoapPrimitive values or a SoapFault.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Writes the properties in the method's namespace, as .NET services expect. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The whole request document. */
    public String writeRequest() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        // ksoap2's envelope also declares the SOAP encoding namespace under prefix c, but this
        // stub declares only i, d and v.
        xml.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"").append(env).append("\">");
        xml.append("<v:Header />");
        xml.append("<v:Body>");
        if (bodyOut instanceof SoapObject) {
            writeObject(xml, (SoapObject) bodyOut, true);
        }
        xml.append("</v:Body>");
        xml.append("</v:Envelope>");
        return xml.toString();
    }

    private void writeObject(StringBuilder xml, SoapObject object, boolean root) {
        String ns = object.getNamespace();
        String tag = object.getName();
        xml.append('<');
        // Here ksoap2 also puts id and c:root attributes on the method element, and this stub
        // writes neither.
        if (root && !dotNet && ns != null && !ns.isEmpty()) {
            tag = "n0:" + tag;
            xml.append(tag).append(" xmlns:n0=\"").append(escape(ns)).append('"');
        } else {
            xml.append(tag);
            if (root && ns != null && !ns.isEmpty()) {
                xml.append(" xmlns=\"").append(escape(ns)).append('"');
            }
        }
        xml.append('>');
        writeProperties(xml, object);
        xml.append("</").append(tag).append('>');
    }

    /** Each property as an element named after it; a SoapObject value gives nested elements. */
    private void writeProperties(StringBuilder xml, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            if (value == null) {
                xml.append('<').append(name).append(" i:nil=\"true\" />");
            } else if (value instanceof SoapObject) {
                xml.append('<').append(name).append('>');
                writeProperties(xml, (SoapObject) value);
                xml.append("</").append(name).append('>');
            } else {
                // Values are written without the i:type attribute that ksoap2 adds to each
                // property unless implicitTypes is set.
                xml.append('<').append(name).append('>').append(escape(value.toString()))
                        .append("</").append(name).append('>');
            }
        }
    }

    /** Reads the reply's Body element: a Fault, or its first element as a SoapObject. */
    public void parseBody(Element body) {
        bodyIn = null;
        // Only the first body element is read, whereas ksoap2 reads each body element and keeps
        // the one marked c:root, or else the first.
        Element first = firstElement(body);
        if (first == null) {
            return;
        }
        // A Fault is read the same way for every SOAP version, whereas ksoap2 builds a SoapFault12
        // for SOAP 1.2.
        if ("Fault".equals(first.getLocalName()) && env.equals(first.getNamespaceURI())) {
            SoapFault fault = new SoapFault();
            fault.faultcode = childText(first, "faultcode");
            fault.faultstring = childText(first, "faultstring");
            fault.faultactor = childText(first, "faultactor");
            fault.detail = childText(first, "detail");
            bodyIn = fault;
        } else {
            SoapObject root = new SoapObject(first.getNamespaceURI(), first.getLocalName());
            readChildren(first, root);
            bodyIn = root;
        }
    }

    private static void readChildren(Element element, SoapObject into) {
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                Element child = (Element) nodes.item(i);
                into.addProperty(child.getLocalName(), read(child));
            }
        }
    }

    /**
     * An element with element children becomes a SoapObject, one with text a SoapPrimitive, an empty
     * one an empty SoapObject; named by the xsi:type when given, else "anyType" like the library.
     */
    private static Object read(Element element) {
        String typeNamespace = XSD;
        String typeName = "anyType";
        String type = element.getAttributeNS(XSI, "type");
        if (type != null && !type.isEmpty()) {
            int colon = type.indexOf(':');
            typeName = colon < 0 ? type : type.substring(colon + 1);
            String prefix = colon < 0 ? null : type.substring(0, colon);
            String ns = element.lookupNamespaceURI(prefix);
            typeNamespace = ns != null ? ns : typeNamespace;
        }
        if (firstElement(element) != null) {
            SoapObject object = new SoapObject(typeNamespace, typeName);
            readChildren(element, object);
            return object;
        }
        String text = element.getTextContent();
        if (text == null || text.isEmpty()) {
            return new SoapObject(typeNamespace, typeName);
        }
        return new SoapPrimitive(typeNamespace, typeName, text);
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(((Element) n).getLocalName())) {
                return n.getTextContent();
            }
        }
        return null;
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
