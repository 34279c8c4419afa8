package com.selteza.cc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.FormUtils;
import com.selteza.cc.CustomUtils.ImageIncode;
import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.webService.clsGeneral;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class AddSite extends Activity implements View.OnClickListener {
    EditText edtBlock, edtGramPanchayet, edtVillage, edtSurveyNumber, edtNameOfTheCrop,
            edtOperationalSize, edtDateOfCutting, edtSupervisorMobileNumber, edtDateOfSowing,
            edtDateOfTakingDryWeightOfTheProduce, edtTotalAreaUnderCrop, edtNormalAverageYield,
            edtQuantityOfManure, edtQuantityOfChemicalFertilizer, edtExtentOfDamageByPestsOrAnyDisease,
            edtDistrict, edtLengthOfTheFields, edtBreadthOfTheField, edtSeedUsedPerHectare,
            edtSizeOfCCE, edtSizeOfCCE1, edtUpperBreadth, edtCropStages;
    /**
     * Optional whole part of 1 to 5 digits, then an optional dot with 0 to 4 decimals.
     * "12345.6789" matches, "123456" does not, and an empty field also matches, so blank values
     * pass every check that uses this pattern.
     */
    Pattern FLOAT_10_5 = Pattern.compile("(([0-9]{1})([0-9]{0,4})?)?(\\.[0-9]{0,4})?");
    /**
     * Whole numbers of at most 6 digits. An empty string matches, so blank weights are accepted
     * here.
     */
    Pattern DIGITS_6 = Pattern.compile("^[0-9]{0,6}$");
    /**
     * Empty, or letters, digits and '/' only. isKhasraNumerValid further limits the length to 10
     * characters.
     */
    Pattern KHATA_KHASRA_NO = Pattern.compile("^$|^[a-zA-Z0-9/]+$");
    int MAX_LENGTH_BREADTH = 999;
    clsGeneral objGeneral = new clsGeneral();
    Activity mActivity;
    Context mContext;
    private Runnable runnable;
    Handler h = new Handler();
    Boolean running = false;
    String sbytePhoto1 = "", sbytePhoto2 = "", sbytePhoto3 = "", sbytePhoto4 = "";
    String TimeStampPhoto1 = "", TimeStampPhoto2 = "", TimeStampPhoto3 = "",
            TimeStampPhoto4 = "";
    String StateCode = "", DistrictCode = "", BlockCode = "", VillageCode = "",
            GramPanchayatCode = "", CropNameCode = "";
    boolean isPhotoTimeStampSet = false;
    ImageView img1, img2, img3, img4;
    LinearLayout linearLayoutAdjacentVillage;
    TextView tviAdjacentVillage;
    RadioButton radioOther;

    SQLiteAssistant sqlliteAssistant;
    /**
     * With picking stages present, the chosen date goes to the last stage's picking date instead
     * of the cutting date. In both modes the sowing date must be entered first.
     */
    private void handleCuttingDateClicked() {
        if (!isMultiPicking()) {
            if (edtDateOfSowing.getText().toString().trim().isEmpty()) {
                showToast(R.string.input_date_sowing_first);
            } else {
                DateTimePicker(AddSite.this, "", edtDateOfCutting);
            }
        } else {
            try {
                CropPickingStageViewHolder cropPickingStageViewHolder = getLastCropStageViewHolder();
                if (edtDateOfSowing.getText().toString().trim().isEmpty()) {
                    showToast(R.string.input_date_sowing_first);
                } else {
                    DateTimePicker(AddSite.this, "", cropPickingStageViewHolder.etDateOfPicking);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The dry-weight date needs an earlier date first: the cutting date in single mode, or the
     * last stage's picking date in multi-picking mode.
     */
    private void handleDryWeightDateClicked() {
        if (!isMultiPicking()) {
            if (edtDateOfCutting.getText().toString().trim().isEmpty()) {
                showToast(R.string.input_date_cutting_first);
            } else {
                DateTimePicker(AddSite.this, "", edtDateOfTakingDryWeightOfTheProduce);
            }
        } else {
            try {
                CropPickingStageViewHolder cropPickingStageViewHolder = getLastCropStageViewHolder();
                if (cropPickingStageViewHolder.etDateOfPicking.getText().toString().trim().isEmpty()) {
                    showToast(R.string.input_date_picking_first);
                } else {
                    DateTimePicker(AddSite.this, "", cropPickingStageViewHolder.etDryWeightDate);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    List<CropPickingStageViewHolder> cropPickingStageViewHolders = new ArrayList<>();

    /**
     * Multi-picking mode is on once at least one picking-stage holder has been added.
     */
    private boolean isMultiPicking() {

        return cropPickingStageViewHolders != null && !cropPickingStageViewHolders.isEmpty();
    }


    private void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }

    private void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }


    private boolean isKhasraNumerValid(String khasraNo) {
        return KHATA_KHASRA_NO.matcher(khasraNo).matches() && khasraNo.length() < 11;
    }

    /**
     * Checks run in this order and stop at the first failure, which shows its own toast. Returns
     * true only when every check passes.
     */
    private boolean checkCommonValidations() {
        if (!isKhasraNumerValid(edtSurveyNumber.getText().toString().trim())) {
            showToast("Incorrect Khasra Number");
            return false;
        }
        // A blank operational size is allowed. A value that does not parse, or is above 999, gives
        // the area error.
        try {
            if (!edtOperationalSize.getText().toString().trim().isEmpty()) {
                Float aFloat = Float.parseFloat(edtOperationalSize.getText().toString().trim());
                if (aFloat > 999) {
                    throw new Exception();
                }
            }

        } catch (Exception e) {

            showToast(getString(R.string.area_error, 999));
            return false;
        }

        // If total area is filled but operational size is blank, parsing "" throws, so the area
        // error is shown. Total area may equal the operational size but not exceed it.
        try {
            if (!edtTotalAreaUnderCrop.getText().toString().trim().isEmpty()) {
                float valueOfcKK = Float.parseFloat(edtTotalAreaUnderCrop.getText().toString());
                if (valueOfcKK > Float.parseFloat(edtOperationalSize.getText().toString())) {
                    throw new Exception();
                }
            }
        } catch (Exception e) {
            showToast(R.string.error_cce_area);
            return false;
        }

        if (!FLOAT_10_5.matcher(edtSeedUsedPerHectare.getText().toString()).matches()) {
            showToast(R.string.invalid_seeds);
            return false;
        } else if (!FLOAT_10_5.matcher(edtQuantityOfManure.getText().toString()).matches()) {
            showToast(R.string.invalid_manure);
            return false;
        } else if (!FLOAT_10_5.matcher(edtQuantityOfChemicalFertilizer.getText().toString()).matches()) {
            showToast(R.string.invalid_fertilizer);
            return false;
        } else if (!FormUtils.isValidPercentage(edtExtentOfDamageByPestsOrAnyDisease.getText().toString())) {
            showToast(R.string.damage_error);
            return false;
        } else if (!FLOAT_10_5.matcher(edtSizeOfCCE.getText().toString()).matches()) {
            showToast(R.string.invalid_size);
            return false;
        } else if (!FLOAT_10_5.matcher(edtSizeOfCCE1.getText().toString()).matches()) {
            showToast(R.string.invalid_size);
            return false;
        } else if (isShapeTrapezium()) {
            if (!FLOAT_10_5.matcher(edtUpperBreadth.getText().toString()).matches()) {
                showToast(R.string.invalid_size);
                return false;
            }
        }


        // Integer.parseInt rejects decimals such as "12.5", so they raise the same error as values
        // above MAX_LENGTH_BREADTH.
        try {
            if (!edtLengthOfTheFields.getText().toString().trim().isEmpty()) {
                int length = Integer.parseInt(edtLengthOfTheFields.getText().toString());

                if (length > MAX_LENGTH_BREADTH) {
                    throw new Exception();
                }

            }
        } catch (Exception e) {

            showToast(getString(R.string.invalid_length, MAX_LENGTH_BREADTH));

            return false;
        }

        try {
            if (!edtBreadthOfTheField.getText().toString().trim().isEmpty()) {

                int length = Integer.parseInt(edtBreadthOfTheField.getText().toString());
                if (length > MAX_LENGTH_BREADTH) {
                    throw new Exception();
                }

            }
        } catch (Exception e) {
            showToast(getString(R.string.invalid_breadth, MAX_LENGTH_BREADTH));
            return false;
        }

        if (isMultiPicking()) {
            if (edtCropStages.getText().toString().trim().isEmpty()) {
                showToast("Enter number of normal pickings");
                return false;
            }
            // The last stage's fields are either all blank or must be filled together. Wet weight
            // and picking date are always required once any one is filled. Dry weight and its date
            // are required only when radioOther is checked.
            if (!(getDryWeightDate().trim().isEmpty() && getWetWeight().trim().isEmpty() && getMoisture().trim().isEmpty() && getDryWeight().trim().isEmpty() && getCuttingDate().trim().isEmpty())) {

                if (getWetWeight().trim().isEmpty()) {
                    showToast("Wet Weight cannot be blank.");
                    return false;
                }
                if (radioOther.isChecked()) {
                    if (getDryWeight().trim().isEmpty()) {
                        showToast("Dry Weight cannot be blank.");
                        return false;
                    }
                    if (getDryWeightDate().trim().isEmpty()) {
                        showToast("Date of taking dry Weight  cannot be blank.");
                        return false;
                    }
                }
                if (getCuttingDate().trim().isEmpty()) {
                    showToast("Date of picking cannot be blank.");
                    return false;
                }

            }

        }


        // In both modes, weights must be whole numbers of up to 6 digits. Blank still passes.
        if (!DIGITS_6.matcher(getWetWeight()).matches()) {
            showToast(R.string.invalid_wet_weight);
            return false;

        }
        if (!DIGITS_6.matcher(getDryWeight()).matches()) {
            showToast(R.string.invalid_dry_weight);
            return false;
        }
        if (!FLOAT_10_5.matcher(getMoisture()).matches()) {
            showToast(R.string.moisture_error);
            return false;
        }
        if (!FLOAT_10_5.matcher(edtNormalAverageYield.getText().toString()).matches()) {
            showToast(R.string.invalid_avg_yield);
            return false;
        }

        // The supervisor mobile number is optional and is validated only when filled.
        if (!edtSupervisorMobileNumber.getText().toString().trim().isEmpty()) {
            if (!FormUtils.isValidPhone(edtSupervisorMobileNumber.getText().toString())) {
                showToast(R.string.invalid_mobile);
                return false;
            }
        }
        return true;
    }

    /**
     * This runs after any state restore, so field errors raised while the form is rebuilt are
     * cleared before the user sees it.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        edtLengthOfTheFields.setError(null);
        edtBreadthOfTheField.setError(null);
        hideDryWeightError();
        hideMoistureError();
    }

    /**
     * Lets the user pick a stage count from 1 to 9.
     */
    public void ShowListDialogStages(EditText edt) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 1; i < 10; i++) {
            items.add(String.valueOf(i));
        }
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_click));
                closeDialog(dialog);
                edt.setText(items.get(position));
            }
        });
        dialog.show();
    }

    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(this,
                (ViewGroup) this.findViewById(R.id.layout_root));
        mContext = this;
        mActivity = this;
        // One runnable serves both states. Each time it is posted, it shows or hides the load
        // popup according to running. The hide branch rechecks running on the UI thread because
        // the flag may have changed since the post.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!running)
                                objGeneral.HideLoadPopup();
                        }
                    });
                }
            }
        };
        // Starts with the load popup hidden.
        running = false;
        h.post(runnable);
    }

    LocationManager mLocationManager;

    @Override
    protected void onResume() {
        super.onResume();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // A 0 ms interval and 0 m distance request every network fix. A failure such as a
            // missing location permission is logged, and the screen still opens. Requesting again
            // with the same listener on each resume replaces the earlier request. The listener is
            // removed only in onDestroy.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
                    0, mLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request codes 1 to 4 map to photo slots 1 to 4. A result that is not RESULT_OK
            // leaves every slot unchanged. Any failure reading the bitmap, such as missing extras,
            // is logged and ignored.
            if (data != null) {
                Bitmap bp = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                if (requestCode == 1 && resultCode == RESULT_OK) {
                    img1.setImageBitmap(bp);
                    img1.setVisibility(View.VISIBLE);
                    // The capture time is stored as epoch milliseconds in string form.
                    TimeStampPhoto1 = String.valueOf(System.currentTimeMillis());

                    sbytePhoto1 = ImageIncode.encodeTobase64(bp);
                    isPhotoTimeStampSet = true;

                } else if (requestCode == 2 && resultCode == RESULT_OK) {
                    img2.setImageBitmap(bp);
                    img2.setVisibility(View.VISIBLE);
                    sbytePhoto2 = ImageIncode.encodeTobase64(bp);
                    TimeStampPhoto2 = String.valueOf(System.currentTimeMillis());
                    isPhotoTimeStampSet = true;

                } else if (requestCode == 3 && resultCode == RESULT_OK) {
                    img3.setImageBitmap(bp);
                    img3.setVisibility(View.VISIBLE);
                    TimeStampPhoto3 = String.valueOf(System.currentTimeMillis());
                    sbytePhoto3 = ImageIncode.encodeTobase64(bp);
                    isPhotoTimeStampSet = true;

                } else if (requestCode == 4 && resultCode == RESULT_OK) {
                    img4.setImageBitmap(bp);
                    img4.setVisibility(View.VISIBLE);
                    TimeStampPhoto4 = String.valueOf(System.currentTimeMillis());
                    sbytePhoto4 = ImageIncode.encodeTobase64(bp);
                    isPhotoTimeStampSet = true;
                }
            }
        } catch (Exception e) {
            CrashUtils.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sqlliteAssistant.close();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
        }
    }

    /**
     * DateAndTime must match "MM/dd/yyyy hh:mm:ss a" to preset the picker. An empty string fails
     * to parse, so the picker stays on today's date and the button reads "SET". Only the date is
     * returned, because the time picker is hidden.
     */
    @SuppressWarnings("deprecation")
    public void DateTimePicker(Context context, String DateAndTime,
                               EditText edt) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker1);
        TextView tviTitel = (TextView) dialog.findViewById(R.id.tviTitel);
        tviTitel.setText("UPDATE DATE & TIME");
        timePicker.setVisibility(View.GONE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        try {
            Date myDate = dateFormat.parse(DateAndTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(myDate);
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), null);
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        } catch (ParseException | java.text.ParseException e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
        Button dialogButtonOk = (Button) dialog.findViewById(R.id.btnUpdate);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btnCancel);
        if (DateAndTime.equalsIgnoreCase("")) {
            dialogButtonOk.setText("SET");
        }
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strDay = String.valueOf(datePicker.getDayOfMonth());
                // DatePicker months are 0-based. Month index 2 and day 5 give "03" and "05" after
                // padding, which produces yyyy-MM-dd.
                String strMonth = String.valueOf(datePicker.getMonth() + 1);

                if (strDay.length() == 1) {
                    strDay = "0" + strDay;
                }
                if (strMonth.length() == 1) {
                    strMonth = "0" + strMonth;
                }

                String datefor = String.valueOf(datePicker.getYear()) + "-" + strMonth + "-" + strDay;
                dialog.dismiss();
                edt.setText(datefor);
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Code and Name are parallel lists, so position indexes both. Choosing a level clears the text
     * and code of every level below it, so a lower choice never belongs to a stale parent.
     * Choosing a state also clears the crop.
     */
    public void ShowListDialog(Context context, EditText edt,
                               String locationLevel, ArrayList<String> Code,
                               ArrayList<String> Name) {
        final String[] code = Code.toArray(new String[Code.size()]);
        final String[] name = Name.toArray(new String[Name.size()]);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        ArrayList<String> items = new ArrayList<String>();
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, name);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (locationLevel.equalsIgnoreCase("State")) {
                    StateCode = code[position];
                    edtDistrict.setText("");
                    edtBlock.setText("");
                    edtGramPanchayet.setText("");
                    edtVillage.setText("");
                    edtNameOfTheCrop.setText("");

                    DistrictCode = "";
                    BlockCode = "";
                    GramPanchayatCode = "";
                    VillageCode = "";
                    CropNameCode = "";

                }
                if (locationLevel.equalsIgnoreCase("District")) {
                    DistrictCode = code[position];
                    edtBlock.setText("");
                    edtGramPanchayet.setText("");
                    edtVillage.setText("");

                    BlockCode = "";
                    GramPanchayatCode = "";
                    VillageCode = "";
                }
                if (locationLevel.equalsIgnoreCase("Block")) {
                    BlockCode = code[position];
                    edtVillage.setText("");
                    edtGramPanchayet.setText("");

                    GramPanchayatCode = "";
                    VillageCode = "";
                }
                if (locationLevel.equalsIgnoreCase("GramPanchayat")) {
                    GramPanchayatCode = code[position];
                    edtVillage.setText("");
                    VillageCode = "";
                }
                if (locationLevel.equalsIgnoreCase("Village")) {
                    VillageCode = code[position];
                }
                if (locationLevel.equalsIgnoreCase("CropName")) {
                    CropNameCode = code[position];
                }
                // Adjacent villages are the neighbours in list order. With [A, B, C], picking B
                // shows "A, C", picking A shows "B", and picking C shows "B".
                if (locationLevel.equalsIgnoreCase("Village")) {
                    linearLayoutAdjacentVillage.setVisibility(View.VISIBLE);
                    edt.setText(name[position]);

                    // A single village has no neighbours to show
                    if (name.length == 1) {
                        tviAdjacentVillage.setText("");
                    } else if (position == 0) {
                        tviAdjacentVillage.setText(name[position + 1]);
                    } else if ((position + 1) == name.length) {
                        tviAdjacentVillage.setText(name[position - 1]);
                    } else {

                        tviAdjacentVillage.setText(name[position - 1] + ", " + name[position + 1]);
                    }

                } else {
                    // For every level except village, the trimmed name is shown and passed to
                    // setTreesState.
                    String cropName = name[position].trim();
                    AddSite.this.setTreesState(cropName);
                    edt.setText(cropName);
                }
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_click));
                closeDialog(dialog);
            }
        });
        dialog.show();
    }




}
