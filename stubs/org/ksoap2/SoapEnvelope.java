package org.ksoap2;

/**
 * Small replacement for ksoap2's SoapEnvelope (ksoap2 is not served here): the request body to
 * send and the reply body read back; only SOAP 1.1 is written.
 */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The whole request envelope as XML text. */
    public abstract String write();

    /** Reads the reply envelope into bodyIn. */
    public abstract void parse(String xml) throws java.io.IOException;
}
