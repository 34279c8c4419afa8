/*
 * Loads the users returned by the ApprovedUser web call each time the screen resumes and shows
 * them in a ListView. A worker thread reads filter values and the user ID from shared preferences
 * and calls the service. It then posts parsing and adapter setup to the UI thread. A shared
 * running flag and one runnable posted through a Handler drive the loading popup: setting the flag
 * and posting shows it, and clearing the flag and posting hides it. onCreate binds listView before
 * onResume starts the request, which the Android lifecycle order ensures.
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

public class ApprovedActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; the result callback in ApprovedUser replaces its adapter, or clears it
     * when the reply is not a JSON array.
     */
    ListView listView;

    //region '-- Objects & Variables --'
    clsGeneral objGeneral = new clsGeneral();
    /**
     * Rebuilt by init; when posted, it shows or hides the loading popup depending on the value of
     * running at the moment it runs.
     */
    private Runnable runnable;
    /**
     * Created along with the activity on the main thread, so posted runnables run on the main
     * looper.
     */
    Handler handler = new Handler();
    /**
     * True while a web request is in flight; the worker thread writes it and the popup runnable
     * reads it.
     */
    Boolean running = false;
    Context mContext;
    Activity mActivity;
    //endregion

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approved);

        //region '-- Init All --'
        init();
        //endregion

        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= Build.VERSION_CODES.LOLLIPOP) {
            // Reached only on API 21 or later, where setStatusBarColor exists; the version is
            // parsed from the legacy SDK string.
            Window window = mActivity.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }

        //region '-- Map Objects --'
        listView = (ListView) findViewById(R.id.listView);
        //endregion
    }

    //region '-- Init --'
    private void init() {
        // Called from both onCreate and onResume, so each call replaces the helper and sets up the
        // load popup again inside layout_root.
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(ApprovedActivity.this, (ViewGroup) findViewById(R.id.layout_root));
        // Kept as fields so the anonymous runnables and the worker thread can reach the activity
        // as a Context and an Activity.
        mContext = this;
        mActivity = this;

        runnable = new Runnable() {
            public void run() {
                // This runs on the main thread via the handler, so runOnUiThread executes its body
                // immediately.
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
                            // Checked again so a hide that was queued just before a new request
                            // started does not close the popup that request showed.
                            if (!running) {
                                objGeneral.HideLoadPopup();
                            }
                        }
                    });
                }
            }
        };

        // The first post runs with running false, so the popup starts hidden.
        running = false;
        handler.post(runnable);
    }
    //endregion

    //region '-- ApprovedUser Function --'
    protected void ApprovedUser() {
        // Network work runs off the UI thread; every UI change inside it is routed through
        // runOnUiThread.
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Shows the loading popup before the blocking service call.
                running = true;
                handler.post(runnable);
                //---- WebService Call -----
                CallWebMethods oCallWebMethods = new CallWebMethods();
                // Blocks until the service replies; the filters come from the preference keys
                // ending in Temp, plus the stored UserID.
                Object returnValue = oCallWebMethods.ApprovedUser(mContext,
                        objGeneral.getSharedPreferencesValue(mContext, "StateCodeTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "DistrictCodeTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "BlockCodeTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "RegLevelTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "UserID"));

                // A null reply and the NOINTERNET marker both end in the same no-internet alert,
                // and the current list is left as it was.
                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    // Removes the first occurrence of "1~", so "1~[{...}]" becomes "[{...}]"; text
                    // with no "1~" is unchanged.
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          try {
                                              // An empty body after stripping means no records;
                                              // any other body is tried first as a JSON array of
                                              // user rows.
                                              if (!tmpVal.equalsIgnoreCase("")) {
                                                  JSONArray jsonArray = new JSONArray(tmpVal);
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

                                                  // Fills ten parallel lists with one entry per row in
                                                  // the same order, so index i refers to the same user
                                                  // in every array passed to the adapter.
                                                  for (int i = 0; i < jsonArray.length(); i++) {
                                                      JSONObject jsonObject = null;
                                                      try {
                                                          // If element i is not an object, this throws before
                                                          // any add, so that row is skipped in all ten lists
                                                          // and they stay the same length; optString gives an
                                                          // empty string for a missing key.
                                                          jsonObject = jsonArray.getJSONObject(i);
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
                                                      } catch (Exception ex) {
                                                      }
                                                  }
                                                  // Each list is copied into a String array of
                                                  // matching size, and a new adapter replaces the
                                                  // previous one on every load.
                                                  listView.setAdapter(new CustomAdapterApprovedList(mContext, SNo_ArrayList.toArray(new String[SNo_ArrayList.size()]), UserID_ArrayList.toArray(new String[UserID_ArrayList.size()]), UserName_ArrayList.toArray(new String[UserName_ArrayList.size()]), Mobile_ArrayList.toArray(new String[Mobile_ArrayList.size()]), Organization_ArrayList.toArray(new String[Organization_ArrayList.size()]), Designation_ArrayList.toArray(new String[Designation_ArrayList.size()]), Email_ArrayList.toArray(new String[Email_ArrayList.size()]), Address_ArrayList.toArray(new String[Address_ArrayList.size()]), RegLevel_ArrayList.toArray(new String[RegLevel_ArrayList.size()]), StatusType_ArrayList.toArray(new String[StatusType_ArrayList.size()])));
                                              } else {
                                                  clsGeneral.ShowAlert(mContext, "No Records Available");
                                              }
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                              // The body was not an array, so the list is cleared.
                                              // The object's Response text is shown, or the raw
                                              // body if it is not an object with that key.
                                              try {
                                                  listView.setAdapter(null);
                                                  JSONObject jsonObject = new JSONObject(tmpVal);
                                                  clsGeneral.ShowAlert(mContext, jsonObject.getString("Response"));
                                              } catch (JSONException e1) {
                                                  e1.printStackTrace();
                                                  clsGeneral.ShowAlert(mContext, tmpVal);
                                              }
                                          }
                                      }
                                  }
                    );
                }
                // Queued after the parsing runnable, so the popup hides only once the result has
                // been handled on the UI thread.
                running = false;
                handler.post(runnable);
            }
        });
        // start thread
        t.start();
    }
    //endregion

    //region '-- onResume Event --'
    protected void onResume() {
        // Each resume sets the popup up again and reloads the list, so returning to the screen
        // refreshes it.
        super.onResume();

        //region '-- Init All --'
        init();
        //endregion

        //region '-- Calling_Method --'
        ApprovedUser();
        //endregion
    }
    //endregion
}
