package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small replacement for ksoap2's SoapSerializationEnvelope (ksoap2 is not served here): writes a
 * SOAP 1.1 envelope for one SoapObject and reads the one result string of the reply, or the
 * fault's text.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** With dotNet the operation element declares its namespace as the default, as .asmx expects. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        String prefix = dotNet ? "" : "n0:";
        xml.append('<').append(prefix).append(request.getName())
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.getNamespace())).append("\">");
        for (String[] property : request.properties) {
            xml.append('<').append(prefix).append(property[0]).append('>').append(escape(property[1]))
                    .append("</").append(prefix).append(property[0]).append('>');
        }
        xml.append("</").append(prefix).append(request.getName()).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    @Override
    public void parse(String xml) throws IOException {
        Matcher fault = Pattern.compile("<faultstring>(.*?)</faultstring>", Pattern.DOTALL).matcher(xml);
        if (fault.find()) {
            throw new IOException("SOAP fault: " + unescape(fault.group(1)));
        }
        Matcher result = Pattern.compile("<(\\w+:)?(\\w+)Result(\\s[^>]*)?(/>|>(.*?)</(\\w+:)?\\2Result>)", Pattern.DOTALL).matcher(xml);
        if (!result.find()) {
            throw new IOException("No result in the reply");
        }
        bodyIn = result.group(5) == null ? "" : unescape(result.group(5));
    }

    /** The reply's result string. */
    public Object getResponse() {
        return bodyIn;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
