package com.selteza.cc;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.FormUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for one CCE site. When it is filled from an existing record, every field that already holds
 * a value is locked, so only missing data can be entered.
 */
public class AddSite extends Activity implements View.OnClickListener{
  

    EditText edtSurveyNumber,edtVillage,edtNameOfFarmer,
            edtNameOfSeason,edtNameOfTheCrop,
            edtTreesCount;

    EditText edtSystemOfCultivation,edtTypeOfTheVarietyOfCrop,edtCropStages,edtNameOfVariety,
            edtSourcesOfSeed,edtSeedUsedPerHectare;

    EditText edtDateOfSowing,edtTimeOfSowingOrTransplanting,edtDateOfLikelyHarvest;


    EditText edtShapeOfCCE,edtSizeOfCCE,edtGreenWeightOfTheProduce,edtMoisturePercentageInTheProduce,
            edtNormalAverageYield,edtProductionObtainedThroughCCE,
            edtRemarkAboutProductionObserved;

    EditText edtWaterSource,edtSourceOfIrrigation,edtLandType,edtWeatherConditionDuringCropSeason,
            edtExtentOfDamageByPestsOrAnyDisease,edtAnyStress,edtAnyOtherInfo;

    EditText edtSupervisorName,edtSupervisorMobileNumber,edtSupervisorDesignation;

    RadioGroup   radioWhetherManure, radioWhetherChemicalFertilizer;

    EditText edtQuantityOfManure,edtQuantityOfChemicalFertilizer;

    RelativeLayout relativeLayoutSourceOfIrrigation;
    LinearLayout linearLayoutQuantityOfManure,linearLayoutQuantityOfChemicalFertilizer,linearLayoutSizeofCCE,linearLayoutSizeofCCEDivider;
    ArrayAdapter<String> spinnerSizeOfCCEArrayAdapter;
    Spinner spinnerSizeOfCCE;
    EditText edtSizeOfCCE1;
    EditText edtUpperBreadth, edtUpperBreadthUnit;
    EditText edtDryWeightOfTheProduce, edtDateOfTakingDryWeightOfTheProduce,edtDateOfCutting;
    String MutipickingID = "";
    String VillageCode = "";
    String CropNameCode = "";





    /**
     * Fills the form from a server record. Each non-empty value is shown and its field is
     * disabled, while empty values stay editable. getString throws JSONException if a key is
     * absent, which stops filling at that key and leaves every later field as it was.
     */
    public void setDataForUpdateRecords(JSONObject jsonResponse) throws JSONException {
        MutipickingID = jsonResponse.getString("MutipickingID");
        edtSurveyNumber.setText(jsonResponse.getString("SurveyNo"));
        if(!TextUtils.isEmpty(edtSurveyNumber.getText())){
            edtSurveyNumber.setEnabled(false);
        }
        edtVillage.setText(jsonResponse.getString("Village"));
        VillageCode = jsonResponse.getString("VillageCode");
        // The village is locked on VillageCode, not on the name, so a name without a code stays
        // editable.
        if (!VillageCode.equalsIgnoreCase("")){
        edtVillage.setEnabled(false);
        }
        edtNameOfFarmer.setText(jsonResponse.getString("FarmerName"));
        if (!jsonResponse.getString("FarmerName").equalsIgnoreCase("")){
        edtNameOfFarmer.setEnabled(false);
        }
        edtNameOfSeason.setText(jsonResponse.getString("SeasonName"));
        if (!jsonResponse.getString("SeasonName").equalsIgnoreCase("")){
        edtNameOfSeason.setEnabled(false);
        }
        if (!jsonResponse.getString("DateOfCutting").equalsIgnoreCase("")) {
            edtDateOfCutting.setText(jsonResponse.getString("DateOfCutting"));
            edtDateOfCutting.setEnabled(false);
            edtDateOfCutting.setClickable(false);
        }
        setOperationalSize(jsonResponse.getString("OperationalSize"));
        String cropName = jsonResponse.getString("NameOfTheCrop");
        edtNameOfTheCrop.setText(cropName);
        setTreesState(cropName);
        edtTreesCount.setText(jsonResponse.getString("Trees"));

        // Only the exact string "0" leaves the tree count editable. Any other value locks it.
        if (!jsonResponse.getString("Trees").equals("0")){
        edtTreesCount.setEnabled(false);
        }
        CropNameCode = jsonResponse.getString("CropCode");
        // The crop name is locked on CropCode, not on the name shown.
        if (!CropNameCode.equalsIgnoreCase("")){
            edtNameOfTheCrop.setEnabled(false);
        }

        edtSystemOfCultivation.setText(jsonResponse.getString("CultivationSystem"));
        if (!jsonResponse.getString("CultivationSystem").equalsIgnoreCase("")){
        edtSystemOfCultivation.setEnabled(false);
        }
        edtTypeOfTheVarietyOfCrop.setText(jsonResponse.getString("CropVarietyType"));
        if (!jsonResponse.getString("CropVarietyType").equalsIgnoreCase("")){
        edtTypeOfTheVarietyOfCrop.setEnabled(false);
        }
        edtCropStages.setText(jsonResponse.getString("pickingCount"));
        if (!jsonResponse.getString("pickingCount").equalsIgnoreCase("")){
        edtCropStages.setEnabled(false);
        }
        edtNameOfVariety.setText(jsonResponse.getString("VarietyName"));
        if (!jsonResponse.getString("VarietyName").equalsIgnoreCase("")){
        edtNameOfVariety.setEnabled(false);
        }
        edtSourcesOfSeed.setText(jsonResponse.getString("SeedSources"));
        if (!jsonResponse.getString("SeedSources").equalsIgnoreCase("")){
        edtSourcesOfSeed.setEnabled(false);
        }
        edtSeedUsedPerHectare.setText(jsonResponse.getString("SeedInHectare"));
        if (!jsonResponse.getString("SeedInHectare").equalsIgnoreCase("")){
        edtSeedUsedPerHectare.setEnabled(false);
        }
        // Only "Yes" (any case) shows the quantity. Any other value, including empty, clears the
        // quantity and selects No.
        if(jsonResponse.getString("IsManureUsed").equalsIgnoreCase("Yes")){
            edtQuantityOfManure.setText(jsonResponse.getString("ManureQty"));
            if(!jsonResponse.getString("ManureQty").equalsIgnoreCase("")){
                edtQuantityOfManure.setEnabled(false);
            }


            // The Yes/No buttons are locked only once a quantity is recorded, so a Yes with no
            // quantity can still be changed.
            if(!jsonResponse.getString("ManureQty").equalsIgnoreCase("")){
                for(int i = 0; i < radioWhetherManure.getChildCount(); i++) {

                    radioWhetherManure.getChildAt(i).setEnabled(false);
                }
            }


            edtQuantityOfManure.setVisibility(View.VISIBLE);
            linearLayoutQuantityOfManure.setVisibility(View.VISIBLE);
            radioWhetherManure.check(R.id.radioYesWhetherManure);
        }else{
            edtQuantityOfManure.setText("");
            edtQuantityOfManure.setVisibility(View.GONE);
            linearLayoutQuantityOfManure.setVisibility(View.GONE);
            radioWhetherManure.check(R.id.radioNoWhetherManure);
        }

        // Same rules as manure. The key names must match the server's spelling exactly.
        if(jsonResponse.getString("IsChecmicalFertilizerUsed").equalsIgnoreCase("Yes")){
            edtQuantityOfChemicalFertilizer.setText(jsonResponse.getString("ChecFertilizerQty"));
            if(!jsonResponse.getString("ChecFertilizerQty").equalsIgnoreCase("")){
                edtQuantityOfChemicalFertilizer.setEnabled(false);
            }

            if(!jsonResponse.getString("ChecFertilizerQty").equalsIgnoreCase("")){
                for(int i = 0; i < radioWhetherChemicalFertilizer.getChildCount(); i++) {
                    radioWhetherChemicalFertilizer.getChildAt(i).setEnabled(false);
                }
            }

            linearLayoutQuantityOfChemicalFertilizer.setVisibility(View.VISIBLE);
            radioWhetherChemicalFertilizer.check(R.id.radioYesWhetherChemicalFertilizer);
        }else{
            edtQuantityOfChemicalFertilizer.setText("");
            linearLayoutQuantityOfChemicalFertilizer.setVisibility(View.GONE);
            radioWhetherChemicalFertilizer.check(R.id.radioNoWhetherChemicalFertilizer);
        }
        edtDateOfSowing.setText(jsonResponse.getString("TimeOfSowing"));
        if (!jsonResponse.getString("TimeOfSowing").equalsIgnoreCase("")){
        edtDateOfSowing.setEnabled(false);
        }
        edtTimeOfSowingOrTransplanting.setText(jsonResponse.getString("DateOfSowingTransplanting"));
        if (!jsonResponse.getString("DateOfSowingTransplanting").equalsIgnoreCase("")){
        edtTimeOfSowingOrTransplanting.setEnabled(false);
        }
        edtDateOfLikelyHarvest.setText(jsonResponse.getString("HarvestingDate"));
        if (!jsonResponse.getString("HarvestingDate").equalsIgnoreCase("")){
            edtDateOfLikelyHarvest.setEnabled(false);
        }

        setTotalAreaUnderCrop(jsonResponse.getString("TotalAreaOfCCE"));

        setLengthOfTheField(jsonResponse.getString("FieldLength"));
        setBreadthOfTheField(jsonResponse.getString("FieldBreadth"));
        setPairOfRandomNumberSelected(jsonResponse.getString("PairOfRandomNo"));

        edtShapeOfCCE.setText(jsonResponse.getString("ShapeOfCCE"));
        // This runs before the sizes are filled in because an unknown or empty shape clears both
        // size fields. Filling first would lose the loaded values.
        showSizeOfCCEAccordingToShape(edtShapeOfCCE.getText().toString().trim());
        if (!jsonResponse.getString("ShapeOfCCE").equalsIgnoreCase("")){
        edtShapeOfCCE.setEnabled(false);
        }

        // SizeOfCCE holds "§"-separated parts: size values followed by the unit
        if (!jsonResponse.getString("ShapeOfCCE").equalsIgnoreCase("Rectangle") &&
                !jsonResponse.getString("ShapeOfCCE").equalsIgnoreCase("Triangle") &&
                !FormUtils.isShapeTrapezium(jsonResponse.getString("ShapeOfCCE"))) {
            try {
                // String.split drops trailing empty parts, so "10§§" gives only ["10"]. Any later
                // index then throws, and the catch logs it and moves on. An empty SizeOfCCE gives
                // [""], which leaves the field editable.
                edtSizeOfCCE.setText(jsonResponse.getString("SizeOfCCE").split("§")[0]);
                if (!jsonResponse.getString("SizeOfCCE").split("§")[0].equalsIgnoreCase("")) {
                    edtSizeOfCCE.setEnabled(false);
                    // The unit spinner is locked together with the value, so a recorded size
                    // cannot change its unit.
                    spinnerSizeOfCCE.setEnabled(false);
                }
            }catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }
            try {
                // For single-value shapes the third part is the unit, as in "10§§<unit>".
                if (!jsonResponse.getString("SizeOfCCE").split("§")[2].equals(null)) {
                    int spinnerPosition = spinnerSizeOfCCEArrayAdapter.getPosition(jsonResponse.getString("SizeOfCCE").split("§")[2]);
                    spinnerSizeOfCCE.setSelection(spinnerPosition);
                }
            }catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }
        }else {
            // Two-value shapes store "a§b§<unit>". A trapezium may also store "a§b§upper§<unit>".
            // For example, "10§5§4§<unit>" gives height 10, lower breadth 5 and upper breadth 4.
            try{
                edtSizeOfCCE.setText(jsonResponse.getString("SizeOfCCE").split("§")[0]);
                if (!jsonResponse.getString("SizeOfCCE").split("§")[0].equalsIgnoreCase("")) {
                    edtSizeOfCCE.setEnabled(false);
                    spinnerSizeOfCCE.setEnabled(false);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }

            try{
                edtSizeOfCCE1.setText(jsonResponse.getString("SizeOfCCE").split("§")[1]);
                if (!jsonResponse.getString("SizeOfCCE").split("§")[1].equalsIgnoreCase("")) {
                    edtSizeOfCCE1.setEnabled(false);
                    spinnerSizeOfCCE.setEnabled(false);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }

            try {
                Log.d("AddSite","setDataForUpdateRecords: "+jsonResponse.getString("SizeOfCCE"));
                if (!jsonResponse.getString("SizeOfCCE").split("§")[2].equals(null)) {
                    try{
                        // An integer third part means upper breadth followed by the unit. Anything
                        // parseInt rejects, including a decimal such as "4.5", sends control to
                        // the catch, which reads the third part as the unit.
                        int upperBreadth = Integer.parseInt(jsonResponse.getString("SizeOfCCE").split("§")[2]);
                        // If the fourth part is missing, the exception is caught by the inner
                        // catch, so the third part is then treated as the unit.
                        int spinnerPosition = spinnerSizeOfCCEArrayAdapter.getPosition(jsonResponse.getString("SizeOfCCE").split("§")[3]);
                        spinnerSizeOfCCE.setSelection(spinnerPosition);

                        String upperBreadthUnit = jsonResponse.getString("SizeOfCCE").split("§")[3];
                        edtUpperBreadth.setText(String.valueOf(upperBreadth));
                        edtUpperBreadthUnit.setText(upperBreadthUnit);
                        edtUpperBreadth.setEnabled(false);
                        edtUpperBreadthUnit.setEnabled(false);
                    }catch (Exception e){
                        // third part is not a number: it is the unit
                        e.printStackTrace();
                        int spinnerPosition = spinnerSizeOfCCEArrayAdapter.getPosition(jsonResponse.getString("SizeOfCCE").split("§")[2]);
                        spinnerSizeOfCCE.setSelection(spinnerPosition);
                    }

                }
            }catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }
        }
        // For a trapezium the separate UpperBreadth key is applied after SizeOfCCE and overwrites
        // any upper breadth taken from it. "0" and empty both count as not recorded and leave the
        // field editable.
        if (FormUtils.isShapeTrapezium(jsonResponse.getString("ShapeOfCCE"))){
            showTrapeziumFields();
            String upperBreadth = jsonResponse.getString("UpperBreadth");
            if (!upperBreadth.equals("0") && !upperBreadth.isEmpty()) {
                edtUpperBreadth.setText(jsonResponse.getString("UpperBreadth"));
                edtUpperBreadth.setEnabled(false);
                edtUpperBreadthUnit.setEnabled(false);
            }
        }
        edtGreenWeightOfTheProduce.setText(jsonResponse.getString("GreenWeightCCE"));
        if (!jsonResponse.getString("GreenWeightCCE").equalsIgnoreCase("")){
        edtGreenWeightOfTheProduce.setEnabled(false);
        }
        edtMoisturePercentageInTheProduce.setText(jsonResponse.getString("MoistureInCCE"));
        if (!jsonResponse.getString("MoistureInCCE").equalsIgnoreCase("")){
            // When the record uses the driage ratio, moisture stays editable even if it is already
            // recorded.
            if (!isDriage(jsonResponse)) {
                edtMoisturePercentageInTheProduce.setEnabled(false);
            }
        }
        // The dry-weight date and the cutting date are written only when non-empty, so an empty
        // value keeps whatever the field held before.
        if (!jsonResponse.getString("DryWeightDate").equalsIgnoreCase("")) {
            edtDateOfTakingDryWeightOfTheProduce.setText(jsonResponse.getString("DryWeightDate"));
            edtDateOfTakingDryWeightOfTheProduce.setEnabled(false);
            edtDateOfTakingDryWeightOfTheProduce.setClickable(false);
        }
        if (!jsonResponse.getString("DryWeightCCE").equalsIgnoreCase("")) {
            edtDryWeightOfTheProduce.setText(jsonResponse.getString("DryWeightCCE"));
            // The dry weight is shown but stays editable under the driage ratio, in the same way
            // as moisture.
            if (!isDriage(jsonResponse)) {
                edtDryWeightOfTheProduce.setEnabled(false);
                edtDryWeightOfTheProduce.setClickable(false);
            }
        }

        edtNormalAverageYield.setText(jsonResponse.getString("NormalAverageCCE"));
        if (!jsonResponse.getString("NormalAverageCCE").equalsIgnoreCase("")){
        edtNormalAverageYield.setEnabled(false);
        }
        edtProductionObtainedThroughCCE.setText(jsonResponse.getString("CCEProduction"));
        if (!jsonResponse.getString("CCEProduction").equalsIgnoreCase("")){
        edtProductionObtainedThroughCCE.setEnabled(false);
        }
        edtRemarkAboutProductionObserved.setText(jsonResponse.getString("ProductionRemarks"));
        if (!jsonResponse.getString("ProductionRemarks").equalsIgnoreCase("")){
        edtRemarkAboutProductionObserved.setEnabled(false);
        }



        edtWaterSource.setText(jsonResponse.getString("IsFieldIrrigated"));
        if (!jsonResponse.getString("IsFieldIrrigated").equalsIgnoreCase("")){
        edtWaterSource.setEnabled(false);
        }
        // An irrigation source is kept only for "Irrigated" (any case). Any other value clears and
        // hides it.
        if(jsonResponse.getString("IsFieldIrrigated").equalsIgnoreCase("Irrigated")){
            edtSourceOfIrrigation.setText(jsonResponse.getString("IrrigationSources"));
            if(!jsonResponse.getString("IrrigationSources").equalsIgnoreCase("")){
                edtSourceOfIrrigation.setEnabled(false);
            }
            relativeLayoutSourceOfIrrigation.setVisibility(View.VISIBLE);
        }else {
            edtSourceOfIrrigation.setText("");
            relativeLayoutSourceOfIrrigation.setVisibility(View.GONE);
        }
        edtLandType.setText(jsonResponse.getString("LandType"));
        if (!jsonResponse.getString("LandType").equalsIgnoreCase("")){
        edtLandType.setEnabled(false);
        }
        edtWeatherConditionDuringCropSeason.setText(jsonResponse.getString("WeatherCondition"));
        if (!jsonResponse.getString("WeatherCondition").equalsIgnoreCase("")){
        edtWeatherConditionDuringCropSeason.setEnabled(false);
        }
        edtExtentOfDamageByPestsOrAnyDisease.setText(jsonResponse.getString("DamageExtent"));
        if (!jsonResponse.getString("DamageExtent").equalsIgnoreCase("")){
        edtExtentOfDamageByPestsOrAnyDisease.setEnabled(false);
        }
        edtAnyStress.setText(jsonResponse.getString("AnyStress"));
        if (!jsonResponse.getString("AnyStress").equalsIgnoreCase("")){
        edtAnyStress.setEnabled(false);
        }
        edtAnyOtherInfo.setText(jsonResponse.getString("OtherInfo"));
        if (!jsonResponse.getString("OtherInfo").equalsIgnoreCase("")){
        edtAnyOtherInfo.setEnabled(false);
        }
        edtSupervisorName.setText(jsonResponse.getString("SupervisorName"));
        if (!jsonResponse.getString("SupervisorName").equalsIgnoreCase("")){
        edtSupervisorName.setEnabled(false);
        }
        edtSupervisorMobileNumber.setText(jsonResponse.getString("SupervisorMobile"));
        if (!jsonResponse.getString("SupervisorMobile").equalsIgnoreCase("")) {
            // Only a 10-character number locks the field. A value of any other length stays open
            // for correction.
            if (jsonResponse.getString("SupervisorMobile").length() == 10) {
                edtSupervisorMobileNumber.setEnabled(false);
            }
        }
        edtSupervisorDesignation.setText(jsonResponse.getString("SupervisorDesignation"));
        if (!jsonResponse.getString("SupervisorDesignation").equalsIgnoreCase("")){
        edtSupervisorDesignation.setEnabled(false);
        }
    }

    /***
     *
     * @param jsonResponse
     * @return true if the record uses the driage ratio ("useDriageRatio" is "1")
     */
    private boolean isDriage(JSONObject jsonResponse) throws JSONException {
        return jsonResponse.getString("useDriageRatio").equals("1");
    }

    /**
     * Sets the size inputs for a shape, matched ignoring case. Circle and Square use one field.
     * Triangle, Rectangle and trapezium use two, and trapezium adds the upper-breadth fields. Any
     * other shape, including empty, hides the size inputs.
     */
    public void showSizeOfCCEAccordingToShape(String shapeOfCCE) {
        if (shapeOfCCE.equalsIgnoreCase("Circle")) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.GONE);
            edtSizeOfCCE1.setVisibility(View.GONE);
            edtSizeOfCCE.setHint("Radius of CCE");
            // Switching away from a trapezium must hide its extra fields, or they stay visible
            // with stale values.
            hideTrapeziumFields();
        } else if (shapeOfCCE.equalsIgnoreCase("Square")) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.GONE);
            edtSizeOfCCE1.setVisibility(View.GONE);
            edtSizeOfCCE.setHint("Side of CCE");
            hideTrapeziumFields();
        } else if (shapeOfCCE.equalsIgnoreCase("Triangle")) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.VISIBLE);
            edtSizeOfCCE1.setVisibility(View.VISIBLE);
            hideTrapeziumFields();
            edtSizeOfCCE.setHint("Height");
            edtSizeOfCCE1.setHint("Base");
        } else if (shapeOfCCE.equalsIgnoreCase("Rectangle")) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.VISIBLE);
            edtSizeOfCCE1.setVisibility(View.VISIBLE);
            hideTrapeziumFields();
            edtSizeOfCCE.setHint("Length");
            edtSizeOfCCE1.setHint("Breadth");
        } else if (FormUtils.isShapeTrapezium(shapeOfCCE)) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.VISIBLE);
            edtSizeOfCCE1.setVisibility(View.VISIBLE);
            edtSizeOfCCE.setHint("Height");
            edtSizeOfCCE1.setHint("Lower Breadth");
            showTrapeziumFields();
        } else {
            linearLayoutSizeofCCE.setVisibility(View.GONE);
            linearLayoutSizeofCCEDivider.setVisibility(View.GONE);
            edtSizeOfCCE1.setVisibility(View.GONE);
            // Both size texts are cleared so that values entered for an earlier shape are not kept
            // once the inputs are hidden.
            edtSizeOfCCE.setText(""); edtSizeOfCCE1.setText("");
        }
    }

}
