/*
 * Drives the survey entry screen under Robolectric against a local SOAP service that each test
 * starts and stops, with an officer stored before the form opens. Each test opens the form and
 * fills or picks fields through shared helpers. It then checks widgets, alert text, or the records
 * the form wrote to the phone's database.
 */
package com.selteza.cc;

import static com.selteza.cc.SurveyForm.*;
import static com.selteza.cc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selteza.cc.Database.SQLiteAssistant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soapservice.SoapService;

/** Jobs 14 to 16: open and fill the survey form, its checks and arithmetic, GPS and photos, save. */
@RunWith(RobolectricTestRunner.class)
public class SurveyFormTest {
    /**
     * Started on a free port before each test, with cc.service.url pointed at it, so no test sees
     * calls or state left by another.
     */
    private SoapService service;

    @Before
    public void setUp() throws Exception {
        service = startService();
        storeOfficer();
    }

    @After
    public void tearDown() {
        // Stops the server at once, so a request made in one test cannot reach the next test's
        // service.
        service.stop();
    }

    /**
     * Opens the app's database as the screens do and lists the saved survey records; the tests use
     * only the length to tell whether a save wrote anything.
     */
    private static JSONArray savedRows() {
        return database().getSavedSurveyRecords("1", "0");
    }

    @Test
    public void formOpensWithTheOfficersHeader() {
        // The intent is empty, so the name and place shown must come from what setUp stored.
        AddSite form = open(new Intent());
        assertEquals("Administrator", ((TextView) form.findViewById(R.id.tviName)).getText().toString());
        assertEquals("Uttar Pradesh", text(form, R.id.edtState));
        assertEquals("Lucknow", text(form, R.id.edtDistrict));
        assertEquals("Bakshi Ka Talab", text(form, R.id.edtBlock));
    }

    @Test
    public void filledSurveyIsSavedOnThePhoneWithPositionAndPhoto() throws Exception {
        // the dashboard cached the villages of the officer's own block; the survey is in another block
        store("jsonArrayVillage", "[{\"Village_Code\":\"140001\",\"Village_Name\":\"Itaunja\"}]");
        // The saved VillageCode (140101) is not the cached 140001, so the village choice came from
        // a list other than the cached one.
        AddSite form = open(new Intent());
        pickFor(form, R.id.edtBlock, "Mohanlalganj");
        pickFor(form, R.id.edtGramPanchayet, "Nigohan");
        fillSinglePicking(form, "12/3A", "Ram Kumar", "Nigohan");
        assertEquals("26.9124", ((TextView) form.findViewById(R.id.tviLatitude)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.img1).getVisibility());
        form.findViewById(R.id.btnSave).performClick();
        // waitForAlert keeps idling the main looper until the alert shows, so work the save posts
        // back to it can run; it fails after ten seconds.
        assertEquals("Record Saved Successfully.", waitForAlert());
        JSONArray rows = savedRows();
        assertEquals(1, rows.length());
        // The list row is used only for its _id; the full record is read back by that id.
        JSONObject row = database().getSiteDetails(rows.getJSONObject(0).getString("_id"));
        assertEquals("Ram Kumar", row.getString("FarmerName"));
        assertEquals("12/3A", row.getString("SurveyNo"));
        assertEquals("140101", row.getString("VillageCode"));
        assertEquals("Nigohan", row.getString("GramPanchayet"));
        assertEquals("50101", row.getString("GramPanchayatCode"));
        assertEquals("1", row.getString("CropCode"));
        assertEquals("880", row.getString("DryWeightCCE"));
        assertEquals("26.9124", row.getString("Latitude"));
        assertFalse(row.getString("Photo1").isEmpty());
    }

    @Test
    public void missingFarmerNameIsRefused() throws Exception {
        AddSite form = open(new Intent());
        fillSinglePicking(form, "12/3A", "");
        form.findViewById(R.id.btnSave).performClick();
        // Read at once with alertText, not waited for, so the refusal must already be showing when
        // the click returns.
        assertEquals("Please enter Farmer Name", alertText());
        assertEquals(0, savedRows().length());
    }

    @Test
    public void photoNeedsAConfirmedPosition() {
        AddSite form = open(new Intent());
        form.findViewById(R.id.tviAddPhoto2).performClick();
        assertEquals("Please first Confirm the Latitude an Longitude", alertText());
        // Nothing was started for a result, since no position had been confirmed.
        assertEquals(null, org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult());
    }

    @Test
    public void dryWeightFollowsMoistureAndDriageRatio() {
        AddSite form = open(new Intent());
        type(form, R.id.edtGreenWeightOfTheProduce, "1000");
        type(form, R.id.edtMoisturePercentageInTheProduce, "12");
        // Dry weight is green weight less its moisture share: 1000 × (100 − 12) / 100 = 880.
        assertEquals("880", text(form, R.id.edtDryWeightOfTheProduce));
        type(form, R.id.edtMoisturePercentageInTheProduce, "150");
        assertEquals(form.getString(R.string.moisture_error), ((TextView) form.findViewById(R.id.edtMoisturePercentageInTheProduce)).getError().toString());

        // With the box ticked, dry weight becomes green weight × ratio / 100: 1000 × 80 / 100 =
        // 800, then 500 × 80 / 100 = 400.
        form.findViewById(R.id.checkbox_use_driage_ratio).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_driage_ratio).getVisibility());
        assertFalse(form.findViewById(R.id.edtMoisturePercentageInTheProduce).isEnabled());
        type(form, R.id.edtDriageRatio, "80");
        assertEquals("800", text(form, R.id.edtDryWeightOfTheProduce));
        type(form, R.id.edtGreenWeightOfTheProduce, "500");
        assertEquals("400", text(form, R.id.edtDryWeightOfTheProduce));
    }

    @Test
    public void shapeShowsItsSizesAndBananaAsksForTrees() throws Exception {
        AddSite form = open(new Intent());
        pickFor(form, R.id.edtNameOfTheCrop, "Paddy");
        pickFor(form, R.id.edtShapeOfCCE, "Rectangle");
        // Rectangle shows a second size field hinted Breadth; Circle hides it again.
        assertEquals(View.VISIBLE, form.findViewById(R.id.edtSizeOfCCE1).getVisibility());
        assertEquals("Breadth", ((TextView) form.findViewById(R.id.edtSizeOfCCE1)).getHint().toString());
        pickFor(form, R.id.edtShapeOfCCE, "Circle");
        assertEquals(View.GONE, form.findViewById(R.id.edtSizeOfCCE1).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_trees).getVisibility());
        // The trees row is hidden for Paddy and shown for Banana, where a count of 0 gets an
        // error.
        pickFor(form, R.id.edtNameOfTheCrop, "Banana");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_trees).getVisibility());
        type(form, R.id.edtTreesCount, "0");
        assertTrue(((TextView) form.findViewById(R.id.edtTreesCount)).getError() != null);
    }
}
