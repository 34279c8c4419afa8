package com.selteza.cc;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSite extends Activity implements View.OnClickListener {

    SQLiteAssistant sqlliteAssistant;
    /**
     * The web call sends these two fields. The local insert reads tviLatitude and tviLongitude
     * instead.
     */
    public String LATTITUDE_FROM_CURRENT = "00.000000";
    public String LONGITUDE_FROM_CURRENT = "00.000000";
    clsGeneral objGeneral = new clsGeneral();
    RelativeLayout relativeLayoutSourceOfIrrigation;
    Context mContext;
    Activity mActivity;
    Handler h = new Handler();
    Boolean running = false;
    private Runnable runnable;
    String PhotoLat = "";
    String PhotoLong = "";
    String sbytePhoto1 = "";
    String sbytePhoto2 = "";
    String sbytePhoto3 = "";
    String sbytePhoto4 = "";
    String TimeStampPhoto1 = "";
    String TimeStampPhoto2 = "";
    String TimeStampPhoto3 = "";
    String TimeStampPhoto4 = "";
    String GPSAccuracy = "";



    String StateCode = "";
    String DistrictCode = "";
    String BlockCode = "";
    String VillageCode = "";
    String GramPanchayatCode = "";
    String CropNameCode = "";
    Object returnValue = null;
    EditText edtDateOfSowing;
    EditText edtTimeOfSowingOrTransplanting;
    EditText edtDateOfLikelyHarvest;
    EditText edtDateOfCutting;
    EditText edtShapeOfCCE;
    EditText edtState;
    EditText edtDistrict;
    EditText edtBlock;
    EditText edtVillage;
    EditText edtGramPanchayet;
    EditText edtSourceOfIrrigation;
    EditText edtLandType;
    EditText edtAnyOtherInfo;
    EditText edtAnyStress;
    EditText edtWeatherConditionDuringCropSeason;
    EditText edtSurveyNumber;
    EditText edtNameOfFarmer;
    EditText edtSupervisorDesignation;
    EditText edtSupervisorMobileNumber;
    EditText edtSupervisorName;
    EditText edtWaterSource;
    EditText edtNameOfSeason;
    EditText edtNameOfTheCrop;

    EditText edtSystemOfCultivation;
    EditText edtTypeOfTheVarietyOfCrop;
    EditText edtNameOfVariety;
    EditText edtSourcesOfSeed;
    EditText edtSeedUsedPerHectare;
    EditText edtQuantityOfManure;
    EditText edtQuantityOfChemicalFertilizer;
    EditText edtGreenWeightOfTheProduce;
    EditText edtMoisturePercentageInTheProduce;
    EditText edtDateOfTakingDryWeightOfTheProduce;
    EditText edtDryWeightOfTheProduce;
    EditText edtNormalAverageYield;
    EditText edtProductionObtainedThroughCCE;
    EditText edtRemarkAboutProductionObserved;
    TextView tviLatitude;
    TextView tviLongitude;
    EditText edtExtentOfDamageByPestsOrAnyDisease;
    RadioGroup radioWhetherManure;
    RadioGroup radioWhetherChemicalFertilizer;
    CheckBox cbDriageRatio;
    CheckBox cbFutherPicking;
    RadioGroup radioDriedAt;
    RadioButton radioOther;
    RadioButton radioField;
    RadioGroup radioCropPiking;

    /**
     * Sends the current form to the web service on a worker thread. Nothing is stored locally
     * here. The manure and fertilizer groups must each have a checked button. With none checked,
     * the id is -1, findViewById returns null, and getText throws before the thread starts.
     */
    protected void CCESurveyWithInterCropping() {
        RadioButton radioButton = findViewById(radioWhetherManure.getCheckedRadioButtonId());
        String IsManureUsed = radioButton.getText().toString();
        radioButton = findViewById(radioWhetherChemicalFertilizer.getCheckedRadioButtonId());
        String IsChecmicalFertilizerUsed = radioButton.getText().toString();

        Thread t = new Thread(new Runnable() {
            public void run() {
                // h was created with the activity on the main thread, so runnable reads this flag
                // there. running is set before each post.
                running = true;
                h.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();
                // Each EditText value is trimmed before sending. Blank fields go out as "".
                Object returnValue = oCallWebMethods.CCESurveyWithInterCropping(
                        mContext,
                        LATTITUDE_FROM_CURRENT,
                        LONGITUDE_FROM_CURRENT,
                        sbytePhoto1,
                        sbytePhoto2,
                        sbytePhoto3,
                        sbytePhoto4,
                        TimeStampPhoto1,
                        TimeStampPhoto2,
                        TimeStampPhoto3,
                        TimeStampPhoto4,
                        objGeneral.getSharedPreferencesValue(mContext, "UserID"),  //UserID
                        edtSurveyNumber.getText().toString().trim(),
                        StateCode,//StateCode
                        DistrictCode,  //DistrictCode
                        BlockCode, //BlockCode
                        VillageCode, //VillageCode
                        GramPanchayatCode,  //GramPanchayatCode
                        edtNameOfFarmer.getText().toString().trim(),//SurveyorFarmerName
                        "", //Father's Husband Name
                        "", //Age
                        "No", //Schedule Caste / Tribe
                        edtSupervisorName.getText().toString().trim(),//SupervisorName
                        edtSupervisorMobileNumber.getText().toString().trim(),//SupervisorContact
                        edtSupervisorDesignation.getText().toString().trim(),//SupervisorDesignation
                        "", //DateOfSelectionOfGroundWithCrop
                        "", //SizeOfMonitoringPlot
                        CropNameCode, //SelectedCropCode
                        getOperationalSize(),//OperationalSize
                        edtSystemOfCultivation.getText().toString().trim(),//SystemOfCultivation
                        edtTypeOfTheVarietyOfCrop.getText().toString().trim(),//PureHybridVariety
                        edtNameOfVariety.getText().toString().trim(),//PureHybridVarietyName
                        edtSourcesOfSeed.getText().toString().trim(),//SeedSource
                        edtSeedUsedPerHectare.getText().toString().trim(),//SeedKgHectare
                        IsManureUsed,//IsManureUsed
                        edtQuantityOfManure.getText().toString().trim(),//ManureQuantity
                        IsChecmicalFertilizerUsed,//IsChecmicalFertlizer
                        edtQuantityOfChemicalFertilizer.getText().toString().trim(),//ChemicalFertilizerQuantity
                        edtDateOfSowing.getText().toString().trim(),//SowingDate
                        edtTimeOfSowingOrTransplanting.getText().toString().trim(),//SowingTime
                        edtDateOfLikelyHarvest.getText().toString().trim(),//ExpectedHarvestingDate
                        getTotalAreaUnderCrop(),//AreaPlantedWithCrop
                        getLengthOfTheField(),//BorderLengthOfGround
                        getBreadthOfTheField(),//BorderBreadthOfGround
                        getPairOfRandomNumberSelected(),//CoordinatePointOfGroundAndCCE
                        edtGreenWeightOfTheProduce.getText().toString().trim(),//GreenWeightAtHarvest
                        edtMoisturePercentageInTheProduce.getText().toString().trim(),//MoisturePercent
                        edtDateOfTakingDryWeightOfTheProduce.getText().toString().trim(),//DryWeightTakenDate
                        edtDryWeightOfTheProduce.getText().toString().trim(),//DryWeightAfterThreshing
                        edtNormalAverageYield.getText().toString().trim(),//NormalAverageYield
                        edtProductionObtainedThroughCCE.getText().toString().trim(),//CCEYield
                        edtRemarkAboutProductionObserved.getText().toString().trim(),//RemarkOnProduction
                        edtWaterSource.getText().toString().trim(),//IrrigationWaterSource
                        edtSourceOfIrrigation.getText().toString().trim(),//IrrigationSource
                        edtLandType.getText().toString().trim(),//LandType
                        edtWeatherConditionDuringCropSeason.getText().toString().trim(),//WeatherCondition
                        edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim(),//ExtentOfDamageByPestsOrDisease
                        edtNameOfSeason.getText().toString().trim(),//NameOfSeason
                        edtShapeOfCCE.getText().toString().trim(),//ShapeOfCCE
                        edtAnyOtherInfo.getText().toString().trim(),//AnyOtherInfo
                        edtAnyStress.getText().toString().trim(),//AnyStressFaced
                        edtDateOfCutting.getText().toString().trim(),//DateOfCutting
                        getSizeOfCCEAccordingToShape(edtShapeOfCCE.getText().toString().trim()),//SizeOfCCEAccordingToShape
                        String.valueOf(cbDriageRatio.isChecked()), String.valueOf(getDriageRatio()),//Dryage Ratio
                        String.valueOf(cbFutherPicking.isChecked()),
                        radioDriedAt.getCheckedRadioButtonId() == R.id.radioOther ? "other" : "field",
                        String.valueOf(getPickingCount()),
                        String.valueOf(getTrees()),
                        String.valueOf(getUpperBreadth()));

                // A null reply and the NOINTERNET marker both lead to the same no-internet alert.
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
                    // The reply is expected as "1~" followed by a JSON array. replaceFirst removes
                    // the first "1~" wherever it occurs, so "1~[{"ResponseCode":"1"}]" becomes
                    // "[{"ResponseCode":"1"}]". Any remainder that is not a JSON array ends up in
                    // the JSONException branch below.
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // After the prefix is stripped, an empty reply shows "No Data
                                // Available" instead of being parsed.
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    String ResponseCode = "";
                                    String Response = "";
                                    JSONArray jsonArray = new JSONArray(tmpVal);
                                    // Only the last element's ResponseCode and Response survive
                                    // this loop. An element missing either key is logged and
                                    // leaves the earlier values in place.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            ResponseCode = jsonObject.getString("ResponseCode");
                                            Response = jsonObject.getString("Response");
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }
                                    // Any other code shows nothing to the user. This includes an
                                    // empty array, which leaves the code as "".
                                    if (ResponseCode.equalsIgnoreCase("1")) {
                                        ShowAlert(mContext, Response);
                                    }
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
                // This is reached on every path above, including a null reply. The flag is always
                // cleared once the call returns.
                running = false;
                h.post(runnable);
            }
        });

        t.start();
    }

    /**
     * Lets the user pick the water source from item. The choice is also stored under the
     * "Language" preference key. "Irrigated", in any letter case, shows the source-of-irrigation
     * section. Any other choice hides it and clears its field, so a hidden value is neither saved
     * nor sent.
     */
    public void ShowListDialogForWaterSource(Context context, final EditText edt, final String[] item) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        ListView listView = dialog.findViewById(R.id.listView);
        List<Object> rows = new ArrayList<Object>();

        ArrayAdapter<String> listAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, item);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stores the chosen value before the dialog closes, so the preference is updated
                // even if the later steps fail.
                objGeneral.setSharedPreferencesValue(mContext, "Language",
                        item[position]);
                view.startAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.view_click));
                // The dialog is closed before edt is filled. edt is still updated, because the
                // listener holds it.
                closeDialog(dialog);
                // Must run before the text is set, so the section state and the cleared field
                // match the new choice.
                if (item[position].equalsIgnoreCase("Irrigated")) {
                    relativeLayoutSourceOfIrrigation.setVisibility(View.VISIBLE);
                } else {
                    relativeLayoutSourceOfIrrigation.setVisibility(View.GONE);
                    edtSourceOfIrrigation.setText("");
                }
                edt.setText(item[position]);
            }
        });

        dialog.show();
    }

    /**
     * Lets the user pick a source of irrigation from item. Apart from filling edt, it has no side
     * effect on other fields or preferences.
     */
    public void ShowListDialogForSourceOfIrrigation(Context context, final EditText edt, final String[] item) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        ListView listView = dialog.findViewById(R.id.listView);
        List<Object> rows = new ArrayList<Object>();
        ArrayAdapter<String> listAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, item);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_click));
                closeDialog(dialog);
                // position indexes item directly, because the adapter is built from the same
                // array.
                String selectedItem = item[position];
                edt.setText(selectedItem);
            }
        });

        dialog.show();
    }

    /**
     * Saves the form as a local site row, tagged with MutipickingID and the crop picking type. For
     * multi-picking, the per-picking values are blanked here and go into a separate stage row.
     */
    protected void InsertSiteDetails(final String MutipickingID) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                running = true;
                h.post(runnable);
                // The view reads and the insert are posted back to the UI thread, so the database
                // write runs on the main thread. The worker thread only sets running and posts
                // runnable around it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        RadioButton radioButton = findViewById(radioWhetherManure.getCheckedRadioButtonId());
                        String WhetherManure = radioButton.getText().toString();
                        radioButton = findViewById(radioWhetherChemicalFertilizer.getCheckedRadioButtonId());
                        String WhetherChemicalFertilizer = radioButton.getText().toString();

                        // The crop picking group also needs a checked button. This read sits
                        // outside the try below, so a missing selection is not caught by it.
                        RadioButton radioButtonCropPicking = findViewById(radioCropPiking.getCheckedRadioButtonId());
                        String CropPickingType = radioButtonCropPicking.getText().toString();
                        try {
                            // Green weight, moisture, dry weight date, dry weight and cutting date
                            // are passed as "" when isMultiPicking() is true. The stage row
                            // written afterwards keeps them instead.
                            long insertId = sqlliteAssistant.insertSiteDetails(

                                    tviLatitude.getText().toString().trim(),
                                    tviLongitude.getText().toString().trim(),
                                    GPSAccuracy,
                                    PhotoLat,
                                    PhotoLong,
                                    sbytePhoto1,
                                    sbytePhoto2,
                                    sbytePhoto3,
                                    sbytePhoto4,
                                    TimeStampPhoto1,
                                    TimeStampPhoto2,
                                    TimeStampPhoto3,
                                    TimeStampPhoto4,
                                    objGeneral.getSharedPreferencesValue(mContext, "UserID"),  //UserID
                                    edtSurveyNumber.getText().toString().trim(),
                                    edtState.getText().toString().trim(),//State
                                    StateCode,//StateCode
                                    edtDistrict.getText().toString().trim(),//District
                                    DistrictCode,  //DistrictCode
                                    edtBlock.getText().toString().trim(),//Block
                                    BlockCode, //BlockCode
                                    edtVillage.getText().toString().trim(),//Village
                                    VillageCode, //VillageCode
                                    edtGramPanchayet.getText().toString().trim(),//GramPanchayat
                                    GramPanchayatCode,  //GramPanchayatCode
                                    edtNameOfFarmer.getText().toString().trim(),//SurveyorFarmerName
                                    "", //Father's Husband Name
                                    "", //Age
                                    "No", //Schedule Caste / Tribe
                                    edtSupervisorName.getText().toString().trim(),//SupervisorName
                                    edtSupervisorMobileNumber.getText().toString().trim(),//SupervisorContact
                                    edtSupervisorDesignation.getText().toString().trim(),//SupervisorDesignation
                                    "",
                                    "",
                                    "",
                                    CropPickingType,
                                    "",
                                    MutipickingID,
                                    CropNameCode, //SelectedCropCode
                                    edtNameOfTheCrop.getText().toString().trim(),
                                    getOperationalSize(),//OperationalSize
                                    edtSystemOfCultivation.getText().toString().trim(),//SystemOfCultivation
                                    edtTypeOfTheVarietyOfCrop.getText().toString().trim(),//PureHybridVariety
                                    edtNameOfVariety.getText().toString().trim(),//PureHybridVarietyName
                                    edtSourcesOfSeed.getText().toString().trim(),//SeedSource
                                    edtSeedUsedPerHectare.getText().toString().trim(),//SeedKgHectare
                                    WhetherManure,//IsManureUsed
                                    edtQuantityOfManure.getText().toString().trim(),//ManureQuantity
                                    WhetherChemicalFertilizer,//IsChecmicalFertlizer
                                    edtQuantityOfChemicalFertilizer.getText().toString().trim(),//ChemicalFertilizerQuantity
                                    edtDateOfSowing.getText().toString().trim(),//SowingDate
                                    edtTimeOfSowingOrTransplanting.getText().toString().trim(),//SowingTime
                                    edtDateOfLikelyHarvest.getText().toString().trim(),//ExpectedHarvestingDate
                                    getTotalAreaUnderCrop(),//AreaPlantedWithCrop
                                    getLengthOfTheField(),//BorderLengthOfGround
                                    getBreadthOfTheField(),//BorderBreadthOfGround
                                    getPairOfRandomNumberSelected(),//CoordinatePointOfGroundAndCCE
                                    isMultiPicking() ? "" : edtGreenWeightOfTheProduce.getText().toString().trim(),//GreenWeightAtHarvest
                                    isMultiPicking() ? "" : edtMoisturePercentageInTheProduce.getText().toString().trim(),//MoisturePercent
                                    isMultiPicking() ? "" : edtDateOfTakingDryWeightOfTheProduce.getText().toString().trim(),//DryWeightTakenDate
                                    isMultiPicking() ? "" : edtDryWeightOfTheProduce.getText().toString().trim(),//DryWeightAfterThreshing
                                    edtNormalAverageYield.getText().toString().trim(),//NormalAverageYield
                                    edtProductionObtainedThroughCCE.getText().toString().trim(),//CCEYield
                                    edtRemarkAboutProductionObserved.getText().toString().trim(),//RemarkOnProduction
                                    edtWaterSource.getText().toString().trim(),//IrrigationWaterSource
                                    edtSourceOfIrrigation.getText().toString().trim(),//IrrigationSource
                                    edtLandType.getText().toString().trim(),//LandType
                                    edtWeatherConditionDuringCropSeason.getText().toString().trim(),//WeatherCondition
                                    edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim(),//ExtentOfDamageByPestsOrDisease
                                    edtNameOfSeason.getText().toString().trim(),//NameOfSeason
                                    edtShapeOfCCE.getText().toString().trim(),//ShapeOfCCE
                                    edtAnyOtherInfo.getText().toString().trim(),//AnyOtherInfo
                                    edtAnyStress.getText().toString().trim(),//AnyStressFaced
                                    isMultiPicking() ? "" : edtDateOfCutting.getText().toString().trim(),//DateOfCutting
                                    getSizeOfCCEAccordingToShape(edtShapeOfCCE.getText().toString().trim()),//SizeOfCCEAccordingToShape
                                    getDriedAndHarvestedAt(),
                                    cbDriageRatio.isChecked(), getDriageRatio(),
                                    cbFutherPicking.isChecked(),
                                    getPickingCount(),
                                    getTrees(),
                                    getUpperBreadth());
                            // The id of the new site row becomes the form id of the stage row,
                            // which links the two.
                            insertStageToDbIfNecessary(String.valueOf(insertId));

                            // Shown only when the insert and the stage step throw nothing. A
                            // failure in either is only logged.
                            ShowAlert(mContext, "Record Saved Successfully.");
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            CrashUtils.logException(ee);
                        }
                    }
                });
                // Both runOnUiThread and h post to the main looper, so the runnable posted here
                // runs after the insert queued above.
                running = false;
                h.post(runnable);
            }
        });
        t.start();
    }

    /**
     * Anything other than radioOther being checked, including no selection, gives "field". The web
     * call maps radioDriedAt to the same two values.
     */
    @NonNull
    String getDriedAndHarvestedAt() {
        return radioOther.isChecked() ? "other" : "field";
    }

    /**
     * Adds a stage row only for multi-picking forms. Incomplete stage data is skipped without a
     * message, while the site row already saved stays in place.
     */
    private void insertStageToDbIfNecessary(String formId) {
        if (!isMultiPicking()) {
            return;
        }

        // Dried in the field needs only cutting date and wet weight; otherwise dry data is required too
        if (radioField.isChecked()) {
            // Dry weight, dry weight date and moisture are not checked on this path, and are saved
            // as they are.
            if (!getCuttingDate().isEmpty() && !getWetWeight().isEmpty()) {
                saveStageToDb(formId);
            }
        } else {
            // All four values must be present. A single empty one skips the stage row.
            if (getCuttingDate().isEmpty() || getWetWeight().isEmpty() || getDryWeight().isEmpty() || getDryWeightDate().isEmpty()) {
                return;
            }
            saveStageToDb(formId);
        }
    }

    /**
     * formId is the site row id as text. Moisture is stored when present but is never required.
     */
    private void saveStageToDb(String formId) {
        sqlliteAssistant.insertSiteStage(getStage(),
                getCuttingDate(),
                getWetWeight(),
                getDryWeight(),
                getMoisture(),
                getDryWeightDate(),
                String.valueOf(formId)
        );
    }

}
