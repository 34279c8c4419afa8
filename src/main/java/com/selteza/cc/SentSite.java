/*
 * Shows the signed-in user's sent survey records as a list that grows one page at a time. onCreate
 * fills the header from shared preferences and asks for page 1, and the scroll listener asks for
 * the next page whenever the list comes to rest on its last row. Each request runs on its own
 * thread: it raises the shared running flag and posts runnable to show the load popup, calls the
 * web method, then hands the reply to the UI thread, where the JSON rows are appended to arraylist
 * and a new adapter is set. pageno holds the last page asked for and is stepped back when a
 * request returns no reply or the no-internet marker.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.cc.customAdapter.SendSiteLazyAdapter;
import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentSite extends Activity {
  //  region ------------------------------------------------------------------Variables
    Context mContext;
    /**
     * Set in init to this activity; the status bar code and the background callbacks read it, so
     * init must run before them.
     */
    Activity mActivity;

    TextView tviName, tviState;
    clsGeneral objGeneral = new clsGeneral();
    /**
     * Built while the activity is constructed on the main thread, so runnable posted here runs on
     * the main thread even when it is posted from the request thread.
     */
    Handler handler = new Handler();
    /**
     * True while a page request is in flight; runnable reads it when posted and again on the UI
     * thread to choose between showing and hiding the load popup.
     */
    Boolean running = false;
    ListView listViewSentSurvey;

    SendSiteLazyAdapter sendSiteLazyAdapter;
    /**
     * arraylist holds every row loaded so far across all pages; each reply appends to it and
     * nothing here clears it.
     */
    ArrayList<HashMap<String, String>> arraylist, arraylist1;
    JSONArray jsonarray;

    /**
     * The last page number requested, starting at 1; the scroll listener raises it and a failed
     * request lowers it.
     */
    int pageno = 1;
    private int pageCount = 0;

    //    endregion ---------------------------------------------------------------------Variables


    //    region ------------------------------------------------------------------------------------------------------------------------------------onCreate

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_site);
        // init comes first because it sets mActivity, which the status bar block below
        // dereferences.
        init();
        // setStatusBarColor exists only from API 21, so older devices keep their default bar.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 21) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }
        CustomTitel customTitel = (CustomTitel) findViewById(R.id.title);
        customTitel.btnBack.setVisibility(View.VISIBLE);
        customTitel.btnEmblem.setVisibility(View.GONE);

        tviName = (TextView) findViewById(R.id.tviName);
        tviState = (TextView) findViewById(R.id.tviState);

        tviName.setText(objGeneral.getSharedPreferencesValue(mContext, "UserName"));
        tviState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_Name"));


        listViewSentSurvey = (ListView) findViewById(R.id.listViewSentSurvey);

        arraylist = new ArrayList<HashMap<String, String>>();
        // This adapter is not attached to the list; each successful reply builds a fresh one over
        // the same arraylist and sets that instead.
        sendSiteLazyAdapter = new SendSiteLazyAdapter(mActivity, arraylist);
        // Asks for the first page; rows appear later, once the background thread's reply has been
        // parsed on the UI thread.
        ViewSendDataWithPaging(String.valueOf(pageno));

//        endregion---------------------------------------------------------------------------------------------------------------------------------


        // Loads the next page once the list has been scrolled to its end
        listViewSentSurvey.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int threshold = 1;
                int count = listViewSentSurvey.getCount();

                // Only acts once scrolling stops, so each idle event asks for at most one page.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // With a threshold of 1 the last row must be visible: with 20 rows count is
                    // 20, so getLastVisiblePosition must reach 19 before page 2 is requested.
                    if (listViewSentSurvey.getLastVisiblePosition() >= count
                            - threshold) {

                        if (pageCount < 2) {
                            // The page number is raised before the request; a failed request
                            // lowers it again, so that page is asked for on the next scroll.
                            pageno++;
                            ViewSendDataWithPaging(String.valueOf(pageno));
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int count,int total) {

            }
        });
    }
//    endregion------------------------------------------------------------------------------------------------------------------------------------

    static boolean isActvityActive = false;

    @Override
    public void onStart() {
        super.onStart();
        // Static, so it is shared by every instance of this screen; the JSON error alert checks
        // it.
        isActvityActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActvityActive = false;
    }

    //    region -----------------------------------------------------------------------------------------------------------------------------------init
    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(SentSite.this, (ViewGroup) findViewById(R.id.layout_root));

        mContext = this;
        mActivity = this;


        // Posted on each change of running: when true it shows the load popup, otherwise it hides
        // it, checking running again on the UI thread so a request that starts in between keeps
        // its popup.
        runnable = new Runnable() {
            public void run() {
                if (running)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!running) {
                                objGeneral.HideLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        running = false;
        // Starts with running false, so the first post hides the popup.
        handler.post(runnable);
    }
//    endregion---------------------------------------------------------------------------------------------------------------------------------init

//    region ------------------------------------------------------------------------------------------------------------------------------ViewSendDataWithPaging
    protected void ViewSendDataWithPaging(final String PageNumber) {
        // The web call runs off the main thread; everything that touches views or pageno goes back
        // through runOnUiThread.
        Thread t = new Thread(new Runnable() {
            public void run() {
                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                // Sends the state code and user id from shared preferences, the page number, and a
                // page size of 20 rows.
                final Object returnValue = oCallWebMethods.ViewSendDataWithPaging(mContext, objGeneral.getSharedPreferencesValue(mContext,
                                "StateCode"),
                        objGeneral.getSharedPreferencesValue(mContext, "UserID"), PageNumber,"20");
                // A null result and the NOINTERNET marker both end in the same no-internet alert,
                // and the list is left as it was; the page number goes back to the last page loaded.
                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            pageno--;
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            pageno--;
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    // Strip the leading "1~" status prefix before parsing the JSON
                    final String tmpVal = returnValue.toString().replaceFirst("1~","");

                    // Parsing and list updates run on the UI thread because they touch the
                    // ListView and arraylist.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // An empty reply after the prefix is stripped adds no rows and
                                // shows no alert.
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONObject jsonobject = new JSONObject(tmpVal);
                                    String responseCode = jsonobject.getString("ResponseCode");
                                    String response = jsonobject.getString("Response");

                                    // getString and getJSONArray throw JSONException when a key is
                                    // missing, which lands in the catch below.
                                    jsonarray = jsonobject.getJSONArray("data");

                                    if (jsonarray.length() != 0) {
                                        // Each row keeps six string fields; only DateOfCutting is
                                        // reformatted, and the others are stored exactly as sent.
                                        for (int i = 0; i < jsonarray.length(); i++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            jsonobject = jsonarray.getJSONObject(i);
                                            map.put("SurveyNo", jsonobject.getString("SurveyNo"));
                                            map.put("Entity_Name", jsonobject.getString("Entity_Name"));
                                            map.put("FarmerName", jsonobject.getString("FarmerName"));
                                            map.put("DateOfCutting", jsonDateConverter(jsonobject.getString("DateOfCutting")));
                                            map.put("Address", jsonobject.getString("Address"));
                                            map.put("DateOfSurvey", jsonobject.getString("DateOfSurvey"));
                                            arraylist.add(map);
                                        }
                                        // Rebuilt over the whole arraylist, so the list shows
                                        // every page loaded so far, not just this one.
                                        sendSiteLazyAdapter = new SendSiteLazyAdapter(mActivity, arraylist);
                                        listViewSentSurvey.setAdapter(sendSiteLazyAdapter);
                                        listViewSentSurvey.smoothScrollToPosition(listViewSentSurvey.getLastVisiblePosition());
                                        sendSiteLazyAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty data array shows the server's Response text,
                                        // and pageno stays at the raised value in this case.
                                        clsGeneral.ShowAlert(mContext, response);

                                    }
                                }

                            } catch (JSONException e) {
                                // The alert appears only while the activity is started, since
                                // onStop clears the flag.
                                if (isActvityActive) {
                                    clsGeneral.ShowAlert(mContext, "No Records Available.");
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                // Posted after the UI work above onto the same main-thread queue, so the popup is
                // hidden only after the list has been updated.
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }

    //    endregion----------------------------------------------------------------------------------------------------------------------------ViewSendDataWithPaging

//region-----------------------------------------------------------------------------------------------DataConversionFromJson

    // Converts a "/Date(millis)/" JSON date into yyyy-MM-dd
    public String jsonDateConverter(String jsonDate) {
        // Reads the milliseconds between "/Date(" and ")/". An offset after them, such as "+0530",
        // is dropped, since the milliseconds alone fix the instant; a null date shows as "".
        String millis = jsonDate.replace("/Date(", "").replace(")/", "").replaceFirst("(?<=\\d)[+-]\\d{4}$", "");
        // Anything that is not a whole number, optionally negative, after trimming returns ""
        // instead of letting Long.valueOf throw; for example "/Date(1500000000000+0530)/" trims to
        // "1500000000000" and passes.
        if (!millis.matches("-?\\d+")) {
            return "";
        }
        long l = Long.valueOf(millis);

        Date d = new Date(l);

        // Formats in the device's default time zone, so the same milliseconds can fall on
        // different days on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }

    //endregion--------------------------------------------------------------------------------------------DataConversionFromJson
//    region ------------------------------------------------------------------------------------------------------------------------------Runnable
    private Runnable runnable;

    //    endregion------------------------------------------------------------------------------------------------------------------------------Runnable
}
