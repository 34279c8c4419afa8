package com.selteza.cc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.selteza.cc.CustomUtils.FormUtils;
import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.webService.clsGeneral;

/**
 * Form screen for one crop cutting experiment site; doSaveValidations decides whether the form may
 * be saved.
 */
public class AddSite extends Activity implements View.OnClickListener {

	EditText edtState, edtDistrict, edtBlock, edtVillage, edtSurveyNumber, edtNameOfTheCrop;
	EditText edtSeedUsedPerHectare, edtTotalAreaUnderCrop, edtNormalAverageYield, edtExtentOfDamageByPestsOrAnyDisease, edtSizeOfCCE;
	EditText edtPairOfRandomNumberSelected, edtPairOfRandomNumberSelected1, edtSizeOfCCE1, edtUpperBreadth;
	EditText edtSupervisorMobileNumber, edtSupervisorDesignation;
	EditText edtOperationalSize, edtQuantityOfChemicalFertilizer, edtQuantityOfManure;
	EditText edtTreesCount, edtShapeOfCCE, edtBreadthOfTheField;
	EditText edtWaterSource, edtSourceOfIrrigation;

	TextView tviLatitude;

	RadioGroup radioWhetherManure, radioWhetherChemicalFertilizer;
	RadioButton radioField;

	LinearLayout llTrapezium;

	Context mContext;

	SQLiteAssistant sqlliteAssistant;

	clsGeneral objGeneral = new clsGeneral();

	String sbytePhoto1 = "";

	/**
	 * Clears the shape, passes an empty shape to the size-field setup, and clears the breadth, so
	 * no dimension from the previous shape remains.
	 */
	void resetShapeOfCCE(){
		edtShapeOfCCE.setText("");
		showSizeOfCCEAccordingToShape("");
		edtBreadthOfTheField.setText("");
	}
		
	/**
	 * Upper breadth is cleared before hiding so a value typed for a trapezium does not stay in a
	 * field the user can no longer see.
	 */
	private void hideTrapeziumFields() {
		edtUpperBreadth.setText(null);
		setTrapeziumFieldsVisible(false);
	}
	private void showTrapeziumFields() {
		setTrapeziumFieldsVisible(true);
	}
	
	private void setTrapeziumFieldsVisible(boolean visibility) {
		llTrapezium.setVisibility(visibility ? View.VISIBLE : View.GONE);
	};	
	
	// Returns true when a validation fails (an alert has been shown), false when the form can be saved.
	private boolean doSaveValidations(){
		// Reads the label of the checked button in each group; the checks below compare it with
		// "Yes" ignoring case.
		String IsManureUsed= ((RadioButton)findViewById(radioWhetherManure.getCheckedRadioButtonId())).getText().toString();
		String IsChecmicalFertilizerUsed=((RadioButton)findViewById(radioWhetherChemicalFertilizer.getCheckedRadioButtonId())).getText().toString();
		
		// Saving is blocked only when the stored count for this user is above 50; a count of
		// exactly 50 still allows one more save.
		if (sqlliteAssistant.getAllSiteDetailsCount(objGeneral.getSharedPreferencesValue(mContext, "UserID")) > 50){
			clsGeneral.ShowAlert(mContext,"You are not able to store more than 50 records. Please send saved records.");	
			return true;		
		} else if(!checkCommonValidations()){
			return true;
		} else if(!isPhotoAdded()){
			clsGeneral.ShowAlert(mContext, "Please add at least one photo");	
			return true;				
		} else if (tviLatitude.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Unable to get GPS Coordinates. Please Check location Setting.");
			return true;				
		} else if (!TextUtils.isEmpty(sbytePhoto1)) {
			return false;
		} else if (edtState.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please First Select State");
			return true;		
		} else if (edtDistrict.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please First Select District");
			return true;		
		} else if (edtBlock.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please First Select Block");
			return true;		
		} else if (edtVillage.getText().toString().trim()
				.equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please First Select Village");
			return true;		
		} else if (edtSurveyNumber.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please enter Survey Number");
			return true;
		} else if (edtOperationalSize.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Operational Size.");
			return true;
		} else if (edtTotalAreaUnderCrop.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Total Area.");
			return true;
		} else if (edtSeedUsedPerHectare.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Seed Used Per Hectare.");
			return true;
		} else if (edtQuantityOfChemicalFertilizer.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Quantity of Chemical Fertilizer.");
			return true;
		} else if (edtQuantityOfManure.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Quantity of Manure.");
			return true;
		} else if (edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Extent of Damage by Pests or Any Disease.");
			return true;
		} else if (edtSizeOfCCE.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Size of CCE Area.");
			return true;
		}else if (edtSizeOfCCE1.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Size of CCE Area.");
			return true;
		}else if (getWetWeight().equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Wet(Green/Fresh) Weight Of The Produce.");
			return true;
		}else if (getMoisture().equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Moisture Percentage.");
			return true;
		}else if (getDryWeight().equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Dry Weight.");
			return true;
		}else if (edtNormalAverageYield.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Normal Average Yield.");
			return true;
		} else if(radioField.isChecked() && getWetWeight().isEmpty()) {
			clsGeneral.ShowAlert(mContext, "Please Enter Wet Weight.");
			return true;
		}
		
		else if(IsManureUsed.equalsIgnoreCase("Yes") && edtQuantityOfManure.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Quantity of Manure");
			return true;		
		}else if(IsChecmicalFertilizerUsed.equalsIgnoreCase("Yes") && edtQuantityOfChemicalFertilizer.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Quantity of Chemical Fertilizer");
			return true;		
		}else if(edtWaterSource.getText().toString().trim().equalsIgnoreCase("Irrigated") && edtSourceOfIrrigation.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Source of Irrigation");
			return true;		
		}else if(!edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("") && edtPairOfRandomNumberSelected1.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter complete Pair of Random Number");
			return true;		
		}else if(!edtPairOfRandomNumberSelected1.getText().toString().trim().equalsIgnoreCase("") && edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter complete Pair of Random Number");
			return true;		
		}
		
		// edtSizeOfCCE and edtSizeOfCCE1 hold different dimensions per shape: length/breadth for
		// Rectangle, height/lower breadth for Trapezium, height/base for Triangle, and only
		// edtSizeOfCCE for Circle (radius) and Square (side).
		if((edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("Rectangle"))){
			
			if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Length of Rectangle");
			return true;
			}
			
			else if (edtSizeOfCCE1.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Breadth of Rectangle");
			return true;	
			}
			
		}
		
		if(isShapeTrapezium()){
			
			if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Height of Trapezium");
			return true;
			}
			
			else if (edtSizeOfCCE1.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Lower Breadth of Trapezium");
			return true;	
			}
			else if (edtUpperBreadth.getText().toString().trim().equalsIgnoreCase("")){
				clsGeneral.ShowAlert(mContext, "Please enter Upper Breadth of Trapezium");
				return true;	
				}
			
		}
		
		
		
		if((edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("Circle")) && edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Radius of Circle");
			return true;		
		}
		
		if((edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("Triangle"))){
			
			if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Height of Triangle");
			return true;
			}
			
			else if (edtSizeOfCCE1.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Base of Triangle");
			return true;	
			}
			
		}
		
		if(edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("Square") && edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Side of Square");
			return true;		
		}
		
		String cropName = edtNameOfTheCrop.getText().toString().trim();
		String trees = edtTreesCount.getText().toString().trim();
		

		// Tree count is validated only for banana and only when entered; an empty count is
		// accepted.
		if (FormUtils.isCropBanana(cropName) && !trees.isEmpty() && !isTreesValid(trees)) {
				clsGeneral.ShowAlert(mContext, getString(R.string.number_trees_warn));
				return true;
		}
		// Supervisor details are optional. Once a mobile number is entered, it needs at least 10
		// characters after trimming, must start with 9, 8 or 7, and a designation becomes
		// required.
		if (!edtSupervisorMobileNumber.getText().toString().trim()
		    	.equalsIgnoreCase("")) {
		    	if(edtSupervisorMobileNumber.getText().toString().trim().length()<10)
		    	{
		    		clsGeneral.ShowAlert(mContext, "Please enter 10 digit supervisor/CoObserver mobile number.");
					return true;
		    	}
		    	String mble=edtSupervisorMobileNumber.getText().toString().trim();
		    	// charAt(0) cannot fail here because the number is non-empty and at least 10
		    	// characters long.
		    	if (mble.charAt(0) != '9' && mble.charAt(0) != '8' && mble.charAt(0) != '7') {
		    		 clsGeneral.ShowAlert(mContext,"Please enter 10 digit valid supervisor/CoObserver mobile number.");
		        	    return true;
		        }
		    	
		    	if(edtSupervisorDesignation.getText().toString().trim()
		    			.equalsIgnoreCase("")){
		    		 clsGeneral.ShowAlert(mContext,"Please enter Supervisor/CoObserver Designation");
		        	    return true;
		        }
		    	
		     }
		
		// Reached only when every check passed, so false means the form can be saved.
		return false;
	}
	
	private boolean isShapeTrapezium() {
		return FormUtils.isShapeTrapezium(edtShapeOfCCE.getText().toString().trim());
	}
}
