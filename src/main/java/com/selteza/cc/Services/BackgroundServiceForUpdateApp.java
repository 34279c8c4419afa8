/*
 * Fetches the server's app code on a worker thread and stores it under ServerAppCode; the thread
 * then stops the service by its start id. Only a ResponseCode of "1" overwrites the stored value,
 * so with no network, a fault or bad JSON the previous value stays.
 */
package com.selteza.cc.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import org.json.JSONObject;

/**
 * Started by HomeActivity: asks the server for the current app code (CheckCurrentApp) and stores
 * it as ServerAppCode, which Home compares with CurrentAppCode; then stops itself.
 */
public class BackgroundServiceForUpdateApp extends Service {
    clsGeneral objGeneral = new clsGeneral();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The SOAP call blocks, so it runs off the main thread.
        new Thread(new Runnable() {
            public void run() {
                checkCurrentApp();
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    void checkCurrentApp() {
        Object returnValue = new CallWebMethods().CheckCurrentApp(this);
        if (returnValue == null || returnValue.equals(clsGeneral.NOINTERNET)) {
            return;
        }
        try {
            // The first "1~" is stripped before the reply is parsed as JSON.
            JSONObject jsonObject = new JSONObject(returnValue.toString().replaceFirst("1~", ""));
            if (jsonObject.getString("ResponseCode").equalsIgnoreCase("1")) {
                // AppCode is stored as text; HomeJobsTest expects "12" here after its service is
                // given that code.
                objGeneral.setSharedPreferencesValue(this, "ServerAppCode", jsonObject.getString("AppCode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
