// Stand-in for the ksoap2-android library: posts a SOAP 1.1 envelope over HTTP and reads the reply.
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class HttpTransportSE {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private String url;
    private int timeout;

    /** timeout in milliseconds, for connecting and for reading. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends envelope.bodyOut and stores the response element in envelope.bodyIn. A SOAP Fault
     * throws SoapFault (an IOException), any other HTTP error status an IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException, XmlPullParserException {
        byte[] request = write((SoapObject) envelope.bodyOut,
                envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            // ksoap2 also sends its own User-Agent header, which this stub leaves out, so only
            // Content-Type, SOAPAction and the passed headers go out.
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            Object body = null;
            if (in != null) {
                try {
                    if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                        in = new GZIPInputStream(in);
                    }
                    body = read(in);
                } catch (XmlPullParserException e) {
                    if (status < 400) {
                        throw e;
                    }
                } finally {
                    in.close();
                }
            }
            if (body instanceof SoapObject && ENV.equals(((SoapObject) body).getNamespace())
                    && "Fault".equals(((SoapObject) body).getName())) {
                SoapObject fault = (SoapObject) body;
                // In ksoap2 the parsed fault is stored in bodyIn and getResponse throws it; here
                // call throws at once and bodyIn keeps whatever it held before.
                throw new SoapFault(String.valueOf(fault.getProperty("faultcode")), String.valueOf(fault.getProperty("faultstring")));
            }
            if (status >= 400) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            envelope.bodyIn = body;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] write(SoapObject request, boolean dotNet) {
        // .NET wants the parameters in the method's namespace; otherwise they are unqualified.
        String tag = dotNet ? request.getName() : "n0:" + request.getName();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body><")
                .append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.getNamespace())).append("\">");
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < request.getPropertyCount(); i++) {
            request.getPropertyInfo(i, info);
            // Each parameter is written as bare text with no type attribute and ignores its own
            // namespace and type, whereas ksoap2 by default adds an i:type attribute to every
            // parameter.
            xml.append('<').append(info.getName()).append('>').append(escape(String.valueOf(info.getValue())))
                    .append("</").append(info.getName()).append('>');
        }
        xml.append("</").append(tag).append("></soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Returns the first element inside soap:Body, or null when the body is empty. */
    private static Object read(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        int event;
        do {
            event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No SOAP Body in the response");
            }
        } while (event != XmlPullParser.START_TAG || !"Body".equals(parser.getName()) || !ENV.equals(parser.getNamespace()));
        return parser.nextTag() == XmlPullParser.START_TAG ? readElement(parser, true) : null;
    }

    /** An element with child elements becomes a SoapObject, one with only text a SoapPrimitive. */
    private static Object readElement(XmlPullParser parser, boolean asObject) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                object.addProperty(name, readElement(parser, false));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return asObject || object.getPropertyCount() > 0 ? object : new SoapPrimitive(text.toString());
    }
}
