/*
 * Drives the login, password-reset, registration and profile screens under Robolectric against the
 * SOAP service from startService, which is stopped after each test. The helpers type into fields
 * and click buttons. waitForAlert and waitForStart are used where a server call comes first;
 * alertText is used where local validation answers at once. ShadowDialog.reset clears older
 * dialogs so the next wait sees only the new answer. Results are checked on screen, in the stored
 * preferences and in the service's own user records.
 */
package com.selteza.cc;

import static com.selteza.cc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import soapservice.SoapService;

/** Jobs 2 to 6: log in, forgot and reset the password, register, update the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private SoapService service;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own running service; tearDown stops it.
        service = startService();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Opens a new LogIn screen on every call and returns it, so the caller can wait for the
     * activity that screen starts next.
     */
    private LogIn logIn(String mobile, String password) {
        LogIn logIn = open(LogIn.class, new Intent());
        type(logIn, R.id.edtUsername, mobile);
        type(logIn, R.id.edtPassword, password);
        logIn.findViewById(R.id.btnLogin).performClick();
        return logIn;
    }

    @Test
    public void approvedAdminLogsInAndProfileIsStored() throws Exception {
        // A successful login copies the reply's fields into preferences, including the admin's
        // filter state name "--All--".
        LogIn logIn = logIn(SoapService.ADMIN_MOBILE, SoapService.ADMIN_PASSWORD);
        Intent next = waitForStart(logIn);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Approved", stored("StatusType"));
        assertEquals("Admin", stored("RegLevel"));
        assertEquals("Administrator", stored("UserName"));
        assertEquals("--All--", stored("State_NameTemp"));
    }

    @Test
    public void wrongPasswordAndPendingUserAreRefused() throws Exception {
        logIn(SoapService.ADMIN_MOBILE, "Wrong@123");
        assertEquals("Invalid Mobile Number or Password.", waitForAlert());
        clickAlertOk();
        // The registration is refused login below because a new user stays Pending until approved.
        register("9812345678");
        // Without the reset, the wait could return the registration's alert instead of the login
        // refusal.
        ShadowDialog.reset();
        LogIn pending = logIn("9812345678", "Field@123");
        assertEquals("Your are not Approved User.", waitForAlert());
        // A refused login must not start any activity.
        assertEquals(null, org.robolectric.Shadows.shadowOf(pending).getNextStartedActivity());
    }

    @Test
    public void emptyMobileIsCheckedBeforeCalling() {
        logIn("", "x");
        // alertText is read without waiting because this message appears before any server call.
        assertEquals("Please enter Mobile Number", alertText());
    }

    @Test
    public void forgotPasswordSendsOtpAndResetLetsTheUserLogIn() throws Exception {
        LogIn logIn = open(LogIn.class, new Intent());
        logIn.findViewById(R.id.tviForgotPassword).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtMobile)).setText(SoapService.ADMIN_MOBILE);
        dialog.findViewById(R.id.btnGetOTP).performClick();
        assertEquals("OTP has been sent to your mobile number.", waitForAlert());
        clickAlertOk();
        // After OK, LogIn starts ForgotPasswordActivity, and that intent is reused below to open
        // the reset screen.
        Intent next = org.robolectric.Shadows.shadowOf(logIn).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The OTP is read from the service's records, since the test cannot receive the message
        // sent to the phone.
        String otp = service.otpFor(SoapService.ADMIN_MOBILE);
        assertNotNull(otp);

        ShadowDialog.reset();
        ForgotPasswordActivity reset = open(ForgotPasswordActivity.class, next);
        assertEquals(SoapService.ADMIN_MOBILE, ((TextView) reset.findViewById(R.id.edtMobile)).getText().toString());
        type(reset, R.id.edtOTP, otp);
        type(reset, R.id.edtPassword, "Newpass@1");
        // The confirmation differs from the password only in case, so the check is case-sensitive
        // and refuses it locally.
        type(reset, R.id.edtConfirmPassword, "NEWPASS@1");
        reset.findViewById(R.id.btnUpdatePassword).performClick();
        assertEquals("Password and Confirm Password is not match", alertText());
        clickAlertOk();
        type(reset, R.id.edtConfirmPassword, "Newpass@1");
        reset.findViewById(R.id.btnUpdatePassword).performClick();
        assertEquals("Password updated successfully.", waitForAlert());

        ShadowDialog.reset();
        // The new password now logs in, which shows the reset reached the server.
        assertEquals(HomeActivity.class.getName(),
                waitForStart(logIn(SoapService.ADMIN_MOBILE, "Newpass@1")).getComponent().getClassName());
    }

    @Test
    public void resetWithWrongOtpKeepsThePassword() throws Exception {
        // ForgetPassword is called directly so the service issues an OTP without the dialog steps.
        new com.selteza.cc.webService.CallWebMethods().ForgetPassword(RuntimeEnvironment.getApplication(), SoapService.ADMIN_MOBILE);
        Intent intent = new Intent().putExtra("Mobile", SoapService.ADMIN_MOBILE);
        ForgotPasswordActivity reset = open(ForgotPasswordActivity.class, intent);
        // Chooses an OTP that cannot equal the issued one: "000000", or "111111" if the issued one
        // is "000000".
        String wrong = service.otpFor(SoapService.ADMIN_MOBILE).equals("000000") ? "111111" : "000000";
        type(reset, R.id.edtOTP, wrong);
        type(reset, R.id.edtPassword, "Newpass@1");
        type(reset, R.id.edtConfirmPassword, "Newpass@1");
        reset.findViewById(R.id.btnUpdatePassword).performClick();
        assertEquals("Invalid OTP.", waitForAlert());
        ShadowDialog.reset();
        // The original password still works, so the refused OTP left the account unchanged.
        assertEquals(HomeActivity.class.getName(),
                waitForStart(logIn(SoapService.ADMIN_MOBILE, SoapService.ADMIN_PASSWORD)).getComponent().getClassName());
    }

    /** Fills the registration form through its pick lists and sends it; gives the server's answer. */
    private String register(String mobile) throws Exception {
        // Each pick chooses a named entry from the list just opened; district, then block, are
        // picked after the state they depend on.
        RegistrationActivity form = open(RegistrationActivity.class, new Intent());
        form.findViewById(R.id.edtRegistrationLevel).performClick();
        pick("Block");
        type(form, R.id.edtName, "Field Officer");
        type(form, R.id.edtMobile, mobile);
        type(form, R.id.edtEmail, "officer@example.org");
        type(form, R.id.edtPassword, "Field@123");
        type(form, R.id.edtConfirmPassword, "Field@123");
        form.findViewById(R.id.edtState).performClick();
        pick("Uttar Pradesh");
        form.findViewById(R.id.edtDistrict).performClick();
        pick("Lucknow");
        form.findViewById(R.id.edtBlock).performClick();
        pick("Bakshi Ka Talab");
        type(form, R.id.edtOrganization, "Agriculture Department");
        type(form, R.id.edtDesignation, "Field Officer");
        form.findViewById(R.id.edtLanguage).performClick();
        pick("Hindi");
        // Clears the pick-list dialogs so waitForAlert returns the server's answer to the
        // submission.
        ShadowDialog.reset();
        form.findViewById(R.id.btnRegister).performClick();
        return waitForAlert();
    }

    @Test
    public void registrationMakesAPendingUserAndRefusesADuplicateMobile() throws Exception {
        // Only the start of the message is checked; Lcode is stored as "1" after the Hindi pick.
        assertTrue(register("9812345678").startsWith("Registration done successfully"));
        assertEquals("1", stored("Lcode"));
        org.json.JSONObject user = service.user("9812345678");
        assertEquals("Pending", user.getString("StatusType"));
        // The picked block is sent as code 1001 at level Block, and the user record holds those
        // values.
        assertEquals("1001", user.getString("BlockCode"));
        assertEquals("Block", user.getString("RegLevel"));
        // A second registration with the same mobile is refused by the server.
        assertEquals("This mobile number is already registered.", register("9812345678"));
    }

    @Test
    public void profileUpdateSendsTheChangesAndStoresThem() throws Exception {
        waitForStart(logIn(SoapService.ADMIN_MOBILE, SoapService.ADMIN_PASSWORD));
        // The extra isUpdate "1" turns the form into a profile edit whose button reads Update.
        RegistrationActivity form = open(RegistrationActivity.class, new Intent().putExtra("isUpdate", "1"));
        assertEquals("Update", ((TextView) form.findViewById(R.id.btnRegister)).getText().toString());
        type(form, R.id.edtDesignation, "Chief Statistician");
        // A new state needs district and block picked again before the form is sent.
        form.findViewById(R.id.edtState).performClick();
        pick("Kerala");
        form.findViewById(R.id.edtDistrict).performClick();
        pick("Thrissur");
        form.findViewById(R.id.edtBlock).performClick();
        pick("Chalakudy");
        ShadowDialog.reset();
        form.findViewById(R.id.btnRegister).performClick();
        assertEquals("Profile updated successfully.", waitForAlert());
        assertEquals("Chief Statistician", service.user(SoapService.ADMIN_MOBILE).getString("Designation"));
        // Kerala's code 32 and its name are stored locally, and the server record holds the new
        // designation.
        assertEquals("32", stored("StateCode"));
        assertEquals("Kerala", stored("State_Name"));
    }
}
