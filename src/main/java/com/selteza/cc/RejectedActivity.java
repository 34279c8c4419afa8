/*
 * Lists rejected users for the location codes and user ID kept in shared preferences. onResume
 * runs init and then RejectedUser, which calls the web method on a worker thread. The reply is
 * then parsed on the UI thread into ten parallel string arrays, which go to
 * CustomAdapterApprovedList for listView. The same running flag and runnable as in the pending
 * screen show the loading popup during the call and hide it afterwards. The rows here carry no
 * approve or reject actions.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.selteza.cc.customAdapter.CustomAdapterApprovedList;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RejectedActivity extends AppCompatActivity {

    clsGeneral objGeneral = new clsGeneral();
    Activity mActivity;
    Context mContext;
    /**
     * Built on the main thread with the activity, so posts from the worker run on the main looper.
     */
    Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Set true by the worker before the call and false after it; runnable reads it to show or hide
     * the popup.
     */
    Boolean running = false;

    ListView listView;

    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rejected);

        // init sets mActivity, which the status bar block below uses, so it must run first.
        init();

        if (Integer.valueOf(Build.VERSION.SDK) >= 21) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }
        // Found in onCreate, which always precedes onResume, so it is set before RejectedUser
        // touches it.
        listView = (ListView) findViewById(R.id.listView);
    }

    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(this, (ViewGroup) findViewById(R.id.layout_root));
        mContext = this;
        mActivity = this;

        // Posted through handler, so the popup show or hide happens on the UI thread.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again at hide time, so a request that started since the post
                            // keeps its popup.
                            if (!running) {
                                objGeneral.HideLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // Starts idle and posts once, which hides any leftover popup.
        running = false;
        handler.post(runnable);
    }

    /**
     * Fetches on a new thread; all ListView and alert work is sent back with runOnUiThread.
     */
    protected void RejectedUser() {
        // Thread Call------------------------------------------------------------------------------------------
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Marked busy and posted before the blocking call, so the popup is up while it
                // runs.
                running = true;
                handler.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();
                final Object returnValue;

                returnValue = oCallWebMethods.RejectedUser(mContext,
                        objGeneral.getSharedPreferencesValue(mContext, "StateCodeTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "DistrictCodeTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "BlockCodeTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "RegLevelTemp"),                        // RegLevel
                        objGeneral.getSharedPreferencesValue(mContext, "UserID")           // UserID
                );

                // A null reply and NOINTERNET both show the no-internet alert and leave the list
                // unchanged.
                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    // Drops the first "1~" in the reply, so "1~[...]" becomes "[...]".
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            /***************WEB SERVICES FETCHING USER INFORMATION***********/
                            try {
                                // An empty reply shows "No Records Available" but keeps whatever
                                // adapter was set before.
                                if (!tmpVal.equalsIgnoreCase("")) {

                                    // A reply that is not a JSON array throws here and goes to the
                                    // catch below.
                                    JSONArray jarray = new JSONArray(tmpVal);

                                    ArrayList<String> SNo_ArrayList = new ArrayList<String>();
                                    ArrayList<String> UserID_ArrayList = new ArrayList<String>();
                                    ArrayList<String> UserName_ArrayList = new ArrayList<String>();
                                    ArrayList<String> Mobile_ArrayList = new ArrayList<String>();
                                    ArrayList<String> Organization_ArrayList = new ArrayList<String>();
                                    ArrayList<String> Designation_ArrayList = new ArrayList<String>();
                                    ArrayList<String> Email_ArrayList = new ArrayList<String>();
                                    ArrayList<String> Address_ArrayList = new ArrayList<String>();
                                    ArrayList<String> RegLevel_ArrayList = new ArrayList<String>();
                                    ArrayList<String> StatusType_ArrayList = new ArrayList<String>();

                                    // Each row fills the ten lists key by key; a missing key reads
                                    // as "", so every list gets every row and the indexes stay
                                    // together.
                                    for (int i = 0; i < jarray.length(); i++) {
                                        try {
                                            // An element that is not an object throws before any
                                            // list is added to, so the whole row is skipped and
                                            // the lists stay the same length.
                                            JSONObject jsonObject = jarray.getJSONObject(i);

                                            SNo_ArrayList.add(jsonObject.optString("SNo"));
                                            UserID_ArrayList.add(jsonObject.optString("UserID"));
                                            UserName_ArrayList.add(jsonObject.optString("UserName"));
                                            Mobile_ArrayList.add(jsonObject.optString("Mobile"));
                                            Organization_ArrayList.add(jsonObject.optString("Organization"));
                                            Designation_ArrayList.add(jsonObject.optString("Designation"));
                                            Email_ArrayList.add(jsonObject.optString("Email"));
                                            Address_ArrayList.add(jsonObject.optString("Address"));
                                            RegLevel_ArrayList.add(jsonObject.optString("RegLevel"));
                                            StatusType_ArrayList.add(jsonObject.optString("StatusType"));

                                        } catch (Exception e) {
                                        }
                                    }

                                    // The ten arrays are passed in a fixed order, starting with
                                    // SNo and UserID; each has one entry per parsed row, so an
                                    // empty array gives an empty list.
                                    listView.setAdapter(new CustomAdapterApprovedList(mContext, SNo_ArrayList.toArray(
                                            new String[SNo_ArrayList.size()]),
                                            UserID_ArrayList.toArray(new String[UserID_ArrayList.size()]),
                                            UserName_ArrayList.toArray(new String[UserName_ArrayList.size()]),
                                            Mobile_ArrayList.toArray(new String[Mobile_ArrayList.size()]),
                                            Organization_ArrayList.toArray(new String[Organization_ArrayList.size()]),
                                            Designation_ArrayList.toArray(new String[Designation_ArrayList.size()]),
                                            Email_ArrayList.toArray(new String[Email_ArrayList.size()]),
                                            Address_ArrayList.toArray(new String[Address_ArrayList.size()]),
                                            RegLevel_ArrayList.toArray(new String[RegLevel_ArrayList.size()]),
                                            StatusType_ArrayList.toArray(new String[StatusType_ArrayList.size()])));

                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Records Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                try {
                                    // A reply that is not an array clears the list first, then is
                                    // read as an object for its "Response" message. If that parse
                                    // also fails, the reply itself is shown.
                                    listView.setAdapter(null);
                                    JSONObject jsonObject = new JSONObject(tmpVal);
                                    clsGeneral.ShowAlert(mContext, jsonObject.getString("Response"));
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    clsGeneral.ShowAlert(mContext, tmpVal);
                                }
                            }
                        }
                    });
                }

                // Clears busy and posts the hide once the UI work is queued, on every path.
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }

    /**
     * super.onResume runs first here, then a fresh popup, then the fetch; on first start init has
     * already run in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
        RejectedUser();
    }
}
