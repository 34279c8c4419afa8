/*
 * Resets a user's password by collecting a mobile number, an OTP and a new password, checking them
 * on the main thread, and sending them to a web method from a background thread. onCreate wires
 * the views and listeners after init has set up the clsGeneral load popup. The button handler runs
 * a fixed chain of checks and calls UpdatePassword only when all of them pass. UpdatePassword
 * switches the shared running flag and posts runnable, so the popup shows during the call and
 * hides afterwards, then parses the JSON reply on the UI thread.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends Activity{

	Button btnUpdatePassword;
	EditText edtMobile,edtOTP,edtPassword,edtConfirmPassword;
	/**
	 * Replaced by a fresh instance in init, and that instance owns the load popup.
	 */
	clsGeneral objGeneral=new clsGeneral();
	Activity mActivity;
	Context mContext;
	Handler handler=new Handler();
	/**
	 * Read by runnable to choose between showing and hiding the load popup; UpdatePassword sets it
	 * true before the web call and false after.
	 */
	Boolean running=false;
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		// init must run before the status bar code below, which uses mActivity, and init assigns
		// it.
		init();
		// The SDK string is parsed as an integer; on API 21 and above the app draws the status bar
		// itself and tints it with app_titel_color.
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
		customTitel.setVisibility(View.VISIBLE);
		// The title bar ends up hidden, since the last visibility call wins.
		customTitel.setVisibility(View.GONE);

		btnUpdatePassword=(Button) findViewById(R.id.btnUpdatePassword);
		edtMobile=(EditText) findViewById(R.id.edtMobile);
		edtOTP=(EditText) findViewById(R.id.edtOTP);
		edtPassword=(EditText) findViewById(R.id.edtPassword);
		edtConfirmPassword=(EditText) findViewById(R.id.edtConfirmPassword);
		Bundle extras = getIntent().getExtras();
		// When the caller passes a non-empty "Mobile" extra, the number is filled in and the field
		// is disabled so it can't be edited.
		if (extras != null) {
			String Mobile = extras.getString("Mobile");
			if(!Mobile.equalsIgnoreCase(""))
			{
				edtMobile.setText(Mobile);
				edtMobile.setEnabled(false);
			}
		}

		edtPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit. isValidPassword is tested first, so the empty-text branch is
				// reached only if isValidPassword accepts an empty string.
				if(!objGeneral.isValidPassword(s.toString())){
					edtPassword.setError("Password length must be between (8 -15) Characters long including 1 Uppercase letter,1 Lowercase letter, 1 Special Character and 1 number.");
				}
				else if(s.toString().length()==0){
					edtPassword.setError("Please enter Password");
				}
				else{
					edtPassword.setError(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {


			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});

		btnUpdatePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, each showing one alert:
				// mobile present, at least 10 characters, first digit 9, 8 or 7, then OTP,
				// password, length, pattern and confirmation. For example "6123456789" passes the
				// length check but fails the first-digit check.
				if(edtMobile.getText().toString().trim().equalsIgnoreCase("")) {
					objGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_Mobile_Number));
				}
				else if(edtMobile.getText().toString().trim().length()<10){
					objGeneral.ShowAlert(mContext, getResources().getString(R.string.Please_enter_10_digit_Mobile_Number));
				}
				else
				{
					String mble=edtMobile.getText().toString().trim();
					if(mble.charAt(0)=='9' || mble.charAt(0)=='8' || mble.charAt(0)=='7') {
						if(edtOTP.getText().toString().trim().equalsIgnoreCase("")) {
							objGeneral.ShowAlert(mContext,"Please first enter the OTP(One Time Password).");
						}
						else if(edtPassword.getText().toString().trim().equalsIgnoreCase("")) {
							objGeneral.ShowAlert(mContext,"Please enter Password");
						}
						else if(edtPassword.getText().toString().trim().length()<8) {
							objGeneral.ShowAlert(mContext,"The entered password should be minimum 8 characters");
						}
						else if(!objGeneral.isValidPassword(edtPassword.getText().toString().trim())) {
							objGeneral.ShowAlert(mContext,"Password length must be between (8 -15) Characters long including 1 Uppercase letter,1 Lowercase letter, 1 Special Character and 1 number.");
						}
						else if(edtConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
							objGeneral.ShowAlert(mContext,"Please enter Confirm Password");
						}
						else if (!edtConfirmPassword.getText().toString().trim().equals(edtPassword.getText().toString().trim())) {
							objGeneral.ShowAlert(mContext,"Password and Confirm Password is not match");
						}
						else {
							UpdatePassword();
						}
					}
					else
					{
						objGeneral.ShowAlert(mContext,"Please enter 10 digit valid mobile number.");
					}
				}
			}
		});
	}
	/**
	 * Posts runnable once with running false, so the popup starts hidden.
	 */
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(ForgotPasswordActivity.this, (ViewGroup) findViewById(R.id.layout_root));
		mContext = ForgotPasswordActivity.this;
		mActivity = ForgotPasswordActivity.this;
		running=false;
		handler.post(runnable);
	}
	/**
	 * Each post shows the popup if running is true and hides it otherwise. The hide path reads
	 * running again on the UI thread, so a call that has started since the post keeps the popup
	 * up.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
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

	protected void UpdatePassword() {

		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				// Raised before the request so the popup covers the whole call.
				running=true;
				handler.post(runnable);
				CallWebMethods callWebMethods=new CallWebMethods();
				// The password is trimmed and sent as its md5 value; OTP and mobile are sent
				// trimmed.
				Object returnValue = callWebMethods.UpdatePassword(mContext,edtOTP.getText().toString().trim(),edtMobile.getText().toString().trim(),objGeneral.md5(edtPassword.getText().toString().trim()));
				if (returnValue != null) {
					if (!returnValue.equals(clsGeneral.NOINTERNET)) {
						// Removes only the first "1~" before parsing, so "1~{...}" becomes the
						// bare JSON object "{...}".
						String tmpVal=returnValue.toString().replaceFirst("1~", "");
						runOnUiThread(new Runnable(){
							public void run(){
								try{
									if(!tmpVal.equalsIgnoreCase("")){
										JSONObject jsonObject=new JSONObject(tmpVal);
										String ResponseCode=jsonObject.getString("ResponseCode");
										String Response=jsonObject.getString("Response");
										// Code "1" uses this class's ShowAlert, whose OK button
										// returns to LogIn. Any other code shows the server
										// message in the general alert and stays on this screen.
										if(ResponseCode.equalsIgnoreCase("1")) {
											ShowAlert(mContext, Response);
										}
										else{
											clsGeneral.ShowAlert(mContext,Response);
										}

									}else{
										clsGeneral.ShowAlert(mContext,"No Data Available");
									}
								}catch(JSONException e){
									e.printStackTrace();
									clsGeneral.ShowAlert(mContext,tmpVal);
								}
							}
						});
					}else{
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext,clsGeneral.NOINTERNET);
							}
						});
					}
				}else{
					// A null return shows the same message as NOINTERNET.
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext,clsGeneral.NOINTERNET);
						}
					});
				}
				// Cleared on every path after the alert is queued, so the popup hides once the
				// call has ended.
				running=false;
				handler.post(runnable);

			}
		});
		thread.start();


	}
	/**
	 * Success dialog with no title and a transparent background. Pressing OK finishes this screen
	 * and starts LogIn with FLAG_ACTIVITY_CLEAR_TOP, so an existing LogIn in the task comes
	 * forward and the activities above it are cleared. Cancelling with back only closes the
	 * dialog.
	 */
	public void ShowAlert(Context context, String msg) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.alert_dialog_box_one_button);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView etMessage = (TextView) dialog
				.findViewById(R.id.textViewDialogBoxMessage);
		etMessage.setText(msg);

		Button dialogButtonOk = (Button) dialog
				.findViewById(R.id.buttonAlertDialogboxOK);
		dialogButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ForgotPasswordActivity.this.finish();
				Intent intent = new Intent(mActivity, LogIn.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(intent);
			}
		});
		dialog.show();
	}

	/**
	 * Puts the given text into the OTP field unchanged and ignores any exception.
	 */
	public void recivedSms(String message)
	{
		try
		{
			edtOTP.setText( message);
		}
		catch (Exception e) {
		}
	}


}
