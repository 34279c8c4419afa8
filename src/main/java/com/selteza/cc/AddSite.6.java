package com.selteza.cc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.FormUtils;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for choosing a site by state, district, block, gram panchayat, village and crop. Each list
 * is fetched on a worker thread, and the pick-list is shown on the UI thread.
 */
public class AddSite extends Activity implements View.OnClickListener {

    Activity mActivity;
    Context mContext;

    EditText edtState;
    EditText edtDistrict;
    EditText edtBlock;
    EditText edtGramPanchayet;
    EditText edtVillage;
    EditText edtNameOfTheCrop;
    EditText edtTreesCount;

    LinearLayout llTrees;

    clsGeneral objGeneral = new clsGeneral();

    /**
     * h is created with the Activity on the main thread, so work posted to it runs on the UI
     * thread.
     */
    Handler h = new Handler();
    private Runnable runnable;
    Boolean running = false;

    /**
     * These codes start empty. GramPanchayat reads them directly, while the other lookups take
     * their codes as parameters.
     */
    String StateCode = "";
    String DistrictCode = "";
    String BlockCode = "";
    Object returnValue = null;

    /**
     * The tree-count row is shown only for crops that FormUtils counts as banana.
     */
    void setTreesState(String cropName) {
        if (FormUtils.isCropBanana(cropName)) {
            showCountOfTrees();
        } else {
            hideCountOfTrees();
        }
    }

    private void showCountOfTrees() {
        setTreeCountVisible(true);
    }

    private void hideCountOfTrees() {
        setTreeCountVisible(false);
        // Clearing the count when the row is hidden keeps a number typed for a banana crop from
        // staying on after the crop changes.
        edtTreesCount.setText(null);
    }

    private void setTreeCountVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden row takes up no space in the layout.
        llTrees.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void closeDialog(final Dialog dialog) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(500);

                        // dismiss has to run on the UI thread, so it is posted through h rather
                        // than called from this worker thread.
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                }
            }
        });

        t.start();
    }

    /**
     * Fetches the state list and shows it in a pick-list bound to edtState. The method returns at
     * once, and the result arrives later on the UI thread.
     */
    protected void StateList() {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // running is set and runnable posted before the network call and again after it,
                // so runnable runs once at the start and once at the end of each lookup.
                running = true;
                h.post(runnable);

                // The web call runs on this worker thread because Android rejects network access
                // on the main thread.
                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = oCallWebMethods.State(mContext);

                // A null result and the NOINTERNET marker both lead to the same no-internet alert;
                // the list dialog is shown only when neither occurs.
                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {

                    // replaceFirst removes only the first "1~", wherever it occurs. For
                    // "1~[{\"State_Code\":\"A\",\"State_Name\":\"B\"}]" the rest is
                    // "[{\"State_Code\":\"A\",\"State_Name\":\"B\"}]".
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    // Parsing and ShowListDialog run on the UI thread because the dialog and
                    // edtState are views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // An empty remainder means the server sent only the prefix, which
                                // is reported as "No Data Available" rather than parsed.
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();
                                    ArrayList<String> HindiName = new ArrayList<String>();

                                    // Each element is read on its own, so one bad element is
                                    // logged and the loop goes on with the rest.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            Code.add(jsonObject.getString("State_Code"));
                                            EnglishName.add(jsonObject.getString("State_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtState, "State", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                CrashUtils.logException(e);
                                e.printStackTrace();
                            }

                        }
                    });
                }
                // The list dialog was queued with runOnUiThread before this post, and both go to
                // the main looper from this thread, so the dialog is shown before runnable runs
                // with running set to false.
                running = false;
                h.post(runnable);
            }
        });
        t.start();
    }

    /**
     * The StateCode parameter hides the field of the same name, so the district list uses the
     * value passed in here.
     */
    protected void DistrictList(final String StateCode) {

        Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                h.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                // Same response handling as StateList: null or NOINTERNET gives an alert, and
                // otherwise "1~" is stripped and the rest is parsed.
                Object returnValue = oCallWebMethods.District(mContext, StateCode);

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();
                                    ArrayList<String> HindiName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            Code.add(jsonObject.getString("District_Code"));
                                            EnglishName.add(jsonObject.getString("District_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtDistrict, "District", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                h.post(runnable);
            }
        });
        t.start();
    }

    /**
     * Takes no parameters and reads the StateCode, DistrictCode and BlockCode fields, so those
     * must be set before it is called.
     */
    protected void GramPanchayat() {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                h.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = oCallWebMethods.GramPanchayat(mContext, StateCode, DistrictCode, BlockCode);

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();
                                    ArrayList<String> HindiName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            // Entries in this list are read with the Village_Code
                                            // and Village_Name keys.
                                            Code.add(jsonObject.getString("Village_Code"));
                                            EnglishName.add(jsonObject.getString("Village_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtGramPanchayet, "GramPanchayat", Code, EnglishName);

                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                h.post(runnable);
            }
        });
        t.start();
    }

    /**
     * The parameters hide the StateCode and DistrictCode fields, so the block list depends only on
     * the values passed in.
     */
    protected void Block(final String StateCode, final String DistrictCode) {

        Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                h.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = oCallWebMethods.Block(mContext, StateCode, DistrictCode);

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();
                                    ArrayList<String> HindiName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            // The State_Code, District_Code and SubDistrict_Code
                                            // values are read and dropped, but getString throws if
                                            // a key is absent, so an entry lacking any of them is
                                            // logged and left out of the list.
                                            jsonObject.getString("State_Code");
                                            jsonObject.getString("District_Code");
                                            jsonObject.getString("SubDistrict_Code");
                                            Code.add(jsonObject.getString("Block_Code"));
                                            EnglishName.add(jsonObject.getString("Block_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtBlock, "Block", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                h.post(runnable);
            }
        });
        t.start();
    }

    /**
     * Returns a village list from the shared-preferences cache when one is stored, and otherwise
     * from the server.
     */
    protected void Village(final String StateCode, final String DistrictCode, final String BlockCode) {

        Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                h.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue;
                // Once "jsonArrayVillage" holds a non-empty value, that stored list is used
                // whatever StateCode, DistrictCode and BlockCode are passed; only an empty stored
                // value leads to a server call.
                if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayVillage").equalsIgnoreCase(""))
                    returnValue = oCallWebMethods.Village(mContext, StateCode, DistrictCode, BlockCode);
                else
                    returnValue = objGeneral.getSharedPreferencesValue(mContext, "jsonArrayVillage");

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);
                                    // The cache is written only when it is empty and only after
                                    // the text parsed as a JSON array, so a malformed response is
                                    // never stored. The stored form is the re-serialized array,
                                    // with no "1~" prefix.
                                    if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayVillage").equalsIgnoreCase(""))
                                        objGeneral.setSharedPreferencesValue(mContext, "jsonArrayVillage", jsonArray.toString().trim());

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();
                                    ArrayList<String> HindiName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            Code.add(jsonObject.getString("Village_Code"));
                                            EnglishName.add(jsonObject.getString("Village_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtVillage, "Village", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                h.post(runnable);
            }
        });
        t.start();
    }

    /**
     * Returns the crop list, keyed by Entity_Id and Entity_Name, from the cache when one is
     * stored, and otherwise from the server.
     */
    protected void CropName(final String StateCode) {

        Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                h.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue;
                // Same caching rule as Village: a non-empty "jsonArrayCropName" value is used for
                // any StateCode, and the server is asked only while it is empty.
                if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName").equalsIgnoreCase(""))
                    returnValue = oCallWebMethods.CropName(mContext, StateCode);
                else
                    returnValue = objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName");

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    // Written once, after a successful parse, in the same way as
                                    // the village cache.
                                    if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName").equalsIgnoreCase(""))
                                        objGeneral.setSharedPreferencesValue(mContext, "jsonArrayCropName", jsonArray.toString().trim());

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();
                                    ArrayList<String> HindiName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            Code.add(jsonObject.getString("Entity_Id"));
                                            EnglishName.add(jsonObject.getString("Entity_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtNameOfTheCrop, "CropName", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                // Unlike the other lookups, a malformed crop list also tells the
                                // user, with "No Record Available".
                                e.printStackTrace();
                                clsGeneral.ShowAlert(mContext, "No Record Available");
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                h.post(runnable);
            }
        });
        t.start();
    }

}
