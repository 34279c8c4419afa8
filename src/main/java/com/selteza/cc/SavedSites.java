/*
 * Lists locally saved crop-cutting survey records page by page and lets the user send, edit or
 * delete each one. GetAllSiteDetails reads a page from SQLiteAssistant on a worker thread, then on
 * the UI thread DisplayData and AddListItem inflate one row per record into llaList, and scrolling
 * to the bottom requests the next page. The send button validates a row with isAllFieldsAreFilled
 * or isAllFieldsAreFilledMultiple, then uploads it through CCESurveyWithInterCropping (once per
 * stored stage for Multiple rows); on response code "1" the local data is removed and page 0 is
 * reloaded. Worker threads share the running flag and the runnable posted to handler, which
 * together show or dismiss the loading popup. The database is opened in onCreate and must stay
 * open until onDestroy closes it.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.FormUtils;
import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.customView.ObservableScrollView;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are written both on the UI thread and on the worker threads started by GetAllSiteDetails
 * and CCESurveyWithInterCropping.
 */
public class SavedSites extends Activity {
	// Variable
	LinearLayout llaList;
	/**
	 * Replaced in init(); supplies shared-preference values, alerts and the loading popup used
	 * throughout.
	 */
	clsGeneral objGeneral = new clsGeneral();
	Context mContext;
	Activity mActivity;
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * posted runnables run on the main looper.
	 */
	Handler handler = new Handler();
	/**
	 * Set true when background work starts and false when it ends; runnable reads it to decide
	 * whether to show or dismiss the loading popup.
	 */
	Boolean running = false;
	private Runnable runnable;
	TextView tviName, tviState;
	SQLiteAssistant sqlliteAssistant;
	List<String> llalist, llalistData;
	/**
	 * Holds the most recent non-empty page returned by the database.
	 */
	JSONArray allLocationData;
	ObservableScrollView scvList;
	/**
	 * Page index passed as a string to getSavedSurveyRecords; incremented on each accepted
	 * bottom-of-list event and reset to 0 after a delete or an accepted upload.
	 */
	int pageno = 0;
	/**
	 * Paging is armed by the first bottom-of-list event and fired by the next one.
	 */
	boolean active = false;
	/**
	 * elapsedRealtime of the last page request; bottom events within 1000 ms of it are ignored.
	 */
	long mLastClickTime = 0;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_sites);

		// initialize variable
		init();

		// Change status bar color
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 21) {
			Window window = mActivity.getWindow();

			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// finally change the color
			window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));

		}

		CustomTitel customTitel = (CustomTitel) findViewById(R.id.title);
		customTitel.btnBack.setVisibility(View.VISIBLE);
		customTitel.btnEmblem.setVisibility(View.GONE);

		tviName = (TextView) findViewById(R.id.tviName);
		tviState = (TextView) findViewById(R.id.tviState);

		tviName.setText(objGeneral.getSharedPreferencesValue(mContext, "UserName"));
		tviState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_Name"));

		// Must be open before GetAllSiteDetails at the end of onCreate and before rows read their
		// stages.
		sqlliteAssistant = new SQLiteAssistant(this);
		sqlliteAssistant.openDB();

		llalist = new ArrayList<String>();
		llalistData = new ArrayList<String>();

		scvList = (ObservableScrollView) findViewById(R.id.scvList);
		llaList = (LinearLayout) findViewById(R.id.llaList);
		llaList.setVisibility(View.VISIBLE);
		scvList.setVisibility(View.VISIBLE);

		scvList.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

				// diff is the pixel distance between the content's bottom and the visible bottom;
				// e.g. content bottom 2400, view height 800, scrollY 1600 gives 0, meaning the
				// list is scrolled to its end.
				View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
				int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

				// At the end, the first event only arms paging; the next one (at least 1000 ms
				// after the previous request) moves pageno from 0 to 1, appends page "1" and
				// disarms again.
				if (diff == 0) {
					// your pagination code
					if (active) {
						if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
							return;
						}
						mLastClickTime = SystemClock.elapsedRealtime();
						pageno++;
						GetAllSiteDetails(String.valueOf(pageno));
						active = false;
					} else {
						active = true;
					}
				}
			}
		});

		// Initial load starts at page "0"; later pages are appended below it.
		GetAllSiteDetails("0");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate, then clears the cache and dismisses any loading
		// popup left open.
		sqlliteAssistant.close();
		clsGeneral.deleteCache(getApplicationContext());
		if (objGeneral != null) {
			objGeneral.distriyPopup();
		}
	}

	private void init() {
		// The popup is attached to layout_root, so init() has to run after setContentView.
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(this, (ViewGroup) findViewById(R.id.layout_root));

		mContext = this;
		mActivity = this;

		// Posted every time running changes: true shows the load popup, false dismisses it. The
		// dismiss branch re-checks running on the UI thread, so if another task set running back
		// to true in between, its popup is not removed.
		runnable = new Runnable() {
			public void run() {
				if (running) {
					runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!running) {
								objGeneral.distriyPopup();
							}
						}
					});
				}
			}
		};
		// Posting once with running false dismisses any popup left from earlier.
		running = false;
		handler.post(runnable);
	}

	/**
	 * Builds one list row from rowVal and wires its send, edit and delete buttons. A JSONException
	 * from any missing key stops filling the remaining fields and listeners, but the partly filled
	 * row is still returned and added.
	 */
	private View AddListItem(final Context mContext, final Activity mActivity, final JSONObject rowVal, int i) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Retrieve's the layout of inflater
		View ll = inflater.inflate(R.layout.site_details_list_items, null);

		final Button btnSend = (Button) ll.findViewById(R.id.btnSend);
		final Button btnViewEdit = (Button) ll.findViewById(R.id.btnViewEdit);

		final ImageButton btnDelete = (ImageButton) ll.findViewById(R.id.btnDelete);
		try {
			TextView tviFarmerName = (TextView) ll.findViewById(R.id.tviFarmerName);
			TextView tviCropName = (TextView) ll.findViewById(R.id.tviCropName);
			TextView tviDateOfCropCutting = (TextView) ll.findViewById(R.id.tviDateOfCropCutting);
			TextView tviAddress = (TextView) ll.findViewById(R.id.tviAddress);
			TextView tviSurveyNumber = (TextView) ll.findViewById(R.id.tviSurveyNumber);
			TextView tvDateCuttingHeader = ll.findViewById(R.id.tv_date_of_cutting);
			LinearLayout linearLayoutStage = (LinearLayout) ll.findViewById(R.id.linearLayoutStage);
			TextView tviCropPickingType = ll.findViewById(R.id.tviCropPickingType);
			TextView tviStage = (TextView) ll.findViewById(R.id.tviStage);


			tviFarmerName.setText(rowVal.getString("FarmerName"));
			// The crop name is shown only when a crop code is stored.
			if (!rowVal.getString("CropCode").equalsIgnoreCase("")) {
				tviCropName.setText(rowVal.getString("NameOfTheCrop"));
			}
			tviAddress.setText(rowVal.getString("Village") + ", " + rowVal.getString("Block") + ", "
					+ rowVal.getString("District"));
			tviSurveyNumber.setText(rowVal.getString("SurveyNo"));

			tviCropPickingType.setText(rowVal.getString("CropPickingType"));
			// For Multiple rows the date comes from the last stored stage of this record; edit is
			// hidden once the stage count reaches pickingCount, e.g. pickingCount "3" with 3
			// stages. A non-numeric pickingCount is logged and edit stays visible.
			if (isMultiple(rowVal)) {
				tvDateCuttingHeader.setText("Date of Last Picking" + "   : ");
				JSONArray stages = sqlliteAssistant.getSiteStages(rowVal.getString("_id"));
				if (stages !=null && stages.length() != 0) {
					JSONObject lastStage = stages.getJSONObject(stages.length() - 1);
					tviDateOfCropCutting.setText(lastStage.getString("DATE_PICKING"));

					try {
						int maxStages = Integer.parseInt(rowVal.getString("pickingCount"));
						if (stages.length() >= maxStages) {
							btnViewEdit.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						CrashUtils.logException(e);
					}
				}
			} else {
				tvDateCuttingHeader.setText("Date of Cutting" + "   : ");
				tviDateOfCropCutting.setText(rowVal.getString("DateOfCutting"));
			}
			// The stage line is shown only when Stage is non-empty.
			if (!rowVal.getString("Stage").equalsIgnoreCase("")) {
				linearLayoutStage.setVisibility(View.VISIBLE);
				tviStage.setText(rowVal.getString("Stage"));
			} else {
				linearLayoutStage.setVisibility(View.GONE);
			}

			btnSend.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Multiple rows need all fields and at least one stored stage, and each
						// stage is uploaded separately; other rows are uploaded once as they are.
						if (isMultiple(rowVal)) {
							if(isAllFieldsAreFilledMultiple(rowVal)) {
								JSONArray stages = sqlliteAssistant.getSiteStages(rowVal.getString("_id"));
								if(stages.length() > 0) {
									uploadAllStagesOfMultiple(rowVal, stages);
								} else {
									clsGeneral.ShowAlert(mContext, "Add at least one Picking before sending data.");
								}
							} else {
								clsGeneral.ShowAlert(mContext, "Some fields are missing");
							}
						}
						else {
							if(isAllFieldsAreFilled(rowVal)) {
								CCESurveyWithInterCropping(rowVal);
							} else {
								clsGeneral.ShowAlert(mContext, "Some fields are missing");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						CrashUtils.logException(e);
					}
				}

			});

			// Edit is hidden when isFuturePicking is "0"; otherwise it opens AddSite in update
			// mode with this record's _id and finishes this activity. This branch never re-shows a
			// button hidden by the stage count above.
			if (rowVal.getString("isFuturePicking").equals("0")) {
				btnViewEdit.setVisibility(View.GONE);
			} else {
				btnViewEdit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Intent it = new Intent(mActivity, AddSite.class);
							it.putExtra("rowVal", rowVal.getString("_id"));
							it.putExtra("isUpdate", "Yes");
							startActivity(it);
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
			}

			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletion happens only after the user confirms in the dialog.
					dialogConfermationAlert(mContext, "Are you sure you want to delete this records", rowVal);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
			CrashUtils.logException(e);
		}

		return ll;
	}

	/**
	 * This method will upload all the stages pickings done for multiple crop.
	 */
	private void uploadAllStagesOfMultiple(JSONObject rowVal, JSONArray stages) {
		// Each stage gets a fresh copy of rowVal, made by reparsing its text, so stage values
		// never leak into rowVal or into other stages. The stage's date, weights and moisture
		// overwrite the row's fields under the names the upload reads. Each call starts its own
		// thread, so the uploads run in no set order.
		for (int i=0; i < stages.length(); i++) {
			try {
				JSONObject val = new JSONObject(rowVal.toString());
				JSONObject stage = stages.getJSONObject(i);
				val.put("Stage", stage.get("stage"));
				val.put("DateOfCutting", stage.get("DATE_PICKING"));
				val.put("GreenWeightCCE", stage.get("GREEN_WEIGHT"));
				val.put("DryWeightCCE", stage.get("DRY_WEIGHT"));
				val.put("DryWeightDate", stage.get("DATE_OF_DRY_WEIGHT"));
				val.put("MoistureInCCE", stage.get("MOISTURE_PERCENTAGE"));
				CCESurveyWithInterCropping(val);
			} catch (JSONException e) {
				e.printStackTrace();
				CrashUtils.logException(e);
			}
		}
	}

	/**
	 * This method will return if the crop is of type Multiple.
	 * @param rowVal data against which we have to check
	 * @return
	 * @throws JSONException
	 */
	private boolean isMultiple(JSONObject rowVal) throws JSONException {
		// Comparison ignores case; a missing key throws instead of returning false.
		return rowVal.getString("CropPickingType").equalsIgnoreCase("Multiple");
	}

	private void DisplayData(final Context mContext, final Activity mActivity, JSONObject rowVal, int i)
			throws JSONException {
		View ll = AddListItem(mContext, mActivity, rowVal, i);
		// The tag is the index within the current page, so tags restart at 0 on every appended
		// page.
		ll.setTag(i);
		llaList.addView(ll);
	}

	/**
	 * Runs the database read on a new thread and appends rows on the UI thread without clearing
	 * llaList, so callers that reload page 0 clear the list first. The popup is shown before the
	 * read and dismissed after the append is posted; both posts go to the main looper in order.
	 */
	protected void GetAllSiteDetails(final String pagenum) {
		final Thread t = new Thread(new Runnable() {
			public void run() {
				running = true;
				handler.post(runnable);
				final JSONArray jsonArray = sqlliteAssistant
						.getSavedSurveyRecords(objGeneral.getSharedPreferencesValue(mContext, "UserID"), pagenum);
				runOnUiThread(new Runnable() {
					public void run() {
						if (jsonArray.length() > 0) {
							allLocationData = jsonArray;
							for (int i = 0; i < allLocationData.length(); i++) {
								try {
									JSONObject jsonObject = allLocationData.getJSONObject(i);
									DisplayData(mContext, mActivity, jsonObject, i);
								} catch (Exception e) {
									e.printStackTrace();
									CrashUtils.logException(e);
								}
							}
						} else {
							// An empty page 0 means nothing is saved at all; an empty later page
							// means the end of the list was reached.
							if (!pagenum.equalsIgnoreCase("0")) {
								clsGeneral.ShowAlert(mContext, "No More Records Available");
							} else {
								clsGeneral.ShowAlert(mContext, "No Records Available");
							}
						}
					}
				});
				running = false;
				handler.post(runnable);
			}
		});
		t.start();
	}

	protected void CCESurveyWithInterCropping(JSONObject rowVal) throws JSONException {
		// Read on the calling thread, so a missing _id throws to the caller before any thread
		// starts.
		final String _id = rowVal.getString("_id");
		final Thread t = new Thread(new Runnable() {
			public void run() {
				running = true;
				handler.post(runnable);

				// Each upload keeps its own reply; the stages of a Multiple row are sent at once.
				Object returnValue = null;
				CallWebMethods oCallWebMethods = new CallWebMethods();
				try {
					// Every field goes as a string; a missing key throws before the call, leaving
					// returnValue null so the no-internet alert is shown.
					returnValue = oCallWebMethods.CCESurveyWithInterCropping(mContext, rowVal.getString("Latitude"),
							rowVal.getString("Longitude"), rowVal.getString("Photo1"), rowVal.getString("Photo2"),
							rowVal.getString("Photo3"), rowVal.getString("Photo4"),
							rowVal.getString("TimeStampPhoto1"), rowVal.getString("TimeStampPhoto2"),
							rowVal.getString("TimeStampPhoto3"), rowVal.getString("TimeStampPhoto4"),
							rowVal.getString("UserID"), rowVal.getString("SurveyNo"), rowVal.getString("StateCode"),
							rowVal.getString("DistrictCode"), rowVal.getString("BlockCode"), 
							rowVal.getString("VillageCode"), rowVal.getString("GramPanchayatCode"),
							rowVal.getString("FarmerName"), rowVal.getString("PercentCrop1"),
							rowVal.getString("PercentCrop2"), rowVal.getString("Intercropping"),
							rowVal.getString("SupervisorName"), rowVal.getString("SupervisorMobile"),
							rowVal.getString("SupervisorDesignation"), rowVal.getString("Stage"),
							rowVal.getString("MutipickingID"), rowVal.getString("CropCode"),
							rowVal.getString("OperationalSize"), rowVal.getString("CultivationSystem"),
							rowVal.getString("CropVarietyType"), rowVal.getString("VarietyName"),
							rowVal.getString("SeedSources"), rowVal.getString("SeedInHectare"),
							rowVal.getString("IsManureUsed"), rowVal.getString("ManureQty"),
							rowVal.getString("IsChecmicalFertilizerUsed"), rowVal.getString("ChecFertilizerQty"),
							rowVal.getString("TimeOfSowing"), rowVal.getString("DateOfSowingTransplanting"),
							rowVal.getString("HarvestingDate"), rowVal.getString("TotalAreaOfCCE"),
							rowVal.getString("FieldLength"), rowVal.getString("FieldBreadth"),
							rowVal.getString("PairOfRandomNo"), rowVal.getString("GreenWeightCCE"),
							rowVal.getString("MoistureInCCE"), rowVal.getString("DryWeightDate"),
							rowVal.getString("DryWeightCCE"), rowVal.getString("NormalAverageCCE"),
							rowVal.getString("CCEProduction"), rowVal.getString("ProductionRemarks"),
							rowVal.getString("IsFieldIrrigated"), rowVal.getString("IrrigationSources"),
							rowVal.getString("LandType"), rowVal.getString("WeatherCondition"),
							rowVal.getString("DamageExtent"), rowVal.getString("SeasonName"),
							rowVal.getString("ShapeOfCCE"), rowVal.getString("OtherInfo"),
							rowVal.getString("AnyStress"), rowVal.getString("DateOfCutting"),rowVal.getString("SizeOfCCE"),
							rowVal.getString("useDriageRatio"), rowVal.getString("driageRatio"), rowVal.getString("isFuturePicking")
							, rowVal.getString("driedAndHarversedAt"), rowVal.getString("pickingCount")
							,  rowVal.getString("Trees"), rowVal.getString("UpperBreadth"));
				} catch (JSONException e) {
					e.printStackTrace();
					CrashUtils.logException(e);
				}
				// A null reply and the NOINTERNET reply both end in the same alert.
				if (returnValue == null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else {
					if (returnValue.equals(clsGeneral.NOINTERNET)) {
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							}
						});
					} else {
						// The first "1~" is stripped and the rest is parsed as a JSON array of
						// objects; e.g. a reply of 1~[{"ResponseCode":"1","Response":"Saved"}]
						// yields code "1" and message "Saved".
						String tmpVal = returnValue.toString().replaceFirst("1~", "");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									if (!tmpVal.equalsIgnoreCase("")) {
										String ResponseCode = "";
										String Response = "";
										JSONArray jsonArray = new JSONArray(tmpVal);
										// Each element overwrites the previous values, so only the
										// last element's code and message are used.
										for (int i = 0; i < jsonArray.length(); i++) {
											try {
												JSONObject jsonObject = jsonArray.getJSONObject(i);
												ResponseCode = jsonObject.getString("ResponseCode");
												Response = jsonObject.getString("Response");
											} catch (Exception e) {
												CrashUtils.logException(e);
											}
										}
										// Code "1" means the record was accepted. A sent picking
										// stage of a Multiple row is deleted; the local record is
										// deleted once no stage is left, and the list reloaded
										// from page 0. The server message is shown only if the
										// record was deleted.
										if (ResponseCode.equalsIgnoreCase("1")) {
											if (isMultiple(rowVal)) {
												sqlliteAssistant.removeSiteStage(_id, rowVal.getString("Stage"));
											}
											// E.g. a Multiple row with two stages: the first
											// accepted upload removes one stage and keeps the
											// record; the second removes the last stage, then the
											// record is deleted and the list reloaded.
											if ((!isMultiple(rowVal) || sqlliteAssistant.getSiteStages(_id).length() == 0)
													&& sqlliteAssistant.removeSiteDetails(_id)) {
												llaList.removeAllViews();
												pageno = 0;
												GetAllSiteDetails("0");
												clsGeneral.ShowAlert(mContext, Response);
											}
										} else {
											// Any code other than "1" shows the server message and
											// keeps the local record and its stages.
											clsGeneral.ShowAlert(mContext, Response);
										}
									} else {
										clsGeneral.ShowAlert(mContext, "No Data Available");
									}
								} catch (JSONException e) {
									e.printStackTrace();
									CrashUtils.logException(e);
								}
							}
						});
					}
				}
				running = false;
				handler.post(runnable);
			}
		});
		t.start();
	}

	public void dialogConfermationAlert(Context context, String AlertMessage, JSONObject rowVal) {
		// Back cannot cancel the dialog, but a touch outside it dismisses it.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		/* Inflate the Layout */
		dialog.setContentView(R.layout.alert_dialog_box_two_button);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textViewDialogBoxMessage = (TextView) dialog.findViewById(R.id.textViewDialogBoxMessage);
		textViewDialogBoxMessage.setText(AlertMessage);
		Button buttonAlertDialogboxCANCEL = (Button) dialog.findViewById(R.id.buttonAlertDialogboxCANCEL);
		Button buttonAlertDialogboxOK = (Button) dialog.findViewById(R.id.buttonAlertDialogboxOK);

		buttonAlertDialogboxCANCEL.setText("NO");
		buttonAlertDialogboxOK.setText("YES");
		buttonAlertDialogboxOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// YES removes the record, then its stages for a Multiple row, then clears the
					// list and reloads page 0; the dialog is dismissed in finally even when
					// reading rowVal fails.
					sqlliteAssistant.removeSiteDetails(rowVal.getString("_id"));
					if (isMultiple(rowVal)) {
						sqlliteAssistant.removeSiteStages(rowVal.getString("_id"));
					}
					llaList.removeAllViews();
					pageno = 0;
					GetAllSiteDetails("0");
				} catch (JSONException e) {
					e.printStackTrace();
					CrashUtils.logException(e);
				} finally {
					dialog.dismiss();
				}
			}
		});

		buttonAlertDialogboxCANCEL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * This method will return if all fields are filled or not for the multiple crop type.
	 * @param rowVal data to check
	 * @return
	 */
	public boolean isAllFieldsAreFilledMultiple(JSONObject rowVal) {

		// Returns false on the first empty required field, and also when any key is missing, since
		// the JSONException is only logged. Compared with isAllFieldsAreFilled it does not require
		// DateOfSowingTransplanting, GreenWeightCCE, the dry-weight fields or DateOfCutting; the
		// stage upload supplies all of these except DateOfSowingTransplanting.
		try {
			String cropName = rowVal.getString("NameOfTheCrop");

			if(rowVal.getString("SurveyNo").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("FarmerName").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("VillageCode").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("CropCode").equalsIgnoreCase("")) {
				return false;
			}
			// Banana rows must have Trees, and further down they skip the ShapeOfCCE check.
			if (FormUtils.isCropBanana(cropName)) {
				if (rowVal.getString("Trees").equalsIgnoreCase("")) {
					return false;
				}
			}
			if(rowVal.getString("OperationalSize").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("CultivationSystem").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("CropVarietyType").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SeedSources").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SeedInHectare").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("TimeOfSowing").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("HarvestingDate").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("TotalAreaOfCCE").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("FieldLength").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("FieldBreadth").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("PairOfRandomNo").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("NormalAverageCCE").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("CCEProduction").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("ProductionRemarks").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("LandType").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("WeatherCondition").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("DamageExtent").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SeasonName").equalsIgnoreCase("")) {
				return false;
			}
			if (!FormUtils.isCropBanana(cropName)) {
				if (rowVal.getString("ShapeOfCCE").equalsIgnoreCase("")) {
					return false;
				}
			}
			if(rowVal.getString("OtherInfo").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("AnyStress").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SizeOfCCE").equalsIgnoreCase("")) {
				return false;
			}
			// A trapezium shape also needs UpperBreadth.
			if (FormUtils.isShapeTrapezium(rowVal.getString("ShapeOfCCE"))) {
				if(rowVal.getString("UpperBreadth").isEmpty()) {
					return false;
				}
			}
			if(rowVal.getString("SupervisorName").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SupervisorMobile").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SupervisorDesignation").equalsIgnoreCase("")) {
				return false;
			}
			// The exact value "other" requires Photo3; this is the only check with its own alert,
			// so the caller's "Some fields are missing" alert follows it.
			if (rowVal.getString("driedAndHarversedAt").equals("other")) {
				if (TextUtils.isEmpty(rowVal.getString("Photo3"))) {
					clsGeneral.ShowAlert(mContext, "Missing Weighing photo.");
					return false;
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			CrashUtils.logException(e);
		}
		return false;
	}

	/**
	 * This method will return true when all the necessary values are filled for non-muliple crop
	 * @param rowVal data to be checked
	 * @return
	 */
	public boolean isAllFieldsAreFilled(JSONObject rowVal) {

		// Same checks as isAllFieldsAreFilledMultiple, plus the per-picking fields a single-pick
		// row keeps on the record itself; a missing key also yields false.
		try {
			String cropName = rowVal.getString("NameOfTheCrop");
			if(rowVal.getString("SurveyNo").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("FarmerName").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("VillageCode").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("CropCode").equalsIgnoreCase("")) {
				return false;
			}
			if (FormUtils.isCropBanana(cropName)) {
				if (rowVal.getString("Trees").equalsIgnoreCase("")) {
					return false;
				}
			}
			if(rowVal.getString("OperationalSize").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("CultivationSystem").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("CropVarietyType").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SeedSources").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SeedInHectare").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("TimeOfSowing").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("DateOfSowingTransplanting").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("HarvestingDate").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("TotalAreaOfCCE").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("FieldLength").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("FieldBreadth").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("PairOfRandomNo").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("GreenWeightCCE").equalsIgnoreCase("")) {
				return false;
			}
			// Dry-weight date and value are required only when driedAndHarversedAt is exactly
			// "other".
			if (rowVal.getString("driedAndHarversedAt").equals("other")) {
				if(rowVal.getString("DryWeightDate").equalsIgnoreCase("")) {
					return false;
				}
				if(rowVal.getString("DryWeightCCE").equalsIgnoreCase("")) {
					return false;
				}
			}
			if(rowVal.getString("NormalAverageCCE").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("CCEProduction").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("ProductionRemarks").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("LandType").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("WeatherCondition").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("DamageExtent").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SeasonName").equalsIgnoreCase("")) {
				return false;
			}
			if (!FormUtils.isCropBanana(cropName)) {
				if (rowVal.getString("ShapeOfCCE").equalsIgnoreCase("")) {
					return false;
				}
			}
			if(rowVal.getString("OtherInfo").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("AnyStress").equalsIgnoreCase("")) {
				return false;
			}
			// The cutting date is required here because the row view and the upload use
			// DateOfCutting directly for non-Multiple rows.
			if(rowVal.getString("DateOfCutting").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SizeOfCCE").equalsIgnoreCase("")) {
				return false;
			}
			if (FormUtils.isShapeTrapezium(rowVal.getString("ShapeOfCCE"))) {
				if(rowVal.getString("UpperBreadth").isEmpty()) {
					return false;
				}
			}
			if(rowVal.getString("SupervisorName").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SupervisorMobile").equalsIgnoreCase("")) {
				return false;
			}
			if(rowVal.getString("SupervisorDesignation").equalsIgnoreCase("")) {
				return false;
			}
			if (rowVal.getString("driedAndHarversedAt").equals("other")) {
				if (TextUtils.isEmpty(rowVal.getString("Photo3"))) {
					clsGeneral.ShowAlert(mContext, "Missing Weighing photo.");
					return false;
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			CrashUtils.logException(e);
		}
		return false;
	}
}
