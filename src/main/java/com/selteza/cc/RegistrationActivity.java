/*
 * Collects a user's profile and either registers a new account or, when launched with the extra
 * "isUpdate" set to "1", updates the stored profile. onCreate wires the form: free-text fields are
 * checked when the register button is pressed, while language, level, state, district and block
 * are read-only fields that open list pickers. State, district and block lists are fetched through
 * CallWebMethods on worker threads, and the picked codes are kept in StateCode, DistrictCode and
 * BlockCode for the submit calls to send. Every network call raises the shared running flag and
 * posts the shared runnable to show the loading popup, then lowers the flag and posts it again to
 * hide the popup. Responses are parsed on the UI thread, and a successful submit writes profile
 * values to shared preferences through clsGeneral.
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
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
    /**
     * mContext and mActivity both point at this activity once init has run; worker threads use
     * them to reach the UI thread and show alerts, so they must be set before any listener or
     * request can fire.
     */
    Context mContext;
    Activity mActivity;
    /**
     * The instance created here is replaced in init by one bound to this screen's loading popup,
     * and the show and hide calls go to that replacement.
     */
    clsGeneral objGeneral = new clsGeneral();
    EditText edtRegistrationLevel,edtName, edtMobile, edtDesignation, edtOrganization, edtEmail;
    TextInputLayout tilName, tilMobile, tilOrganization, tilDesignation, tilEmail;
    EditText edtPassword,edtConfirmPassword, edtLanguage, edtState, edtDistrict, edtBlock;
    /**
     * Built while the activity is constructed, which Android does on the main thread, so
     * everything posted to it (popup toggling, delayed dialog dismissal) runs on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Written by the worker threads and read by runnable: true while a request is in flight, false
     * when it ends, which decides whether the next run shows or hides the loading popup.
     */
    Boolean running=false;
    private Runnable runnable;
    Button btnRegister;

    /**
     * "1" when the language field reads Hindi and "0" for anything else; update mode starts it
     * from the stored Lcode, and each submit recomputes it from the field text.
     */
    String LanguageCode="";

    /**
     * Stays empty unless the launching intent supplies "isUpdate"; only "1" (case-insensitive)
     * selects update mode, which hides the password fields, skips their checks and submits through
     * RegistrationUpdate instead of Registration.
     */
    String isUpdate="";
    TextView tviFormTitel;

    /**
     * Codes of the picked locations, written by the location picker and sent to the server; an
     * empty value means nothing is picked yet, which the district and block taps check before
     * loading their lists.
     */
    String StateCode="", DistrictCode="", SubDistrictCode="", BlockCode="", VillageCode="",
            GramPanchayetCode="", CropNameCode="";

    /**
     * Entries of the language picker; at submit the label "Hindi" becomes LanguageCode "1" and any
     * other label becomes "0".
     */
    String[] Language = {"Hindi", "English"};
    /**
     * Entries of the level picker; the chosen label is sent to the server as typed here and saved
     * under RegLevel after a successful update.
     */
    String[] RegistrationLevel = {"State", "District", "Sub-District", "Block"};

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // init has to run after setContentView, because it looks up layout_root for the loading
        // popup, and before the status-bar block, because it sets mActivity, which that block
        // dereferences.
        init();

        // Build.VERSION.SDK holds the API level as a string; from level 21 the window may draw its
        // own status-bar background, so the flags are switched and the title color applied, while
        // older devices keep their default bar.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 21) {
            Window w = mActivity.getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }

        CustomTitel titel = (CustomTitel) findViewById(R.id.title);
        // New registrations show the emblem and no back button; the update branch below reverses
        // both.
        titel.btnBack.setVisibility(View.GONE);
        titel.btnEmblem.setVisibility(View.VISIBLE);

        tviFormTitel = (TextView) findViewById(R.id.tviFormTitel);

        edtRegistrationLevel = (EditText) findViewById(R.id.edtRegistrationLevel);
        edtName = (EditText) findViewById(R.id.edtName);
        edtMobile = (EditText) findViewById(R.id.edtMobile);

        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);

        edtState = (EditText) findViewById(R.id.edtState);
        edtDistrict = (EditText) findViewById(R.id.edtDistrict);
        edtBlock = (EditText) findViewById(R.id.edtBlock);
        edtDesignation = (EditText) findViewById(R.id.edtDesignation);
        edtOrganization = (EditText) findViewById(R.id.edtOrganization);
        edtLanguage = (EditText) findViewById(R.id.edtLanguage);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        Bundle b = getIntent().getExtras();
        // With no extras at all the screen stays in registration mode, with isUpdate left empty.
        if (b != null) {
            isUpdate = b.getString("isUpdate");
            if (isUpdate.equalsIgnoreCase("1")) {
                titel.btnBack.setVisibility(View.VISIBLE);
                titel.btnEmblem.setVisibility(View.GONE);
                tviFormTitel.setText(getResources().getString(R.string.Update_Profile));
                btnRegister.setText(getResources().getString(R.string.Update));

                // update mode: fill the form with the stored profile values

                edtName.setText(objGeneral.getSharedPreferencesValue(mContext, "UserName"));
                edtMobile.setText(objGeneral.getSharedPreferencesValue(mContext, "Mobile"));
                edtEmail.setText(objGeneral.getSharedPreferencesValue(mContext, "Email"));
                edtDesignation.setText(objGeneral.getSharedPreferencesValue(mContext, "Designation"));
                edtOrganization.setText(objGeneral.getSharedPreferencesValue(mContext, "Organization"));

                // A stored Lcode of "1" displays Hindi and any other stored value displays
                // English, matching the mapping Registration and RegistrationUpdate apply in the
                // other direction.
                LanguageCode = objGeneral.getSharedPreferencesValue(mContext, "Lcode");
                if (objGeneral.getSharedPreferencesValue(mContext, "Lcode").equalsIgnoreCase("1")) {
                    edtLanguage.setText("Hindi");
                } else {
                    edtLanguage.setText("English");
                }

                edtRegistrationLevel.setText(objGeneral.getSharedPreferencesValue(mContext, "RegLevel"));
                edtState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_Name"));
                edtDistrict.setText(objGeneral.getSharedPreferencesValue(mContext, "District_Name"));
                edtBlock.setText(objGeneral.getSharedPreferencesValue(mContext, "Block_Name"));

                // Restoring the codes lets the district and block pickers load straight away,
                // since the state field is locked below and cannot be picked again; the codes are
                // sent unchanged unless the user picks a new district or block.
                StateCode = objGeneral.getSharedPreferencesValue(mContext, "StateCode");
                DistrictCode = objGeneral.getSharedPreferencesValue(mContext, "DistrictCode");
                BlockCode = objGeneral.getSharedPreferencesValue(mContext, "BlockCode");

                // With the password fields hidden, the submit handler skips every password check
                // when isUpdate is "1", and RegistrationUpdate sends no password.
                edtPassword.setVisibility(View.GONE);
                edtConfirmPassword.setVisibility(View.GONE);

                // Level, state, name and mobile are locked in update mode; district, block, email,
                // organization, designation and language remain editable and are what
                // RegistrationUpdate sends back.
                edtRegistrationLevel.setEnabled(false);
                edtState.setEnabled(false);
                edtName.setEnabled(false);
                edtMobile.setEnabled(false);
            }
        }

        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live hint only: any length other than exactly ten shows the ten-digit error, so
                // typing "98765" shows it and the tenth digit clears it; the register button
                // repeats its own mobile checks regardless.
                if (s.toString().length() != 10) {
                    edtMobile.setError("Enter 10 digit mobile number");
                } else if (s.toString().length() == 0) {
                    edtMobile.setError("Please enter mobile number");
                } else {
                    edtMobile.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The message text describes the rule, but the check itself is
                // clsGeneral.isValidPassword; the error clears only when that check passes and the
                // field is not empty. Like the mobile hint, it does not block submission on its
                // own.
                if (objGeneral.isValidPassword(charSequence.toString()) == false) {
                    edtPassword.setError("Password length must be between (8 -15) Characters long including 1 Uppercase letter,1 Lowercase letter, 1 Special Character and 1 number.");
                } else if (charSequence.toString().length() == 0) {
                    edtPassword.setError("Please enter Password");
                } else {
                    edtPassword.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // TYPE_NULL with focus disabled keeps the keyboard away and turns a tap into a click, so
        // these fields change only through the pickers or the update-mode prefill.
        edtRegistrationLevel.setInputType(InputType.TYPE_NULL);
        edtRegistrationLevel.setFocusable(false);
        edtRegistrationLevel.setCursorVisible(false);

        edtLanguage.setInputType(InputType.TYPE_NULL);
        edtLanguage.setFocusable(false);
        edtLanguage.setCursorVisible(false);

        edtState.setInputType(InputType.TYPE_NULL);
        edtState.setFocusable(false);
        edtState.setCursorVisible(false);
        edtDistrict.setInputType(InputType.TYPE_NULL);
        edtDistrict.setFocusable(false);
        edtDistrict.setCursorVisible(false);
        edtBlock.setInputType(InputType.TYPE_NULL);
        edtBlock.setFocusable(false);
        edtBlock.setCursorVisible(false);

        edtLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialog(mContext, edtLanguage, Language);
            }
        });

        // The state list is fetched from the server again on every tap rather than cached.
        edtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StateList();
            }
        });

        edtDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // District lists are requested per state, so an empty StateCode (nothing picked
                // yet) stops the request with an alert.
                if (StateCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select State");
                } else {
                    DistrictList(StateCode);
                }
            }
        });

        edtBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks need both codes; in update mode both come from preferences, so this works
                // without picking state or district again.
                if (StateCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select State");
                } else if (DistrictCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select District");
                } else {
                    Block(StateCode, DistrictCode);
                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure, each showing a single
                // alert, so the user fixes one problem per press.
                if (edtRegistrationLevel.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please Select Registration Level");
                } else if (edtName.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_Name));
                } else if (edtMobile.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_Mobile_Number));
                } else if (edtMobile.getText().toString().trim().length() < 10) {
                    clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_10_digit_Mobile_Number));
                } else if (edtMobile.getText().toString().trim().charAt(0) != '9' &&
                        edtMobile.getText().toString().trim().charAt(0) != '8' &&
                        edtMobile.getText().toString().trim().charAt(0) != '7'
                ) {
                    clsGeneral.ShowAlert(mContext, "Please enter 10 digit valid mobile number.");
                } else if (edtEmail.getText().toString().trim().equalsIgnoreCase("")){
                    clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_Email_ID));
                } else  {
                    // Password rules apply to new registrations only, in the order empty, under
                    // eight characters, isValidPassword, confirm empty, then an exact
                    // case-sensitive comparison of the trimmed values; each failure returns from
                    // the click handler so no later check runs.
                    if (isUpdate.equalsIgnoreCase("1")==false) {
                        if (edtPassword.getText().toString().trim().equalsIgnoreCase("")) {
                            clsGeneral.ShowAlert(mContext, "Please enter Password");
                            return;
                        } else if (edtPassword.getText().toString().trim().length() < 8) {
                            clsGeneral.ShowAlert(mContext, "The entered password should be minimum 8 characters");
                            return;
                        } else if (objGeneral.isValidPassword(edtPassword.getText().toString().trim()) == false) {
                            clsGeneral.ShowAlert(mContext, "Password length must be between (8 -15) Characters long including 1 Uppercase letter,1 Lowercase letter, 1 Special Character and 1 number.");
                            return;
                        } else if (edtConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
                            clsGeneral.ShowAlert(mContext, "Please enter Confirm Password");
                            return;
                        } else if (edtConfirmPassword.getText().toString().trim().equals(edtPassword.getText().toString().trim()) == false) {
                            clsGeneral.ShowAlert(mContext, "Password and Confirm Password is not match");
                            return;
                        }
                    }

                    // These checks read the visible text, not the codes; picking a new state
                    // clears the district and block text, so a stale lower-level choice is caught
                    // here.
                    if (edtState.getText().toString().trim().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, "Please First Select State");
                    } else if (edtDistrict.getText().toString().trim().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, "Please First Select District");
                    } else if (edtBlock.getText().toString().trim().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, "Please First Select Block");
                    } else if (objGeneral.isValidEmailAddress(edtEmail.getText().toString().trim()) == false) {
                        clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_valid_Email_ID));
                    } else if (edtOrganization.getText().toString().trim().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_Organization));
                    } else if (edtDesignation.getText().toString().trim().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_Designation));
                    }else if (edtLanguage.getText().toString().trim().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_select_Language));
                    } else {
                        // Only after every check passes is the network call started, picking the
                        // update or registration path from isUpdate.
                        if (isUpdate.equalsIgnoreCase("1")) {
                            RegistrationUpdate();
                        } else {
                            Registration();
                        }
                    }

                }
            }
        });

        edtRegistrationLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialog(mContext, edtRegistrationLevel, RegistrationLevel);
            }
        });
    }

    private void init() {
        // The popup is attached to layout_root of this layout, and the ShowLoadPopup and
        // HideLoadPopup calls in runnable act on this same instance.
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(this, (ViewGroup) findViewById(R.id.layout_root));

        mContext = this;
        mActivity = this;

        // shows or hides the loading popup depending on the running flag
        runnable = new Runnable() {
            public void run() {
                // The flag is read when the handler runs this, not when it was posted, so a later
                // change to running decides which branch is taken.
                if (running) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Rechecking inside the UI step keeps the popup up if another request
                            // set running to true after the outer check saw false.
                            if (running == false) {
                                objGeneral.HideLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // The first pass takes the hide branch, before any request has started.
        running = false;
        handler.post(runnable);
    }

    /**
     * Picker for fixed string lists such as Language and RegistrationLevel: it lists item in a
     * dialog and copies the tapped string into edt, keeping no code; callers turn the text into a
     * value later, for example the language label into LanguageCode.
     */
    public void ShowListDialog(Context context, final EditText edt, final String[] item) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1,
                item);
        listView.setAdapter(listAdapter);

        // Click event for single list row
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The adapter was built from the same array, so the row position indexes item
                // directly.
                edt.setText(item[position]);

                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_click));

                // Dismissal goes through closeDialog, which waits 500 ms, leaving the view_click
                // animation time to run on the tapped row.
                closeDialog(dialog);

            }
        });
        dialog.show();
    }

    /**
     * Sleeps 500 ms on a new thread and then posts dismiss to handler so the dialog is closed on
     * the UI thread; if the sleep throws, the exception is swallowed and the loop sleeps again,
     * because break is reached only after a successful post.
     */
    public void closeDialog(final Dialog dialog) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(500);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        break;
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Loads all states on a worker thread and hands them to the location picker; DistrictList and
     * Block follow the same steps with different calls and keys.
     */
    protected void StateList() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                // The flag is raised and the runnable posted before the blocking web call, so the
                // loading popup appears while it waits.
                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                // Blocks this worker thread; the result is null, the NOINTERNET marker or a
                // payload whose text is parsed below.
                final Object returnValue = oCallWebMethods.State(mContext);
                if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET) == false) {
                    // replaceFirst takes a regex, but "1~" contains no special characters, so it
                    // removes the first literal "1~"; for example "1~[{...}]" becomes "[{...}]",
                    // and a payload without "1~" is parsed unchanged.
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // An empty payload gives "No Data Available"; a non-empty one must
                                // be a JSON array, otherwise the JSONException is printed and no
                                // dialog or alert appears.
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();

                                    // Code and EnglishName are filled together, one code and one
                                    // name per object, because the picker pairs them by index.
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            Code.add(jsonObject.getString("State_Code"));
                                            EnglishName.add(jsonObject.getString("State_Name"));
                                        } catch (Exception e) {
                                        }
                                    }

                                    // The "State" tag makes the picker set StateCode and clear any
                                    // district and block already chosen.
                                    ShowListDialog(mContext, edtState, "State", Code, EnglishName);

                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });

                } else if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                }
                // This runs once the UI work has been queued, not necessarily finished, then
                // lowers the flag and posts the runnable to hide the popup.
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }


    /**
     * The StateCode parameter shadows the field; the value is captured when the district field is
     * tapped, so a state picked while the request runs does not change it.
     */
    protected void DistrictList(final String StateCode) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                final Object returnValue = oCallWebMethods.District(mContext, StateCode);
                if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET) == false) {
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();

                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            // District objects are read with the keys
                                            // District_Code and District_Name, filled in step for
                                            // the picker.
                                            Code.add(jsonObject.getString("District_Code"));
                                            EnglishName.add(jsonObject.getString("District_Name"));
                                        } catch (Exception e) {
                                        }
                                    }

                                    // The "District" tag sets DistrictCode and clears any block
                                    // chosen earlier.
                                    ShowListDialog(mContext, edtDistrict, "District", Code, EnglishName);

                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });

                } else if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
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
     * Both parameters shadow the fields of the same name and hold the codes current when the block
     * field was tapped.
     */
    protected void Block(final String StateCode, final String DistrictCode) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                final Object returnValue = oCallWebMethods.Block(mContext, StateCode, DistrictCode);
                if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET) == false) {
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();

                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            String abc=jsonObject.getString("State_Code");
                                            abc=jsonObject.getString("District_Code");
                                            // Block_Code and Block_Name become the picker's code
                                            // and label, filled in step.
                                            Code.add(jsonObject.getString("Block_Code"));
                                            EnglishName.add(jsonObject.getString("Block_Name"));
                                        } catch (Exception e) {
                                        }
                                    }

                                    // The "Block" tag only sets BlockCode, as block is the lowest
                                    // level in this form.
                                    ShowListDialog(mContext, edtBlock, "Block", Code, EnglishName);

                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });

                } else if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                }
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }

    protected void Registration() {
        // ANDROID_ID is read on the UI thread before the worker starts and is sent along as the
        // device id.
        final String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Maps the language label to the code the server receives, using the same label-to-code
        // rule as RegistrationUpdate.
        if (edtLanguage.getText().toString().trim().equalsIgnoreCase("Hindi")) {
            LanguageCode = "1";
        } else {
            LanguageCode = "0";
        }
        Thread t = new Thread(new Runnable() {
            public void run() {
                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                // Field texts are read and trimmed inside the worker; the password is passed
                // through objGeneral.md5 before sending, the location codes come from the pickers,
                // and the level is sent as its label.
                final Object returnValue = oCallWebMethods.Registration(mContext, edtName.getText().toString().trim(),
                        edtMobile.getText().toString().trim(), edtOrganization.getText().toString().trim(),
                        edtDesignation.getText().toString().trim(), edtEmail.getText().toString().trim(),
                        objGeneral.md5(edtPassword.getText().toString().trim()), StateCode, DistrictCode, BlockCode,
                        LanguageCode, "", "",deviceId,edtRegistrationLevel.getText().toString().trim());
                if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET) == false) {
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (!tmpVal.equalsIgnoreCase("")) {
                                    String ResponseCode="", Response="";
                                    // The response is expected as a JSON array; the loop
                                    // overwrites both values, so the last element wins, e.g.
                                    // [{"ResponseCode":"1","Response":"..."}] yields code "1" and
                                    // its message.
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            ResponseCode=jsonObject.getString("ResponseCode");
                                            Response=jsonObject.getString("Response");
                                        } catch (Exception e) {
                                        }
                                    }

                                    // On code "1" the organization, designation, language label
                                    // and Lcode are saved, then this class's ShowAlert is used,
                                    // whose OK button closes the screen and opens LogIn; any other
                                    // code shows a plain alert and leaves the form open for
                                    // correction.
                                    if(ResponseCode.equalsIgnoreCase("1")) {
                                        objGeneral.setSharedPreferencesValue(mContext, "Organization",
                                                edtOrganization.getText().toString().trim());
                                        objGeneral.setSharedPreferencesValue(mContext, "Designation",
                                                edtDesignation.getText().toString().trim());
                                        objGeneral.setSharedPreferencesValue(mContext, "Language",
                                                edtLanguage.getText().toString().trim());
                                        objGeneral.setSharedPreferencesValue(mContext, "Lcode",
                                                LanguageCode);

                                        ShowAlert(mContext, Response);

                                    }else{
                                        clsGeneral.ShowAlert(mContext, Response);
                                    }

                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });

                } else if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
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
     * Sends locations, organization, designation, email, language code and mobile; no password,
     * name or device id is included.
     */
    protected void RegistrationUpdate() {
        // Same label-to-code rule as Registration: "Hindi" gives "1", anything else "0".
        if (edtLanguage.getText().toString().trim().equalsIgnoreCase("Hindi")) {
            LanguageCode = "1";
        } else {
            LanguageCode = "0";
        }
        Thread t = new Thread(new Runnable() {
            public void run() {
                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                final Object returnValue = oCallWebMethods.RegistrationUpdate(mContext, StateCode,
                        DistrictCode, BlockCode, edtOrganization.getText().toString().trim(),
                        edtDesignation.getText().toString().trim(), edtEmail.getText().toString().trim(),
                        LanguageCode, edtMobile.getText().toString().trim());
                if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET) == false) {
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (!tmpVal.equalsIgnoreCase("")) {
                                    // Unlike Registration, this response is parsed as a single
                                    // JSON object rather than an array.
                                    JSONObject jsonObject = new JSONObject(tmpVal);
                                    String ResponseCode = jsonObject.getString("ResponseCode");

                                    // On success every edited value, the location codes and names
                                    // and the level are written back, which is what update mode
                                    // reads to prefill the form next time.
                                    if (ResponseCode.equalsIgnoreCase("1")) {
                                        objGeneral.setSharedPreferencesValue(mContext, "Organization",
                                                edtOrganization.getText().toString().trim());
                                        objGeneral.setSharedPreferencesValue(mContext, "Designation",
                                                edtDesignation.getText().toString().trim());
                                        objGeneral.setSharedPreferencesValue(mContext, "Email",
                                                edtEmail.getText().toString().trim());
                                        objGeneral.setSharedPreferencesValue(mContext, "Lcode",
                                                LanguageCode);

                                        objGeneral.setSharedPreferencesValue(mContext, "StateCode", StateCode);
                                        objGeneral.setSharedPreferencesValue(mContext, "DistrictCode", DistrictCode);
                                        objGeneral.setSharedPreferencesValue(mContext, "BlockCode", BlockCode);
                                        objGeneral.setSharedPreferencesValue(mContext, "State_Name",
                                                edtState.getText().toString().trim());
                                        objGeneral.setSharedPreferencesValue(mContext, "District_Name",
                                                edtDistrict.getText().toString().trim());
                                        objGeneral.setSharedPreferencesValue(mContext, "Block_Name",
                                                edtBlock.getText().toString().trim());
                                        objGeneral.setSharedPreferencesValue(mContext, "RegLevel",
                                                edtRegistrationLevel.getText().toString().trim());

                                        // Both keys are reset to an empty string after a
                                        // successful update.
                                        objGeneral.setSharedPreferencesValue(mContext, "jsonArrayVillage", "");
                                        objGeneral.setSharedPreferencesValue(mContext, "jsonArrayCropName", "");

                                        // Temp keys depend on the RegLevel just saved: levels at
                                        // and above the user's are taken from the response, the
                                        // level below gets "--All--", lower ones stay blank. For
                                        // "District", StateCodeTemp and DistrictCodeTemp come from
                                        // the response and Block_NameTemp is "--All--". "Admin"
                                        // can arrive because the level field is prefilled from
                                        // RegLevel and locked; "Sub-District" and "Block" write no
                                        // Temp keys here.
                                        if(objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("Admin")){
                                            objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", "");
                                            objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", "");
                                            objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "");

                                            objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", "--All--");
                                            objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", "");
                                            objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", "");

                                            objGeneral.setSharedPreferencesValue(mContext, "RegLevelTemp", jsonObject.getString("RegLevel"));
                                        }else if(objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("State")){
                                            objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", jsonObject.getString("StateCode"));
                                            objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", "");
                                            objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "");

                                            objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", jsonObject.getString("State_Name"));
                                            objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", "--All--");
                                            objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", "");

                                            objGeneral.setSharedPreferencesValue(mContext, "RegLevelTemp", jsonObject.getString("RegLevel"));
                                        }else if(objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("District")){
                                            objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", jsonObject.getString("StateCode"));
                                            objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", jsonObject.getString("DistrictCode"));
                                            objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "");

                                            objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", jsonObject.getString("State_Name"));
                                            objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", jsonObject.getString("District_Name"));
                                            objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", "--All--");

                                            objGeneral.setSharedPreferencesValue(mContext, "RegLevelTemp", jsonObject.getString("RegLevel"));
                                        }

                                        // The server's Response text is shown on success and
                                        // failure alike, and the screen stays open in both cases.
                                        clsGeneral.ShowAlert(mContext, jsonObject.getString("Response"));
                                    } else {
                                        clsGeneral.ShowAlert(mContext, jsonObject.getString("Response"));
                                    }

                                } else {
                                    clsGeneral.ShowAlert(mContext, "No data Available");
                                }

                            } catch (JSONException e1) {
                                // A missing key in any getString above also lands here, after the
                                // preferences written before it have already been saved; the raw
                                // payload is then shown, so a plain-text server message still
                                // reaches the user.
                                e1.printStackTrace();
                                clsGeneral.ShowAlert(mContext, tmpVal);
                            }
                        }
                    });

                } else if (returnValue != null && returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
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
     * Location picker: lists the names and, through the locationLevel tag, writes the matching
     * code into StateCode, DistrictCode or BlockCode; the lists are copied to arrays so the click
     * listener can index them.
     */
    public void ShowListDialog(Context context, final EditText edt, final String locationLevel, ArrayList<String> Code, ArrayList<String> EnglishName) {
        final String[] code = Code.toArray(new String[Code.size()]);
        final String[] name = EnglishName.toArray(new String[EnglishName.size()]);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // get the listview
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1,
                name);
        listView.setAdapter(listAdapter);

        // Click event for single list row
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Picking a state empties district and block, code and text, and picking a
                // district empties block, so no lower-level code can outlive a change above it;
                // for example, changing state makes a block tap ask for a district first.
                if (locationLevel.equalsIgnoreCase("State")) {
                    StateCode = code[position];
                    edtDistrict.setText("");
                    edtBlock.setText("");

                    DistrictCode = "";
                    BlockCode = "";
                }
                if (locationLevel.equalsIgnoreCase("District")) {
                    DistrictCode = code[position];
                    edtBlock.setText("");
                    BlockCode = "";
                }
                if (locationLevel.equalsIgnoreCase("Block")) {
                    BlockCode = code[position];
                }

                // The label is set after the codes, so the visible text and the stored code always
                // describe the same pick.
                edt.setText(name[position]);

                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_click));

                closeDialog(dialog);
            }
        });

        // Any exception from show is printed and passed to CrashUtils.logException instead of
        // propagating out of the caller on the UI thread.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();

            CrashUtils.logException(e);
        }
    }

    /**
     * One-button alert used after a successful registration: OK closes the dialog, finishes this
     * screen and opens LogIn with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an
     * existing LogIn in the task. Because the dialog is cancelable, back dismisses it without
     * navigating.
     */
    public void ShowAlert(Context context, String msg)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.alert_dialog_box_one_button);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView etMessage = (TextView)dialog.findViewById(R.id.textViewDialogBoxMessage);
        etMessage.setText(msg);

        Button dialogButtonOk = (Button)dialog.findViewById(R.id.buttonAlertDialogboxOK);

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // finish only marks the activity to close, so starting LogIn afterwards still
                // works from this click handler.
                finish();
                Intent intent = new Intent(mActivity, LogIn.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
            }
        });
        dialog.show();
    }

}
