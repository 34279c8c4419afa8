/*
 * Connects the AddSite screen's views to its handler methods and later disconnects them. The
 * constructor finds each required view under a root view, keeps it in a field, and attaches a
 * listener that forwards one value to a method on the target: the checked state for the checkbox,
 * focus gain or loss for the area and size fields, and the full current text for every edit field.
 * unbind() must be called once, on the UI thread, after the screen is done; it removes each
 * listener from the same view it was added to and nulls every field.
 */
package com.selteza.cc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddSite_ViewBinding implements Unbinder {
  /**
   * Null marks the binding as already unbound, so a second unbind() throws.
   */
  private AddSite target;

  /**
   * Each view is kept so unbind() can detach listeners from exactly the instance that was found
   * under the source root.
   */
  private View checkboxUseDriageRatioView;
  private View edtTotalAreaUnderCropView;
  /**
   * Text watchers are kept, unlike the focus and checked listeners, because
   * removeTextChangedListener needs the same watcher instance that was added, while the
   * single-slot focus and checked listeners are cleared by passing null.
   */
  private TextWatcher edtTotalAreaUnderCropTextWatcher;
  private View edtOperationalSizeView;
  private TextWatcher edtOperationalSizeTextWatcher;
  private View edtLengthOfTheFieldsView;
  private TextWatcher edtLengthOfTheFieldsTextWatcher;
  private View edtBreadthOfTheFieldView;
  private TextWatcher edtBreadthOfTheFieldTextWatcher;
  private View edtSizeOfCCE1View;
  private TextWatcher edtSizeOfCCE1TextWatcher;
  private View edtSizeOfCCEView;
  private TextWatcher edtSizeOfCCETextWatcher;
  private View edtUpperBreadthView;
  private TextWatcher edtUpperBreadthTextWatcher;
  private View edtSurveyNumberView;
  private TextWatcher edtSurveyNumberTextWatcher;
  private View edtTreesCountView;
  private TextWatcher edtTreesCountTextWatcher;
  private View edtSeedUsedPerHectareView;
  private TextWatcher edtSeedUsedPerHectareTextWatcher;
  private View edtQuantityOfManureView;
  private TextWatcher edtQuantityOfManureTextWatcher;
  private View edtQuantityOfChemicalFertilizerView;
  private TextWatcher edtQuantityOfChemicalFertilizerTextWatcher;
  private View edtExtentOfDamageByPestsOrAnyDiseaseView;
  private TextWatcher edtExtentOfDamageByPestsOrAnyDiseaseTextWatcher;
  private View edtDryWeightOfTheProduceView;
  private TextWatcher edtDryWeightOfTheProduceTextWatcher;
  private View edtGreenWeightOfTheProduceView;
  private TextWatcher edtGreenWeightOfTheProduceTextWatcher;
  private View edtMoisturePercentageInTheProduceView;
  private TextWatcher edtMoisturePercentageInTheProduceTextWatcher;
  private View edtNormalAverageYieldView;
  private TextWatcher edtNormalAverageYieldTextWatcher;
  private View edtSupervisorMobileNumberView;
  private TextWatcher edtSupervisorMobileNumberTextWatcher;
  private View edtDriageRatioView;
  private TextWatcher edtDriageRatioTextWatcher;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set,
   * or every lookup below fails.
   */
  @UiThread
  public AddSite_ViewBinding(AddSite target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread; the anonymous listeners capture the parameter target, not the
   * field, so they keep calling the activity until they are detached.
   */
  @UiThread
  public AddSite_ViewBinding(final AddSite target, View source) {
    this.target = target;

    // One local is reused for every lookup; each block stores it in its own field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws when the id is missing under source, and the description string
    // names the bound methods in that error. The cast fails if the widget is not a CompoundButton.
    view = Utils.findRequiredView(source, R.id.checkbox_use_driage_ratio, "method 'onDriageCheckedChanged'");
    checkboxUseDriageRatioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on; the button argument is dropped.
        target.onDriageCheckedChanged(p1);
      }
    });
    // Total area gets both a focus listener and a text watcher, and the cast below needs the view
    // to be a TextView.
    view = Utils.findRequiredView(source, R.id.edtTotalAreaUnderCrop, "method 'onCCeAreaFocusChanged' and method 'onCCEAreaChanged'");
    edtTotalAreaUnderCropView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // p1 is true when the field gains focus and false when it loses it.
        target.onCCeAreaFocusChanged(p1);
      }
    });
    edtTotalAreaUnderCropTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // p0 is the field's whole text after the edit, not the changed range, so typing 5 after 12
        // passes "125"; the start and count arguments are discarded.
        target.onCCEAreaChanged(p0);
      }

      // Only onTextChanged forwards; the before and after callbacks are left empty in every
      // watcher here.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtTotalAreaUnderCropTextWatcher);
    // Operational size forwards focus changes and text edits to their own pair of target methods.
    view = Utils.findRequiredView(source, R.id.edtOperationalSize, "method 'onOperationalAreaFocusChanged' and method 'onAreaChanged'");
    edtOperationalSizeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onOperationalAreaFocusChanged(p1);
      }
    });
    edtOperationalSizeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAreaChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtOperationalSizeTextWatcher);
    // Field length follows the same focus-plus-text pattern, forwarding to onLengthFocusChanged
    // and onLengthChanged.
    view = Utils.findRequiredView(source, R.id.edtLengthOfTheFields, "method 'onLengthFocusChanged' and method 'onLengthChanged'");
    edtLengthOfTheFieldsView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLengthFocusChanged(p1);
      }
    });
    edtLengthOfTheFieldsTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLengthChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtLengthOfTheFieldsTextWatcher);
    // Field breadth follows the same pattern, forwarding to onBreadthFocusChanged and
    // onBreadthChanged.
    view = Utils.findRequiredView(source, R.id.edtBreadthOfTheField, "method 'onBreadthFocusChanged' and method 'onBreadthChanged'");
    edtBreadthOfTheFieldView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onBreadthFocusChanged(p1);
      }
    });
    edtBreadthOfTheFieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBreadthChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtBreadthOfTheFieldTextWatcher);
    // edtSizeOfCCE1 forwards its text to onSize2ofCCEChanged, and its focus to onSizeFocusChanged,
    // which it shares with the next two fields.
    view = Utils.findRequiredView(source, R.id.edtSizeOfCCE1, "method 'onSizeFocusChanged' and method 'onSize2ofCCEChanged'");
    edtSizeOfCCE1View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSizeFocusChanged(p1);
      }
    });
    edtSizeOfCCE1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSize2ofCCEChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtSizeOfCCE1TextWatcher);
    // edtSizeOfCCE forwards its text to onSize1ofCCEChanged; its focus goes to the shared
    // onSizeFocusChanged.
    view = Utils.findRequiredView(source, R.id.edtSizeOfCCE, "method 'onSizeFocusChanged' and method 'onSize1ofCCEChanged'");
    edtSizeOfCCEView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSizeFocusChanged(p1);
      }
    });
    edtSizeOfCCETextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSize1ofCCEChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtSizeOfCCETextWatcher);
    // Upper breadth also uses onSizeFocusChanged, which receives only the focus flag, so it cannot
    // tell which of the three size fields changed focus.
    view = Utils.findRequiredView(source, R.id.edtUpperBreadth, "method 'onSizeFocusChanged' and method 'onUpperBreadthChanged'");
    edtUpperBreadthView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSizeFocusChanged(p1);
      }
    });
    edtUpperBreadthTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUpperBreadthChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtUpperBreadthTextWatcher);
    // From here on each field has a text watcher only and no focus listener, so unbind() removes
    // only the watcher for these views.
    view = Utils.findRequiredView(source, R.id.edtSurveyNumber, "method 'onSurveyNoChanged'");
    edtSurveyNumberView = view;
    edtSurveyNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSurveyNoChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtSurveyNumberTextWatcher);
    // Trees count forwards its full text to onTreesChanged on each edit.
    view = Utils.findRequiredView(source, R.id.edtTreesCount, "method 'onTreesChanged'");
    edtTreesCountView = view;
    edtTreesCountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTreesChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtTreesCountTextWatcher);
    // Seed used per hectare forwards to onSeedUsedChanged.
    view = Utils.findRequiredView(source, R.id.edtSeedUsedPerHectare, "method 'onSeedUsedChanged'");
    edtSeedUsedPerHectareView = view;
    edtSeedUsedPerHectareTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSeedUsedChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtSeedUsedPerHectareTextWatcher);
    // Manure quantity forwards to onQuantityOfManureChanged.
    view = Utils.findRequiredView(source, R.id.edtQuantityOfManure, "method 'onQuantityOfManureChanged'");
    edtQuantityOfManureView = view;
    edtQuantityOfManureTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onQuantityOfManureChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtQuantityOfManureTextWatcher);
    // Chemical fertilizer quantity forwards to onQuantityOfChemicalFertilizerChanged.
    view = Utils.findRequiredView(source, R.id.edtQuantityOfChemicalFertilizer, "method 'onQuantityOfChemicalFertilizerChanged'");
    edtQuantityOfChemicalFertilizerView = view;
    edtQuantityOfChemicalFertilizerTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onQuantityOfChemicalFertilizerChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtQuantityOfChemicalFertilizerTextWatcher);
    // Damage extent forwards its text to onDamageChanged.
    view = Utils.findRequiredView(source, R.id.edtExtentOfDamageByPestsOrAnyDisease, "method 'onDamageChanged'");
    edtExtentOfDamageByPestsOrAnyDiseaseView = view;
    edtExtentOfDamageByPestsOrAnyDiseaseTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDamageChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtExtentOfDamageByPestsOrAnyDiseaseTextWatcher);
    // Dry weight forwards to onDryWeightChanged.
    view = Utils.findRequiredView(source, R.id.edtDryWeightOfTheProduce, "method 'onDryWeightChanged'");
    edtDryWeightOfTheProduceView = view;
    edtDryWeightOfTheProduceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDryWeightChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtDryWeightOfTheProduceTextWatcher);
    // The green weight field forwards to onWetWeightChanged.
    view = Utils.findRequiredView(source, R.id.edtGreenWeightOfTheProduce, "method 'onWetWeightChanged'");
    edtGreenWeightOfTheProduceView = view;
    edtGreenWeightOfTheProduceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWetWeightChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtGreenWeightOfTheProduceTextWatcher);
    // Moisture percentage forwards to onMoistureChanged.
    view = Utils.findRequiredView(source, R.id.edtMoisturePercentageInTheProduce, "method 'onMoistureChanged'");
    edtMoisturePercentageInTheProduceView = view;
    edtMoisturePercentageInTheProduceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMoistureChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtMoisturePercentageInTheProduceTextWatcher);
    // Normal average yield forwards to onAvgYieldChanged.
    view = Utils.findRequiredView(source, R.id.edtNormalAverageYield, "method 'onAvgYieldChanged'");
    edtNormalAverageYieldView = view;
    edtNormalAverageYieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAvgYieldChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtNormalAverageYieldTextWatcher);
    // Supervisor mobile number forwards to onSupervisorMobileNumberChanged as raw text.
    view = Utils.findRequiredView(source, R.id.edtSupervisorMobileNumber, "method 'onSupervisorMobileNumberChanged'");
    edtSupervisorMobileNumberView = view;
    edtSupervisorMobileNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSupervisorMobileNumberChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtSupervisorMobileNumberTextWatcher);
    // The driage ratio text goes to onDriageChanged, separate from the checkbox bound first, whose
    // state goes to onDriageCheckedChanged.
    view = Utils.findRequiredView(source, R.id.edtDriageRatio, "method 'onDriageChanged'");
    edtDriageRatioView = view;
    edtDriageRatioTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDriageChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtDriageRatioTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The guard makes a second call fail at once instead of dereferencing views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field alone would not stop callbacks, since the listeners hold the
    // constructor's target parameter; the detach calls below are what stop them.
    target = null;

    ((CompoundButton) checkboxUseDriageRatioView).setOnCheckedChangeListener(null);
    // The checked listener was removed on the line above; nulling the view drops this binding's
    // reference to it.
    checkboxUseDriageRatioView = null;
    // Clearing the focus slot with null removes whatever focus listener the view holds at this
    // point.
    edtTotalAreaUnderCropView.setOnFocusChangeListener(null);
    ((TextView) edtTotalAreaUnderCropView).removeTextChangedListener(edtTotalAreaUnderCropTextWatcher);
    // The watcher is nulled only after its removal, because removal needs the original instance to
    // find it on the view.
    edtTotalAreaUnderCropTextWatcher = null;
    edtTotalAreaUnderCropView = null;
    // Each focus-plus-text field is detached in two steps, focus listener then watcher, before
    // both references are dropped.
    edtOperationalSizeView.setOnFocusChangeListener(null);
    ((TextView) edtOperationalSizeView).removeTextChangedListener(edtOperationalSizeTextWatcher);
    edtOperationalSizeTextWatcher = null;
    edtOperationalSizeView = null;
    edtLengthOfTheFieldsView.setOnFocusChangeListener(null);
    ((TextView) edtLengthOfTheFieldsView).removeTextChangedListener(edtLengthOfTheFieldsTextWatcher);
    edtLengthOfTheFieldsTextWatcher = null;
    edtLengthOfTheFieldsView = null;
    edtBreadthOfTheFieldView.setOnFocusChangeListener(null);
    ((TextView) edtBreadthOfTheFieldView).removeTextChangedListener(edtBreadthOfTheFieldTextWatcher);
    edtBreadthOfTheFieldTextWatcher = null;
    edtBreadthOfTheFieldView = null;
    edtSizeOfCCE1View.setOnFocusChangeListener(null);
    ((TextView) edtSizeOfCCE1View).removeTextChangedListener(edtSizeOfCCE1TextWatcher);
    edtSizeOfCCE1TextWatcher = null;
    edtSizeOfCCE1View = null;
    // The three size fields each had the shared focus handler, so each needs its own null reset.
    edtSizeOfCCEView.setOnFocusChangeListener(null);
    ((TextView) edtSizeOfCCEView).removeTextChangedListener(edtSizeOfCCETextWatcher);
    edtSizeOfCCETextWatcher = null;
    edtSizeOfCCEView = null;
    edtUpperBreadthView.setOnFocusChangeListener(null);
    ((TextView) edtUpperBreadthView).removeTextChangedListener(edtUpperBreadthTextWatcher);
    edtUpperBreadthTextWatcher = null;
    edtUpperBreadthView = null;
    ((TextView) edtSurveyNumberView).removeTextChangedListener(edtSurveyNumberTextWatcher);
    // Text-only fields skip the focus reset because no focus listener was set on them.
    edtSurveyNumberTextWatcher = null;
    edtSurveyNumberView = null;
    ((TextView) edtTreesCountView).removeTextChangedListener(edtTreesCountTextWatcher);
    edtTreesCountTextWatcher = null;
    edtTreesCountView = null;
    ((TextView) edtSeedUsedPerHectareView).removeTextChangedListener(edtSeedUsedPerHectareTextWatcher);
    edtSeedUsedPerHectareTextWatcher = null;
    edtSeedUsedPerHectareView = null;
    ((TextView) edtQuantityOfManureView).removeTextChangedListener(edtQuantityOfManureTextWatcher);
    edtQuantityOfManureTextWatcher = null;
    edtQuantityOfManureView = null;
    ((TextView) edtQuantityOfChemicalFertilizerView).removeTextChangedListener(edtQuantityOfChemicalFertilizerTextWatcher);
    edtQuantityOfChemicalFertilizerTextWatcher = null;
    edtQuantityOfChemicalFertilizerView = null;
    ((TextView) edtExtentOfDamageByPestsOrAnyDiseaseView).removeTextChangedListener(edtExtentOfDamageByPestsOrAnyDiseaseTextWatcher);
    // Each remaining text-only field is handled the same way: its watcher is removed, then the
    // watcher and view references are nulled.
    edtExtentOfDamageByPestsOrAnyDiseaseTextWatcher = null;
    edtExtentOfDamageByPestsOrAnyDiseaseView = null;
    ((TextView) edtDryWeightOfTheProduceView).removeTextChangedListener(edtDryWeightOfTheProduceTextWatcher);
    edtDryWeightOfTheProduceTextWatcher = null;
    edtDryWeightOfTheProduceView = null;
    ((TextView) edtGreenWeightOfTheProduceView).removeTextChangedListener(edtGreenWeightOfTheProduceTextWatcher);
    edtGreenWeightOfTheProduceTextWatcher = null;
    edtGreenWeightOfTheProduceView = null;
    ((TextView) edtMoisturePercentageInTheProduceView).removeTextChangedListener(edtMoisturePercentageInTheProduceTextWatcher);
    edtMoisturePercentageInTheProduceTextWatcher = null;
    edtMoisturePercentageInTheProduceView = null;
    ((TextView) edtNormalAverageYieldView).removeTextChangedListener(edtNormalAverageYieldTextWatcher);
    edtNormalAverageYieldTextWatcher = null;
    edtNormalAverageYieldView = null;
    ((TextView) edtSupervisorMobileNumberView).removeTextChangedListener(edtSupervisorMobileNumberTextWatcher);
    edtSupervisorMobileNumberTextWatcher = null;
    edtSupervisorMobileNumberView = null;
    ((TextView) edtDriageRatioView).removeTextChangedListener(edtDriageRatioTextWatcher);
    edtDriageRatioTextWatcher = null;
    edtDriageRatioView = null;
  }
}
