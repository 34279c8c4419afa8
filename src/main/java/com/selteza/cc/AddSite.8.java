package com.selteza.cc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSite extends Activity implements View.OnClickListener {
	CheckBox cbDriageRatio;
	CheckBox cbFutherPicking;
	EditText edtAnyOtherInfo;
	EditText edtAnyStress;
	EditText edtBlock;
	EditText edtDateOfCutting;
	EditText edtDateOfLikelyHarvest;
	EditText edtDateOfSowing;
	EditText edtDateOfTakingDryWeightOfTheProduce;
	EditText edtDistrict;
	EditText edtDriageRatio;
	EditText edtDryWeightOfTheProduce;
	EditText edtExtentOfDamageByPestsOrAnyDisease;
	EditText edtGramPanchayet;
	EditText edtGreenWeightOfTheProduce;
	EditText edtLandType;
	EditText edtMoisturePercentageInTheProduce;
	EditText edtNameOfFarmer;
	EditText edtNameOfSeason;
	EditText edtNameOfTheCrop;
	EditText edtNameOfVariety;
	EditText edtNormalAverageYield;
	EditText edtProductionObtainedThroughCCE;
	EditText edtQuantityOfChemicalFertilizer;
	EditText edtQuantityOfManure;
	EditText edtRemarkAboutProductionObserved;
	EditText edtSeedUsedPerHectare;
	EditText edtShapeOfCCE;
	EditText edtSourceOfIrrigation;
	EditText edtSourcesOfSeed;
	EditText edtState;
	EditText edtSupervisorDesignation;
	EditText edtSupervisorMobileNumber;
	EditText edtSupervisorName;
	EditText edtSurveyNumber;
	EditText edtSystemOfCultivation;
	EditText edtTimeOfSowingOrTransplanting;
	EditText edtTypeOfTheVarietyOfCrop;
	EditText edtVillage;
	EditText edtWaterSource;
	EditText edtWeatherConditionDuringCropSeason;
	ImageView img1;
	ImageView img2;
	ImageView img3;
	ImageView img4;
	Activity mActivity;
	Context mContext;
	RadioGroup radioCropPiking;
	RadioGroup radioWhetherChemicalFertilizer;
	RadioGroup radioWhetherManure;
	private Runnable runnable;
	SQLiteAssistant sqlliteAssistant;
	TextView tviAddPhoto1;
	TextView tviAddPhoto2;
	TextView tviAddPhoto3;
	TextView tviAddPhoto4;
	TextView tviLatitude;
	TextView tviLongitude;
	clsGeneral objGeneral = new clsGeneral();
	/**
	 * A Handler made with no arguments binds to the looper of the thread that creates this
	 * activity, so runnable always runs on that thread.
	 */
	Handler h = new Handler();
	Boolean running = false;
	String PhotoLat = "";
	String PhotoLong = "";
	/**
	 * These slots hold photo data as strings. An empty string means no photo, and isPhotoAdded and
	 * setImageOnUpdateRecords both rely on that.
	 */
	String sbytePhoto1 = "";
	String sbytePhoto2 = "";
	String sbytePhoto3 = "";
	String sbytePhoto4 = "";
	String TimeStampPhoto1 = "";
	String TimeStampPhoto2 = "";
	String TimeStampPhoto3 = "";
	String TimeStampPhoto4 = "";
	String GPSAccuracy = "";
	/**
	 * The location and crop codes stay empty until set, and are saved alongside the display names
	 * typed into the matching fields.
	 */
	String StateCode = "";
	String DistrictCode = "";
	String BlockCode = "";
	String VillageCode = "";
	String GramPanchayatCode = "";
	String CropNameCode = "";
	Object returnValue = null;

	/**
	 * This returns 0 when the checkbox is unchecked, and also when the text is empty or not a
	 * number. A parse failure is logged, not thrown.
	 */
	private float getDriageRatio() {
		float driageRatio = 0.0f;
		if(cbDriageRatio.isChecked()){
			try {
				driageRatio = Float.parseFloat(edtDriageRatio.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
				CrashUtils.logException(e);
			}
		}
		return driageRatio;
	}

	/**
	 * An empty string marks a missing photo. Any one of the four non-empty slots makes this true.
	 */
	public boolean isPhotoAdded() {
		boolean is= false;
		if(!sbytePhoto1.equalsIgnoreCase("")){
			is = true;
		}else if(!sbytePhoto2.equalsIgnoreCase("")){
			is = true;
		}else if(!sbytePhoto3.equalsIgnoreCase("")){
			is = true;
		}else if(!sbytePhoto4.equalsIgnoreCase("")){
			is = true;
		}
		
		return is;
	}
	
	/**
	 * The dialog cannot be cancelled by back or an outside touch. Its OK button is the only way
	 * out, and it also finishes this activity.
	 */
	public void ShowAlert(Context context,String msg) {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.alert_dialog_box_one_button);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			final TextView etMessage = (TextView) dialog.findViewById(R.id.textViewDialogBoxMessage);
			etMessage.setText(msg);
			final Button dialogButtonOk = (Button) dialog.findViewById(R.id.buttonAlertDialogboxOK);

			dialogButtonOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					AddSite.this.finish();
				}
			});
			dialog.show();
	}
	
	protected void UpdateSiteDetails(final String _id,final String MutipickingID,final String alrtMsg) {
		// The worker thread only toggles the flag. The form reading and the database write run on
		// the UI thread because they touch views.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// The flag changes before each post, so the posted runnable sees the new state
				// each time it runs.
				running = true;
				h.post(runnable);

				runOnUiThread(new Runnable() {

					@Override
					public void run(){

						// Each of the three groups needs a checked button here. The value stored
						// is the button's visible label text, so changing a label changes what is
						// saved.
						int selectedId = radioWhetherManure.getCheckedRadioButtonId();
						RadioButton radioButton = (RadioButton) findViewById(selectedId);
						String WhetherManure = radioButton.getText().toString();
						
						selectedId = radioWhetherChemicalFertilizer.getCheckedRadioButtonId();
						radioButton = (RadioButton) findViewById(selectedId);
						String WhetherChemicalFertilizer = radioButton.getText().toString();
						
						selectedId = radioCropPiking.getCheckedRadioButtonId();
						radioButton = (RadioButton) findViewById(selectedId);
						String CropPickingType = radioButton.getText().toString();
						
						
						try {
							// The arguments are positional and must keep the exact parameter order
							// of updateSiteDetails. getDriageRatio() yields 0 whenever the
							// checkbox is off, so the flag passed beside it tells a real zero
							// apart.
							boolean isSuccess = sqlliteAssistant.updateSiteDetails(_id, tviLatitude.getText().toString().trim(), tviLongitude.getText().toString().trim(), GPSAccuracy, PhotoLat, PhotoLong, sbytePhoto1, sbytePhoto2, sbytePhoto3, sbytePhoto4, TimeStampPhoto1, TimeStampPhoto2, TimeStampPhoto3, TimeStampPhoto4, objGeneral.getSharedPreferencesValue(mContext, "UserID"), edtSurveyNumber.getText().toString().trim(),edtState.getText().toString().trim(), StateCode, edtDistrict.getText().toString().trim(), DistrictCode, edtBlock.getText().toString().trim(), BlockCode, edtVillage.getText().toString().trim(),VillageCode, edtGramPanchayet.getText().toString().trim(),GramPanchayatCode,edtNameOfFarmer.getText().toString().trim(), "", "", "No", edtSupervisorName.getText().toString().trim(),edtSupervisorMobileNumber.getText().toString().trim(),edtSupervisorDesignation.getText().toString().trim(), "", "", "", CropPickingType, "", MutipickingID ,CropNameCode, edtNameOfTheCrop.getText().toString().trim(),getOperationalSize(),edtSystemOfCultivation.getText().toString().trim(), edtTypeOfTheVarietyOfCrop.getText().toString().trim(), edtNameOfVariety.getText().toString().trim(), edtSourcesOfSeed.getText().toString().trim(), edtSeedUsedPerHectare.getText().toString().trim(),WhetherManure, edtQuantityOfManure.getText().toString().trim(), WhetherChemicalFertilizer, edtQuantityOfChemicalFertilizer.getText().toString().trim(), edtDateOfSowing.getText().toString().trim(), edtTimeOfSowingOrTransplanting.getText().toString().trim(), edtDateOfLikelyHarvest.getText().toString().trim(), getTotalAreaUnderCrop(),getLengthOfTheField(), getBreadthOfTheField(), getPairOfRandomNumberSelected(), edtGreenWeightOfTheProduce.getText().toString().trim(), edtMoisturePercentageInTheProduce.getText().toString().trim(), edtDateOfTakingDryWeightOfTheProduce.getText().toString().trim(), edtDryWeightOfTheProduce.getText().toString().trim(), edtNormalAverageYield.getText().toString().trim(), edtProductionObtainedThroughCCE.getText().toString().trim(), edtRemarkAboutProductionObserved.getText().toString().trim(), edtWaterSource.getText().toString().trim(), edtSourceOfIrrigation.getText().toString().trim(), edtLandType.getText().toString().trim(), edtWeatherConditionDuringCropSeason.getText().toString().trim(), edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim(), edtNameOfSeason.getText().toString().trim(),  edtShapeOfCCE.getText().toString().trim(), edtAnyOtherInfo.getText().toString().trim(), edtAnyStress.getText().toString().trim(), edtDateOfCutting.getText().toString().trim(), getSizeOfCCEAccordingToShape(edtShapeOfCCE.getText().toString().trim()),getDriedAndHarvestedAt(),cbDriageRatio.isChecked(),getDriageRatio(),cbFutherPicking.isChecked(),getPickingCount(),getTrees(),getUpperBreadth());
							// The stage row and the closing alert happen only on a successful
							// update. A false result shows nothing and leaves the screen open.
							if (isSuccess) {
								insertStageToDbIfNecessary(_id);
								ShowAlert(mContext,alrtMsg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							CrashUtils.logException(e);
						}
					}
				});

				running = false;
				h.post(runnable);
			}
		});

		t.start();
	}

	protected void CCESurveyWithInterCroppingMultiPicking(JSONObject jObject) throws JSONException {
		final JSONObject rowVal = jObject;
		// _id is read before the thread starts, so a row without _id fails in the caller, not in
		// the background.
		final String _id = jObject.getString("_id");
		
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				running = true;
				h.post(runnable);
				CallWebMethods oCallWebMethods = new CallWebMethods();
	
				try {
					// getString throws when a key is absent from the row. In that case no call is
					// made and returnValue keeps whatever it held before.
					returnValue = (Object) oCallWebMethods.CCESurveyWithInterCropping(mContext, rowVal.getString("Latitude"), rowVal.getString("Longitude"), rowVal.getString("Photo1"), rowVal.getString("Photo2"), rowVal.getString("Photo3"), rowVal.getString("Photo4"), rowVal.getString("TimeStampPhoto1"), rowVal.getString("TimeStampPhoto2"), rowVal.getString("TimeStampPhoto3"), rowVal.getString("TimeStampPhoto4"), rowVal.getString("UserID"), rowVal.getString("SurveyNo"), rowVal.getString("StateCode"), rowVal.getString("DistrictCode"), rowVal.getString("BlockCode"), rowVal.getString("VillageCode"), rowVal.getString("GramPanchayatCode"), rowVal.getString("FarmerName"), rowVal.getString("PercentCrop1"), rowVal.getString("PercentCrop2"), rowVal.getString("Intercropping"), rowVal.getString("SupervisorName"), rowVal.getString("SupervisorMobile"), rowVal.getString("SupervisorDesignation"), rowVal.getString("Stage"), rowVal.getString("MutipickingID"), rowVal.getString("CropCode"), rowVal.getString("OperationalSize"), rowVal.getString("CultivationSystem"), rowVal.getString("CropVarietyType"), rowVal.getString("VarietyName"),  rowVal.getString("SeedSources"), rowVal.getString("SeedInHectare"), rowVal.getString("IsManureUsed"), rowVal.getString("ManureQty"), rowVal.getString("IsChecmicalFertilizerUsed"), rowVal.getString("ChecFertilizerQty"), rowVal.getString("TimeOfSowing"), rowVal.getString("DateOfSowingTransplanting"), rowVal.getString("HarvestingDate"),rowVal.getString("TotalAreaOfCCE"),rowVal.getString("FieldLength"),rowVal.getString("FieldBreadth"),rowVal.getString("PairOfRandomNo"),rowVal.getString("GreenWeightCCE"),rowVal.getString("MoistureInCCE"),rowVal.getString("DryWeightDate"),
										rowVal.getString("DryWeightCCE"),rowVal.getString("NormalAverageCCE"),rowVal.getString("CCEProduction"),rowVal.getString("ProductionRemarks"),rowVal.getString("IsFieldIrrigated"),rowVal.getString("IrrigationSources"),rowVal.getString("LandType"),rowVal.getString("WeatherCondition"),rowVal.getString("DamageExtent"),rowVal.getString("SeasonName"), rowVal.getString("ShapeOfCCE"),rowVal.getString("OtherInfo"),rowVal.getString("AnyStress"), rowVal.getString("DateOfCutting"), rowVal.getString("SizeOfCCE"), rowVal.getString("useDriageRatio"),rowVal.getString("driageRatio"),rowVal.getString("isFuturePicking"),rowVal.getString("driedAndHarversedAt"),rowVal.getString("pickingCount"),rowVal.getString("Trees"),rowVal.getString("UpperBreadth"));
	
				} catch (JSONException e) {
					e.printStackTrace();
					CrashUtils.logException(e);
				}
	
				// A null result and the NOINTERNET marker both show the same no-internet alert.
				if (returnValue == null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				}
	
				else if (returnValue.equals(clsGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else {
	
					// The service prefixes its JSON response with "1~"
					final String tmpVal = returnValue.toString().replaceFirst("1~", "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (!tmpVal.equalsIgnoreCase("")) {
									String ResponseCode = "";
									String Response = "";
									JSONArray jsonArray = new JSONArray(tmpVal);
	
									// Only the last array element's ResponseCode and Response
									// survive this loop. An element that fails to parse is logged
									// and skipped, so the values from the element before it are
									// kept.
									for (int i = 0; i < jsonArray.length(); i++) {
										try {
											JSONObject jsonObject = jsonArray.getJSONObject(i);
	
											ResponseCode = jsonObject.getString("ResponseCode");
											Response = jsonObject.getString("Response");
										} catch (Exception e) {
											CrashUtils.logException(e);
										}
	
									}
	
									// Only the code "1" counts as success. The server's Response
									// text then becomes the message shown after the local update.
									// An empty array leaves ResponseCode empty, so an empty
									// Response alert is shown.
									if (ResponseCode.equalsIgnoreCase("1")) {
										UpdateSiteDetails(_id, rowVal.getString("MutipickingID"), Response);
	
									} else {
										clsGeneral.ShowAlert(mContext, Response);
									}
								} else {
									// An empty response body still produces an alert, one with an
									// empty message.
									clsGeneral.ShowAlert(mContext, "");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								CrashUtils.logException(e);
							}
						}
					});
				}
				running = false;
				h.post(runnable);
			}
		});
	
		t.start();
	}

	/**
	 * Only non-empty photos are applied. Empty ones leave the current slot value untouched. A
	 * filled slot's add-photo label is disabled so the loaded photo cannot be replaced. A missing
	 * key throws after the earlier slots are already set.
	 */
	private void setImageOnUpdateRecords(JSONObject jsonObject) throws JSONException {
		if(!jsonObject.getString("Photo1").equalsIgnoreCase("")){
			sbytePhoto1 = jsonObject.getString("Photo1");
			img1.setImageBitmap(objGeneral.StringToBitMap(jsonObject.getString("Photo1")));
			img1.setVisibility(View.VISIBLE);
			tviAddPhoto1.setClickable(false);
			tviAddPhoto1.setEnabled(false);
		}
		
		if(!jsonObject.getString("Photo2").equalsIgnoreCase("")){
			sbytePhoto2 = jsonObject.getString("Photo2");
			img2.setImageBitmap(objGeneral.StringToBitMap(jsonObject.getString("Photo2")));
			img2.setVisibility(View.VISIBLE);
			tviAddPhoto2.setClickable(false);
			tviAddPhoto2.setEnabled(false);
		}
		
		if(!jsonObject.getString("Photo3").equalsIgnoreCase("")){
			sbytePhoto3 = jsonObject.getString("Photo3");
			img3.setImageBitmap(objGeneral.StringToBitMap(jsonObject.getString("Photo3")));
			img3.setVisibility(View.VISIBLE);
			tviAddPhoto3.setClickable(false);
			tviAddPhoto3.setEnabled(false);
		}
		
		if(!jsonObject.getString("Photo4").equalsIgnoreCase("")){
			sbytePhoto4 = jsonObject.getString("Photo4");
			img4.setImageBitmap(objGeneral.StringToBitMap(jsonObject.getString("Photo4")));
			img4.setVisibility(View.VISIBLE);
			tviAddPhoto4.setClickable(false);
			tviAddPhoto4.setEnabled(false);
		}
		
	}

}
