/*
 * Serves as the signed-in user's home screen. It shows the stored user name and state, starts two
 * background services for the life of the screen, and sends taps on four tiles to the survey,
 * stored, sent and approval screens. Before the add-site screen opens, village and crop lists are
 * cached in shared preferences by worker threads chained from Village to CropName to AddSite. Each
 * worker sets the shared running flag and posts the runnable built in init, which shows or hides
 * the loading popup on the UI thread. The screen may also copy the database to external storage,
 * and it offers an update when the stored server app code is higher than the current one.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.Services.BackgroundService;
import com.selteza.cc.Services.BackgroundServiceForUpdateApp;
import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {

    /**
     * Filled once in onCreate from the UserName and State_Name preference values.
     */
    TextView tviName, tviState;
    /**
     * Helper for shared preferences, alerts and the loading popup. init replaces this instance so
     * that the popup is bound to this screen's layout_root.
     */
    clsGeneral objGeneral = new clsGeneral();
    RelativeLayout linearLayoutCropCuttingSurvey,
            linearLayoutCropCuttingStoredInfo,
            linearLayoutCropCuttingSendInfo,
            linearLayoutApproval;
    /**
     * Both references point at this activity and are set in init, so they are null until init has
     * run; onCreate calls init before it uses them.
     */
    Activity mActivity;
    Context mContext;
    /**
     * Built in init, and posted to the handler whenever running changes.
     */
    private Runnable runnable;
    /**
     * Created while the activity is constructed on the main thread, so posts from worker threads
     * run the runnable on the main looper.
     */
    Handler handler = new Handler();
    /**
     * True while a Village, CropName or GetBackup worker is busy; the runnable reads it to choose
     * between showing and hiding the popup.
     */
    Boolean running = false;



    /**
     * init must run first because the status bar code and the preference reads below use mActivity
     * and mContext.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();
        // The SDK string is parsed as an int. From API 21 the status bar is painted in the title
        // color; below 21 the window keeps its default.
        if (Integer.valueOf(Build.VERSION.SDK) >= 21) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }
        // The custom title hides its back button and shows the emblem instead.
        CustomTitel customTitel = (CustomTitel) findViewById(R.id.title);
        customTitel.btnBack.setVisibility(View.GONE);
        customTitel.btnEmblem.setVisibility(View.VISIBLE);
        tviName = (TextView) findViewById(R.id.tviName);
        tviState = (TextView) findViewById(R.id.tviState);
        tviName.setText(objGeneral.getSharedPreferencesValue(mContext, "UserName"));
        tviState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_Name"));
        linearLayoutCropCuttingSurvey = (RelativeLayout) findViewById(R.id.linearLayoutCropCuttingSurvey);
        linearLayoutCropCuttingStoredInfo = (RelativeLayout) findViewById(R.id.linearLayoutCropCuttingStoredInfo);
        linearLayoutCropCuttingSendInfo = (RelativeLayout) findViewById(R.id.linearLayoutCropCuttingSendInfo);
        linearLayoutApproval = (RelativeLayout) findViewById(R.id.linearLayoutApproval);
        // The Approval tile is hidden only when RegLevel equals "Block" in any letter case; every
        // other level keeps it visible.
        if (objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("Block")) {
            linearLayoutApproval.setVisibility(View.GONE);
        }
        // Both services start on every onCreate and are stopped in onDestroy, which ties their
        // lifetime to this screen.
        Intent myIntent = new Intent(this, BackgroundService.class);
        startService(myIntent);
        Intent myIntentForUpdateApp = new Intent(this, BackgroundServiceForUpdateApp.class);
        startService(myIntentForUpdateApp);


        linearLayoutCropCuttingSurvey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Village and crop lists are downloaded once and cached before a survey can be added
                if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayVillage").equalsIgnoreCase("")) {
                    // Nothing is cached yet, so villages are downloaded. On success Village calls
                    // CropName, which opens AddSite, so one tap can lead to two downloads and then
                    // the new screen.
                    Village(objGeneral.getSharedPreferencesValue(mContext, "StateCode"),
                            objGeneral.getSharedPreferencesValue(mContext, "DistrictCode"),
                            objGeneral.getSharedPreferencesValue(mContext, "BlockCode"));
                } else if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName").equalsIgnoreCase("")) {
                    // Villages are cached but crops are not, so only the crop list is fetched
                    // before AddSite opens.
                    CropName(objGeneral.getSharedPreferencesValue(mContext, "StateCode"));
                } else {
                    Intent it = new Intent(mActivity, AddSite.class);
                    startActivity(it);
                }
            }
        });
        linearLayoutCropCuttingStoredInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(mActivity, SavedSites.class);
                startActivity(it);
            }
        });
        linearLayoutCropCuttingSendInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(mActivity, SentSite.class);
                startActivity(it);
            }
        });
        linearLayoutApproval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(mActivity, AdminActivity.class);
                startActivity(it);
            }
        });
        // The backup runs once per set flag, because GetBackup clears isBackupDo whether the copy
        // succeeds or fails.
        if (objGeneral.getSharedPreferencesValue(mContext, "isBackupDo").equalsIgnoreCase("Yes")) {
            GetBackup();
        }
        // Both codes are parsed as ints. A missing or non-numeric CurrentAppCode throws here, and
        // the catch below logs the error, so no prompt appears. For example, current 12 and server
        // 14 prompts when online; 14 and 14 does nothing.
        try {
            if (!objGeneral.getSharedPreferencesValue(mContext, "ServerAppCode").equalsIgnoreCase("")) {
                int ServerAppCode = Integer.parseInt(objGeneral.getSharedPreferencesValue(mContext, "ServerAppCode"));
                int CurrentAppCode = Integer.parseInt(objGeneral.getSharedPreferencesValue(mContext, "CurrentAppCode"));
                if (CurrentAppCode < ServerAppCode) {
                    if(objGeneral.CheckInternet(getApplicationContext())){
                        ShowAlertForUpdateApk(mContext,"New features have been added.\nKindly download the latest App.");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashUtils.logException(ex);
        }
    }


    /**
     * Runs from both onCreate and onResume. Each call rebuilds the helper, the popup and the
     * runnable, then posts with running false so the popup starts hidden.
     */
    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(HomeActivity.this, (ViewGroup) findViewById(R.id.layout_root));
        mContext = this;
        mActivity = this;
        // Shows or hides the loading popup depending on the running flag
        runnable = new Runnable() {
            public void run() {
                // The handler already runs this on the main thread, so runOnUiThread executes the
                // inner runnable at once rather than queuing it.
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
                            // running is checked again at hide time, so a worker that set it
                            // between the post and this run keeps the popup showing.
                            if (running == false) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // Calling init again rebinds the popup and resets running to false each time the screen
        // returns to the foreground.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the two services started in onCreate, using the same classes.
        mActivity.stopService(new Intent(mActivity.getBaseContext(), BackgroundService.class));
        mActivity.stopService(new Intent(mActivity.getBaseContext(), BackgroundServiceForUpdateApp.class));
    }


    /**
     * Fetches the village list for the given state, district and block on a new thread. A null
     * result or NOINTERNET shows the no-internet alert. Any other result is stripped of its first
     * "1~", then parsed on the UI thread as a JSON array and cached.
     */
    protected void Village(final String StateCode,
                           final String DistrictCode,
                           final String BlockCode
    ) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The popup is shown before the network call blocks this worker.
                running = true;
                handler.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = oCallWebMethods.Village(mContext,
                        StateCode,
                        DistrictCode,
                        BlockCode
                );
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
                    // replaceFirst treats "1~" as a regex with no special characters, so it
                    // removes the first occurrence wherever it is. For example, "1~[{...}]"
                    // becomes "[{...}]".
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");

                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // A reply that is empty after stripping shows "No Data Available"
                                // and does not continue to CropName.
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);
                                    // The array is stored only if no village list is cached yet.
                                    // CropName then receives the same state code, so the chain
                                    // continues toward AddSite.
                                    if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayVillage").equalsIgnoreCase("")) {
                                        objGeneral.setSharedPreferencesValue(mContext, "jsonArrayVillage", jsonArray.toString().trim());
                                    }
                                    CropName(StateCode);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                // When the text is not an array, it is read as an object and its
                                // "Response" field is shown as the message. If that also fails, a
                                // generic alert appears.
                                try {
                                    clsGeneral.ShowAlert(mContext, new JSONObject(tmpVal).getString("Response"));
                                } catch (JSONException e) {
                                    clsGeneral.ShowAlert(mContext, "No Record Available");
                                }
                            }

                        }
                    });
                }
                // The flag is cleared after the result handling has been queued, so the hide
                // request lands on the main queue behind that work.
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }


    /**
     * Uses the cached crop list if one exists; otherwise it downloads the list for the state.
     * Either way the text is parsed as a JSON array on the UI thread before AddSite opens, so a
     * cached list is checked again each time.
     */
    protected void CropName(final String StateCode
    ) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                running = true;
                handler.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = null;
                // Village calls this method whether or not crops are cached, so this branch keeps
                // a second download from happening when a list is already stored.
                if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName").equalsIgnoreCase("")) {
                    returnValue = oCallWebMethods.CropName(mContext,
                            StateCode
                    );

                } else {
                    returnValue = objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName");
                }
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
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");

                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);
                                    // The array is written only when nothing is cached yet, so a
                                    // list that came from the cache is not written back.
                                    if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName").equalsIgnoreCase("")) {
                                        objGeneral.setSharedPreferencesValue(mContext, "jsonArrayCropName", jsonArray.toString().trim());
                                    }
                                    Intent it = new Intent(mActivity, AddSite.class);
                                    startActivity(it);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                // Same fallback as in Village: the "Response" field of a JSON
                                // object, else "No Record Available".
                                try {
                                    JSONObject jsonObject = new JSONObject(tmpVal);
                                    clsGeneral.ShowAlert(mContext, jsonObject.getString("Response"));
                                } catch (JSONException e) {
                                    clsGeneral.ShowAlert(mContext, "No Record Available");
                                }

                            }
                        }
                    });
                }

                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }

    /**
     * Copies the app database file named in currentDBPath to the external storage root under
     * "ExportContacts", a yyyy-MM-dd_HH-mm-ss timestamp and ".db". The work runs on a new thread
     * and the outcome is reported in a toast.
     */
    public void GetBackup() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                running = true;
                handler.post(runnable);

                // Copies the app database to external storage on this worker; only the toast goes to the UI thread
                String message = null;
                try {
                    File sd = Environment.getExternalStorageDirectory();
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    String formattedDate = df.format(c.getTime());
                    // When external storage is not writable, message stays null and no toast
                    // appears, but the flag below is still cleared.
                    if (sd.canWrite()) {
                        String currentDBPath = "//data//com.selteza.cc//databases//usingsqlite10.db";
                        String backupDBPath = "ExportContacts" + formattedDate + ".db";
                        // Only the last name in currentDBPath is used; getDatabasePath resolves it
                        // inside the app's own database folder.
                        File currentDB = getDatabasePath(new File(currentDBPath).getName());
                        File backupDB = new File(sd, backupDBPath);
                        if (currentDB.exists()) {
                            // The try-with-resources closes both channels. The copy starts at
                            // position 0 and asks for src.size() bytes.
                            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                                dst.transferFrom(src, 0, src.size());
                            }
                            message = "Backup Created Successfully";
                        } else {
                            message = "Backup Does not exist!";
                        }


                    }
                    objGeneral.setSharedPreferencesValue(mContext, "isBackupDo", "");
                } catch (Exception e) {
                    // On any exception the failure message is set and the flag is cleared, so the
                    // backup is not tried again on the next onCreate.
                    message = "Unable to create Backup";
                    objGeneral.setSharedPreferencesValue(mContext, "isBackupDo", "");
                }
                // The message is copied into a final local so the UI-thread runnable can read it.
                final String toast = message;
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (toast != null) {
                            Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }

    /**
     * Builds an untitled dialog with a transparent background from the one-button layout and
     * relabels its button "Download". A tap dismisses the dialog and opens the download web page
     * with ACTION_VIEW, which leaves the choice of app to the system.
     */
    public void ShowAlertForUpdateApk(final Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_box_one_button);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView etMessage = (TextView) dialog.findViewById(R.id.textViewDialogBoxMessage);
        etMessage.setText(msg);


        Button dialogButtonOk = (Button) dialog.findViewById(R.id.buttonAlertDialogboxOK);
        dialogButtonOk.setText("Download");
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String url = "http://agri-insurance.gov.in/Login.aspx";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        dialog.show();
    }

}
