/*
 * Looks up each view of a CropPickingStageViewHolder by id in the source view, assigns it to the
 * matching field, and releases those references on unbind.
 */
package com.selteza.cc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CropPickingStageViewHolder_ViewBinding implements Unbinder {
  private CropPickingStageViewHolder target;

  @UiThread
  public CropPickingStageViewHolder_ViewBinding(CropPickingStageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and it names the field in the message.
    target.tvPickingHeader = Utils.findRequiredViewAsType(source, R.id.picking_header, "field 'tvPickingHeader'", TextView.class);
    target.etDateOfPicking = Utils.findRequiredViewAsType(source, R.id.et_date_of_picking, "field 'etDateOfPicking'", EditText.class);
    target.etWetWeight = Utils.findRequiredViewAsType(source, R.id.et_wet_weight, "field 'etWetWeight'", EditText.class);
    target.etDryWeight = Utils.findRequiredViewAsType(source, R.id.et_dry_weight, "field 'etDryWeight'", EditText.class);
    target.etMoisture = Utils.findRequiredViewAsType(source, R.id.et_moisture, "field 'etMoisture'", EditText.class);
    target.etDryWeightDate = Utils.findRequiredViewAsType(source, R.id.et_dry_weight_date, "field 'etDryWeightDate'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropPickingStageViewHolder target = this.target;
    // A second unbind throws rather than passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.tvPickingHeader = null;
    target.etDateOfPicking = null;
    target.etWetWeight = null;
    target.etDryWeight = null;
    target.etMoisture = null;
    target.etDryWeightDate = null;
  }
}
