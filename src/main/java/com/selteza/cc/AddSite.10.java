package com.selteza.cc;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.FormUtils;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import java.util.regex.Pattern;

public class AddSite extends Activity implements View.OnClickListener {

    Context mContext;
    Spinner spinnerTotalArea, spinnerOperationalSize, spinnerLengthOfTheFields, spinnerBreadthOfTheField, spinnerSizeOfCCE;
    ArrayAdapter<String> spinnerTotalAreaArrayAdapter, spinnerOperationalSizeArrayAdapter, spinnerLengthOfTheFieldsArrayAdapter,
            spinnerBreadthOfTheFieldArrayAdapter;
    EditText edtNameOfFarmer, edtOperationalSize, edtTotalAreaUnderCrop, edtSurveyNumber, edtExtentOfDamageByPestsOrAnyDisease,
            edtSeedUsedPerHectare, edtQuantityOfManure, edtQuantityOfChemicalFertilizer, edtSizeOfCCE, edtNormalAverageYield,
            edtSizeOfCCE1, edtLengthOfTheFields, edtBreadthOfTheField, edtUpperBreadth,
            edtPairOfRandomNumberSelected, edtPairOfRandomNumberSelected1, edtGreenWeightOfTheProduce, edtTreesCount;
    /**
     * Up to five integer digits and up to four decimals, e.g. "12345.6789" matches but "123456"
     * does not. Every part is optional, so "" and "." also match.
     */
    Pattern FLOAT_10_5 = Pattern.compile("(([0-9]{1})([0-9]{0,4})?)?(\\.[0-9]{0,4})?");
    int MAX_LENGTH_BREADTH = 999;
    private boolean shouldSkipDryWeightChange;

    public String getSizeOfCCEAccordingToShape(String ShapeName) {
        String SizeOfCCEWithAdditionalParameter = "";
        if (ShapeName.equalsIgnoreCase("Circle")) {
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                // Circle and square have only one dimension, so the middle slot is empty:
                // "4§§unit". The unit then always sits at index 2, as it does for the
                // two-dimension shapes.
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else if (ShapeName.equalsIgnoreCase("Square")) {
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else if (ShapeName.equalsIgnoreCase("Triangle")) {
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                // Two dimensions and a unit, e.g. "4§3§unit". An empty second field gives
                // "4§§unit".
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§" + edtSizeOfCCE1.getText().toString().trim() + "§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else if (ShapeName.equalsIgnoreCase("Rectangle")) {
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§" + edtSizeOfCCE1.getText().toString().trim() + "§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else if (FormUtils.isShapeTrapezium(ShapeName)) {
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§" + edtSizeOfCCE1.getText().toString().trim() + "§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else {
            // An unknown shape gives "§§" and clears both size fields, so no stale dimensions stay
            // on screen.
            SizeOfCCEWithAdditionalParameter = "§§";
            edtSizeOfCCE.setText("");
            edtSizeOfCCE1.setText("");
        }
        return SizeOfCCEWithAdditionalParameter;
    }

    public String getOperationalSize() {
        String OperationalSize = "";
        if (edtOperationalSize.getText().toString().trim().equalsIgnoreCase("")) {
            OperationalSize = "";
        } else {
            // Encoded as "value§unit", the format setOperationalSize splits on. An empty value
            // gives "" with no unit.
            OperationalSize = edtOperationalSize.getText().toString().trim() + "§" + spinnerOperationalSize.getSelectedItem().toString();
        }
        return OperationalSize;
    }

    public void setOperationalSize(String OpeartionalSize) {
        try {
            // A stored value locks the field and its unit spinner, so loaded data can't be edited
            // here. A null argument is not caught by these handlers.
            edtOperationalSize.setText(OpeartionalSize.split("§")[0]);
            if (!OpeartionalSize.split("§")[0].equalsIgnoreCase("")) {
                edtOperationalSize.setEnabled(false);
                spinnerOperationalSize.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
        try {
            // A stored value without "§" (e.g. "12") has no index 1, so this throws and is logged,
            // and the spinner keeps its current unit. String.split also drops a trailing empty
            // part, so "12§" fails the same way.
            if (!OpeartionalSize.split("§")[1].equals(null)) {
                int spinnerPosition = spinnerOperationalSizeArrayAdapter.getPosition(OpeartionalSize.split("§")[1]);
                spinnerOperationalSize.setSelection(spinnerPosition);
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
    }

    public String getTotalAreaUnderCrop() {
        String TotalAreaUnderCrop = "";
        if (edtTotalAreaUnderCrop.getText().toString().trim().equalsIgnoreCase("")) {
            TotalAreaUnderCrop = "";
        } else {
            // Encoded as "value§unit". Empty input gives "".
            TotalAreaUnderCrop = edtTotalAreaUnderCrop.getText().toString().trim() + "§" + spinnerTotalArea.getSelectedItem().toString();
        }
        return TotalAreaUnderCrop;
    }

    public void setTotalAreaUnderCrop(String TotalAreaUnderCrop) {
        try {
            edtTotalAreaUnderCrop.setText(TotalAreaUnderCrop.split("§")[0]);
            if (!TotalAreaUnderCrop.split("§")[0].equalsIgnoreCase("")) {
                edtTotalAreaUnderCrop.setEnabled(false);
                spinnerTotalArea.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
        try {
            if (!TotalAreaUnderCrop.split("§")[1].equals(null)) {
                int spinnerPosition = spinnerTotalAreaArrayAdapter.getPosition(TotalAreaUnderCrop.split("§")[1]);
                spinnerTotalArea.setSelection(spinnerPosition);
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
    }

    public String getLengthOfTheField() {
        String LengthOfTheField = "";
        if (edtLengthOfTheFields.getText().toString().trim().equalsIgnoreCase("")) {
            LengthOfTheField = "";
        } else {
            // Encoded as "value§unit". Empty input gives "".
            LengthOfTheField = edtLengthOfTheFields.getText().toString().trim() + "§" + spinnerLengthOfTheFields.getSelectedItem().toString();
        }
        return LengthOfTheField;
    }

    public void setLengthOfTheField(String LengthOfTheField) {
        try {
            edtLengthOfTheFields.setText(LengthOfTheField.split("§")[0]);
            if (!LengthOfTheField.split("§")[0].equalsIgnoreCase("")) {
                edtLengthOfTheFields.setEnabled(false);
                spinnerLengthOfTheFields.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
        try {
            if (!LengthOfTheField.split("§")[1].equals(null)) {
                int spinnerPosition = spinnerLengthOfTheFieldsArrayAdapter.getPosition(LengthOfTheField.split("§")[1]);
                spinnerLengthOfTheFields.setSelection(spinnerPosition);
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
    }

    public String getBreadthOfTheField() {
        String BreadthOfTheField = "";
        if (edtBreadthOfTheField.getText().toString().trim().equalsIgnoreCase("")) {
            BreadthOfTheField = "";
        } else {
            // Encoded as "value§unit". Empty input gives "".
            BreadthOfTheField = edtBreadthOfTheField.getText().toString().trim() + "§" + spinnerBreadthOfTheField.getSelectedItem().toString();
        }
        return BreadthOfTheField;
    }

    public void setBreadthOfTheField(String BreadthOfTheField) {
        try {
            edtBreadthOfTheField.setText(BreadthOfTheField.split("§")[0]);
            if (!BreadthOfTheField.split("§")[0].equalsIgnoreCase("")) {
                edtBreadthOfTheField.setEnabled(false);
                spinnerBreadthOfTheField.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
        try {
            if (!BreadthOfTheField.split("§")[1].equals(null)) {
                int spinnerPosition = spinnerBreadthOfTheFieldArrayAdapter.getPosition(BreadthOfTheField.split("§")[1]);
                spinnerBreadthOfTheField.setSelection(spinnerPosition);
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
    }

    public String getPairOfRandomNumberSelected() {
        String PairOfRandomNumberSelected = "";
        if (edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("")) {
            PairOfRandomNumberSelected = "";
        } else {
            // Only the first number is checked for emptiness, so an empty second field gives e.g.
            // "5§".
            PairOfRandomNumberSelected = edtPairOfRandomNumberSelected.getText().toString().trim() + "§" + edtPairOfRandomNumberSelected1.getText().toString().trim();
        }
        return PairOfRandomNumberSelected;
    }

    public void setPairOfRandomNumberSelected(String PairOfRandomNumberSelected) {
        try {
            edtPairOfRandomNumberSelected.setText(PairOfRandomNumberSelected.split("§")[0]);
            if (!PairOfRandomNumberSelected.split("§")[0].equalsIgnoreCase("")) {
                edtPairOfRandomNumberSelected.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
        try {
            // The second number is locked only when it is non-empty, independent of the first.
            if (!PairOfRandomNumberSelected.split("§")[1].equals(null)) {
                edtPairOfRandomNumberSelected1.setText(PairOfRandomNumberSelected.split("§")[1]);
                if (!PairOfRandomNumberSelected.split("§")[1].equalsIgnoreCase("")) {
                    edtPairOfRandomNumberSelected1.setEnabled(false);
                }
            }
        } catch (ArrayIndexOutOfBoundsException dataForUpdate) {
            CrashUtils.logException(dataForUpdate);
        }
    }

    private void showToolTip(View spinner, @StringRes int id) {
        // The spinner is used as the anchor, so the hint points at the unit that must be chosen.
        new SimpleTooltip.Builder(mContext)
                .anchorView(spinner)
                .text(id)
                .gravity(Gravity.START)
                .animated(true)
                .maxWidth(R.dimen.tool_tip_max_width)
                .build()
                .show();
    }

    /**
     * Accepts whole numbers from 1 to 9999. Non-numeric or overflowing text makes parseInt throw,
     * which counts as invalid.
     */
    private boolean isTreesValid(String trees) {
        try {
            int treesCount = Integer.parseInt(trees);
            return treesCount > 0 && treesCount <= 9999;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @OnTextChanged(R.id.edtSurveyNumber)
    void onSurveyNoChanged(CharSequence text) {
        if (!isKhasraNumerValid(text.toString().trim())) {
            edtSurveyNumber.setError("Entered survey number is not of correct format, please update!");
            postEnable(edtSurveyNumber);
        }
    }

    /**
     * Re-enables a field that a setter locked, so the user can correct a value flagged as invalid.
     * The Handler binds to the calling thread's looper, and the runnable runs 300 ms after the
     * current text-change callback.
     */
    private void postEnable(@NonNull final EditText editText) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                editText.setEnabled(true);
            }
        };
        handler.postDelayed(runnable, 300);
    }

    @OnTextChanged(R.id.edtTreesCount)
    void onTreesChanged(CharSequence text) {
        // An empty field clears the error instead of flagging it.
        if (text.length() == 0)
            edtTreesCount.setError(null);
        else if (!isTreesValid(text.toString())) {
            edtTreesCount.setError(getString(R.string.number_trees_warn));
            postEnable(edtTreesCount);
        }
    }

    @OnTextChanged(R.id.edtOperationalSize)
    void onAreaChanged(CharSequence text) {
        if (text.length() == 0)
            edtOperationalSize.setError(null);
        else {
            try {
                // Any value above 999 or text that does not parse is flagged. Values up to 999
                // pass.
                Float area = Float.parseFloat(text.toString());
                if (area > 999)
                    showOperationalAreaError();
            } catch (Exception e) {
                showOperationalAreaError();
            }
        }
    }

    @OnFocusChange(R.id.edtTtl2CcArea)
    void onCCeAreaFocusChanged(boolean hasFocus) {
        // Order matters: the operational size must exist before the CCE area can be compared
        // against it. The unit is checked only after that.
        if (hasFocus && edtOperationalSize.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.input_operational_size_first, Toast.LENGTH_LONG).show();
            edtOperationalSize.requestFocus();
        } else if (hasFocus && spinnerTotalArea.getSelectedItemPosition() == 0) {
            showToolTip(spinnerTotalArea, R.string.select_area_unit_first);
            edtNameOfFarmer.requestFocus();
        }
    }

    @OnFocusChange(R.id.edtOperationalSize)
    void onOperationalAreaFocusChanged(boolean hasFocus) {
        // Position 0 counts as no unit chosen. Moving focus elsewhere blocks typing until a unit
        // is picked.
        if (hasFocus && spinnerOperationalSize.getSelectedItemPosition() == 0) {
            showToolTip(spinnerOperationalSize, R.string.select_area_unit_first);
            edtNameOfFarmer.requestFocus();
        }
    }

    @OnFocusChange(R.id.edtLengthOfTheFields)
    void onLengthFocusChanged(boolean hasFocus) {
        if (hasFocus && spinnerLengthOfTheFields.getSelectedItemPosition() == 0) {
            showToolTip(spinnerLengthOfTheFields, R.string.select_area_unit_first);
            edtPairOfRandomNumberSelected.requestFocus();
        }
    }

    @OnFocusChange(R.id.edtBreadthOfTheField)
    void onBreadthFocusChanged(boolean hasFocus) {
        if (hasFocus && spinnerBreadthOfTheField.getSelectedItemPosition() == 0) {
            showToolTip(spinnerBreadthOfTheField, R.string.select_area_unit_first);
            edtPairOfRandomNumberSelected.requestFocus();
        }
    }

    /**
     * One unit spinner governs all three size fields.
     */
    @OnFocusChange({R.id.edtUpperBreadth, R.id.edtSizeOfCCE, R.id.edtSizeOfCCE1})
    void onSizeFocusChanged(boolean hasFocus) {
        if (hasFocus && spinnerSizeOfCCE.getSelectedItemPosition() == 0) {
            showToolTip(spinnerSizeOfCCE, R.string.select_area_unit_first);
            edtPairOfRandomNumberSelected.requestFocus();
        }
    }

    @OnTextChanged(R.id.edtTtl2CcArea)
    void onCCEAreaChanged(CharSequence text) {
        if (text.length() == 0)
            edtTotalAreaUnderCrop.setError(null);
        else {
            if (!FormUtils.PERCENTAGE.matcher(text).matches()) {
                edtTotalAreaUnderCrop.setError(getString(R.string.invalid_cce_area));
                postEnable(edtTotalAreaUnderCrop);
            }
            // Also fails when the operational size is empty or not a number. In that case the CCE
            // area is flagged even if its own format is valid. This message replaces the format
            // error set just above.
            try {
                float ccaArea = Float.parseFloat(text.toString());
                float totalArea = Float.parseFloat(edtOperationalSize.getText().toString());
                if (ccaArea > totalArea) {
                    throw new Exception();
                }
            } catch (Exception e) {
                edtTotalAreaUnderCrop.setError(getString(R.string.error_cce_area));
                postEnable(edtTotalAreaUnderCrop);
            }
        }
    }

    @OnTextChanged(R.id.edtSeedUsedPerHectare)
    void onSeedUsedChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtSeedUsedPerHectare.setError(getString(R.string.invalid_seeds));
            postEnable(edtSeedUsedPerHectare);
        }
    }

    @OnTextChanged(R.id.edtQuantityOfManure)
    void onQuantityOfManureChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtQuantityOfManure.setError(getString(R.string.invalid_manure));
            postEnable(edtQuantityOfManure);
        }
    }

    @OnTextChanged(R.id.edtQuantityOfChemicalFertilizer)
    void onQuantityOfChemicalFertilizerChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtQuantityOfChemicalFertilizer.setError(getString(R.string.invalid_fertilizer));
            postEnable(edtQuantityOfChemicalFertilizer);
        }
    }

    @OnTextChanged(R.id.edtExtentOfDamageByPestsOrAnyDisease)
    void onDamageChanged(CharSequence text) {
        try {
            // Invalid percentages and any exception from the check lead to the same error.
            if (!FormUtils.isValidPercentage(text.toString())) throw new Exception();
        } catch (Exception e) {
            e.printStackTrace();
            edtExtentOfDamageByPestsOrAnyDisease.setError(getString(R.string.damage_error));
            postEnable(edtExtentOfDamageByPestsOrAnyDisease);
        }
    }

    @OnTextChanged(R.id.edtSizeOfCCE)
    void onSize1ofCCEChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtSizeOfCCE.setError(getString(R.string.invalid_size));
            postEnable(edtSizeOfCCE);
        }
    }

    @OnTextChanged(R.id.edtUpperBreadth)
    void onUpperBreadthChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtUpperBreadth.setError(getString(R.string.invalid_size));
            postEnable(edtUpperBreadth);
        }
    }

    @OnTextChanged(R.id.edtSizeOfCCE1)
    void onSize2ofCCEChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtSizeOfCCE1.setError(getString(R.string.invalid_size));
            postEnable(edtSizeOfCCE1);
        }
    }

    @OnTextChanged(R.id.edtLengthOfTheFields)
    void onLengthChanged(CharSequence text) {
        try {
            // parseInt rejects empty text and decimals like "12.5", so clearing this field shows
            // the error. Breadth below clears the error instead.
            int value = Integer.parseInt(text.toString());
            if (value > MAX_LENGTH_BREADTH) throw new Exception();
        } catch (Exception e) {
            edtLengthOfTheFields.setError(getString(R.string.invalid_length, MAX_LENGTH_BREADTH));
            postEnable(edtLengthOfTheFields);
        }
    }

    @OnTextChanged(R.id.edtBreadthOfTheField)
    void onBreadthChanged(CharSequence text) {
        if (text.length() == 0)
            edtBreadthOfTheField.setError(null);
        else {
            try {
                // Whole numbers from 0 up to MAX_LENGTH_BREADTH (999) pass. A decimal or
                // overflowing value fails to parse and is flagged.
                int value = Integer.parseInt(text.toString());
                if (value > MAX_LENGTH_BREADTH) throw new Exception();
            } catch (Exception e) {
                edtBreadthOfTheField.setError(getString(R.string.invalid_breadth, MAX_LENGTH_BREADTH));
                postEnable(edtBreadthOfTheField);
            }
        }
    }

    @OnTextChanged(R.id.edtDryWeightInput)
    void onDryWeightChanged(CharSequence weight) {
        // One-shot flag: when set, exactly one change event is swallowed and the flag is cleared.
        if (shouldSkipDryWeightChange) {
            shouldSkipDryWeightChange = false;
        } else {
            handleDryWeightChange(weight);
            // Without driage, the dry weight is recomputed from the wet weight entered.
            if (!isDriageEnabled()) {
                if (!isMultiPicking()) {
                    handleWetWeightChange(edtGreenWeightOfTheProduce.getText().toString().trim());
                } else {
                    // Multi picking: use the wet weight of the last picking stage.
                    try {
                        // Any failure to reach the last stage is only logged. The wet-weight
                        // recalculation is then skipped.
                        CropPickingStageViewHolder cropPickingStageViewHolder = getLastCropStageViewHolder();
                        handleWetWeightChange(cropPickingStageViewHolder.etWetWeight.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashUtils.logException(e);
                    }
                }
            }
        }
    }

    @OnTextChanged(R.id.edtGreenWeightOfTheProduce)
    void onWetWeightChanged(CharSequence weight) {
        handleWetWeightChange(weight);
        // Without driage, moisture and dry weight are cleared so they are entered again against
        // the new wet weight.
        if (!isDriageEnabled()) {
            clearMoisture();
            clearDryWeight();
        }
    }

    @OnTextChanged(R.id.edtMoistureInput)
    void onMoistureChanged(CharSequence moisture) {
        if (moisture.length() == 0)
            hideMoistureError();
        else {
            try {
                // The range is checked before parsing, so an out-of-range moisture never reaches
                // the dry weight update.
                if (!FormUtils.isValidPercentage(moisture.toString())) throw new Exception();
                float moistureVal = Float.parseFloat(moisture.toString());
                updateDryWeightBasedOnMoisture(moistureVal);
            } catch (Exception e) {
                e.printStackTrace();
                showMoistureError();
            }
        }
    }

    @OnTextChanged(R.id.edtNormalAverageYield)
    void onAvgYieldChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtNormalAverageYield.setError(getString(R.string.invalid_avg_yield));
            postEnable(edtNormalAverageYield);
        }
    }

    @OnTextChanged(R.id.edtSupervisorMobileNumber)
    void onSupervisorMobileNumberChanged(CharSequence mobileNumber) {
        // Only checked once exactly 10 characters are entered. Shorter input is never flagged
        // here.
        if (mobileNumber.length() == 10 && !FormUtils.isValidPhone(mobileNumber))
            showMobileError();
    }

    private boolean shouldSkipDriageChanged;

    @OnTextChanged(R.id.edtDriage)
    void onDriageChanged(CharSequence driage) {
        // Same one-shot skip as for the dry weight: one event is ignored, then the flag resets.
        if (shouldSkipDriageChanged) {
            shouldSkipDriageChanged = false;
        } else {
            handleDriageChanged(driage);
        }
    }
}
