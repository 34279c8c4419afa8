/*
 * Fills one picking-stage section of crop data. The constructor binds the views and fills the
 * date, green weight, dry weight, moisture and dry-weight-date fields. It then labels the header
 * with the stage number and enables or disables the inputs once.
 */
package com.selteza.cc;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CropPickingStageViewHolder {
    private static final String TAG = "CropPickingStageViewHol";
    @BindView(R.id.picking_header)
    TextView tvPickingHeader;
    @BindView(R.id.et_date_of_picking)
    EditText etDateOfPicking;
    @BindView(R.id.et_wet_weight)
    EditText etWetWeight;
    @BindView(R.id.et_dry_weight)
    EditText etDryWeight;
    @BindView(R.id.et_moisture)
    EditText etMoisture;
    @BindView(R.id.et_dry_weight_date)
    EditText etDryWeightDate;

    private final int stage;
    private final boolean editable;

    private View view;

    public CropPickingStageViewHolder(@NonNull View view, int stage, String pickingDate, String greenWeight, String dryWeight, String moisturePercentage, String dateOfDryWeight, boolean isEditable, boolean isDryWeightFocusable) {
        // Binding must happen first, because every setText call below uses the bound fields.
        ButterKnife.bind(this, view);
        this.view = view;
        this.stage = stage;
        this.editable = isEditable;
        etDateOfPicking.setText(pickingDate);
        this.etDryWeight.setText(dryWeight);
        this.etWetWeight.setText(greenWeight);
        this.etMoisture.setText(moisturePercentage);
        this.etDryWeightDate.setText(dateOfDryWeight);
        // The header shows only the stage number; for example, stage 2 gives "2".
        tvPickingHeader.setText(String.valueOf(this.stage));
        // Focusability does not depend on editable, so dry weight can be enabled and still unable
        // to take focus.
        etDryWeight.setFocusableInTouchMode(isDryWeightFocusable);
        etDryWeight.setFocusable(isDryWeightFocusable);
        invalidate();
    }

    public View getView() {
        return view;
    }

    public int getStage() {
        return stage;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Applies editable to all five inputs and leaves the header alone. Because editable is final,
     * this runs only from the constructor.
     */
    private void invalidate() {
        if (editable) {
            etDateOfPicking.setEnabled(true);
            etWetWeight.setEnabled(true);
            etDryWeight.setEnabled(true);
            etMoisture.setEnabled(true);
            etDryWeightDate.setEnabled(true);
        } else {
            etDateOfPicking.setEnabled(false);
            etWetWeight.setEnabled(false);
            etDryWeight.setEnabled(false);
            etMoisture.setEnabled(false);
            etDryWeightDate.setEnabled(false);
        }
    }


}
