/*
 * Shows a one-second splash screen, prepares local settings and the database, then moves on to the
 * home or login screen. onCreate runs init, which sets the context fields, the load-popup runnable
 * and the user details for crash reporting. It then stores a default language and the app code,
 * moves an older database file to its newer name, starts the timer and opens and closes the
 * database once. When the timer ends, the saved user id, status and level choose the next screen
 * and the splash finishes itself; onDestroy cancels the timer and clears the cache.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.webService.clsGeneral;

import java.io.File;

public class SplashActivity extends Activity {
    //region ------------------------------------------------------------------Variables
    Context mContext;
    private static final String TAG = "SplashActivity";


    Activity mActivity;

    TextView tviTitel, tviWelcome;
    clsGeneral objGeneral = new clsGeneral();
    Handler handler = new Handler();
    Boolean running = false;
//    endregion---------------------------------------------------------------------------------------------------------------------------------Variables


// region ----------------------------------------------------------------------------------------------------------------------------onCreate

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // init comes first because it sets mActivity, which the status bar block uses.
        init();
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 21) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }

        tviTitel = (TextView) findViewById(R.id.tviTitel);
        tviWelcome = (TextView) findViewById(R.id.tviWelcome);

        tviWelcome.setText("Version: 1.2.8.1");
        // Language is written only when empty, so a choice saved earlier survives restarts.
        if (objGeneral.getSharedPreferencesValue(mContext, "Language").equalsIgnoreCase("")) {
            objGeneral.setSharedPreferencesValue(mActivity, "Language", "English");
        }
        objGeneral.setSharedPreferencesValue(getApplicationContext(),
                "CurrentAppCode",
                String.valueOf(11));
        // Runs before the timer starts and before the database open below, so any file move is
        // done first.
        renameDatabase();


        // The interval equals the total, so onTick has no work to do and onFinish fires once after
        // one second.
        timer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Skipping the login screen needs both a non-empty UserID and a StatusType of
                // Approved; if either is missing the user goes to LogIn.
                if (!objGeneral.getSharedPreferencesValue(mContext,
                        "UserID").equalsIgnoreCase("")
                        && objGeneral.getSharedPreferencesValue(mContext,
                        "StatusType").equalsIgnoreCase(
                        "Approved")) {
                    // Admins start HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears any
                    // activities above an existing HomeActivity in the task; other users start it
                    // plainly.
                    if (objGeneral.getSharedPreferencesValue(mContext,
                            "RegLevel").equalsIgnoreCase("Admin")) {
                        Intent it = new Intent(mActivity, HomeActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                        // finish removes the splash so that Back does not return to it; every
                        // branch does the same.
                        finish();
                    } else {
                        Intent it = new Intent(SplashActivity.this,
                                HomeActivity.class);
                        startActivity(it);
                        finish();
                    }
                } else {


                    Intent it = new Intent(SplashActivity.this,
                            LogIn.class);
                    startActivity(it);
                    finish();
                }
            }
        }.start();

        // Opens and closes the database once on the main thread; any exception is only printed and
        // startup goes on, since the timer is already running.
        try {
            SQLiteAssistant sqLiteAssistant = new SQLiteAssistant(this);
            sqLiteAssistant.openDB();
            sqLiteAssistant.closeDB();
        } catch (Exception e) {

            e.printStackTrace();
        }




    }
    //endregion-----------------------------------------------------------------------------------------------------------------------onCreate

    //    region ----------------------------------------------------------------------------------------------------------------------------------init
    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(SplashActivity.this, (ViewGroup) findViewById(R.id.layout_root));

        mContext = this;
        mActivity = this;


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
                            // running is read again on the UI thread before the popup is hidden.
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
        // user details for crash reporting
        CrashUtils.logUser(objGeneral.getSharedPreferencesValue(mContext, "UserID"),
                objGeneral.getSharedPreferencesValue(mContext, "UserName"),
                objGeneral.getSharedPreferencesValue(mContext, "Mobile"));
    }
    //endregion------------------------------------------------------------------------------------------------------------------------------init

    //    region --------------------------------------------Renaming legacy database file---------------------------------
    private void renameDatabase() {
        // The old file is looked up in the app's database directory, and the new name is placed in
        // that same directory.
        final File databaseFile = getDatabasePath("usingsqlite9.db");
        if ((databaseFile.exists())) {


            File newDatabaseFile = new File(databaseFile.getParentFile(), "usingsqlite10.db");

            databaseFile.renameTo(newDatabaseFile);
            // After the move, the database is opened and closed once through SQLiteAssistant.
            SQLiteAssistant sqlliteAssistant = new SQLiteAssistant(this);
            sqlliteAssistant.openDB();
            sqlliteAssistant.closeDB();

        }
    }
    //endregion --------------------------------------------Renaming legacy database file---------------------------------

    //    region ------------------------------------------------------------------------------------------------------------------------------Runnable
    private Runnable runnable;
    // The one-second timer, cancelled when the splash is destroyed before it ends.
    private CountDownTimer timer;

    //    endregion------------------------------------------------------------------------------------------------------------------------------Runnable
//region -----------------------------------------------------------------------------------------------------------------------deleteCache
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting the next screen after the splash has been
        // destroyed, such as when the user leaves within the first second.
        timer.cancel();
        clsGeneral.deleteCache(getApplicationContext());
    }

//endregion ---------------------------------------------------------------------------------------------------------------------deleteCache
}
