/*
 * Static helpers that put the app in a logged-in state and fill AddSite through its own views, as
 * the form tests need. storeOfficer must run before a form is opened, so the form finds the stored
 * user and the granted location and camera permissions. fillSinglePicking takes a GPS fix and a
 * photo before it types and picks each field. It ends by clearing the recorded dialogs, so the
 * caller's next alert comes from its own save or send.
 */
package com.selteza.cc;

import static com.selteza.cc.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Fills the survey form (AddSite) as a field officer would. */
final class SurveyForm {
    private SurveyForm() {
    }

    /** A logged-in, approved Block officer of Uttar Pradesh / Lucknow / Bakshi Ka Talab (server user 1). */
    static void storeOfficer() {
        // The stored UserID "1" is the id the tests pass when they read saved rows back.
        store("UserID", "1");
        store("UserName", "Administrator");
        store("Mobile", "9999999999");
        store("StatusType", "Approved");
        store("RegLevel", "Block");
        store("State_Name", "Uttar Pradesh");
        store("District_Name", "Lucknow");
        store("Block_Name", "Bakshi Ka Talab");
        store("StateCode", "9");
        store("DistrictCode", "162");
        store("BlockCode", "1001");
        // The form reads the position and takes photos, so both permissions are granted in
        // advance.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.CAMERA);
    }

    static AddSite open(Intent intent) {
        return TestSupport.open(AddSite.class, intent);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Expects an EditText; any other view type throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** A GPS fix arrives, and the officer confirms it. */
    static void fixPosition(AddSite form, double lat, double lng) {
        // The simulated fix has 4 m accuracy and the current time. Idling the main looper hands it
        // to the form before the refresh tap takes it up as the form's position.
        LocationManager manager = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(4);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnRefershLatLong).performClick();
    }

    /** Taps "Add Photo n" and returns a camera picture. */
    static void takePhoto(AddSite form, int n, int color) {
        // n runs from 1 to 4: n = 1 taps tviAddPhoto1 at index 0, and 0 or 5 throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.tviAddPhoto1, R.id.tviAddPhoto2, R.id.tviAddPhoto3, R.id.tviAddPhoto4};
        form.findViewById(ids[n - 1]).performClick();
        // The tap must have started an activity for a result. That request is answered with an 8×8
        // bitmap of the given colour under the "data" extra, the way a camera thumbnail is
        // returned.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    /**
     * Taps the field to open its choices, then picks the entry with the given text.
     */
    static void pickFor(AddSite form, int id, String item) throws InterruptedException {
        form.findViewById(id).performClick();
        pick(item);
    }

    /** Fills every field a single-picking Paddy survey needs, with a position and one photo. */
    static void fillSinglePicking(AddSite form, String surveyNo, String farmer) throws Exception {
        // Kathwara is the default village.
        fillSinglePicking(form, surveyNo, farmer, "Kathwara");
    }

    static void fillSinglePicking(AddSite form, String surveyNo, String farmer, String village) throws Exception {
        // The position and photo come first, then each field in form order; each spinner selection
        // goes with the number typed just before it.
        fixPosition(form, 26.9124, 80.9493);
        takePhoto(form, 1, Color.GREEN);
        type(form, R.id.edtSurveyNumber, surveyNo);
        pickFor(form, R.id.edtVillage, village);
        type(form, R.id.edtNameOfFarmer, farmer);
        pickFor(form, R.id.edtNameOfSeason, "Kharif");
        pickFor(form, R.id.edtNameOfTheCrop, "Paddy");
        type(form, R.id.edtOperationalSize, "2.5");
        ((Spinner) form.findViewById(R.id.spinnerOperationalSize)).setSelection(1);
        type(form, R.id.edtTotalAreaUnderCrop, "2");
        ((Spinner) form.findViewById(R.id.spinnerTotalArea)).setSelection(1);
        pickFor(form, R.id.edtSystemOfCultivation, "Conventional");
        pickFor(form, R.id.edtTypeOfTheVarietyOfCrop, "Local");
        type(form, R.id.edtNameOfVariety, "Sarju 52");
        pickFor(form, R.id.edtSourcesOfSeed, "Own Source");
        type(form, R.id.edtSeedUsedPerHectare, "40");
        type(form, R.id.edtDateOfSowing, "2026-07-01");
        pickFor(form, R.id.edtTimeOfSowingOrTransplanting, "Normal");
        type(form, R.id.edtDateOfLikelyHarvest, "2026-11-01");
        pickFor(form, R.id.edtWaterSource, "Rainfed");
        pickFor(form, R.id.edtWeatherConditionDuringCropSeason, "Normal");
        type(form, R.id.edtExtentOfDamageByPestsOrAnyDisease, "5");
        pickFor(form, R.id.edtAnyStress, "No Stress");
        type(form, R.id.edtPairOfRandomNumberSelected, "3");
        type(form, R.id.edtPairOfRandomNumberSelected1, "7");
        pickFor(form, R.id.edtShapeOfCCE, "Square");
        type(form, R.id.edtSizeOfCCE, "5");
        ((Spinner) form.findViewById(R.id.spinnerSizeOfCCE)).setSelection(2);
        type(form, R.id.edtLengthOfTheFields, "120");
        ((Spinner) form.findViewById(R.id.spinnerLengthOfTheFields)).setSelection(2);
        type(form, R.id.edtBreadthOfTheField, "80");
        ((Spinner) form.findViewById(R.id.spinnerBreadthOfTheField)).setSelection(2);
        pickFor(form, R.id.edtLandType, "Upland");
        type(form, R.id.edtDateOfCutting, "2026-11-05");
        type(form, R.id.edtGreenWeightOfTheProduce, "1000");
        type(form, R.id.edtMoisturePercentageInTheProduce, "12");
        type(form, R.id.edtNormalAverageYield, "3000");
        pickFor(form, R.id.edtProductionObtainedThroughCCE, "Good");
        type(form, R.id.edtRemarkAboutProductionObserved, "Healthy crop");
        type(form, R.id.edtAnyOtherInfo, "None");
        type(form, R.id.edtSupervisorName, "Supervisor");
        type(form, R.id.edtSupervisorMobileNumber, "9876543210");
        type(form, R.id.edtSupervisorDesignation, "ADO");
        // Clears the dialogs recorded while filling, so the caller's next alert is the result of
        // its save or send.
        ShadowDialog.reset();
    }
}
