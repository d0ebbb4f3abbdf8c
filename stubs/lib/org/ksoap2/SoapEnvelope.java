// Stand-in for the ksoap2-android library: a SOAP envelope holding the outgoing and incoming body.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
