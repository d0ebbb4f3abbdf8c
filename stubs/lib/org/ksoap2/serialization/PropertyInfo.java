// Stand-in for the ksoap2-android library: name, namespace, type and value of one SOAP property.
package org.ksoap2.serialization;

public class PropertyInfo {
    /**
     * ksoap2 makes name and type public fields that callers set directly; here they are private
     * and reached only through these methods.
     */
    private String name;
    private String namespace;
    private Object type;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    void copyTo(PropertyInfo info) {
        info.name = name;
        info.namespace = namespace;
        info.type = type;
        info.value = value;
    }
}
