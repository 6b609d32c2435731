// Stand-in for ksoap2-android's SoapObject (3.6.x, not served here): a named element with ordered
// named properties; the request written, and the complex elements of a reply.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    protected String namespace;
    protected String name;
    private final List<String> propertyNames = new ArrayList<>();
    private final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    /**
     * Properties are looked up only by position here. ksoap2's SoapObject also finds them by name
     * through getProperty(String), which this stub lacks.
     */
    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(name + "{");
        for (int i = 0; i < propertyValues.size(); i++) {
            buf.append(propertyNames.get(i)).append("=").append(propertyValues.get(i)).append("; ");
        }
        buf.append("}");
        return buf.toString();
    }
}
