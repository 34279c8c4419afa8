/*
 * Shows the pending users for the location codes and user ID kept in shared preferences, and lets
 * the reader approve or reject each one. onResume rebuilds the loading popup with init, then
 * PendingUser fetches the list on a worker thread and, on the UI thread, inflates one row per
 * array element into llaList. Each row's buttons open a confirm dialog: Approve calls
 * ApprovedSuccess at once, while Reject first asks for a reason and then calls RejectedSuccess.
 * Either action reloads the list through PendingUser when the reply's ResponseCode is "1". Every
 * worker thread sets the shared running flag and posts runnable, so the popup shows during the
 * call and hides after it.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selteza.cc.CustomUtils.CommonValues;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingActivity extends AppCompatActivity {

    /**
     * Replaced on every init; it holds the loading popup bound to layout_root and reads shared
     * preferences for the worker threads.
     */
    clsGeneral objGeneral = new clsGeneral();
    Activity mActivity;
    Context mContext;
    /**
     * Created while the activity is constructed on the main thread, so runnable posted from worker
     * threads runs on the main looper.
     */
    Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Shared busy flag: each worker sets it true before its web call and false after it, and
     * runnable reads it to choose show or hide.
     */
    Boolean running = false;
    /**
     * PendingUser stores the logged-in UserID here, and ApprovedSuccess reads it back as the
     * approving user, so it holds whatever PendingUser stored last.
     */
    CommonValues commonValues = new CommonValues();


    /**
     * The last array parsed from a pending reply; element i is drawn as the row whose view tag is
     * i.
     */
    JSONArray allLocationData;
    List<String> llalist;
    List<String> llalistData;

    ScrollView scvList;
    LinearLayout llaList;

    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending);
        // init must run before the status bar block because it is what sets mActivity, which that
        // block dereferences.
        init();

        // Build.VERSION.SDK is the API level as a string, so it is parsed before the compare;
        // setStatusBarColor needs level 21.
        if (Integer.valueOf(Build.VERSION.SDK) >= 21) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }
        llalist = new ArrayList<String>();
        llalistData = new ArrayList<String>();
        scvList = (ScrollView) findViewById(R.id.scvList);
        llaList = (LinearLayout) findViewById(R.id.llaList);
        // Both views are forced visible here whatever the layout declares.
        llaList.setVisibility(View.VISIBLE);
        scvList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // init runs before super.onResume and before the fetch, so every return to the screen gets
        // a fresh popup and a fresh list; on first start init has already run once in onCreate.
        init();
        super.onResume();
        PendingUser();
    }

    private void init() {
        objGeneral = new clsGeneral();
        // The popup is tied to the layout_root view group of this activity's content.
        objGeneral.InitLoadPopup(this, (ViewGroup) findViewById(R.id.layout_root));
        mContext = this;
        mActivity = this;

        // Read on the main thread through handler, but runnable is replaced on every init. A request
        // still running posts whichever runnable is current at that moment.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Posted through the main-thread handler, so the show or hide below runs on the UI
                // thread.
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
                            // Reads running again when the hide actually runs, so a request that
                            // set it true in the meantime keeps its popup.
                            if (!running) {
                                objGeneral.HideLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // Starts idle and posts once, which takes the hide path and clears any popup from before.
        running = false;
        handler.post(runnable);
    }

    /**
     * Network work happens on a new thread; every view change goes back through runOnUiThread.
     */
    protected void PendingUser() {
        // Thread Call------------------------------------------------------------------------------------------
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Marked busy and posted before the blocking call, so the popup appears while the
                // call is under way.
                running = true;
                handler.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();
                final Object returnValue;

                // The four location values and the user ID come from shared preferences and are
                // passed in this fixed order.
                returnValue = oCallWebMethods.PendingUser(mContext,
                        objGeneral.getSharedPreferencesValue(mContext, "StateCodeTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "DistrictCodeTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "BlockCodeTemp"),
                        objGeneral.getSharedPreferencesValue(mContext, "RegLevelTemp"),                        // RegLevel
                        objGeneral.getSharedPreferencesValue(mContext, "UserID")           // UserID
                );
                String UserID = objGeneral.getSharedPreferencesValue(mContext, "UserID");
                // Copied after the call returns; ApprovedSuccess later takes the approving user's
                // ID from commonValues.
                commonValues.setUserID(UserID);

                // A null reply and the NOINTERNET reply both end in the same no-internet alert.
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
                    // Removes the first "1~" wherever it occurs, so "1~[{...}]" becomes "[{...}]",
                    // and a reply without it passes unchanged.
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /***************WEB SERVICES FETCHING USER INFORMATION***********/
                            try {
                                // An empty reply after the prefix is removed clears the rows and
                                // shows "No Records Available".
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    // The old rows are cleared before parsing, so a reload
                                    // replaces them; if the parse below then fails, the list stays
                                    // empty.
                                    llaList.removeAllViews();
                                    JSONArray jarray = new JSONArray(tmpVal);

                                    // Parsed a second time into the field that the row loop reads.
                                    allLocationData = new JSONArray(tmpVal);
                                    for (int i = 0; i < allLocationData.length(); i++) {
                                        // A bad element is skipped and the rest are still drawn,
                                        // so the shown positions follow the array indexes with
                                        // gaps.
                                        try {
                                            JSONObject jsonObject = allLocationData.getJSONObject(i);
                                            DisplayData(mContext, mActivity, jsonObject, i);
                                        } catch (Exception e) {
                                        }
                                    }
                                } else {
                                    llaList.removeAllViews();
                                    clsGeneral.ShowAlert(mContext, "No Records Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that is not an array is read as an object carrying a
                                // "Response" message. If that parse also fails, the reply itself
                                // is shown.
                                try {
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

                // Clears busy and posts the hide as soon as the UI work is queued, whether the
                // reply was good or not.
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }

    /**
     * Approves ClientUserID, the UserID of the clicked row; the approver's ID comes from
     * commonValues, not from preferences.
     */
    protected void ApprovedSuccess(final Context context,final String ClientUserID) {
        // Thread Call------------------------------------------------------------------------------------------
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                running = true;
                handler.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();
                final Object returnValue;

                // The approving user's ID is passed first and the row's user second.
                returnValue = oCallWebMethods.ApprovedSuccess(context,
                        commonValues.getUserID(),                      // User who is approving
                        ClientUserID                                   // whose user is being approved
                );
                String UserID = commonValues.getUserID();
                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            clsGeneral.ShowAlert(context, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            clsGeneral.ShowAlert(context, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    // Same prefix removal as the list reply: the first "1~" is dropped.
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    // The reply must be an object holding both ResponseCode and
                                    // Response; if either key is missing, getString throws and the
                                    // catch shows the raw reply.
                                    JSONObject jsonObject = new JSONObject(tmpVal);
                                    String ResponseCode = (jsonObject.getString("ResponseCode"));
                                    String Response = (jsonObject.getString("Response"));

                                    // "1" means success: the message is shown and the list
                                    // reloads; any other code shows the message only.
                                    if (ResponseCode.equalsIgnoreCase("1")) {
                                        clsGeneral.ShowAlert(context, Response);
                                        // PendingUser reads mContext, so the reload runs with the
                                        // context given to this call.
                                        mContext=context;
                                        PendingUser();
                                    } else {
                                        clsGeneral.ShowAlert(context, Response);
                                    }
                                } else {
                                    // An empty reply shows the same "No Records Available" text as
                                    // an empty list.
                                    clsGeneral.ShowAlert(context, "No Records Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                clsGeneral.ShowAlert(context, tmpVal);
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
     * Rejects ClientUserID with the trimmed reason; unlike ApprovedSuccess, the rejecting user's
     * ID is read from preferences.
     */
    protected void RejectedSuccess(final String ClientUserID, final String ReasonReject) {
        // Thread Call------------------------------------------------------------------------------------------
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                running = true;
                handler.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();
                final Object returnValue;

                returnValue = oCallWebMethods.RejectedSuccess(mContext,
                        objGeneral.getSharedPreferencesValue(mContext, "UserID"),        // who is rejected this user
                        ClientUserID,                                                    // whose user is being reject
                        ReasonReject                                                     // Reason to reject a user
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
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONObject jsonObject = new JSONObject(tmpVal);
                                    String ResponseCode = (jsonObject.getString("ResponseCode"));
                                    String Response = (jsonObject.getString("Response"));

                                    // Success shows the message and reloads the pending list, so
                                    // the rejected row drops out once the server no longer returns
                                    // it.
                                    if (ResponseCode.equalsIgnoreCase("1")) {
                                        clsGeneral.ShowAlert(mContext, Response);
                                        PendingUser();
                                    } else {
                                        clsGeneral.ShowAlert(mContext, Response);
                                    }
                                } else {
                                    // An empty reply to a reject is reported as "Update Fail".
                                    clsGeneral.ShowAlert(mContext, "Update Fail");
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
     * Confirm dialog with OK and CANCEL; OK dismisses first, then acts on QueryType: "Approve"
     * calls ApprovedSuccess, "Reject" opens the reason dialog, and any other value only closes.
     * Back or CANCEL just closes.
     */
    public void ShowAlert(final Context context, String msg,final String QueryType,final String ClientUserID) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.alert_dialog_box_two_button);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView etMessage = (TextView) dialog.findViewById(R.id.textViewDialogBoxMessage);
        etMessage.setText(msg);
        Button dialogButtonOk = (Button) dialog.findViewById(R.id.buttonAlertDialogboxOK);
        Button dialogButtonCANCEL = (Button) dialog.findViewById(R.id.buttonAlertDialogboxCANCEL);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(QueryType.equalsIgnoreCase("Approve")) {
                    ApprovedSuccess(context,ClientUserID);
                }
                if(QueryType.equalsIgnoreCase("Reject")) {
                    // The reason dialog is built on the field mContext rather than on the context
                    // passed in.
                    ShowAlertWithTextBox(mContext,ClientUserID);
                }
            }
        });
        dialogButtonCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Reason dialog for a rejection; OK with an empty or blank reason keeps it open and shows an
     * alert, otherwise it closes and sends the trimmed reason.
     */
    public void ShowAlertWithTextBox(final Context context,final String ClientUserID) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.alert_dialog_box_two_button_textbox);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText edtReasonReject = (EditText) dialog.findViewById(R.id.edtReasonReject);
        Button dialogButtonOk = (Button) dialog.findViewById(R.id.buttonAlertDialogboxOK);
        Button dialogButtonCANCEL = (Button) dialog.findViewById(R.id.buttonAlertDialogboxCANCEL);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so "   " counts as empty and gets the warning.
                if(edtReasonReject.getText().toString().trim().equalsIgnoreCase("")){
                    clsGeneral.ShowAlert(context, "Please enter reason for rejection!");
                }else {
                    dialog.dismiss();
                    RejectedSuccess(ClientUserID,edtReasonReject.getText().toString().trim());
                }
            }
        });
        dialogButtonCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rows are appended in call order, and each is tagged with its array index.
     */
    private void DisplayData(final Context mContext, final Activity mActivity, final JSONObject rowVal, final int position) throws JSONException {
        final View ll = AddListItem(mContext, mActivity, rowVal, position);
        ll.setTag(position);
        llaList.addView(ll);
    }


    /**
     * Builds one row from a reply element; a failure while filling it is caught, and the row is
     * still returned partly filled.
     */
    private View AddListItem(final Context mContext, final Activity mActivity, final JSONObject rowVal,final int i) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the row is attached to the list only later, by DisplayData.
        View ll = inflater.inflate(R.layout.pending_list_items, null);
        Button btnApprove=(Button)ll.findViewById(R.id.btnApprove);
        Button btnReject=(Button)ll.findViewById(R.id.btnReject);

        try {
            TextView tviName = (TextView) ll.findViewById(R.id.tviName);
            TextView tviMobile = (TextView) ll.findViewById(R.id.tviMobile);
            TextView tviStatus = (TextView) ll.findViewById(R.id.tviStatus);
            TextView tviDesignation = (TextView) ll.findViewById(R.id.tviDesignation);
            TextView tviOrganization = (TextView) ll.findViewById(R.id.tviOrganization);
            TextView tviAddress = (TextView) ll.findViewById(R.id.tviAddress);
            TextView tviRegLevel = (TextView) ll.findViewById(R.id.tviRegLevel);

            // A missing key shows as empty text, so both button listeners are still set.
            tviName.setText(rowVal.optString("UserName"));
            tviMobile.setText(rowVal.optString("Mobile"));
            tviStatus.setText(rowVal.optString("StatusType"));
            tviDesignation.setText(rowVal.optString("Designation"));
            tviRegLevel.setText(rowVal.optString("RegLevel"));
            tviOrganization.setText(rowVal.optString("Organization"));
            tviAddress.setText(rowVal.optString("Address"));


            btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // UserID is read when the button is clicked; if the key is missing,
                        // getString throws, the error is logged, and no dialog opens.
                        ShowAlert(mContext, "Are you sure you want to approve this user ?", "Approve", rowVal.getString("UserID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ShowAlert(mContext, "Are you sure you want to reject this user ?", "Reject", rowVal.getString("UserID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ll;
    }
}
