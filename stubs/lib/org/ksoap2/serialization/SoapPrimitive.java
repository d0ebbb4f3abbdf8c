// Stand-in for the ksoap2-android library: a SOAP element holding text; toString gives the text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
