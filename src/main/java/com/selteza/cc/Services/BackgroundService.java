/*
 * Registers the logged-in user's messaging token with the server. onStartCommand hands
 * registerToken to a new thread, and that thread then stops the service by its own start id.
 * Shared preferences hold both the input (UserID) and the marker isTokenRegister. Once the server
 * has answered ResponseCode 1, the marker is set and every later start returns early.
 */
package com.selteza.cc.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import org.json.JSONObject;

/**
 * Started by HomeActivity: registers the logged-in user's messaging token with the server
 * (RegisterFCMToken) unless that was done already, then stops itself.
 */
public class BackgroundService extends Service {
    clsGeneral objGeneral = new clsGeneral();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The SOAP call blocks, and onStartCommand runs on the main thread, so the work goes to a
        // separate thread.
        new Thread(new Runnable() {
            public void run() {
                registerToken();
                // stopSelf(startId) only stops the service if no newer start has arrived, so a
                // second start delivered meanwhile keeps it running until that start's own thread
                // ends.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the service is not restarted; isTokenRegister stays unset, so
        // a later start retries.
        return START_NOT_STICKY;
    }

    void registerToken() {
        String userID = objGeneral.getSharedPreferencesValue(this, "UserID");
        // An empty UserID is the default for a missing key, meaning nobody is logged in.
        if (userID.equalsIgnoreCase("") || objGeneral.getSharedPreferencesValue(this, "isTokenRegister").equalsIgnoreCase("Yes")) {
            return;
        }
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token can be null or empty before the messaging instance is ready; returning without
        // the marker leaves the work for a later start.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Object returnValue = new CallWebMethods().RegisterFCMToken(this, userID, token);
        if (returnValue == null || returnValue.equals(clsGeneral.NOINTERNET)) {
            return;
        }
        try {
            // The first "1~" in the reply is removed before the rest is parsed as JSON.
            JSONObject jsonObject = new JSONObject(returnValue.toString().replaceFirst("1~", ""));
            // Only code "1" sets the marker; any other code, or a parse failure caught below,
            // leaves it unset for a retry.
            if (jsonObject.getString("ResponseCode").equalsIgnoreCase("1")) {
                objGeneral.setSharedPreferencesValue(this, "isTokenRegister", "Yes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
