/*
 * Runs the login screen: it checks that a mobile number and password were typed, sends them with
 * the device's Firebase token to the login web service on a worker thread, stores the returned
 * profile in shared preferences and opens the home screen for approved users. A forgot-password
 * dialog validates a mobile number, submits it to the forgot-password web service the same way,
 * and on success opens the password reset screen with that number. Both network calls share one
 * loading popup: the worker sets the running flag and posts the same runnable before and after the
 * call, and the runnable shows or hides the popup from that flag. Alerts and preference writes
 * that depend on a server reply are made on the UI thread through runOnUiThread.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.DecimalDigitsInputFilter;
import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen for signing in; the login and forgot-password flows each start their own worker
 * thread and report back through alerts or by starting another activity.
 */
public class LogIn extends Activity {
    Context mContext;
    Activity mActivity;
    Button btnLogin, btnNewRegistration;
    EditText edtUsername, edtPassword;
    Spinner spinnerUserLevel;
    TextView tviForgotPassword;
    /**
     * Replaced by a new instance in init(), which is the one whose load popup is attached to this
     * layout.
     */
    clsGeneral objGeneral = new clsGeneral();
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and its posts run on the UI thread.
     */
    Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Written by the worker threads and read by the popup runnable to decide between showing and
     * hiding the loading popup.
     */
    Boolean running = false;

    /**
     * The annotation only silences the lint check; the runtime SDK test below keeps the status bar
     * calls off older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        // Must run first, since mActivity and mContext are null until init() sets them and the
        // status bar code just below uses mActivity.
        init();

        // Build.VERSION.SDK is the API level as a string; 21 is the first level that has
        // setStatusBarColor.
        if (Integer.valueOf(Build.VERSION.SDK) >= 21) {
            // Change status bar
            Window window = mActivity.getWindow();
            // The translucent flag has to be cleared and the system-bar background flag set, or
            // the colour set next is not drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }

        // Title bar
        CustomTitel title_bar = findViewById(R.id.title);
        title_bar.btnBack.setVisibility(View.GONE);
        title_bar.btnMenu.setVisibility(View.VISIBLE);
        title_bar.btnEmblem.setVisibility(View.VISIBLE);

        tviForgotPassword = findViewById(R.id.tviForgotPassword);
        edtUsername = findViewById(R.id.edtUsername);
        edtPassword = findViewById(R.id.edtPassword);
        spinnerUserLevel = findViewById(R.id.spinnerUserLevel);
        btnLogin = findViewById(R.id.btnLogin);
        btnNewRegistration = findViewById(R.id.btnNewRegistration);

        tviForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBoxForgotPassword(mContext, "");
            }
        });
        btnNewRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mActivity, RegistrationActivity.class);
                startActivity(it);

            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty; the checks run in order, so
                // only the first missing field is reported.
                if (edtUsername.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please enter Mobile Number");
                } else if (edtPassword.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please enter Password");
                } else {
                    Login();
                }
            }
        });
    }
    /**
     * Sets up the load popup, the context fields and the runnable that both network flows post to
     * toggle that popup.
     */
    private void init() {
        objGeneral = new clsGeneral();
        // The popup is attached to the layout_root view group, so setContentView must already have
        // run, as onCreate ensures.
        objGeneral.InitLoadPopup(LogIn.this, (ViewGroup) findViewById(R.id.layout_root));
        mContext = LogIn.this;
        mActivity = LogIn.this;
        // Each post of this runnable reads running once: true shows the popup, false hides it, so
        // callers set the flag before posting.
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
                            // The flag is read again when the hide actually runs, because a new
                            // request may have set it to true in between, and the popup must then
                            // stay up.
                            if (running == false) {
                                objGeneral.HideLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // Posting once with running false hides the popup at start-up.
        running = false;
        handler.post(runnable);
    }
    /**
     * Fetches the push token, then on a worker thread sends the trimmed mobile number, the md5 of
     * the trimmed password and the token to the login service and routes on the reply.
     */
    protected void Login(){
        String refreshedToken = "";
        try {
            // A failure here leaves the token as the empty string, which is still sent to the
            // server.
            refreshedToken = FirebaseInstanceId.getInstance().getToken();
        } catch (IllegalAccessError | IllegalStateException e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats both null and "" as empty, so the flag is saved only when a
        // real token came back.
        if (!TextUtils.isEmpty(refreshedToken)) {
            objGeneral.setSharedPreferencesValue(mContext,"isTokenRegister","Yes");
        }

        // The anonymous Runnable can only capture an effectively final variable, so the reassigned
        // token is copied here.
        final String finalRefreshedToken = refreshedToken;
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Setting the flag before posting makes the runnable show the loading popup while
                // the call runs.
                running = true;
                handler.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();

                // The text fields are read here on the worker thread at the moment the call is
                // made, not when the button was pressed.
                Object returnValue = oCallWebMethods.Login(mContext, edtUsername.getText().toString().trim(), objGeneral.md5(edtPassword.getText().toString().trim()), finalRefreshedToken);
                // A null reply and the NOINTERNET marker lead to the same no-internet alert.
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
                    // Removes the first "1~" found anywhere in the reply, e.g. "1~[{...}]" becomes
                    // "[{...}]"; the pattern has no regex special characters, so it matches
                    // literally.
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    LogIn.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // An empty reply after stripping shows the no-data alert instead
                                // of parsing.
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);
                                    String StatusType = "";
                                    JSONObject jsonObject = null;
                                    // Every element writes the same preference keys, so with
                                    // several elements the last readable one wins; an element
                                    // whose read throws is skipped and the values already written
                                    // stay.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            objGeneral.setSharedPreferencesValue(mContext, "UserID", jsonObject.optString("UserID"));
                                            objGeneral.setSharedPreferencesValue(mContext, "UserName", jsonObject.optString("UserName"));
                                            objGeneral.setSharedPreferencesValue(mContext, "Mobile", jsonObject.optString("Mobile"));
                                            // Passes the user's id, name and mobile to the crash
                                            // reporting helper so later crash reports can be tied
                                            // to this user.
                                            CrashUtils.logUser(jsonObject.optString("UserID"),
                                                    jsonObject.optString("UserName"),
                                                    jsonObject.optString("Mobile"));
                                            objGeneral.setSharedPreferencesValue(mContext, "Organization", jsonObject.optString("Organization"));
                                            objGeneral.setSharedPreferencesValue(mContext, "Designation", jsonObject.optString("Designation"));
                                            objGeneral.setSharedPreferencesValue(mContext, "Email", jsonObject.optString("Email"));
                                            objGeneral.setSharedPreferencesValue(mContext, "Lcode", jsonObject.optString("Lcode"));

                                            objGeneral.setSharedPreferencesValue(mContext, "StateCode", jsonObject.optString("StateCode"));
                                            objGeneral.setSharedPreferencesValue(mContext, "DistrictCode", jsonObject.optString("DistrictCode"));
                                            objGeneral.setSharedPreferencesValue(mContext, "BlockCode", jsonObject.optString("BlockCode"));

                                            objGeneral.setSharedPreferencesValue(mContext, "State_Name", jsonObject.optString("State_Name"));
                                            objGeneral.setSharedPreferencesValue(mContext, "District_Name", jsonObject.optString("District_Name"));
                                            objGeneral.setSharedPreferencesValue(mContext, "Block_Name", jsonObject.optString("Block_Name"));

                                            objGeneral.setSharedPreferencesValue(mContext, "RegLevel", jsonObject.optString("RegLevel"));
                                            // RegLevelTemp starts as a copy of RegLevel; the
                                            // approved branches below write it again together with
                                            // the other Temp scope values.
                                            objGeneral.setSharedPreferencesValue(mContext, "RegLevelTemp", jsonObject.optString("RegLevel"));
                                            objGeneral.setSharedPreferencesValue(mContext, "StatusType", jsonObject.optString("StatusType").trim());
                                            StatusType = jsonObject.optString("StatusType").trim();
                                        } catch (Exception es) {
                                        }
                                    }
                                    // StatusType comes from the last element processed, and
                                    // "approved" in any letter case passes.
                                    if (StatusType.equalsIgnoreCase("Approved")) {
                                        // RegLevel is read back from the preferences written
                                        // above, so it is the last element's value; the levels are
                                        // compared case-insensitively.
                                        if (objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("Admin")) {
                                            Intent it = new Intent(mActivity, HomeActivity.class);
                                            // CLEAR_TOP removes any activities above an existing
                                            // HomeActivity in the task, and finish() removes this
                                            // screen so Back does not return to login.
                                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(it);
                                            finish();
                                            // jsonObject holds the last element fetched and stays
                                            // null only if none could be read; the Temp scope
                                            // values are then not written.
                                            if (jsonObject != null) {
                                                // Admin scope: no state, district or block code, and
                                                // the state name shows "--All--".
                                                objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", "--All--");
                                                objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "RegLevelTemp", jsonObject.optString("RegLevel"));
                                            }
                                        } else if (objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("State")) {
                                            Intent it = new Intent(mActivity, HomeActivity.class);
                                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(it);
                                            finish();
                                            if (jsonObject != null) {
                                                // State scope: the user's own state is fixed and the
                                                // district name shows "--All--".
                                                objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", jsonObject.optString("StateCode"));
                                                objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", jsonObject.optString("State_Name"));
                                                objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", "--All--");
                                                objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "RegLevelTemp", jsonObject.optString("RegLevel"));
                                            }

                                        } else if (objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("District")) {
                                            Intent it = new Intent(mActivity, HomeActivity.class);
                                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(it);
                                            finish();
                                            if (jsonObject != null) {
                                                // District scope: state and district are fixed to
                                                // the user's own, and the block name shows
                                                // "--All--".
                                                objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", jsonObject.optString("StateCode"));
                                                objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", jsonObject.optString("DistrictCode"));
                                                objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", jsonObject.optString("State_Name"));
                                                objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", jsonObject.optString("District_Name"));
                                                objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", "--All--");
                                                objGeneral.setSharedPreferencesValue(mContext, "RegLevelTemp", jsonObject.optString("RegLevel"));
                                            }

                                        } else if (objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("Sub-District")) {
                                            Intent it = new Intent(mActivity, HomeActivity.class);
                                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(it);
                                            finish();
                                            if (jsonObject != null) {
                                                // Sub-District users get the same Temp values as
                                                // District users: own state and district, blocks
                                                // "--All--".
                                                objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", jsonObject.optString("StateCode"));
                                                objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", jsonObject.optString("DistrictCode"));
                                                objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "");
                                                objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", jsonObject.optString("State_Name"));
                                                objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", jsonObject.optString("District_Name"));
                                                objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", "--All--");
                                                objGeneral.setSharedPreferencesValue(mContext, "RegLevelTemp", jsonObject.optString("RegLevel"));
                                            }

                                        } else {
                                            // Any other approved level opens the home screen
                                            // without writing Temp scope values, so values from an
                                            // earlier login stay.
                                            Intent it = new Intent(mActivity, HomeActivity.class);
                                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(it);
                                            finish();
                                        }
                                    } else {
                                        clsGeneral.ShowAlert(mContext, "Your are not Approved User.");
                                    }
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                clsGeneral.ShowAlert(mContext, tmpVal);
                            }
                        }
                    });
                }
                // Posted after the UI runnables above, so the popup is hidden once the reply has
                // been handled.
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }
    /**
     * Shows a dialog for entering a mobile number; Get OTP validates it and calls ForgetPassword,
     * Skip opens the reset screen directly.
     */
    public void dialogBoxForgotPassword(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable(false) comes before setCanceledOnTouchOutside(true), so the later call
        // sets how outside touches behave.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.alert_dialog_box_two_button_textbox_forgot_password);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText edtMobile = dialog.findViewById(R.id.edtMobile);
        edtMobile.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        final Button btnGetOTP = dialog.findViewById(R.id.btnGetOTP);
        final Button btnSkip = dialog.findViewById(R.id.btnSkip);

        btnGetOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then fewer than 10 characters, then the first digit;
                // e.g. a number beginning with 6 passes the length test but is rejected here.
                if (edtMobile.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_Mobile_Number));
                } else if (edtMobile.getText().toString().trim().length() < 10) {
                    clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_10_digit_Mobile_Number));
                }else{
                    String mble=edtMobile.getText().toString().trim();

                    // The length is at least 10 at this point, so charAt(0) exists; only numbers
                    // starting with 9, 8 or 7 are sent.
                    if (mble.charAt(0) == '9' || mble.charAt(0) == '8' || mble.charAt(0) == '7') {
                        // The dialog is closed before the request starts, so a failure is reported
                        // in a separate alert and the number must be typed again.
                        dialog.dismiss();
                        ForgetPassword(edtMobile.getText().toString().trim());
                    } else {
                        clsGeneral.ShowAlert(mContext, "Please enter 10 digit valid mobile number.");
                    }
                }
            }
        });
        // Skip opens the reset screen without a Mobile extra, unlike the success path in
        // ShowAlert.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent it = new Intent(mActivity, ForgotPasswordActivity.class);
                startActivity(it);
            }
        });
        dialog.show();
    }
    /**
     * Sends the mobile number to the forgot-password service on a worker thread, toggling the
     * loading popup the same way Login does.
     */
    protected void ForgetPassword(final String Mobile) {

        Thread t = new Thread(new Runnable() {
            public void run() {
                running = true;
                handler.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();

                Object returnValue = oCallWebMethods.ForgetPassword(mContext, Mobile);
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
                    // Same "1~" stripping as in Login, but the rest is parsed as a single JSON
                    // object instead of an array.
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    LogIn.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONObject jsonObject = new JSONObject(tmpVal);
                                    // getString throws JSONException when a key is missing, which
                                    // falls to the catch below and shows the raw reply.
                                    String ResponseCode = jsonObject.getString("ResponseCode");
                                    String Response = jsonObject.getString("Response");
                                    // Only a ResponseCode of "1" leads on to the reset screen; any
                                    // other code shows the server's Response text and stays here.
                                    if (ResponseCode.equalsIgnoreCase("1")) {
                                        ShowAlert(mContext, Response, Mobile);
                                    } else {
                                        clsGeneral.ShowAlert(mContext,Response);
                                    }
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                clsGeneral.ShowAlert(mContext, tmpVal);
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
     * Shows the server message in a one-button dialog; OK closes the login screen and opens the
     * password reset screen with the mobile number as the "Mobile" extra.
     */
    public void ShowAlert(Context context, String msg, final String Mobile) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike the OK button, dismissing by Back stays on the login screen without opening the
        // reset screen.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.alert_dialog_box_one_button);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView etMessage = dialog.findViewById(R.id.textViewDialogBoxMessage);
        etMessage.setText(msg);
        Button dialogButtonOk = dialog.findViewById(R.id.buttonAlertDialogboxOK);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing here means the login screen is not kept under the reset screen.
                finish();
                    Intent intent = new Intent(mActivity, ForgotPasswordActivity.class);
                    // CLEAR_TOP reuses an existing ForgotPasswordActivity in the task and drops
                    // the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("Mobile", Mobile);
                    mActivity.startActivity(intent);
            }
        });
        dialog.show();
    }
}
