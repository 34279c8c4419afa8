package com.selteza.cc;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.FormUtils;
import com.selteza.cc.CustomUtils.TextWatcherAdapter;
import com.selteza.cc.webService.clsGeneral;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for recording one site. doSendValidations checks the fields in a fixed order and shows only
 * the first problem it finds. Picking can be single, with the send button shown, or split into
 * stages added above the further-picking checkbox.
 */
public class AddSite extends Activity implements View.OnClickListener {

    List<CropPickingStageViewHolder> cropPickingStageViewHolders = new ArrayList<>();
    private float wetWeight;
    EditText edtNameOfFarmer, edtSurveyNumber, edtNormalAverageYield, edtTreesCount, edtOperationalSize, edtTotalAreaUnderCrop,
            edtNameOfTheCrop, edtSystemOfCultivation, edtTypeOfTheVarietyOfCrop, edtNameOfVariety, edtSourcesOfSeed, edtSeedUsedPerHectare,
            edtDateOfSowing, edtTimeOfSowingOrTransplanting, edtQuantityOfManure, edtSourceOfIrrigation, edtQuantityOfChemicalFertilizer,
            edtWaterSource, edtWeatherConditionDuringCropSeason, edtExtentOfDamageByPestsOrAnyDisease, edtAnyStress,
            edtPairOfRandomNumberSelected, edtSizeOfCCE, edtShapeOfCCE, edtLengthOfTheFields, edtBreadthOfTheField, edtLandType,
            edtProductionObtainedThroughCCE, edtRemarkAboutProductionObserved, edtDateOfLikelyHarvest,
            edtSizeOfCCE1, edtPairOfRandomNumberSelected1, edtState, edtDistrict, edtBlock, edtVillage,
            edtNameOfSeason, edtSupervisorName, edtSupervisorMobileNumber, edtSupervisorDesignation;
    Button btnSend;
    TextView tviLatitude;
    private TextWatcherAdapter pickingMoistureTextWatcher;
    private TextWatcherAdapter pickingWetWeightWatcher;
    RadioButton radioOther;
    RadioGroup radioWhetherChemicalFertilizer, radioWhetherManure;
    CheckBox cbFutherPicking;
    LinearLayout llStages, llPickingContent;
    Context mContext;
    private TextWatcherAdapter pickingDryWeightWatcher;
    private float dryWeight;

    String sbytePhoto3 = "";

    /**
     * Returns true when a check failed and its alert has been shown, and false only when every
     * check passes. Callers must treat true as "do not send".
     */
    private boolean doSendValidations() {

        boolean allOk = true;


        // Both radio groups need a checked button before this runs. The label text is compared
        // with "Yes" further down.
        String IsManureUsed = ((RadioButton) findViewById(radioWhetherManure.getCheckedRadioButtonId())).getText().toString();

        String IsChecmicalFertilizerUsed = ((RadioButton) findViewById(radioWhetherChemicalFertilizer.getCheckedRadioButtonId())).getText().toString();


        // If the common checks fail, none of the checks below run and the method returns true.
        if (checkCommonValidations()) {
            if (tviLatitude.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Unable to get GPS Coordinates. Please Check location Setting.");
                return allOk;
            } else if (!isPhotoAdded()) {
                clsGeneral.ShowAlert(mContext, "Please add at least one photo");
                return allOk;
            } else if (edtState.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please First Select State");
                return allOk;
            } else if (edtDistrict.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please First Select District");
                return allOk;
            } else if (edtBlock.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please First Select Block");
                return allOk;
            } else if (edtVillage.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please First Select Village");
                return allOk;
            } else if (edtSurveyNumber.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Survey Number");
                return allOk;
            } else if (edtNameOfFarmer.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Farmer Name");
                return allOk;
            } else if (edtOperationalSize.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Operational Size");
                return allOk;
            } else if (edtOperationalSize.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Operational Size.");
                return allOk;
            } else if (edtNameOfSeason.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select  Name of Season");
                return allOk;
            } else if (edtTotalAreaUnderCrop.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Total Area Under Crop");
                return allOk;
            } else if (edtTotalAreaUnderCrop.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Total Area.");
                return allOk;
            } else if (edtNameOfTheCrop.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Name of the Crop");
                return allOk;
            } else if (FormUtils.isCropBanana(edtNameOfTheCrop.getText().toString().trim())) {
                String trees = edtTreesCount.getText().toString().trim();
                if (trees.isEmpty()) {
                    clsGeneral.ShowAlert(mContext, "Please enter trees");
                    return allOk;
                }

                if (!isTreesValid(trees)) {
                    clsGeneral.ShowAlert(mContext, getString(R.string.number_trees_warn));
                    return allOk;
                }
            }

            if (edtSystemOfCultivation.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select System of Cultivation");
                return allOk;
            } else if (edtTypeOfTheVarietyOfCrop.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select type of the Variety of Crop");
                return allOk;
            } else if (edtNameOfVariety.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Name of Variety");
                return allOk;
            } else if (edtSourcesOfSeed.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Sources of Seed");
                return allOk;
            } else if (edtSeedUsedPerHectare.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Seed Used in Per Hectare");
                return allOk;
            } else if (edtSeedUsedPerHectare.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Seed Used Per Hectare.");
                return allOk;
            } else if (edtDateOfSowing.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please set Date of Sowing");
                return allOk;
            } else if (edtTimeOfSowingOrTransplanting.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Time of Sowing or Transplanting");
                return allOk;
            } else if (radioOther.isChecked() && TextUtils.isEmpty(sbytePhoto3)) {
                clsGeneral.ShowAlert(mContext, "Missing Weighing photo.");
                return allOk;
            } else if (IsManureUsed.equalsIgnoreCase("Yes") && edtQuantityOfManure.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Quantity of Manure");
                return allOk;
            } else if (edtQuantityOfManure.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Quantity of Manure.");
                return allOk;
            } else if (IsChecmicalFertilizerUsed.equalsIgnoreCase("Yes") && edtQuantityOfChemicalFertilizer.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Quantity of Chemical Fertilizer");
                return allOk;
            } else if (edtQuantityOfChemicalFertilizer.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Quantity of Chemical Fertilizer.");
                return allOk;
            } else if (edtWaterSource.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Water Source");
                return allOk;
            } else if (edtWaterSource.getText().toString().trim().equalsIgnoreCase("Irrigated") && edtSourceOfIrrigation.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Source of Irrigation");
                return allOk;
            } else if (edtWeatherConditionDuringCropSeason.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Weather Condition During Crop Season");
                return allOk;
            } else if (edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Extent of Damage by Pests or Any Disease");
                return allOk;
            } else if (edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Extent of Damage by Pests or Any Disease.");
                return allOk;
            } else if (edtAnyStress.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Any Stress");
                return allOk;
            } else if (edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Pair of Random Number Selected");
                return allOk;
            } else if (!edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("") && edtPairOfRandomNumberSelected1.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter complete Pair of Random Number");
                return allOk;
            } else if (!edtPairOfRandomNumberSelected1.getText().toString().trim().equalsIgnoreCase("") && edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter complete Pair of Random Number");
                return allOk;
            } else if (!FormUtils.isCropBanana(edtNameOfTheCrop.getText().toString().trim()) && edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Shape of CCE Area");
                return allOk;
            } else if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Size of CCE Area");
                return allOk;
            } else if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Size of CCE Area.");
                return allOk;
            } else if (edtSizeOfCCE1.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Size of CCE Area.");
                return allOk;
            } else if (edtLengthOfTheFields.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Length of The Fields");
                return allOk;
            } else if (edtBreadthOfTheField.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Breadth of The Field");
                return allOk;
            } else if (edtLandType.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Land Type");
                return allOk;
            } else if (getCuttingDate().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please set Date of Cutting");
                return allOk;
            } else if (validateWetWeight()) {
                return allOk;
            } else if (radioOther.isChecked()) {
                if (validateDryWeight()) {
                    return allOk;
                } else {
                    if (getDryWeightDate().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, "Please enter Date of Taking Dry Weight of The Produce");
                        return allOk;
                    }
                }
            }

            // The moisture and dry weight values are checked for a lone "." whatever picking
            // option is chosen.
            if (getMoisture().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Moisture Percentage.");
                return allOk;
            } else if (getDryWeight().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Dry Weight.");
                return allOk;
            } else if (edtNormalAverageYield.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Normal Average Yield");
                return allOk;
            } else if (edtNormalAverageYield.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Normal Average Yield.");
                return allOk;
            } else if (edtProductionObtainedThroughCCE.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select  Production Obtained Through CCE");
                return allOk;
            } else if (edtRemarkAboutProductionObserved.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter remark about production observed");
                return allOk;
            } else if (edtDateOfLikelyHarvest.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please set Date of Likely Harvest");
                return allOk;
            } else if (edtSupervisorName.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Supervisor/CoObserver Name");
                return allOk;
            } else if (edtSupervisorMobileNumber.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Supervisor/CoObserver Mobile Number");
                return allOk;
            } else if (edtSupervisorMobileNumber.getText().toString().trim().length() < 10) {
                clsGeneral.ShowAlert(mContext, "Please enter 10 digit supervisor/CoObserver mobile number.");
                return allOk;
            } else {
                String mble = edtSupervisorMobileNumber.getText().toString().trim();
                // The first character must be 9, 8 or 7. For example, "9876543210" passes and
                // "6876543210" is rejected.
                if (mble.charAt(0) == '9' || mble.charAt(0) == '8' || mble.charAt(0) == '7') {
                    // An empty designation shows an alert but leaves allOk true, so the send stays
                    // blocked.
                    if (edtSupervisorDesignation.getText().toString().trim().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, "Please enter Supervisor/CoObserver Designation");
                    } else {
                        allOk = false;
                    }
                } else {
                    clsGeneral.ShowAlert(mContext, "Please enter 10 digit valid supervisor/CoObserver mobile number.");
                    return allOk;
                }
            }
        }

        return allOk;
    }

    /**
     * Returns true when the dry weight is missing or is a lone "." (an alert is shown), and false
     * when it is usable.
     */
    boolean validateDryWeight() {
        boolean isInvalid = true;


        if (getDryWeight().equalsIgnoreCase("")) {
            clsGeneral.ShowAlert(mContext, "Please enter Dry Weight for final Submission");
        } else if (getDryWeight().equalsIgnoreCase(".")) {
            clsGeneral.ShowAlert(mContext, "Please Enter The Correct Wet(Green/Fresh) Weight Of The Produce.");
        } else {
            isInvalid = false ;
        }

        return isInvalid;
    }

    /**
     * Same contract as validateDryWeight: true means invalid and an alert has been shown.
     */
    private boolean validateWetWeight() {
        boolean isInvalid = true;

        if (getWetWeight().equalsIgnoreCase("")) {
            clsGeneral.ShowAlert(mContext, "Please enter Green Weight Of the Produce");
        } else if (getWetWeight().equalsIgnoreCase(".")) {
            clsGeneral.ShowAlert(mContext, "Please Enter The Correct Wet(Green/Fresh) Weight Of The Produce.");
        } else {
            isInvalid = false;
        }

        return isInvalid;
    }


    /**
     * Stages loaded from JSON are added as read-only. An entry with a missing or mistyped key is
     * logged and skipped, and the remaining entries are still added.
     */
    private void addCropPickingStages(JSONArray stagesJsonArray) {

        for (int i = 0; i < stagesJsonArray.length(); i++) {

            try {
                JSONObject stage = stagesJsonArray.getJSONObject(i);
                addCropPickingStage(stage.getInt("stage"), stage.getString("DATE_PICKING"), stage.getString("GREEN_WEIGHT"),
                        stage.getString("DRY_WEIGHT"), stage.getString("MOISTURE_PERCENTAGE"), stage.getString("DATE_OF_DRY_WEIGHT"), false);
            } catch (JSONException e) {
                CrashUtils.logException(e);
            }

        }
    }

    /**
     * Weights are zeroed before the mode changes, so values from single picking do not carry into
     * the stages.
     */
    private void switchToMultiPicking() {

        resetWetAndDryWeight();

        btnSend.setVisibility(View.GONE);
        // This hides every child from index 2 on, which includes the checkbox. It must therefore
        // run before the checkbox is made visible again.
        hideSinglePickingViews();
        llStages.setVisibility(View.VISIBLE);
        cbFutherPicking.setVisibility(View.VISIBLE);
    }

    private void switchToSinglePicking() {

        resetWetAndDryWeight();


        btnSend.setVisibility(View.VISIBLE);
        // This shows every child from index 2 on, including the checkbox and any stage views. The
        // checkbox is hidden again right after, so the order matters.
        showSinglePickingViews();
        cbFutherPicking.setVisibility(View.GONE);
        llStages.setVisibility(View.GONE);
        // Empties the stage holder list. Of the stage views, only the first one is detached from
        // the layout here.
        if (cropPickingStageViewHolders != null && !cropPickingStageViewHolders.isEmpty()) {
            llPickingContent.removeView(cropPickingStageViewHolders.get(0).getView());
            cropPickingStageViewHolders.clear();
        }
    }



    /**
     * Both mode switches call this, so each mode starts from zero wet and dry weight.
     */
    private void resetWetAndDryWeight() {
        dryWeight = 0;
        wetWeight = 0;
    }



    public void addCropPickingStage(int stage, String pickingDate, String greenWeight, String dryWeight, String moisturePercentage, String dateOfDryWeight, boolean isEditable) {

        View view = getLayoutInflater().inflate(R.layout.multi_picking_stage, llPickingContent, false);
        CropPickingStageViewHolder stageViewHolder = new CropPickingStageViewHolder(view, stage, pickingDate, greenWeight, dryWeight, moisturePercentage, dateOfDryWeight, isEditable, isDriageEnabled());
        // Lazily recreates the list so a stage can be added even if the field was never set.
        if (cropPickingStageViewHolders == null) {
            cropPickingStageViewHolders = new ArrayList<>();
        }
        cropPickingStageViewHolders.add(stageViewHolder);


        // New stages go just above the "further picking" checkbox
        llPickingContent.addView(view, llPickingContent.indexOfChild(cbFutherPicking));

        // Only editable stages get the shared watchers and click handling. The same watcher
        // instances are attached to every editable stage, and clicks on the date fields go to this
        // activity's onClick.
        if (isEditable) {
            stageViewHolder.etMoisture.addTextChangedListener(pickingMoistureTextWatcher);
            stageViewHolder.etWetWeight.addTextChangedListener(pickingWetWeightWatcher);
            stageViewHolder.etDryWeight.addTextChangedListener(pickingDryWeightWatcher);
            stageViewHolder.etDateOfPicking.setOnClickListener(this);
            stageViewHolder.etDryWeightDate.setOnClickListener(this);
        }
    }

    private void hideSinglePickingViews() {
        shouldShowSinglePickingViews(false);
    }

    private void showSinglePickingViews() {
        shouldShowSinglePickingViews(true);

    }

    /**
     * Applies to all children from index 2 on, so stage views and the further-picking checkbox are
     * toggled together with the single-picking fields.
     */
    public void shouldShowSinglePickingViews(boolean visible) {

        // The first two children of the picking layout are always shown
        for (int i = 2; i < llPickingContent.getChildCount(); i++) {
            llPickingContent.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With an empty list the index is -1, and get throws IndexOutOfBoundsException.
     */
    private CropPickingStageViewHolder getLastCropStageViewHolder() throws Exception {
        return cropPickingStageViewHolders.get(cropPickingStageViewHolders.size() - 1);
    }

}
