// Stand-in for the ksoap2-android library: a SOAP element with named properties in document order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private String namespace;
    private String name;
    private List<PropertyInfo> properties = new ArrayList<>();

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

    public void addProperty(PropertyInfo info) {
        properties.add(info);
    }

    public void addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        addProperty(info);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** The value of the first property with that name, or null. */
    public Object getProperty(String name) {
        for (PropertyInfo info : properties) {
            if (info.getName().equals(name)) {
                return info.getValue();
            }
        }
        // A name with no matching property gives null here, unlike ksoap2, whose
        // getProperty(String) throws a RuntimeException for an unknown property.
        return null;
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        properties.get(index).copyTo(info);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo info : properties) {
            sb.append(info.getName()).append('=').append(info.getValue()).append("; ");
        }
        return sb.append('}').toString();
    }
}
