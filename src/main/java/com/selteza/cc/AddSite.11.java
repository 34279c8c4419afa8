package com.selteza.cc;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import butterknife.OnCheckedChanged;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.FormUtils;
import java.util.regex.Pattern;

public class AddSite extends Activity implements View.OnClickListener {
    EditText edtDriageRatio;
    CheckBox cbDriageRatio;
    LinearLayout llDriageRatio;
    EditText edtDryWeightOfTheProduce;
    EditText edtGreenWeightOfTheProduce;
    private float driageRatio;
    private boolean shouldSkipDryWeightChange;
    private float wetWeight;
    private boolean shouldSkipDriageChanged;
    /**
     * Accepts only 0 to 6 plain digits, so decimals, signs and spaces fail the match.
     */
    Pattern DIGITS_6 = Pattern.compile("^[0-9]{0,6}$");
    private float dryWeight;

    @OnCheckedChanged(R.id.cb_driage_ratio)
    void onDriageCheckedChanged(boolean isChecked) {
        clearDryWeight();
        if (isChecked) {
            llDriageRatio.setVisibility(View.VISIBLE);
            updateDryWeightBasedOnDriageRatio();
            updateMoistureEnabled(false);
            setDryWeightFocusable(false);
            clearMoisture();
        } else {
            llDriageRatio.setVisibility(View.GONE);
            updateMoistureEnabled(true);
            setDryWeightFocusable(true);
        }
    }

    private void clearDryWeight() {
        setDryWeight(null);
        dryWeight = 0;
    }

    private void showMobileError() {
        edtSupervisorMobileNumber.setError(getString(R.string.invalid_mobile));
        postEnable(edtSupervisorMobileNumber);
    }

    /**
     * Runs on each dry weight edit. The pattern accepts empty text, which then fails parseFloat
     * and takes the inner catch, so clearing the field zeroes dryWeight without an error.
     */
    private void handleDryWeightChange(CharSequence s) {
        try {
            if (!DIGITS_6.matcher(s).matches()) {
                clearMoisture();
                dryWeight = 0;
                invalidDryWeightError();
            } else {
                try {
                    dryWeight = Float.parseFloat(s.toString());
                    // A dry weight above the wet weight is rejected. The error is shown, then the
                    // throw reuses the catch path to clear moisture and zero dryWeight. The error
                    // stays visible until a later valid entry hides it.
                    if (dryWeight > wetWeight) {
                        showDryWeightError();
                        throw new Exception();
                    } else {
                        hideDryWeightError();
                    }
                    updateMoisture();
                } catch (Exception e) {
                    e.printStackTrace();
                    clearMoisture();
                    dryWeight = 0;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
    }



    private void updateDriage() {
        // Example: dry 250, wet 1000 gives 250 * 100 / 1000 = 25.0.
        float driage = dryWeight * 100 / wetWeight;
        setDriage(String.valueOf(driage));
    }

    /**
     * Valid only in (0, 100]. Text that cannot be parsed, and "NaN" (every comparison is false),
     * both give false.
     */
    private boolean isDriageRatioValid(CharSequence s) {
        try {
            Float value = Float.parseFloat(s.toString());
            if (value > 0 && value <= 100) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleDriageChanged(CharSequence s) {
        // An invalid ratio shows an error and also drops the derived dry weight, so no stale value
        // stays on screen.
        if (!isDriageRatioValid(s)) {
            invalidDriageError();
            clearDryWeight();
            driageRatio = 0;
        } else {
            try {
                driageRatio = Float.parseFloat(s.toString());
                updateDryWeightBasedOnDriageRatio();
            } catch (Exception e) {
                e.printStackTrace();
                clearDryWeight();
                driageRatio = 0;
            }
        }
    }

    /**
     * A zero ratio or zero wet weight leaves dry weight empty rather than showing 0. Example: wet
     * 1000, ratio 25 gives 1000 * 25 / 100 = 250.
     */
    private void updateDryWeightBasedOnDriageRatio() {
        if (driageRatio == 0) {
            clearDryWeight();
        } else if (wetWeight == 0) {
            clearDryWeight();
        } else {
            try {
                float dw = (wetWeight * driageRatio) / 100;
                setDryWeight(FormUtils.formatInt(dw));
            } catch (Exception e) {
                e.printStackTrace();
                clearMoisture();
            }
        }
    }

    private void updateDryWeightBasedOnMoisture(float moisturePercentage) {
        if (moisturePercentage == 0) {
            clearDryWeight();
        } else if (wetWeight == 0) {
            clearDryWeight();
        } else {
            try {
                // Example: wet 1000, moisture 20 gives 1000 * 80 / 100 = 800.
                float dw = (wetWeight * (100 - moisturePercentage)) / 100;
                // the dry weight text set below is computed, not typed by the user
                shouldSkipDryWeightChange = true;
                setDryWeight(FormUtils.formatInt(dw));
            } catch (Exception e) {
                e.printStackTrace();
                clearMoisture();
            }
        }
    }


    private void invalidDriageError() {
        edtDriageRatio.setError(getString(R.string.invalid_driage_ratio));
        postEnable(edtDriageRatio);
    }


    /**
     * Bad wet weight text clears moisture. In driage mode it also clears the derived dry weight.
     * In manual mode the typed dry weight is kept.
     */
    private void handleWetWeightChange(CharSequence s) {
        try {
            if (!DIGITS_6.matcher(s).matches()) {
                clearMoisture();
                wetWeight = 0;
                invalidWetWeightError();
                if (isDriageEnabled()) {
                    clearDryWeight();
                }
            } else {
                try {
                    wetWeight = Float.parseFloat(s.toString());
                    // updateMoisture does nothing in driage mode, so there the dry weight is
                    // refreshed from the ratio instead.
                    updateMoisture();
                    if (isDriageEnabled()) {
                        updateDryWeightBasedOnDriageRatio();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    clearMoisture();
                    if (isDriageEnabled()) {
                        clearDryWeight();
                    }
                    wetWeight = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
    }

    private boolean isDriageEnabled() {
        return cbDriageRatio.isChecked();
    }

    /**
     * This and the following field helpers all act on the single form field, or in multi-picking
     * mode on the last crop stage row. A failure to reach that row is logged and swallowed.
     */
    public void showMoistureError() {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setError(getString(R.string.moisture_error));
            postEnable(edtMoisturePercentageInTheProduce);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etMoisture.setError(getString(R.string.moisture_error));
                postEnable(vh.etMoisture);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    private void invalidDryWeightError() {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setError(getString(R.string.invalid_dry_weight));
            postEnable(edtDryWeightOfTheProduce);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setError(getString(R.string.invalid_dry_weight));
                postEnable(vh.etDryWeight);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    private void invalidWetWeightError() {
        if (!isMultiPicking()) {
            edtGreenWeightOfTheProduce.setError(getString(R.string.invalid_wet_weight));
            postEnable(edtGreenWeightOfTheProduce);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etWetWeight.setError(getString(R.string.invalid_wet_weight));
                postEnable(vh.etWetWeight);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    public void hideMoistureError() {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setError(null);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etMoisture.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    /**
     * In multi-picking mode only the last stage row is touched, and only while that row is
     * editable.
     */
    private void clearMoisture() {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setText(null);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                if (vh.isEditable()) vh.etMoisture.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    /**
     * Moisture is derived only in manual mode. The zero guards keep the division below off a zero
     * wet weight and leave the field empty when either weight is missing. Example: wet 1000, dry
     * 800 gives (1000 - 800) / 1000 * 100 = 20.
     */
    private void updateMoisture() {
        if (!isDriageEnabled()) {
            if (dryWeight == 0) {
                clearMoisture();
            } else if (wetWeight == 0) {
                clearMoisture();
            } else {
                try {
                    float moisture = ((wetWeight - dryWeight) / wetWeight) * 100;
                    updateMoisture(moisture);
                } catch (Exception e) {
                    e.printStackTrace();
                    clearMoisture();
                }
            }
        }
    }

    private void updateMoisture(float value) {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setText(FormUtils.formatFloat4(value));
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etMoisture.setText(FormUtils.formatFloat4(value));
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    private void updateMoistureEnabled(boolean value) {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setEnabled(value);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etMoisture.setEnabled(value);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    private void setDryWeightFocusable(boolean value) {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setFocusable(value);
            edtDryWeightOfTheProduce.setFocusableInTouchMode(value);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setFocusable(value);
                vh.etDryWeight.setFocusableInTouchMode(value);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    private void showOperationalAreaError() {
        edtOperationalSize.setError(getString(R.string.area_error, Integer.valueOf(999)));
        postEnable(edtOperationalSize);
    }

    public void showDryWeightError() {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setError(getString(R.string.error_dry_weight));
            postEnable(edtDryWeightOfTheProduce);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setError(getString(R.string.error_dry_weight));
                postEnable(vh.etDryWeight);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    public void hideDryWeightError() {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setError(null);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    /**
     * This and the following getters return the trimmed text, or "" when the stage row cannot be
     * reached.
     */
    private String getCuttingDate() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtDateOfCutting.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etDateOfPicking.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }

    private String getWetWeight() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtGreenWeightOfTheProduce.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etWetWeight.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }

    private String getDryWeight() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtDryWeightOfTheProduce.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etDryWeight.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }

    public void setDryWeight(String value) {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setText(value);
            // Keeps the cursor at the end of the new text. Null text puts it at 0.
            edtDryWeightOfTheProduce.setSelection(value != null ? value.length() : 0);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setText(value);
                vh.etDryWeight.setSelection(value != null ? value.length() : 0);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }

    private String getMoisture() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtMoisturePercentageInTheProduce.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etMoisture.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }

    private String getDryWeightDate() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtDateOfTakingDryWeightOfTheProduce.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etDryWeightDate.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }

    /**
     * 0 when not multi-picking, and -1 when the last stage row cannot be read, so callers can tell
     * the two apart.
     */
    private int getStage() {
        int value = 0;
        if (!isMultiPicking()) {
            value = 0;
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.getStage();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
                value = -1;
            }
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_date_of_picking:
                handleCuttingDateClicked();
                break;
            case R.id.et_dry_weight_date:
                // Only the dry weight date handler is guarded here. An exception from the cutting
                // date handler reaches the caller.
                try {
                    handleDryWeightDateClicked();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashUtils.logException(e);
                }
                break;
        }
    }

    /**
     * Blank or non-numeric text gives 0 after logging.
     */
    public int getPickingCount() {
        int tree = 0;
        try {
            tree = Integer.parseInt(edtCropStages.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
        return tree;
    }

    public int getTrees() {
        int tree = 0;
        try {
            tree = Integer.parseInt(edtTreesCount.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
        return tree;
    }

    /**
     * Only a trapezium shape has an upper breadth. Every other shape, and unparsable text, gives
     * 0.
     */
    public float getUpperBreadth() {
        float ret = 0.0f;
        try {
            if (isShapeTrapezium()) {
                ret = Float.parseFloat(edtUpperBreadth.getText().toString().trim());
            } else {
                ret = 0.0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
        return ret;
    }

    public void setDriage(String driage) {
        // Raised before setText so the resulting text change is marked as computed, like the dry
        // weight flag in updateDryWeightBasedOnMoisture.
        shouldSkipDriageChanged = true;
        edtDriageRatio.setText(driage);
    }
    EditText edtDateOfCutting;
    EditText edtDateOfTakingDryWeightOfTheProduce;
    EditText edtMoisturePercentageInTheProduce;
    EditText edtCropStages;
    EditText edtTreesCount;
    EditText edtUpperBreadth;
    EditText edtSupervisorMobileNumber;
    EditText edtOperationalSize;

}
