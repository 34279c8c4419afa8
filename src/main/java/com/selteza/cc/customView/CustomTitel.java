/*
 * A title bar that inflates its own layout, gives a back button that finishes the hosting
 * activity, and gives a menu button that opens a popup menu whose entries depend on stored login
 * values. The constructor calls init before the buttons are looked up. init casts the context to
 * Activity and prepares the loading popup, which the posted runnable then shows or hides according
 * to the running flag. Menu clicks read and clear values through clsGeneral, then start the
 * profile, login or about screens, or end the process.
 */
package com.selteza.cc.customView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.selteza.cc.AboutUsActivity;
import com.selteza.cc.LogIn;
import com.selteza.cc.R;
import com.selteza.cc.RegistrationActivity;
import com.selteza.cc.webService.clsGeneral;

public class CustomTitel extends RelativeLayout {

    /**
     * Set in init from the view's context, so inflating this view with a context that is not an
     * Activity throws ClassCastException.
     */
    Activity mActivity;
    clsGeneral objGeneral = new clsGeneral();

    //**********Popup
    Handler handler = new Handler();
    /**
     * Posted once from init; each run reads running to decide whether the loading popup is shown
     * or hidden.
     */
    private Runnable runnable;
    Boolean running = false;

    public RelativeLayout relativeLayout1;
    public ImageButton btnBack, btnMenu, btnEmblem;


    public CustomTitel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this view, and
        // findViewById on either this or view finds them.
        View view = inflater.inflate(R.layout.custom_titel, this, true);

        // init must run before the listeners fire, because both buttons act on mActivity, which
        // only init assigns.
        init(view);

        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        btnBack = (ImageButton) view.findViewById(R.id.btnBack);
        btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
        btnEmblem = (ImageButton) view.findViewById(R.id.btnEmblem);


        btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu(v);
            }
        });

        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

    }

    private void init(View view) {
        mActivity = (Activity) getContext();
        objGeneral = new clsGeneral();
        // The loading popup is bound to the layout_root container inside this view's own inflated
        // layout.
        objGeneral.InitLoadPopup(mActivity, (ViewGroup) view.findViewById(R.id.layout_root));
        runnable = new Runnable() {
            public void run() {

                if (running) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // running is checked again on the UI thread, so a show request made
                            // after the task was posted is not undone by this hide.
                            if (!running)
                                objGeneral.HideLoadPopup();
                        }
                    });
                }
            }
        };
        // With running set to false just before the single post, the runnable takes the hide
        // branch, so the popup starts hidden.
        running = false;
        handler.post(runnable);

    }

    private void popupMenu(View v) {
        PopupMenu popup = new PopupMenu(mActivity, v);

        // An empty UserID gives the exit-only menu. Otherwise a RegLevel of "Admin" (in any case)
        // gives the exit/logout menu, and any other level gives the splash menu.
        if (objGeneral.getSharedPreferencesValue(mActivity, "UserID").equalsIgnoreCase("")) {
            popup.getMenuInflater().inflate(R.menu.menu_only_exit, popup.getMenu());
        } else if (objGeneral.getSharedPreferencesValue(mActivity, "RegLevel").equalsIgnoreCase("Admin")) {
            popup.getMenuInflater().inflate(R.menu.menu_exit_logout, popup.getMenu());
        } else {
            popup.getMenuInflater().inflate(R.menu.splash, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Items are told apart only by title text, compared ignoring case against string
                // resources or fixed English titles. Changing a menu title therefore changes which
                // branch runs.
                if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.Profile))) {
                    if (!objGeneral.getSharedPreferencesValue(mActivity, "UserID").equalsIgnoreCase("")) {
                        Intent it = new Intent(mActivity.getApplicationContext(), RegistrationActivity.class);
                        // CLEAR_TOP closes the activities above an existing RegistrationActivity
                        // in the task instead of stacking another; isUpdate is passed as the
                        // string "1".
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        it.putExtra("isUpdate", "1");
                        mActivity.startActivity(it);
                    } else {
                        clsGeneral.ShowAlert(mActivity, getResources().getString(R.string.Please_First_Done_Registration));
                    }

                } else if (!item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.Language)) &&
                        !item.getTitle().toString().equalsIgnoreCase("Auto Sync")) {
                    // A title equal to the Language resource or "Auto Sync" reaches none of these
                    // branches and only closes the menu.
                    if (item.getTitle().toString().equalsIgnoreCase("Log out")) {
                        // Logout writes empty strings to these keys; the empty UserID then makes
                        // the next menu the exit-only one.
                        objGeneral.setSharedPreferencesValue(mActivity, "UserID", "");
                        objGeneral.setSharedPreferencesValue(mActivity, "StatusType", "");
                        objGeneral.setSharedPreferencesValue(mActivity, "jsonArrayVillage", "");
                        objGeneral.setSharedPreferencesValue(mActivity, "jsonArrayCropName", "");
                        objGeneral.setSharedPreferencesValue(mActivity, "isTokenRegister", "");
                        Intent it = new Intent(mActivity.getApplicationContext(), LogIn.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // the login screen cannot return to the screens left behind.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(it);
                    } else if (item.getTitle().toString()
                            .equalsIgnoreCase("About Us")) {
                        Intent it = new Intent(mActivity, AboutUsActivity.class);
                        mActivity.startActivity(it);
                    } else if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.Exit))) {
                        // The task goes to the background first, then this process is killed;
                        // System.exit runs only if the kill has not already ended it.
                        mActivity.moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                }
                // Every click is reported as handled, including titles that no branch matches.
                return true;
            }
        });
        popup.show();
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // unavailable.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }
}
