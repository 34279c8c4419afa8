package com.selteza.cc.webService;

import android.content.Context;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Runs one SOAP call for CallWebMethods. The system property "cc.service.url", when set, points
 * every call at that address (the replacement service on this machine); otherwise the caller's
 * URL is used as written.
 */
public class clsWebService {

    /**
     * Gives clsGeneral.NOINTERNET without a network, the reply's result on success, and null on a
     * fault or an I/O error.
     */
    public Object callWebmentodWithParameters(String URL, String METHOD_NAME, Context mContext, Object[][] objBody,
                                              SoapSerializationEnvelope envelope, SoapObject soRequest, Boolean readbody) {
        if (!new clsGeneral().CheckInternet(mContext)) {
            return clsGeneral.NOINTERNET;
        }
        for (Object[] row : objBody) {
            soRequest.addProperty(String.valueOf(row[0]), row[1]);
        }
        envelope.setOutputSoapObject(soRequest);
        try {
            new HttpTransportSE(System.getProperty("cc.service.url", URL))
                    .call(soRequest.getNamespace() + METHOD_NAME, envelope);
            return envelope.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
