/*
 * Shows the home menu of four tiles: two open AddSite and SavedSites, and the other two show a
 * "Work In Development" alert. init must run first, because it assigns mActivity and mContext,
 * which the status bar code and the tile listeners use, and it prepares the load popup. The title
 * bar hides its back button and shows its emblem. The running flag and runnable follow the same
 * show/hide popup pattern as ForgotPasswordActivity.
 */
package com.selteza.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.clsGeneral;

public class Home1 extends Activity {

	LinearLayout linearLayoutCCS,linearLayoutSendSaved,linearLayoutViewSent,linearLayoutProfileDetails;
	Activity mActivity;
	Context mContext;
	clsGeneral objGeneral=new clsGeneral();
	Handler handler=new Handler();
	Boolean running=false;
	/**
	 * Built in init rather than at its declaration, so it stays null until init runs.
	 */
	private Runnable runnable;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home1);
		init();
		// The SDK string is parsed as an integer; on API 21 and above the status bar is drawn by
		// the app and tinted with app_titel_color.
		if(Integer.valueOf(android.os.Build.VERSION.SDK) >= 21)
		{
			Window window = mActivity.getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
		}
		CustomTitel customTitel = (CustomTitel) findViewById(R.id.title);
		customTitel.btnBack.setVisibility(View.GONE);
		customTitel.btnEmblem.setVisibility(View.VISIBLE);

		linearLayoutCCS = (LinearLayout) findViewById(R.id.linearLayoutCCS);
		linearLayoutSendSaved = (LinearLayout) findViewById(R.id.linearLayoutSendSaved);
		linearLayoutViewSent = (LinearLayout) findViewById(R.id.linearLayoutViewSent);
		linearLayoutProfileDetails = (LinearLayout) findViewById(R.id.linearLayoutProfileDetails);
		linearLayoutCCS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mActivity,AddSite.class);
				startActivity(it);
			}
		});
		linearLayoutSendSaved.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mActivity,SavedSites.class);
				startActivity(it);
			}
		});
		linearLayoutViewSent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsGeneral.ShowAlert(mContext, "Work In Development");
			}
		});
		linearLayoutProfileDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clsGeneral.ShowAlert(mContext, "Work In Development");
			}
		});
	}
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(Home1.this, (ViewGroup) findViewById(R.id.layout_root));
		mContext = Home1.this;
		mActivity = Home1.this;

		runnable = new Runnable() {
			@Override
			public void run() {
				// The hide branch reads running again on the UI thread, so a change made after
				// posting is respected.
				if(running){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
				}else{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (running == false) {
								objGeneral.HideLoadPopup();
							}
						}
					});
				}
			}
		};
		// Nothing in this class sets running to true, so this single post only hides the popup.
		running=false;
		handler.post(runnable);
	}

}
