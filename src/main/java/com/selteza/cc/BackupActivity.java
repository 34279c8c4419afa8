/*
 * Copies the app's SQLite database file to a timestamped file in external storage when the user
 * taps the backup button. The copy runs on a worker thread. A running flag and a runnable posted
 * through the handler show a loading popup during the copy and hide it afterwards. One alert
 * reports success, a missing database or a failure, and no alert is shown when external storage is
 * not writable.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.clsGeneral;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BackupActivity extends AppCompatActivity {

    Button btnGetBackup;

    //region '-- Objects & Variables --'
    clsGeneral objGeneral = new clsGeneral();
    /**
     * When posted to the handler, it shows or hides the load popup according to running.
     */
    private Runnable runnable;
    Handler handler = new Handler();
    /**
     * The backup thread sets this true before copying and false after; the popup runnable reads
     * it.
     */
    Boolean running = false;
    Context mContext;
    Activity mActivity;
    //endregion

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        //region '-- Init All --'
        init();
        //endregion

        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }

        //region '-- Map Objects --'
        CustomTitel customTitel = (CustomTitel) findViewById(R.id.title);
        customTitel.btnBack.setVisibility(View.VISIBLE);
        customTitel.btnEmblem.setVisibility(View.GONE);

        btnGetBackup = (Button) findViewById(R.id.btnGetBackup);
        //endregion

        btnGetBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy itself runs off the UI thread inside GetBackup.
                GetBackup();
            }
        });
    }

    //region '-- Init --'
    private void init() {
        // Runs after setContentView, so layout_root exists when the load popup is attached to it.
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(BackupActivity.this, (ViewGroup) findViewById(R.id.layout_root));
        mContext = this;
        mActivity = this;

        runnable = new Runnable() {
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
                            // Re-checked on the UI thread so a stale hide does not close the popup
                            // of a copy that has since started.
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

    //region '-- GetBackup Function --'
    public void GetBackup() {
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Shows the loading popup before any file work begins.
                running = true;
                handler.post(runnable);

                // copy the app database to external storage on this worker; only the alert goes to the UI thread
                String message = null;
                try {
                    File sd = Environment.getExternalStorageDirectory();
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    // The name carries year-month-day_hour-minute-second, so each backup taken in
                    // a different second gets its own file.
                    String formattedDate = df.format(c.getTime());

                    // If external storage is not writable, message stays null and no alert is
                    // shown.
                    if (sd.canWrite()) {
                        String currentDBPath = "//data//com.selteza.cc//databases//usingsqlite10.db";
                        String backupDBPath = "ExportContacts" + formattedDate + ".db";
                        // Only the last path segment, usingsqlite10.db, is used; getDatabasePath
                        // resolves it inside this app's databases directory.
                        File currentDB = getDatabasePath(new File(currentDBPath).getName());
                        File backupDB = new File(sd, backupDBPath);

                        if (currentDB.exists()) {
                            // try-with-resources closes both channels even when the transfer
                            // throws; transferFrom copies src.size() bytes into the target
                            // starting at position 0.
                            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                                dst.transferFrom(src, 0, src.size());
                            }
                            message = "Backup Created Successfully";
                        } else {
                            message = "Backup Does not exist!";
                        }
                    }
                } catch (Exception e) {
                    // Any error while opening, creating or copying the files ends with this
                    // message.
                    message = "Unable to create Backup";
                }
                final String alert = message;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (alert != null) {
                            clsGeneral.ShowAlert(mActivity, alert);
                        }
                    }
                });

                // Queued after the alert runnable, so the popup hides once the result has been
                // reported.
                running = false;
                handler.post(runnable);
            }
        });
        // start thread
        t.start();
    }
    //endregion
}
