package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.DecimalDigitsInputFilter;
import com.selteza.cc.CustomUtils.FormUtils;
import com.selteza.cc.CustomUtils.TextWatcherAdapter;
import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.LatLong.Utils;
import com.selteza.cc.customAdapter.UnitAdapter;
import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.clsGeneral;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for one crop-cutting (CCE) site record. With no extras it starts a new record. With extras,
 * "rowVal" picks a saved row and "isUpdate" decides whether that row is edited or gets another
 * picking entry.
 */
public class AddSite extends Activity implements OnClickListener {

    /**
     * These option lists are passed to the list dialogs wired up in onCreate. The picked text ends
     * up in the matching EditText.
     */
    public static String[] WaterSource = {"Irrigated", "Rainfed"};
    public static String[] AnyStress = {"Water", "Nutrient", "Disease", "No Stress"};
    public static String[] WeatherConditionDuringCropSeason = {"Normal", "Drought", "Flood"};
    public static String[] ShapeOfCCE = {"Triangle", "Square", "Circle", "Rectangle"};
    /**
     * Same as ShapeOfCCE plus "Trapezium". It is offered only when FormUtils.isCropPotato accepts
     * the crop name.
     */
    public static String[] ShapeOfCCEForPotato = {"Triangle", "Square", "Circle", "Rectangle", "Trapezium"};
    public static String[] TypeOfTheVarietyOfCrop = {"Local", "High Yielding Variety", "HYBRID"};
    public static String[] SourcesOfSeed = {"Departmental source", "Private Source", "Own Source"};
    public static String[] TimeOfSowingOrTransplanting = {"Early", "Normal", "Late"};
    public static String[] ProductionObtainedThroughCCE = {"Normal", "Good", "Bad"};
    public static String[] LandType = {"Upland", "Medium Land", "low Land"};
    ImageButton btnRefershLatLong;
    Button btnSave, btnSend;

    RadioButton radioField, radioOther;
    ImageView img1, img2, img3, img4;

    EditText edtSurveyNumber, edtNameOfTheCrop, edtNameOfSeason, edtDateOfSowing, edtDateOfCutting,
            edtDateOfLikelyHarvest,
            edtDateOfTakingDryWeightOfTheProduce,
            edtState, edtDistrict, edtBlock, edtGramPanchayet, edtVillage, edtNameOfFarmer, edtCropStages,
            edtWaterSource, edtAnyOtherInfo, edtTreesCount, edtSourceOfIrrigation, edtAnyStress,
            edtShapeOfCCE, edtSizeOfCCE, edtSizeOfCCE1, edtUpperBreadth, edtUpperBreadthUnit, edtNameOfVariety, edtOperationalSize, edtSystemOfCultivation, edtTypeOfTheVarietyOfCrop,
            edtSourcesOfSeed, edtSeedUsedPerHectare,
            edtQuantityOfManure, edtQuantityOfChemicalFertilizer, edtTimeOfSowingOrTransplanting,
            edtTotalAreaUnderCrop, edtLengthOfTheFields, edtBreadthOfTheField, edtPairOfRandomNumberSelected, edtPairOfRandomNumberSelected1, edtGreenWeightOfTheProduce, edtMoisturePercentageInTheProduce, edtDryWeightOfTheProduce, edtNormalAverageYield, edtProductionObtainedThroughCCE, edtRemarkAboutProductionObserved,
            edtLandType, edtWeatherConditionDuringCropSeason, edtExtentOfDamageByPestsOrAnyDisease,
            edtDriageRatio, edtSupervisorName, edtSupervisorMobileNumber, edtSupervisorDesignation;

    RadioGroup radioWhetherManure, radioWhetherChemicalFertilizer, radioCropPiking, radioDriedAt;
    CheckBox cbDriageRatio;
    CheckBox cbFutherPicking;

    LinearLayout llDriageRatio, llStages, llPickingContent, llYieldDetails, llTrees, llTrapezium;

    LinearLayout linearLayoutSizeofCCE, linearLayoutSizeofCCEDivider, linearLayoutPairOfRandomNumberSelectedDivider, linearLayoutQuantityOfManure, linearLayoutQuantityOfChemicalFertilizer, linearLayoutAdjacentVillage;
    RelativeLayout relativeLayoutSourceOfIrrigation;

    Spinner spinnerTotalArea, spinnerOperationalSize, spinnerLengthOfTheFields, spinnerBreadthOfTheField;
    ArrayAdapter<String> spinnerLengthOfTheFieldsArrayAdapter;
    ArrayAdapter<String> spinnerBreadthOfTheFieldArrayAdapter;

    Activity mActivity;
    Context mContext;
    LocationManager mLocationManager;

    private TextWatcherAdapter pickingMoistureTextWatcher;
    private TextWatcherAdapter pickingDryWeightWatcher;
    private TextWatcherAdapter pickingWetWeightWatcher;

    /**
     * setStatusBarColor below exists only from API 21. The runtime SDK check guards the call on
     * older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_site);
        // Kept ahead of the code below, which reads mActivity and mContext.
        init();

        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 21) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }
        CustomTitel cuT = (CustomTitel) findViewById(R.id.title);
        cuT.btnBack.setVisibility(View.VISIBLE);
        cuT.btnEmblem.setVisibility(View.GONE);
        tviName = (TextView) findViewById(R.id.tviName);
        tviState = (TextView) findViewById(R.id.tviState);
        tviName.setText(objGeneral.getSharedPreferencesValue(mContext, "UserName"));
        String TempState = objGeneral.getSharedPreferencesValue(mContext, "State_Name");
        tviState.setText(TempState);
        // The Kerala check is null-safe. It swaps in the Kerala season list, which the season
        // picker reads when tapped.
        if (TempState != null && TempState.equalsIgnoreCase("kerala")) {
            NameOfSeason = NameOfSeasonForKerala;
        }
        btnRefershLatLong = (ImageButton) findViewById(R.id.btnRefershLatLong);
        tviLatitude = (TextView) findViewById(R.id.tviLatitude);
        tviLongitude = (TextView) findViewById(R.id.tviLongitude);
        // The database must be open before the intent block, which calls getSiteDetails and
        // getSiteStages.
        sqlliteAssistant = new SQLiteAssistant(this);
        sqlliteAssistant.openDB();
        linearLayoutSizeofCCE = (LinearLayout) findViewById(R.id.linearLayoutSizeofCCE);
        linearLayoutSizeofCCEDivider = (LinearLayout) findViewById(R.id.linearLayoutSizeofCCEDivider);
        linearLayoutPairOfRandomNumberSelectedDivider = (LinearLayout) findViewById(R.id.linearLayoutPairOfRandomNumberSelectedDivider);

        linearLayoutQuantityOfManure = (LinearLayout) findViewById(R.id.linearLayoutQuantityOfManure);
        linearLayoutQuantityOfChemicalFertilizer = (LinearLayout) findViewById(R.id.linearLayoutQuantityOfChemicalFertilizer);

        llPickingContent = (LinearLayout) findViewById(R.id.ll_pickingContent);
        llYieldDetails = (LinearLayout) findViewById(R.id.ll_yield_details);
        llDriageRatio = (LinearLayout) findViewById(R.id.ll_driage_ratio);
        llStages = (LinearLayout) findViewById(R.id.ll_stages);
        llTrees = (LinearLayout) findViewById(R.id.ll_trees);
        llTrapezium = (LinearLayout) findViewById(R.id.ll_trapezium);
        cbDriageRatio = (CheckBox) findViewById(R.id.checkbox_use_driage_ratio);
        cbFutherPicking = (CheckBox) findViewById(R.id.checkbox_further_picking);


        linearLayoutAdjacentVillage = (LinearLayout) findViewById(R.id.linearLayoutAdjacentVillage);
        tviAdjacentVillage = (TextView) findViewById(R.id.tviAdjacentVillage);
        tviGPSAccuracy = (TextView) findViewById(R.id.tviGPSAccuracy);

        edtSurveyNumber = (EditText) findViewById(R.id.edtSurveyNumber);
        edtNameOfTheCrop = (EditText) findViewById(R.id.edtNameOfTheCrop);
        edtNameOfSeason = (EditText) findViewById(R.id.edtNameOfSeason);
        edtDateOfSowing = (EditText) findViewById(R.id.edtDateOfSowing);
        edtDateOfLikelyHarvest = (EditText) findViewById(R.id.edtDateOfLikelyHarvest);
        edtDateOfCutting = (EditText) findViewById(R.id.edtDateOfCutting);
        edtState = (EditText) findViewById(R.id.edtState);
        edtDistrict = (EditText) findViewById(R.id.edtDistrict);
        edtBlock = (EditText) findViewById(R.id.edtBlock);
        edtGramPanchayet = (EditText) findViewById(R.id.edtGramPanchayet);
        edtVillage = (EditText) findViewById(R.id.edtVillage);
        edtNameOfFarmer = (EditText) findViewById(R.id.edtNameOfFarmer);
        edtWaterSource = (EditText) findViewById(R.id.edtWaterSource);
        edtAnyOtherInfo = (EditText) findViewById(R.id.edtAnyOtherInfo);
        edtCropStages = (EditText) findViewById(R.id.edtCropStages);
        edtTreesCount = (EditText) findViewById(R.id.edtTreesCount);
        edtAnyStress = (EditText) findViewById(R.id.edtAnyStress);
        edtShapeOfCCE = (EditText) findViewById(R.id.edtShapeOfCCE);
        edtSizeOfCCE = (EditText) findViewById(R.id.edtSizeOfCCE);
        edtSizeOfCCE1 = (EditText) findViewById(R.id.edtSizeOfCCE1);

        edtUpperBreadth = (EditText) findViewById(R.id.edtUpperBreadth);
        edtUpperBreadthUnit = (EditText) findViewById(R.id.edtUpperBreadthUnit);
        edtNameOfVariety = (EditText) findViewById(R.id.edtNameOfVariety);
        edtOperationalSize = (EditText) findViewById(R.id.edtOperationalSize);
        edtSystemOfCultivation = (EditText) findViewById(R.id.edtSystemOfCultivation);
        edtTypeOfTheVarietyOfCrop = (EditText) findViewById(R.id.edtTypeOfTheVarietyOfCrop);
        edtSourcesOfSeed = (EditText) findViewById(R.id.edtSourcesOfSeed);
        edtSeedUsedPerHectare = (EditText) findViewById(R.id.edtSeedUsedPerHectare);
        edtQuantityOfManure = (EditText) findViewById(R.id.edtQuantityOfManure);
        edtQuantityOfChemicalFertilizer = (EditText) findViewById(R.id.edtQuantityOfChemicalFertilizer);
        edtTimeOfSowingOrTransplanting = (EditText) findViewById(R.id.edtTimeOfSowingOrTransplanting);
        edtTotalAreaUnderCrop = (EditText) findViewById(R.id.edtTotalAreaUnderCrop);
        edtLengthOfTheFields = (EditText) findViewById(R.id.edtLengthOfTheFields);
        edtBreadthOfTheField = (EditText) findViewById(R.id.edtBreadthOfTheField);
        edtPairOfRandomNumberSelected = (EditText) findViewById(R.id.edtPairOfRandomNumberSelected);
        edtPairOfRandomNumberSelected1 = (EditText) findViewById(R.id.edtPairOfRandomNumberSelected1);
        edtGreenWeightOfTheProduce = (EditText) findViewById(R.id.edtGreenWeightOfTheProduce);
        edtMoisturePercentageInTheProduce = (EditText) findViewById(R.id.edtMoisturePercentageInTheProduce);
        edtDateOfTakingDryWeightOfTheProduce = (EditText) findViewById(R.id.edtDateOfTakingDryWeightOfTheProduce);
        edtDryWeightOfTheProduce = (EditText) findViewById(R.id.edtDryWeightOfTheProduce);
        edtNormalAverageYield = (EditText) findViewById(R.id.edtNormalAverageYield);
        edtProductionObtainedThroughCCE = (EditText) findViewById(R.id.edtProductionObtainedThroughCCE);
        edtRemarkAboutProductionObserved = (EditText) findViewById(R.id.edtRemarkAboutProductionObserved);
        edtSourceOfIrrigation = (EditText) findViewById(R.id.edtSourceOfIrrigation);
        edtLandType = (EditText) findViewById(R.id.edtLandType);
        edtWeatherConditionDuringCropSeason = (EditText) findViewById(R.id.edtWeatherConditionDuringCropSeason);
        edtExtentOfDamageByPestsOrAnyDisease = (EditText) findViewById(R.id.edtExtentOfDamageByPestsOrAnyDisease);
        edtDriageRatio = (EditText) findViewById(R.id.edtDriageRatio);
        edtSupervisorName = (EditText) findViewById(R.id.edtSupervisorName);
        edtSupervisorMobileNumber = (EditText) findViewById(R.id.edtSupervisorMobileNumber);
        edtSupervisorDesignation = (EditText) findViewById(R.id.edtSupervisorDesignation);
        relativeLayoutSourceOfIrrigation = (RelativeLayout) findViewById(R.id.relativeLayoutSourceOfIrrigation);
        radioWhetherManure = (RadioGroup) findViewById(R.id.radioWhetherManure);

        radioWhetherChemicalFertilizer = (RadioGroup) findViewById(R.id.radioWhetherChemicalFertilizer);
        radioCropPiking = (RadioGroup) findViewById(R.id.radioCropPiking);
        radioDriedAt = (RadioGroup) findViewById(R.id.radioDriedAt);
        radioField = (RadioButton) findViewById(R.id.radioField);
        radioOther = (RadioButton) findViewById(R.id.radioOther);

        tviAddPhoto1 = (TextView) findViewById(R.id.tviAddPhoto1);
        tviAddPhoto2 = (TextView) findViewById(R.id.tviAddPhoto2);
        tviAddPhoto3 = (TextView) findViewById(R.id.tviAddPhoto3);
        tviAddPhoto4 = (TextView) findViewById(R.id.tviAddPhoto4);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);

        btnSend = (Button) findViewById(R.id.btnSend);
        btnSave = (Button) findViewById(R.id.btnSave);

        // Location defaults come from shared preferences. A saved record loaded from the intent
        // overwrites them with its own names and codes.
        edtState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_Name"));
        StateCode = objGeneral.getSharedPreferencesValue(mContext, "StateCode");

        edtDistrict.setText(objGeneral.getSharedPreferencesValue(mContext, "District_Name"));
        DistrictCode = objGeneral.getSharedPreferencesValue(mContext, "DistrictCode");

        edtBlock.setText(objGeneral.getSharedPreferencesValue(mContext, "Block_Name"));
        BlockCode = objGeneral.getSharedPreferencesValue(mContext, "BlockCode");
        spinnerTotalArea = (Spinner) findViewById(R.id.spinnerTotalArea);
        spinnerOperationalSize = (Spinner) findViewById(R.id.spinnerOperationalSize);
        spinnerLengthOfTheFields = (Spinner) findViewById(R.id.spinnerLengthOfTheFields);
        spinnerBreadthOfTheField = (Spinner) findViewById(R.id.spinnerBreadthOfTheField);
        spinnerSizeOfCCE = (Spinner) findViewById(R.id.spinnerSizeOfCCE);

        // Total area and operational size use the LargeLenth units. Field length, breadth and CCE
        // size use SmallLength.
        spinnerTotalAreaArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, LargeLenth);
        spinnerTotalAreaArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTotalArea.setAdapter(spinnerTotalAreaArrayAdapter);

        spinnerOperationalSizeArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, LargeLenth);
        spinnerOperationalSizeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOperationalSize.setAdapter(spinnerOperationalSizeArrayAdapter);

        spinnerLengthOfTheFieldsArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, SmallLength);
        spinnerLengthOfTheFieldsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLengthOfTheFields.setAdapter(spinnerLengthOfTheFieldsArrayAdapter);

        spinnerBreadthOfTheFieldArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, SmallLength);
        spinnerBreadthOfTheFieldArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBreadthOfTheField.setAdapter(spinnerBreadthOfTheFieldArrayAdapter);

        spinnerSizeOfCCEArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, SmallLength);
        spinnerSizeOfCCEArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSizeOfCCE.setAdapter(spinnerSizeOfCCEArrayAdapter);

        // Keeps the upper-breadth unit equal to the CCE size unit. The index is valid in
        // SmallLength because the same array backs this spinner's adapter.
        spinnerSizeOfCCE.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    edtUpperBreadthUnit.setText(SmallLength[i]);

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashUtils.logException(e);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ButterKnife.bind(this);
        // Each watcher hands the finished text of an edit to its handler.
        pickingMoistureTextWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                onMoistureChanged(editable);
            }
        };

        pickingDryWeightWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                onDryWeightChanged(editable);
            }
        };

        pickingWetWeightWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                onWetWeightChanged(editable);
            }
        };


        // Load the saved site record passed in the intent
        if (getIntent().getExtras() != null) {
            Intent mIntent = getIntent();
            try {
                // "Yes" opens the saved record for editing. Any other value starts a new entry on
                // the saved site, with its site and crop details copied in and locked.
                String strRecordType = mIntent.getStringExtra("isUpdate");
                String strID = mIntent.getStringExtra("rowVal");

                JSONObject siteForMultiPicking = sqlliteAssistant.getSiteDetails(strID);
                // Kept for the save handler. Its "_id" is used for updates, and a non-null value
                // means a new multiple picking is appended to this site instead of a new site
                // being inserted.
                jsonObjectMultipicking = siteForMultiPicking;
                // The picking type of a saved record cannot be changed
                for (int i = 0; i < radioCropPiking.getChildCount(); i++) {
                    radioCropPiking.getChildAt(i).setEnabled(false);
                }

                // A missing or unreadable CropPickingType is only logged, so the rest of the
                // record still loads. The change listener on radioCropPiking is attached further
                // down, so these check() calls add no picking stage.
                try {
                    String cropPickingType = siteForMultiPicking.getString("CropPickingType");
                    if (cropPickingType.equalsIgnoreCase("Multiple")) {
                        radioCropPiking.check(R.id.radioMultiple);
                        MutipickingID = siteForMultiPicking.getString("MutipickingID");
                    } else {
                        radioCropPiking.check(R.id.radioSingle);
                        MutipickingID = "";
                    }
                } catch (Exception e) {
                    CrashUtils.logException(e);
                }
                edtState.setText(siteForMultiPicking.getString("State"));
                StateCode = siteForMultiPicking.getString("StateCode");

                edtDistrict.setText(siteForMultiPicking.getString("District"));
                DistrictCode = siteForMultiPicking.getString("DistrictCode");

                edtBlock.setText(siteForMultiPicking.getString("Block"));
                BlockCode = siteForMultiPicking.getString("BlockCode");
                // Any stored value other than "other" selects the field option. Drying place and
                // driage ratio come from the saved record and are locked in both branches.
                radioDriedAt.check(siteForMultiPicking.getString("driedAndHarversedAt").equals("other") ? R.id.radioOther : R.id.radioField);
                radioOther.setEnabled(false);
                radioField.setEnabled(false);

                cbDriageRatio.setChecked(isDriage(siteForMultiPicking));
                if (siteForMultiPicking.has("driageRatio")) {
                    edtDriageRatio.setText(siteForMultiPicking.getString("driageRatio"));
                }
                edtDriageRatio.setEnabled(false);
                cbDriageRatio.setEnabled(false);

                // A record being edited already has coordinates and photo times. Marking both as
                // set lets the photo buttons open the camera without a GPS refresh.
                if (strRecordType.equalsIgnoreCase("Yes")) {
                    isLatLongSet = true;
                    isPhotoTimeStampSet = true;
                    // The save handler tells updates apart by this exact button text.
                    btnSave.setText("UPDATE");
                    try {
                        tviLatitude.setText(siteForMultiPicking.getString("Latitude"));
                        tviLongitude.setText(siteForMultiPicking.getString("Longitude"));
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                    try {
                        String strGPSAccuracy = siteForMultiPicking.getString("GPSAccuracy");
                        // The accuracy line is shown only for a non-empty value, but GPSAccuracy
                        // is stored either way.
                        if (!strGPSAccuracy.equalsIgnoreCase("")) {
                            tviGPSAccuracy.setText("GPS accuracy was " + siteForMultiPicking.getString("GPSAccuracy") + " meter.");
                            tviGPSAccuracy.setVisibility(View.VISIBLE);
                        }
                        GPSAccuracy = siteForMultiPicking.getString("GPSAccuracy");
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                    try {
                        TimeStampPhoto1 = siteForMultiPicking.getString("TimeStampPhoto1");
                        TimeStampPhoto2 = siteForMultiPicking.getString("TimeStampPhoto2");
                        TimeStampPhoto3 = siteForMultiPicking.getString("TimeStampPhoto3");
                        TimeStampPhoto4 = siteForMultiPicking.getString("TimeStampPhoto4");
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    try {
                        String cropPickingType = siteForMultiPicking.getString("CropPickingType");
                        if (cropPickingType.equalsIgnoreCase("Multiple")) {
                            radioCropPiking.check(R.id.radioMultiple);
                            btnSend.setVisibility(View.GONE);
                            MutipickingID = siteForMultiPicking.getString("MutipickingID");
                            sbytePhoto1 = "";
                            sbytePhoto2 = "";
                            sbytePhoto3 = "";
                            sbytePhoto4 = "";

                            Log.d("AddSite", "onCreate: " + siteForMultiPicking);
                            // Switches the layout to multiple picking before the saved stages are
                            // added to it.
                            switchToMultiPicking();
                            JSONArray stages = sqlliteAssistant.getSiteStages(siteForMultiPicking.getString("_id"));
                            Log.d("AddSite", "onCreate: " + stages);
                            addCropPickingStages(stages);
                            // At most 9 stages are shown. When fewer are saved, one blank stage
                            // follows with the next number. For example, 3 saved stages add stage
                            // 4; 9 saved add none.
                            if (stages.length() < 9) {
                                addCropPickingStage(stages.length() + 1, null, null, null, null, null, true);
                            }
                        } else {
                            radioCropPiking.check(R.id.radioSingle);
                            btnSend.setVisibility(View.GONE);
                            MutipickingID = "";
                        }
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    try {
                        // The village stays locked when the record has a village code. With an
                        // empty code, the field is cleared and opened for entry.
                        String villageCodeString = siteForMultiPicking.getString("VillageCode");
                        if (!villageCodeString.equalsIgnoreCase("")) {
                            edtVillage.setEnabled(false);
                        } else {
                            edtVillage.setEnabled(true);
                            edtVillage.setText("");
                        }
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    // Images and field data load in separate try blocks, so a failure in one does
                    // not stop the other.
                    try {
                        setImageOnUpdateRecords(siteForMultiPicking);
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                    try {
                        setDataForUpdateRecords(siteForMultiPicking);
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                } else {

                    // New entry on a saved site: the picking type, survey number and crop details
                    // belong to the site, so they are filled from it and locked.
                    radioCropPiking.setClickable(false);
                    btnSend.setVisibility(View.GONE);
                    radioCropPiking.setEnabled(false);
                    edtSurveyNumber.setEnabled(false);

                    try {
                        String villageCodeString = siteForMultiPicking.getString("VillageCode");
                        if (!villageCodeString.equalsIgnoreCase("")) {
                            edtVillage.setEnabled(false);
                        }
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    edtNameOfFarmer.setEnabled(false);
                    edtNameOfSeason.setEnabled(false);
                    edtOperationalSize.setEnabled(false);
                    edtNameOfTheCrop.setEnabled(false);
                    edtSystemOfCultivation.setEnabled(false);
                    edtTypeOfTheVarietyOfCrop.setEnabled(false);
                    edtNameOfVariety.setEnabled(false);
                    edtSourcesOfSeed.setEnabled(false);
                    edtSeedUsedPerHectare.setEnabled(false);
                    edtDateOfSowing.setEnabled(false);
                    edtTimeOfSowingOrTransplanting.setEnabled(false);
                    edtTotalAreaUnderCrop.setEnabled(false);
                    edtTimeOfSowingOrTransplanting.setEnabled(false);
                    edtSurveyNumber.setText(siteForMultiPicking.getString("SurveyNo"));
                    // Unlike the fills below, the survey number and village code reads are not
                    // wrapped. A missing key jumps to the outer JSONException catch and skips
                    // every fill after it.
                    String villageCodeString = siteForMultiPicking.getString("VillageCode");
                    VillageCode = villageCodeString;
                    // The village name is copied only when a village code exists.
                    if (!villageCodeString.equalsIgnoreCase("")) {
                        edtVillage.setText(siteForMultiPicking.getString("Village"));
                    }


                    try {
                        edtNameOfFarmer.setText(siteForMultiPicking.getString("FarmerName"));
                        edtNameOfSeason.setText(siteForMultiPicking.getString("SeasonName"));
                        setOperationalSize(siteForMultiPicking.getString("OperationalSize"));
                        edtNameOfTheCrop.setText(siteForMultiPicking.getString("NameOfTheCrop"));
                        CropNameCode = siteForMultiPicking.getString("CropCode");
                        edtSystemOfCultivation.setText(siteForMultiPicking.getString("CultivationSystem"));
                        edtTypeOfTheVarietyOfCrop.setText(siteForMultiPicking.getString("CropVarietyType"));
                        edtNameOfVariety.setText(siteForMultiPicking.getString("VarietyName"));
                        edtSourcesOfSeed.setText(siteForMultiPicking.getString("SeedSources"));
                        edtSeedUsedPerHectare.setText(siteForMultiPicking.getString("SeedInHectare"));
                        edtDateOfSowing.setText(siteForMultiPicking.getString("TimeOfSowing"));
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                    try {
                        setTotalAreaUnderCrop(siteForMultiPicking.getString("TotalAreaOfCCE"));
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    try {
                        edtTimeOfSowingOrTransplanting.setText(siteForMultiPicking.getString("DateOfSowingTransplanting"));
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        // setFilters replaces the whole filter array, so any length filter set on these fields in
        // the layout no longer applies.
        edtGreenWeightOfTheProduce.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtDryWeightOfTheProduce.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtTotalAreaUnderCrop.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtNormalAverageYield.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        // Moisture and pest damage take a smaller filter than the weight, area and quantity
        // fields.
        edtMoisturePercentageInTheProduce.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 2)});
        edtQuantityOfChemicalFertilizer.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtQuantityOfManure.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtSeedUsedPerHectare.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtExtentOfDamageByPestsOrAnyDisease.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 2)});

        // These fields are filled only through pickers. TYPE_NULL keeps the keyboard away. Being
        // non-focusable, the first tap goes straight to the click listener.
        edtDateOfSowing.setInputType(InputType.TYPE_NULL);
        edtDateOfSowing.setFocusable(false);
        edtDateOfSowing.setCursorVisible(false);

        edtDateOfLikelyHarvest.setInputType(InputType.TYPE_NULL);
        edtDateOfLikelyHarvest.setFocusable(false);
        edtDateOfLikelyHarvest.setCursorVisible(false);

        edtDateOfCutting.setInputType(InputType.TYPE_NULL);
        edtDateOfCutting.setFocusable(false);
        edtDateOfCutting.setCursorVisible(false);

        edtState.setInputType(InputType.TYPE_NULL);
        edtState.setFocusable(false);
        edtState.setCursorVisible(false);

        edtDistrict.setInputType(InputType.TYPE_NULL);
        edtDistrict.setFocusable(false);
        edtDistrict.setCursorVisible(false);
        // District and Block are also disabled, so their click listeners below do not fire. The
        // values come only from preferences or the saved record.
        edtDistrict.setEnabled(false);

        edtCropStages.setInputType(InputType.TYPE_NULL);
        edtCropStages.setFocusable(false);
        edtCropStages.setCursorVisible(false);

        edtBlock.setInputType(InputType.TYPE_NULL);
        edtBlock.setFocusable(false);
        edtBlock.setCursorVisible(false);
        edtBlock.setEnabled(false);

        edtVillage.setInputType(InputType.TYPE_NULL);
        edtVillage.setFocusable(false);
        edtVillage.setCursorVisible(false);

        edtWaterSource.setInputType(InputType.TYPE_NULL);
        edtWaterSource.setFocusable(false);
        edtWaterSource.setCursorVisible(false);

        edtSourceOfIrrigation.setInputType(InputType.TYPE_NULL);
        edtSourceOfIrrigation.setFocusable(false);
        edtSourceOfIrrigation.setCursorVisible(false);

        edtAnyStress.setInputType(InputType.TYPE_NULL);
        edtAnyStress.setFocusable(false);
        edtAnyStress.setCursorVisible(false);

        edtShapeOfCCE.setInputType(InputType.TYPE_NULL);
        edtShapeOfCCE.setFocusable(false);
        edtShapeOfCCE.setCursorVisible(false);

        edtNameOfSeason.setInputType(InputType.TYPE_NULL);
        edtNameOfSeason.setFocusable(false);
        edtNameOfSeason.setCursorVisible(false);

        edtSystemOfCultivation.setInputType(InputType.TYPE_NULL);
        edtSystemOfCultivation.setFocusable(false);
        edtSystemOfCultivation.setCursorVisible(false);

        edtTypeOfTheVarietyOfCrop.setInputType(InputType.TYPE_NULL);
        edtTypeOfTheVarietyOfCrop.setFocusable(false);
        edtTypeOfTheVarietyOfCrop.setCursorVisible(false);

        edtSourcesOfSeed.setInputType(InputType.TYPE_NULL);
        edtSourcesOfSeed.setFocusable(false);
        edtSourcesOfSeed.setCursorVisible(false);

        edtTimeOfSowingOrTransplanting.setInputType(InputType.TYPE_NULL);
        edtTimeOfSowingOrTransplanting.setFocusable(false);
        edtTimeOfSowingOrTransplanting.setCursorVisible(false);

        edtProductionObtainedThroughCCE.setInputType(InputType.TYPE_NULL);
        edtProductionObtainedThroughCCE.setFocusable(false);
        edtProductionObtainedThroughCCE.setCursorVisible(false);

        edtTypeOfTheVarietyOfCrop.setInputType(InputType.TYPE_NULL);
        edtTypeOfTheVarietyOfCrop.setFocusable(false);
        edtTypeOfTheVarietyOfCrop.setCursorVisible(false);

        edtLandType.setInputType(InputType.TYPE_NULL);
        edtLandType.setFocusable(false);
        edtLandType.setCursorVisible(false);

        edtDateOfTakingDryWeightOfTheProduce.setInputType(InputType.TYPE_NULL);
        edtDateOfTakingDryWeightOfTheProduce.setFocusable(false);
        edtDateOfTakingDryWeightOfTheProduce.setCursorVisible(false);

        edtWeatherConditionDuringCropSeason.setInputType(InputType.TYPE_NULL);
        edtWeatherConditionDuringCropSeason.setFocusable(false);
        edtWeatherConditionDuringCropSeason.setCursorVisible(false);

        edtNameOfTheCrop.setInputType(InputType.TYPE_NULL);
        edtNameOfTheCrop.setFocusable(false);
        edtNameOfTheCrop.setCursorVisible(false);

        // A photo can be taken only after the coordinates are confirmed. Until then a tooltip
        // points at the refresh button. Request codes 1 to 4 match photo slots 1 to 4.
        tviAddPhoto1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLatLongSet) {
                    new SimpleTooltip.Builder(mContext).anchorView(btnRefershLatLong).text("Please Tap on this button for set GPS Coordinate")
                            .gravity(Gravity.START).animated(true)
                            .maxWidth(R.dimen.tool_tip_max_width)
                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                @Override
                                public void onDismiss(SimpleTooltip tooltip) {
                                    System.out.println("dismiss " + tooltip);
                                }
                            })
                            .onShowListener(new SimpleTooltip.OnShowListener() {
                                @Override
                                public void onShow(SimpleTooltip tooltip) {
                                    System.out.println("show " + tooltip);
                                }
                            })


                            .build()
                            .show();
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 1);
                }

            }
        });
        tviAddPhoto2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isLatLongSet) {
                    new SimpleTooltip.Builder(mContext).anchorView(btnRefershLatLong).text("Please Tap on this button for set GPS Coordinate")
                            .gravity(Gravity.START).animated(true)
                            .maxWidth(R.dimen.tool_tip_max_width)
                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                @Override
                                public void onDismiss(SimpleTooltip tooltip) {
                                    System.out.println("dismiss " + tooltip);
                                }
                            })
                            .onShowListener(new SimpleTooltip.OnShowListener() {
                                @Override
                                public void onShow(SimpleTooltip tooltip) {
                                    System.out.println("show " + tooltip);
                                }
                            })


                            .build()
                            .show();
                    // Photos 2 to 4 also show an alert alongside the tooltip; photo 1 shows only
                    // the tooltip.
                    clsGeneral.ShowAlert(mContext, "Please first Confirm the Latitude an Longitude");
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 2);
                }
            }
        });
        tviAddPhoto3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLatLongSet) {
                    new SimpleTooltip.Builder(mContext).anchorView(btnRefershLatLong).text("Please Tap on this button for set GPS Coordinate")
                            .gravity(Gravity.START).animated(true)
                            .maxWidth(R.dimen.tool_tip_max_width)
                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                @Override
                                public void onDismiss(SimpleTooltip tooltip) {
                                    System.out.println("dismiss " + tooltip);
                                }
                            })
                            .onShowListener(new SimpleTooltip.OnShowListener() {
                                @Override
                                public void onShow(SimpleTooltip tooltip) {
                                    System.out.println("show " + tooltip);
                                }
                            })


                            .build()
                            .show();
                    clsGeneral.ShowAlert(mContext, "Please first Confirm the Latitude an Longitude");
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 3);
                }

            }
        });
        tviAddPhoto4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLatLongSet) {
                    new SimpleTooltip.Builder(mContext).anchorView(btnRefershLatLong).text("Please Tap on this button for set GPS Coordinate")
                            .gravity(Gravity.START).animated(true)
                            .maxWidth(R.dimen.tool_tip_max_width)
                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                @Override
                                public void onDismiss(SimpleTooltip tooltip) {
                                    System.out.println("dismiss " + tooltip);
                                }
                            })
                            .onShowListener(new SimpleTooltip.OnShowListener() {
                                @Override
                                public void onShow(SimpleTooltip tooltip) {
                                    System.out.println("show " + tooltip);
                                }
                            })


                            .build()
                            .show();
                    clsGeneral.ShowAlert(mContext, "Please first Confirm the Latitude an Longitude");
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 4);
                }
            }
        });
        edtDateOfSowing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePicker(mContext, "", edtDateOfSowing);
            }
        });
        edtDateOfLikelyHarvest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePicker(mContext, "", edtDateOfLikelyHarvest);
            }
        });
        edtDateOfCutting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                handleCuttingDateClicked();
            }
        });
        edtDateOfTakingDryWeightOfTheProduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDryWeightDateClicked();
            }
        });
        edtState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StateList();
            }
        });
        // Location pickers cascade state, then district, then block, then village. Each one
        // refuses to open until the codes above it are non-empty.
        edtDistrict.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StateCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select State");

                } else {
                    DistrictList(StateCode);
                }

            }
        });
        edtBlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StateCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select State");

                } else if (DistrictCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select District");
                } else {
                    Block(StateCode, DistrictCode);
                }

            }
        });
        edtVillage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StateCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select State");

                } else if (DistrictCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select District");
                } else if (BlockCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select Block");
                } else {
                    Village(StateCode, DistrictCode, BlockCode);
                }

            }
        });
        edtNameOfTheCrop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StateCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select State");

                } else {
                    CropName(StateCode);
                }

            }
        });
        // Cultivation system and CCE shape both depend on the crop, so any change to the crop text
        // clears them. The watcher is added after the saved crop name is loaded, so loading does
        // not clear them.
        edtNameOfTheCrop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                edtSystemOfCultivation.setText("");
                resetShapeOfCCE();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtSystemOfCultivation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtNameOfTheCrop.getText().toString().trim().equalsIgnoreCase("")) {

                    clsGeneral.ShowAlert(mContext, "Please First Select Crop.");
                } else {
                    String[] SystemOfCultivation1 = {"Conventional"};
                    String[] SystemOfCultivation2 = {"Conventional", "SRI"};
                    // The match is case-sensitive and looks anywhere in the name. "PADDY (KHARIF)"
                    // gets the SRI option, but "Paddy" gets only "Conventional".
                    if (edtNameOfTheCrop.getText().toString().trim().matches("(.*)PADDY(.*)") || edtNameOfTheCrop.getText().toString().trim().matches("(.*)RICEBEAN(.*)")) {
                        ShowListDialogForSourceOfIrrigation(mContext, edtSystemOfCultivation, SystemOfCultivation2);
                    } else {
                        ShowListDialogForSourceOfIrrigation(mContext, edtSystemOfCultivation, SystemOfCultivation1);
                    }
                }
            }
        });
        // Every shape change updates the CCE size inputs. Shapes set during loading come before
        // this watcher is attached, so they do not trigger it.
        edtShapeOfCCE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showSizeOfCCEAccordingToShape(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The size field only warns when no shape is chosen yet. Otherwise the tap does nothing
        // here.
        edtSizeOfCCE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select Shape Of CCE.");
                }
            }
        });
        edtTypeOfTheVarietyOfCrop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForSourceOfIrrigation(mContext, edtTypeOfTheVarietyOfCrop, TypeOfTheVarietyOfCrop);
            }
        });
        edtSourcesOfSeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForSourceOfIrrigation(mContext, edtSourcesOfSeed, SourcesOfSeed);
            }
        });
        edtTimeOfSowingOrTransplanting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForSourceOfIrrigation(mContext, edtTimeOfSowingOrTransplanting, TimeOfSowingOrTransplanting);
            }
        });

        edtProductionObtainedThroughCCE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForSourceOfIrrigation(mContext, edtProductionObtainedThroughCCE, ProductionObtainedThroughCCE);
            }
        });
        edtLandType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForSourceOfIrrigation(mContext, edtLandType, LandType);
            }
        });
        edtCropStages.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("AddSite", "onClick: ");
                ShowListDialogStages(edtCropStages);
            }
        });
        edtWaterSource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForWaterSource(mContext, edtWaterSource, WaterSource);
            }
        });
        edtSourceOfIrrigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForSourceOfIrrigation(mContext, edtSourceOfIrrigation, SourceOfIrrigation);
            }
        });
        edtAnyStress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForSourceOfIrrigation(mContext, edtAnyStress, AnyStress);
            }
        });
        edtShapeOfCCE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String cropName = edtNameOfTheCrop.getText().toString().trim();
                if (cropName.isEmpty()) {
                    clsGeneral.ShowAlert(mContext, getString(R.string.select_crop_first));
                } else {
                    ShowListDialogForSourceOfIrrigation(mContext, edtShapeOfCCE, FormUtils.isCropPotato(cropName) ? ShapeOfCCEForPotato : ShapeOfCCE);
                }
            }
        });
        edtNameOfSeason.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForSourceOfIrrigation(mContext, edtNameOfSeason, NameOfSeason);
            }
        });
        edtWeatherConditionDuringCropSeason.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForSourceOfIrrigation(mContext, edtWeatherConditionDuringCropSeason, WeatherConditionDuringCropSeason);
            }
        });
        // The quantity row shows only for "yes". Any other id leaves the visibility unchanged.
        radioWhetherManure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioYesWhetherManure) {
                    edtQuantityOfManure.setVisibility(View.VISIBLE);
                    linearLayoutQuantityOfManure.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radioNoWhetherManure) {
                    edtQuantityOfManure.setVisibility(View.GONE);
                    linearLayoutQuantityOfManure.setVisibility(View.GONE);
                }
            }
        });
        radioWhetherChemicalFertilizer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioYesWhetherChemicalFertilizer) {

                    linearLayoutQuantityOfChemicalFertilizer.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radioNoWhetherChemicalFertilizer) {

                    linearLayoutQuantityOfChemicalFertilizer.setVisibility(View.GONE);
                }
            }
        });

        // Choosing Multiple adds picking stage 1 each time it is selected. Saved records disable
        // these buttons, and the saved choice was checked before this listener existed.
        radioCropPiking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioSingle) {
                    switchToSinglePicking();
                } else if (checkedId == R.id.radioMultiple) {
                    switchToMultiPicking();
                    addCropPickingStage(1, null, null, null, null, null, true);
                }
            }
        });

        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The validation methods return true when a check fails
                boolean validationsPassed = cbFutherPicking.isChecked() ? !doSaveValidations() : !doSendValidations();

                if (validationsPassed) {
                    RadioButton cropPickingRadioBtn = (RadioButton) findViewById(radioCropPiking.getCheckedRadioButtonId());

                    // The picking type comes from the checked button's label. The "Multiple"
                    // comparisons depend on that text.
                    String cropPickingType = cropPickingRadioBtn.getText().toString();
                    // "UPDATE" is set only when a saved record is opened with isUpdate "Yes".
                    if (btnSave.getText().toString().trim().equalsIgnoreCase("UPDATE")) {

                        if (cropPickingType.equalsIgnoreCase("Multiple")) {
                            try {
                                // An update keeps the stored MutipickingID. A single-picking
                                // update passes an empty one.
                                UpdateSiteDetails(jsonObjectMultipicking.getString("_id"), jsonObjectMultipicking.getString("MutipickingID"), "Record Updated Successfully.");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "Some thing Wrong?", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                UpdateSiteDetails(jsonObjectMultipicking.getString("_id"), "", "Record Updated Successfully.");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "Some thing Wrong?", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        if (cropPickingType.equalsIgnoreCase("Multiple")) {

                            // Non-null only when a saved site was loaded. Otherwise a new
                            // multiple-picking site is inserted under a fresh ID.
                            if (jsonObjectMultipicking != null) {
                                try {
                                    CCESurveyWithInterCroppingMultiPicking(jsonObjectMultipicking);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Multipicking
                                String uniqueID = objGeneral.getSharedPreferencesValue(mContext, "UserID") + "_" + String.valueOf(System.currentTimeMillis());
                                InsertSiteDetails(uniqueID);
                            }

                        } else {
                            // Single picking
                            InsertSiteDetails("");
                        }
                    }

                }

            }
        });
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with saving, false means every send check passed.
                if (!doSendValidations()) {
                    CCESurveyWithInterCropping();
                }
            }
        });
        btnRefershLatLong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming is refused until a latitude is shown. After that, photos are allowed
                // and GPS updates are requested again.
                if (tviLatitude.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please wait for Latitude and Longitude");
                } else {
                    Utils.ChecklocationListionarIsActive(mContext);
                    isLatLongSet = true;
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Zero minimum time and zero minimum distance ask for every GPS fix the
                    // provider delivers.
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
                }
            }
        });
        // GPS updates start as the screen opens. The latitude text filled from them is what the
        // refresh button waits for.
        Utils.ChecklocationListionarIsActive(mContext);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
    }
}
