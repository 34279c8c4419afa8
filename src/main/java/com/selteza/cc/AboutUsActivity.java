/*
 * Shows an about screen with the signed-in user's name and state, a fixed HTML description of the
 * app in a WebView, and a version label. onCreate calls init() first, which sets the context
 * fields and posts a runnable that shows or hides the shared loading popup from clsGeneral
 * depending on the running flag. It then colours the status bar on API 21 and above and fills the
 * views, reading the user name and state from shared preferences.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.clsGeneral;

public class AboutUsActivity extends AppCompatActivity {
    clsGeneral objGeneral = new clsGeneral();
    Context mContext;
    Activity mActivity;
    TextView tviName, tviState, tviAppVersion, tviAboutUsContent;


    /**
     * Created with the activity object, so it posts to the looper of the thread that constructs
     * the activity; init() posts runnable to it once.
     */
    Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Read by runnable to choose between showing and hiding the popup; it is false when init()
     * posts, so the hide branch runs.
     */
    Boolean running = false;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // init() must run first because it assigns mActivity and mContext, which the status-bar
        // block and the preference reads below dereference.
        init();
        // Build.VERSION.SDK is the API level as a string; parsed to an int, 21 or above allows
        // setStatusBarColor, which lower levels lack.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 21) {
            Window window = mActivity.getWindow();
            // The translucent flag is cleared and the bar-backgrounds flag set so that the window
            // paints the colour given on the next line.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }

        CustomTitel customTitel = findViewById(R.id.title);
        customTitel.btnBack.setVisibility(View.VISIBLE);
        customTitel.btnEmblem.setVisibility(View.GONE);

        tviName = findViewById(R.id.tviName);
        tviState = findViewById(R.id.tviState);

        // Both texts come from shared preferences via clsGeneral under the keys "UserName" and
        // "State_Name".
        tviName.setText(objGeneral.getSharedPreferencesValue(mContext, "UserName"));
        tviState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_Name"));

        tviAppVersion = (TextView) findViewById(R.id.tviAppVersion);

        WebView mWebView = (WebView) findViewById(R.id.webView);

        // The page is one justified paragraph of grey bold text, built by concatenation and closed
        // before loading.
        String aboutUsHtml = "<html><body><p align=\"justify\">";

        aboutUsHtml += "<font color=\"#808080\"><b>";
        aboutUsHtml += "CCE Agri mobile app has been developed to digitize the information of crop cutting experiment conducted in field. It automatically captures the location of field through GPS. Photographs and data captured through the app are transfer to web server immediately.";

        aboutUsHtml += "</br>In rural areas, there will be no or poor internet connection that is why this app has been designed in such a way that data can be collected without internet connection. This app works in both Online and Offline mode.";

        aboutUsHtml += "</b></font>";

        aboutUsHtml += "</p></body></html>";

        mWebView.loadData(aboutUsHtml, "text/html", "utf-8");
        // A fully transparent ARGB value lets the layout behind the WebView show through.
        mWebView.setBackgroundColor(0x00000000);

        tviAppVersion.setText("App Version: 1.2.8.1");

    }

    /**
     * Sets up the loading popup on layout_root before it can be shown or hidden, stores this
     * activity as both context fields, and posts the popup toggle once.
     */
    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(this, (ViewGroup) findViewById(R.id.layout_root));
        mContext = this;
        mActivity = this;

        runnable = new Runnable() {
            @Override
            public void run() {
                // The branch is chosen on the handler's thread, and each branch then hops to the
                // UI thread for the popup call.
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
                            // running is checked again when the UI-thread task executes, so a flag
                            // set true in between keeps the popup from being hidden.
                            if (!running) {
                                objGeneral.HideLoadPopup();
                            }
                        }
                    });
                }
            }
        };

        running = false;
        handler.post(runnable);

    }
}
