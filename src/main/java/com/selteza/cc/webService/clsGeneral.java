/*
 * Holds helpers used by every screen; the only state per instance is the loading popup.
 * InitLoadPopup must come before ShowLoadPopup, which builds the dialog on first use and reuses it
 * afterwards. HideLoadPopup only dismisses it, while distriyPopup also drops it so the next show
 * builds a new one. All preference reads and writes go to one private file, and a missing key
 * reads as an empty string, which callers test to mean "not set".
 */
package com.selteza.cc.webService;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selteza.cc.R;

import java.io.File;
import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * Shared helpers of every screen: alerts, the stored preferences, the loading popup, the network
 * check, password hashing and rules.
 */
public class clsGeneral {
    /**
     * The web layer returns this text as a value, so callers detect "offline" by comparing the
     * result with it through equals.
     */
    public static final String NOINTERNET = "No internet connection. Please check your network and try again.";
    private static final String PREFERENCES = "CropCuttingSurvey";
    // 8 to 15 characters with an upper case letter, a lower case letter, a digit and a special character.
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z0-9\\s])\\S{8,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Set by InitLoadPopup; loadPopup stays null until the first ShowLoadPopup.
     */
    private Activity popupActivity;
    private Dialog loadPopup;

    public static void ShowAlert(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        // The title must be removed before setContentView, because Android refuses a window
        // feature request once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.alert_dialog_box_one_button);
        // A transparent window background lets only the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.textViewDialogBoxMessage)).setText(msg);
        Button dialogButtonOk = dialog.findViewById(R.id.buttonAlertDialogboxOK);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public String getSharedPreferencesValue(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public void setSharedPreferencesValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes before it returns, so the value is already persisted when the call ends,
        // even from a worker thread.
        editor.commit();
    }

    /** The popup is a spinner dialog over the activity; root is not needed for it and may be null. */
    public void InitLoadPopup(Activity activity, ViewGroup root) {
        popupActivity = activity;
        // Dropping the old dialog makes the next show build one for this activity instead of
        // reusing one tied to an earlier activity.
        loadPopup = null;
    }

    public void ShowLoadPopup() {
        // A dialog cannot be shown over an activity that is finishing, so in that case the call
        // does nothing.
        if (popupActivity == null || popupActivity.isFinishing()) {
            return;
        }
        if (loadPopup == null) {
            loadPopup = new Dialog(popupActivity);
            loadPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The spinner cannot be dismissed with Back; only HideLoadPopup or distriyPopup close
            // it.
            loadPopup.setCancelable(false);
            loadPopup.setContentView(new ProgressBar(popupActivity));
            loadPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // This check lets repeated ShowLoadPopup calls leave a single dialog on screen.
        if (!loadPopup.isShowing()) {
            loadPopup.show();
        }
    }

    public void HideLoadPopup() {
        if (loadPopup != null && loadPopup.isShowing()) {
            loadPopup.dismiss();
        }
    }

    public void distriyPopup() {
        HideLoadPopup();
        loadPopup = null;
    }

    public boolean CheckInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each digest byte becomes two lowercase hex digits; b & 0xff gives 0–255, so byte
                // -1 prints "ff". The 16-byte MD5 always gives 32 characters, and "" is returned
                // if hashing fails.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isValidPassword(String password) {
        // For example, "Field@123" passes (9 characters, upper and lower case, digit, @), while
        // "Newpass1" fails because it has no special character.
        return PASSWORD.matcher(password).matches();
    }

    public boolean isValidEmailAddress(String email) {
        return EMAIL.matcher(email).matches();
    }

    public String getAppVesion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Returns "" when the package lookup fails.
            return "";
        }
    }

    public static void deleteCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    private static boolean deleteDir(File dir) {
        // Children are removed first because File.delete does not remove a non-empty directory;
        // plain files skip the loop and are deleted directly.
        if (dir != null && dir.isDirectory()) {
            for (String child : dir.list()) {
                deleteDir(new File(dir, child));
            }
        }
        // The result reflects only this entry's own delete; the children's results are not
        // checked.
        return dir != null && dir.delete();
    }

    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and malformed base64
            // throws, which the catch also turns into null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
