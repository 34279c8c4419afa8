/*
 * Hosts the Pending, Approved and Rejected screens as three tabs and lets users at the Admin,
 * State or District registration level narrow them with a state, district and block filter dialog.
 * The dialog fills its fields from shared preferences, and a tap on a field opens a list fetched
 * on a worker thread through CallWebMethods. A pick stores both the shown name and the matching
 * code in activity fields. Pressing FILTER writes names and codes back under the Temp preference
 * keys and restarts the activity on the current tab, so every tab is rebuilt. One shared running
 * flag and one runnable show or hide the loading popup around each fetch.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminActivity extends TabActivity {
	TabHost tabHost;
	Context mContext;
	Activity mActivity;
	clsGeneral objGeneral = new clsGeneral();
	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper; both the
	 * loading-popup runnable and the delayed dismiss in closeDialog go through it.
	 */
	Handler handler = new Handler();
	/**
	 * Built in init; it reads running at the moment it executes on the main thread, not at the
	 * moment it was posted.
	 */
	private Runnable runnable;
	/**
	 * Set true by a worker thread before its web call and false after it; init resets it to false
	 * before posting the runnable.
	 */
	Boolean running = false;
	EditText edtState, edtDistrict, edtBlock;
	RelativeLayout relativeLayoutState, relativeLayoutDistrict, relativeLayoutBlock,relativeLayoutRegistrationLevel;
	/**
	 * Codes paired with the names shown in the dialog fields; an empty string means nothing picked
	 * or --All--. They are reloaded from the Temp preferences each time the dialog opens and
	 * otherwise change only through a list pick.
	 */
	String StateCode = "", DistrictCode = "", BlockCode = "";
	ImageButton imgBtnFilter;
	LinearLayout linearLayoutFilter;

	/**
	 * Paints every tab with the unselected background and title colors, then repaints the current
	 * tab with the selected ones. It must run after each change of current tab, which is why
	 * onCreate calls it after setCurrentTab and the change listener calls it on every change.
	 */
	@SuppressWarnings("deprecation")
	public static void setTabColor(TabHost tabhost) {
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			tabhost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.parseColor("#F57C00")); // unselected
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextColor(Color.parseColor("#424242"));
		}
		// Second pass over the current tab only, so it overrides the colors the loop just gave
		// that tab.
		tabhost.getTabWidget()
				.getChildAt(tabhost.getCurrentTab())
				.setBackgroundColor(Color.parseColor("#70CE2F")); // selected
		TextView tv = (TextView) tabhost.getCurrentTabView().findViewById(
				android.R.id.title); // for selected tab
		tv.setTextColor(Color.parseColor("#ffffff")); // selected tab title text
															// color
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin);
		// init must run first: it assigns mContext and mActivity, which the status-bar styling and
		// the preference checks below use.
		init();
		// Styling in Lollipop
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 21) {
			// SDK is the version as a string, parsed to compare against 21; the window calls here
			// are Lollipop APIs, hence the TargetApi annotation.
			Window window = mActivity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(mActivity.getResources().getColor(
					R.color.app_titel_color));
		}
		// --------------------------- Custom Title -----------------------------------
		CustomTitel customTitel = (CustomTitel) findViewById(R.id.title);
		customTitel.btnBack.setVisibility(View.VISIBLE);
		customTitel.btnEmblem.setVisibility(View.GONE);

		// --------------------------- Filter -----------------------------------
		linearLayoutFilter = (LinearLayout) findViewById(R.id.linearLayoutFilter);
		imgBtnFilter = (ImageButton) findViewById(R.id.imgBtnFilter);
		
		// Admin, State and District users get the filter button and the menu instead of back; any
		// other RegLevel value hides the filter and shows back. Case is ignored, so a stored
		// "admin" counts as Admin.
		if (objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("Admin")) {
			linearLayoutFilter.setVisibility(View.VISIBLE);
			customTitel.btnBack.setVisibility(View.GONE);
			customTitel.btnMenu.setVisibility(View.VISIBLE);
			customTitel.btnEmblem.setVisibility(View.VISIBLE);
		} else if (objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("State")) {
			linearLayoutFilter.setVisibility(View.VISIBLE);
			customTitel.btnBack.setVisibility(View.GONE);
			customTitel.btnMenu.setVisibility(View.VISIBLE);
			customTitel.btnEmblem.setVisibility(View.VISIBLE);
		} else if (objGeneral.getSharedPreferencesValue(mContext, "RegLevel").equalsIgnoreCase("District")) {
			linearLayoutFilter.setVisibility(View.VISIBLE);
			customTitel.btnBack.setVisibility(View.GONE);
			customTitel.btnMenu.setVisibility(View.VISIBLE);
			customTitel.btnEmblem.setVisibility(View.VISIBLE);
		}else {
			linearLayoutFilter.setVisibility(View.GONE);
			customTitel.btnBack.setVisibility(View.VISIBLE);
			customTitel.btnMenu.setVisibility(View.VISIBLE);
			customTitel.btnEmblem.setVisibility(View.GONE);
		}
		
		imgBtnFilter.setOnClickListener(new View.OnClickListener() {
		

			@Override
			public void onClick(View v) {
				// The dialog is built anew on every tap and rebinds the edtState, edtDistrict and
				// edtBlock fields that the list methods later write into.
				FilterDialogBox(mContext);
			}
		});

		tabHost = getTabHost();

		// Each tab's content is an Intent, so the tab host starts PendingActivity,
		// ApprovedActivity and RejectedActivity as child activities inside this one.
		TabHost.TabSpec Pending = tabHost.newTabSpec("Pending");
		Pending.setIndicator("Pending", null);
		Intent pendingIntent = new Intent(this, PendingActivity.class);
		Pending.setContent(pendingIntent);
		TabHost.TabSpec Approved = tabHost.newTabSpec("Approved");
		Approved.setIndicator("Approved", null);
		Intent approvedIntent = new Intent(this, ApprovedActivity.class);
		Approved.setContent(approvedIntent);
		TabHost.TabSpec Rejected = tabHost.newTabSpec("Rejected");
		Rejected.setIndicator("Rejected", null);
		Intent rejectedIntent = new Intent(this, RejectedActivity.class);
		Rejected.setContent(rejectedIntent);
		// Adding all TabSpec to TabHost
		tabHost.addTab(Pending);
		tabHost.addTab(Approved);
		tabHost.addTab(Rejected);
		((TextView) tabHost.getTabWidget().getChildAt(0)
				.findViewById(android.R.id.title)).setTextSize(16);
		((TextView) tabHost.getTabWidget().getChildAt(1)
				.findViewById(android.R.id.title)).setTextSize(16);
		((TextView) tabHost.getTabWidget().getChildAt(2)
				.findViewById(android.R.id.title)).setTextSize(16);

		// Sets the title colors on each change, then setTabColor repaints backgrounds and titles
		// for the new current tab.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
					TextView tv = (TextView) tabHost.getTabWidget()
							.getChildAt(i)
							.findViewById(android.R.id.title); // Unselected Tabs
					tv.setTextColor(Color.parseColor("#424242"));
				}

				TextView tv = (TextView) tabHost.getCurrentTabView()
						.findViewById(android.R.id.title); // for selected tab
				tv.setTextColor(Color.parseColor("#067E28")); // selected tab
																// title text
																// color

				AdminActivity.setTabColor(tabHost);
			}
		});

		// The currentTab extra comes from RefereshList, which restarts this activity with the
		// index of the tab in use; a launch without it opens Pending at index 0. When the index is
		// already current, no change event fires, so setTabColor is called directly to paint the
		// first state.
		tabHost.setCurrentTab(getIntent().getIntExtra("currentTab", 0));
		AdminActivity.setTabColor(tabHost);
	}

	/**
	 * Creates a new clsGeneral, binds its load popup to layout_root, then posts the popup runnable
	 * with running false. The list methods call it again before each fetch, which replaces
	 * objGeneral and runnable while the handler and running flag stay the same.
	 */
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(AdminActivity.this,
				(ViewGroup) findViewById(R.id.layout_root));
		mContext = this;
		mActivity = this;
		runnable = new Runnable() {
			public void run() {
				if (running)
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
				else
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// running is read again on the UI thread, so a worker that set it true
							// between the outer check and this one keeps the popup showing.
							if (!running)
								objGeneral.HideLoadPopup();
						}
					});
			}
		};
		running = false;
		handler.post(runnable);
	}

	/**
	 * Builds the filter dialog, prefills it from the Temp preferences according to RegLevelTemp,
	 * and wires each field to its list. The fields are activity members, so the list callbacks and
	 * the FILTER handler act on whichever dialog was opened last.
	 */
	public void FilterDialogBox(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.alert_dialog_box_two_button_filter);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		edtState = (EditText) dialog.findViewById(R.id.edtState);
		edtDistrict = (EditText) dialog.findViewById(R.id.edtDistrict);
		edtBlock = (EditText) dialog.findViewById(R.id.edtBlock);

		relativeLayoutRegistrationLevel= (RelativeLayout) dialog.findViewById(R.id.relativeLayoutRegistrationLevel);
		relativeLayoutState = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayoutState);
		relativeLayoutDistrict = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayoutDistrict);
		relativeLayoutBlock = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayoutBlock);

		// TYPE_NULL without focus keeps the keyboard away, so the text changes only through a list
		// pick.
		edtState.setInputType(InputType.TYPE_NULL);
		edtState.setFocusable(false);
		edtState.setCursorVisible(false);

		edtDistrict.setInputType(InputType.TYPE_NULL);
		edtDistrict.setFocusable(false);
		edtDistrict.setCursorVisible(false);

		edtBlock.setInputType(InputType.TYPE_NULL);
		edtBlock.setFocusable(false);
		edtBlock.setCursorVisible(false);
		
		// Codes are loaded before the level branches so they hold the saved values even when
		// RegLevelTemp matches none of Admin, State or District.
		StateCode = objGeneral.getSharedPreferencesValue(mContext, "StateCodeTemp");
		DistrictCode = objGeneral.getSharedPreferencesValue(mContext, "DistrictCodeTemp");
		BlockCode = objGeneral.getSharedPreferencesValue(mContext, "BlockCodeTemp");

		// Admin restores each level only when its saved name is non-empty and leaves all three
		// fields open; State does the same but locks the state field; District always fills state
		// and district and locks both. A disabled view does not run its click listener, so a
		// locked level cannot be re-picked.
		if (objGeneral.getSharedPreferencesValue(mContext, "RegLevelTemp").equalsIgnoreCase("Admin")) {
			
			if (!objGeneral.getSharedPreferencesValue(mContext, "State_NameTemp").equalsIgnoreCase("")){
				edtState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_NameTemp"));
				StateCode = objGeneral.getSharedPreferencesValue(mContext, "StateCodeTemp");
				relativeLayoutState.setVisibility(View.VISIBLE);
			}
			if (!objGeneral.getSharedPreferencesValue(mContext, "District_NameTemp").equalsIgnoreCase("")) {			
				edtDistrict.setText(objGeneral.getSharedPreferencesValue(mContext, "District_NameTemp"));
				DistrictCode = objGeneral.getSharedPreferencesValue(mContext, "DistrictCodeTemp");
				relativeLayoutDistrict.setVisibility(View.VISIBLE);
			}
			if (!objGeneral.getSharedPreferencesValue(mContext, "Block_NameTemp").equalsIgnoreCase("")) {						
				edtBlock.setText(objGeneral.getSharedPreferencesValue(mContext, "Block_NameTemp"));
				BlockCode = objGeneral.getSharedPreferencesValue(mContext, "BlockCodeTemp");
				relativeLayoutBlock.setVisibility(View.VISIBLE);
			}
			
		} else if (objGeneral.getSharedPreferencesValue(mContext, "RegLevelTemp").equalsIgnoreCase("State")) {
			if (!objGeneral.getSharedPreferencesValue(mContext, "State_NameTemp").equalsIgnoreCase("")){
				edtState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_NameTemp"));
				StateCode = objGeneral.getSharedPreferencesValue(mContext, "StateCodeTemp");
				relativeLayoutState.setVisibility(View.VISIBLE);
			}	
			edtState.setEnabled(false);
			
			if (!objGeneral.getSharedPreferencesValue(mContext, "District_NameTemp").equalsIgnoreCase("")) {			
				edtDistrict.setText(objGeneral.getSharedPreferencesValue(mContext, "District_NameTemp"));
				DistrictCode = objGeneral.getSharedPreferencesValue(mContext, "DistrictCodeTemp");
				relativeLayoutDistrict.setVisibility(View.VISIBLE);
			}
			if (!objGeneral.getSharedPreferencesValue(mContext, "Block_NameTemp").equalsIgnoreCase("")) {						
				edtBlock.setText(objGeneral.getSharedPreferencesValue(mContext, "Block_NameTemp"));
				BlockCode = objGeneral.getSharedPreferencesValue(mContext, "BlockCodeTemp");
				relativeLayoutBlock.setVisibility(View.VISIBLE);
			}		
		} else if (objGeneral.getSharedPreferencesValue(mContext, "RegLevelTemp").equalsIgnoreCase("District")) {
			edtState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_NameTemp"));
			StateCode = objGeneral.getSharedPreferencesValue(mContext, "StateCodeTemp");
			relativeLayoutState.setVisibility(View.VISIBLE);

			edtDistrict.setText(objGeneral.getSharedPreferencesValue(mContext, "District_NameTemp"));
			DistrictCode = objGeneral.getSharedPreferencesValue(mContext, "DistrictCodeTemp");
			relativeLayoutDistrict.setVisibility(View.VISIBLE);
			
			edtState.setEnabled(false);
			edtDistrict.setEnabled(false);
			
			if (!objGeneral.getSharedPreferencesValue(mContext, "Block_NameTemp").equalsIgnoreCase("")) {						
				edtBlock.setText(objGeneral.getSharedPreferencesValue(mContext, "Block_NameTemp"));
				BlockCode = objGeneral.getSharedPreferencesValue(mContext, "BlockCodeTemp");
				relativeLayoutBlock.setVisibility(View.VISIBLE);
			}		
		}

		// Added after the prefill above, so restored text does not fire it and row visibility
		// there comes from the branches. Empty text, as set when a higher level is re-picked,
		// leaves visibility unchanged. Example: picking --All-- hides the district and block rows;
		// picking a named state shows the district row and keeps block hidden until a district is
		// chosen.
		edtState.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int len = s.length();
				if (len == 0) {

				} else {
					if (edtState.getText().toString().trim().equalsIgnoreCase("--All--")){
						relativeLayoutState.setVisibility(View.VISIBLE);
						relativeLayoutDistrict.setVisibility(View.GONE);
						relativeLayoutBlock.setVisibility(View.GONE);
					} else {
						relativeLayoutState.setVisibility(View.VISIBLE);
						relativeLayoutDistrict.setVisibility(View.VISIBLE);
						relativeLayoutBlock.setVisibility(View.GONE);
					}
					
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Same pattern one level down: --All-- keeps the block row hidden, and a named district
		// shows it.
		edtDistrict.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int len = s.length();
				if (len == 0) {

				} else {					
					if (edtDistrict.getText().toString().trim().equalsIgnoreCase("--All--")){
						relativeLayoutState.setVisibility(View.VISIBLE);
						relativeLayoutDistrict.setVisibility(View.VISIBLE);
						relativeLayoutBlock.setVisibility(View.GONE);
					} else {
						relativeLayoutState.setVisibility(View.VISIBLE);
						relativeLayoutDistrict.setVisibility(View.VISIBLE);
						relativeLayoutBlock.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edtState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StateList();
			}
		});

		edtDistrict.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// StateCode is empty both before any pick and after choosing --All--, so in either
				// case the district list is refused.
				if (StateCode.equalsIgnoreCase("")){
					clsGeneral.ShowAlert(mContext, "Please select State.");
				} else {
					DistrictList(StateCode);
				}
			}
		});
		edtBlock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Checks run top down, so a missing state is reported before a missing district.
				if (StateCode.equalsIgnoreCase("")){
					clsGeneral.ShowAlert(mContext, "Please select State.");
				} else if (DistrictCode.equalsIgnoreCase("")){
					clsGeneral.ShowAlert(mContext, "Please select District.");
				} else {
					Block(StateCode,DistrictCode);
				}
			
			}
		});

		Button dialogButtonOk = (Button) dialog
				.findViewById(R.id.buttonAlertDialogboxOK);
		Button dialogButtonCANCEL = (Button) dialog
				.findViewById(R.id.buttonAlertDialogboxCANCEL);
		// The shared two-button layout is relabelled for this dialog.
		dialogButtonOk.setText("FILTER");
		// if button is clicked, close the custom dialog
		dialogButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Referesh list here
				int currentTab = tabHost.getCurrentTab();
				
				// The cascade decides how deep the filter goes, and each accepted case writes all
				// six Temp keys so no stale lower level survives. Example: a named state with
				// district --All-- saves both names, keeps StateCodeTemp, empties the district and
				// block codes and the block name, then reloads. A named state with an empty
				// district stops with an alert and leaves the dialog open.
				if (edtState.getText().toString().trim().equalsIgnoreCase("--All--")){
					 objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", edtState.getText().toString().trim());
					 objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp","" );
					 objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", "" );
					 
					 objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp","" );
					 objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", "" );
					 objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "" );
					 
					 dialog.dismiss();
					 // Dismissed before RefereshList finishes this activity, so the dialog is not
					 // left showing on the finishing activity.
					 RefereshList(currentTab);
				} else if (edtDistrict.getText().toString().trim().equalsIgnoreCase("")){
					clsGeneral.ShowAlert(mContext,"Please Select District");
				} else if (edtDistrict.getText().toString().trim().equalsIgnoreCase("--All--")){
					 objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", edtState.getText().toString().trim());
					 objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", edtDistrict.getText().toString().trim());
					 objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", "" );
					 objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", StateCode );
					 objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", "" );
					 objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "" );
					 
					 dialog.dismiss();
					 RefereshList(currentTab);
				} else if (edtBlock.getText().toString().trim().equalsIgnoreCase("")){
					clsGeneral.ShowAlert(mContext,"Please Select Block");
				} else if (edtBlock.getText().toString().trim().equalsIgnoreCase("--All--")){
					 objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", edtState.getText().toString().trim());
					 objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", edtDistrict.getText().toString().trim());
					 objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", edtBlock.getText().toString().trim());
					 objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", StateCode );
					 objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", DistrictCode );
					 objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", "" );
					 
					 dialog.dismiss();
					 RefereshList(currentTab);
				} else {
					// Every level is named, so all three names and codes are saved.
					objGeneral.setSharedPreferencesValue(mContext, "State_NameTemp", edtState.getText().toString().trim());
					objGeneral.setSharedPreferencesValue(mContext, "District_NameTemp", edtDistrict.getText().toString().trim());
					objGeneral.setSharedPreferencesValue(mContext, "Block_NameTemp", edtBlock.getText().toString().trim());
					objGeneral.setSharedPreferencesValue(mContext, "StateCodeTemp", StateCode );
					objGeneral.setSharedPreferencesValue(mContext, "DistrictCodeTemp", DistrictCode );
					objGeneral.setSharedPreferencesValue(mContext, "BlockCodeTemp", BlockCode );
					dialog.dismiss();
					RefereshList(currentTab);
				}			
				
			}
		});

		dialogButtonCANCEL.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Restarts this activity with its own intent, which carries the tab in use, so that every tab
	 * is rebuilt after the filter has been saved. The Ok handler writes the filter before calling
	 * this. Any index other than 0, 1 or 2 does nothing.
	 */
	public void RefereshList(int currentTabIndex) {

		if (currentTabIndex == 0) {
			finish();
			startActivity(getIntent().putExtra("currentTab", currentTabIndex));
			// Acts on the finishing instance; the new instance takes its tab from the currentTab
			// extra in onCreate.
			tabHost.setCurrentTab(currentTabIndex);
		} else if (currentTabIndex == 1) {
			finish();
			startActivity(getIntent().putExtra("currentTab", currentTabIndex));
			tabHost.setCurrentTab(currentTabIndex);
		} else if (currentTabIndex == 2) {
			finish();
			startActivity(getIntent().putExtra("currentTab", currentTabIndex));
			tabHost.setCurrentTab(currentTabIndex);
		}

	}

	/**
	 * Calls init to rebind the popup, then on a worker thread sets running, posts the popup
	 * runnable and calls CallWebMethods.State. A null result or one equal to NOINTERNET shows the
	 * NOINTERNET alert. Any other result is parsed on the UI thread into parallel code and name
	 * lists for ShowListDialog, and running is cleared and the runnable posted again after that
	 * parse has been queued.
	 */
	protected void StateList() {
		init();
		// Call Web Method here
		Thread t = new Thread(new Runnable() {
			public void run() {
				running = true;
				handler.post(runnable);
				final CallWebMethods oCallWebMethods = new CallWebMethods();
				final Object returnValue = oCallWebMethods
						.State(mContext);
				if (returnValue == null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else {
					// replaceFirst takes a regular expression; "1~" has no special characters, so
					// it matches literally and only its first occurrence is removed.
					final String tmpVal = returnValue.toString().replaceFirst(
							"1~", "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							JSONArray jsonArray;
							try {
								// A body that is empty after stripping gives the No Data alert
								// instead of an empty list.
								if (!tmpVal.equalsIgnoreCase("")) {
									jsonArray = new JSONArray(tmpVal);
									ArrayList<String> Code = new ArrayList<String>();
									ArrayList<String> EnglishName = new ArrayList<String>();
									// Index 0 pairs an empty code with --All--, so each later
									// index in Code and EnglishName names the same state. Both
									// keys are read before either add, so an entry missing one is
									// skipped in both lists and they stay the same length.
									Code.add("");						
									EnglishName.add("--All--");													
									for(int i=0;i<jsonArray.length();i++){
										try {
											JSONObject jsonObject=jsonArray.getJSONObject(i);
											String State_Name = jsonObject.getString("State_Name");
											Code.add(jsonObject.getString("State_Code"));
											EnglishName.add(State_Name);
										}
										catch (Exception e) {
										}
									
									}			
									
									ShowListDialog(mContext, edtState, "State",Code, EnglishName);
									
								} else {
									// No Data Available
									clsGeneral.ShowAlert(mContext, "No Data Available");
								}
							} catch (JSONException e) {
								// A result that is not a JSON array lands here: its Response field
								// is shown if it parses as an object, otherwise the raw text is
								// shown.
								e.printStackTrace();
								try {
									clsGeneral.ShowAlert(mContext, new JSONObject(tmpVal).getString("Response"));
								} catch (JSONException e1) {
									clsGeneral.ShowAlert(mContext, tmpVal);
								}
							}
						}
					});
				}
				running = false;
				handler.post(runnable);
			}
		});
		t.start();
	}
	
	/**
	 * Same flow as StateList, passing the state code to CallWebMethods.District and reading
	 * District_Name and District_Code. The parameter shadows the StateCode field, so the fetch
	 * uses the value passed at the tap.
	 */
	protected void DistrictList(final String StateCode) {
		init();
		// Call Web Method here
		Thread t = new Thread(new Runnable() {
			public void run() {
				running = true;
				handler.post(runnable);
				final CallWebMethods oCallWebMethods = new CallWebMethods();
				final Object returnValue = oCallWebMethods.District(mContext,StateCode);
				if (returnValue == null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else {
					final String tmpVal = returnValue.toString().replaceFirst(
							"1~", "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							JSONArray jsonArray;
							try {
								if (!tmpVal.equalsIgnoreCase("")) {
									jsonArray = new JSONArray(tmpVal);
									ArrayList<String> Code = new ArrayList<String>();
									ArrayList<String> EnglishName = new ArrayList<String>();
									Code.add("");						
									EnglishName.add("--All--");													
									for(int i=0;i<jsonArray.length();i++){
										try {
											JSONObject jsonObject=jsonArray.getJSONObject(i);
											String District_Name = jsonObject.getString("District_Name");
											Code.add(jsonObject.getString("District_Code"));
											EnglishName.add(District_Name);											
										}
										catch (Exception e) {
										}
									
									}			
									
									// The District branch of ShowListDialog stores the picked code
									// in DistrictCode and clears the block level.
									ShowListDialog(mContext, edtDistrict, "District",Code, EnglishName);
									
								} else {
									// No Data Available
									clsGeneral.ShowAlert(mContext, "No Data Available");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								try {
									clsGeneral.ShowAlert(mContext, new JSONObject(tmpVal).getString("Response"));
								} catch (JSONException e1) {
									clsGeneral.ShowAlert(mContext, tmpVal);
								}
							}
						}
					});
				}
				running = false;
				handler.post(runnable);
			}
		});
		t.start();
	}
	
	/**
	 * Same flow as StateList for the block level, passing both codes to CallWebMethods.Block and
	 * filling edtBlock from Block_Name and Block_Code. Both parameters shadow the fields of the
	 * same names.
	 */
	protected void Block(final String StateCode, final String DistrictCode) {
		init();
		// Call Web Method here
		Thread t = new Thread(new Runnable() {
			public void run() {
				running = true;
				handler.post(runnable);
				final CallWebMethods oCallWebMethods = new CallWebMethods();
				final Object returnValue = oCallWebMethods.Block(mContext,StateCode,DistrictCode);
				if (returnValue == null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else {
					final String tmpVal = returnValue.toString().replaceFirst(
							"1~", "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							JSONArray jsonArray;
							try {
								if (!tmpVal.equalsIgnoreCase("")) {
									jsonArray = new JSONArray(tmpVal);
									ArrayList<String> Code = new ArrayList<String>();
									ArrayList<String> EnglishName = new ArrayList<String>();
									Code.add("");						
									EnglishName.add("--All--");													
									for(int i=0;i<jsonArray.length();i++){
										try {
											JSONObject jsonObject=jsonArray.getJSONObject(i);
											// State_Code, District_Code and Block_Name are read
											// before anything is added. An entry that lacks any
											// of them is therefore dropped whole.
											String State_Code = jsonObject.getString("State_Code");
											String District_Code = jsonObject.getString("District_Code");
											String Block_Name = jsonObject.getString("Block_Name");
											Code.add(jsonObject.getString("Block_Code"));
											EnglishName.add(Block_Name);
										}
										catch (Exception e) {
										}
									
									}			
									
									ShowListDialog(mContext, edtBlock, "Block",Code, EnglishName);
									
								} else {
									// No Data Available
									clsGeneral.ShowAlert(mContext, "No Data Available");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								try {
									clsGeneral.ShowAlert(mContext, new JSONObject(tmpVal).getString("Response"));
								} catch (JSONException e1) {
									clsGeneral.ShowAlert(mContext, tmpVal);
								}
							}
						}
					});
				}
				running = false;
				handler.post(runnable);
			}
		});
		t.start();
	}

	

	/**
	 * Lists the names in a dialog and, on a pick, stores the code at the same index in the field
	 * chosen by locationLevel. Code and Name must have the same length and order, as the fetch
	 * methods build them, because position indexes both arrays.
	 */
	public void ShowListDialog(Context context, final EditText edt,
			final String locationLevel, final ArrayList<String> Code, final ArrayList<String> Name) {

		final String[] code = Code.toArray(new String[Code.size()]);
			
		final String[] name = Name.toArray(new String[Name.size()]);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popup_layout_list_item);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final ListView listView = (ListView) dialog
				.findViewById(R.id.listView);	
		final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, name);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A new state clears district and block text and codes, and a new district clears
				// block, so a stored code never belongs to a parent other than the one shown.
				// Emptying text leaves row visibility alone; the setText below then fires this
				// field's watcher. Example: picking --All-- at position 0 of the state list sets
				// StateCode to empty and hides the district and block rows.
				if (locationLevel.equalsIgnoreCase("State")) {
					StateCode=code[position];
					edtDistrict.setText("");
					edtBlock.setText("");
					DistrictCode="";
					BlockCode="";
				}
				if(locationLevel.equalsIgnoreCase("District")) {
					DistrictCode=code[position];
					edtBlock.setText("");
					BlockCode="";
				}
				if(locationLevel.equalsIgnoreCase("Block")) {
					BlockCode=code[position];
				}
				
				edt.setText(name[position]);							
				view.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.view_click));
				// Dismissal is deferred to closeDialog rather than done here.
				closeDialog(dialog);
			}
		});

		dialog.show(); // show the ListView in the dialog

	}
	
	/**
	 * Plain variant: the picked string goes straight into edt and no code field changes.
	 */
	public void ShowListDialog(Context context, final EditText edt,final String[] item) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popup_layout_list_item);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final ListView listView = (ListView) dialog
				.findViewById(R.id.listView);	
		
		final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, item);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {			
								
					edt.setText(item[position]);				
				
				view.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.view_click));
				closeDialog(dialog);
			}
		});

		dialog.show(); // show the ListView in the dialog

	}

	/**
	 * Waits 500 ms off the UI thread so the click animation can play. The dismiss is then posted
	 * through handler, which was created with the activity on the main thread. An exception during the
	 * wait repeats the wait, and a completed pass posts once and leaves the loop.
	 */
	public void closeDialog(final Dialog dialog) {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(500); // set the delay time
						handler.post(new Runnable() {

							@Override
							public void run() {
								dialog.dismiss();
							}
						});
						break;

					} catch (Exception e) {
					}
				}
			}
		});
		// start the thread
		thread.start();
	}

}
