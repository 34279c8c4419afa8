/*
 * Drives the survey form AddSite end to end against a SOAP service started for each test, as
 * storeOfficer's approved user. One test sends a filled form straight to the service. The others
 * save to the local database, reopen a saved row with rowVal and isUpdate "Yes", and check what
 * the form shows and what the database then holds. Multi-picking data lives in the form's list of
 * stage holders, one per picking, and in stage rows stored apart from the survey row.
 */
package com.selteza.cc;

import static com.selteza.cc.SurveyForm.*;
import static com.selteza.cc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import soapservice.SoapService;

/** Jobs 17 to 19: send a new survey, multi-picking stages, edit a saved survey. */
@RunWith(RobolectricTestRunner.class)
public class SendAndEditTest {
    private SoapService service;

    @Before
    public void setUp() throws Exception {
        service = startService();
        storeOfficer();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void newSurveyIsSentToTheServerAndListedAsSent() throws Exception {
        AddSite form = open(new Intent());
        fillSinglePicking(form, "45/1", "Sita Devi");
        form.findViewById(R.id.btnSend).performClick();
        assertEquals("Survey submitted successfully.", waitForAlert());
        // The picked names reach the service as codes, and DryWeightCCE is worked out from green
        // weight and moisture: 1000 at 12 percent gives 1000 × 0.88 = 880. The photo taken by
        // fillSinglePicking must arrive non-empty.
        JSONObject sent = service.surveys().get(0);
        assertEquals("Sita Devi", sent.getString("FarmerName"));
        assertEquals("1", sent.getString("CropCode"));
        assertEquals("140002", sent.getString("VillageCode"));
        assertEquals("880", sent.getString("DryWeightCCE"));
        assertFalse(sent.getString("Photo1").isEmpty());
        // Also reads the service's paged sent list and checks that the farmer appears in it.
        String list = new com.selteza.cc.webService.CallWebMethods()
                .ViewSendDataWithPaging(form, "9", "1", "1", "20").toString();
        assertTrue(list.contains("\"FarmerName\":\"Sita Devi\""));
    }

    private static CropPickingStageViewHolder lastStage(AddSite form) {
        // Throws when the form has no stage holders, because size() - 1 is then -1.
        return form.cropPickingStageViewHolders.get(form.cropPickingStageViewHolders.size() - 1);
    }

    private static void fillStage(AddSite form, String date, String wet, String moisture) {
        CropPickingStageViewHolder stage = lastStage(form);
        stage.etDateOfPicking.setText(date);
        stage.etWetWeight.setText(wet);
        stage.etMoisture.setText(moisture);
    }

    @Test
    public void multiPickingStagesAreSavedAndASavedSurveyTakesTheNextPicking() throws Exception {
        AddSite form = open(new Intent());
        fillSinglePicking(form, "77/2", "Mohan Lal");
        ((android.widget.RadioButton) form.findViewById(R.id.radioMultiple)).setChecked(true);
        // Choosing multiple picking creates the first stage holder.
        assertEquals(1, form.cropPickingStageViewHolders.size());
        pickFor(form, R.id.edtCropStages, "3");
        fillStage(form, "2026-11-05", "1000", "10");
        // The stage dry weight is worked out from wet weight and moisture: 1000 at 10 percent
        // gives 900.
        assertEquals("900", lastStage(form).etDryWeight.getText().toString());
        ((android.widget.CheckBox) form.findViewById(R.id.checkbox_further_picking)).setChecked(true);
        ShadowDialog.reset();
        // With a further picking marked, the save stores the survey as Multiple with its one stage
        // row.
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Record Saved Successfully.", waitForAlert());
        JSONObject row = database().getSavedSurveyRecords("1", "0").getJSONObject(0);
        assertEquals("Multiple", row.getString("CropPickingType"));
        assertEquals(1, database().getSiteStages(row.getString("_id")).length());

        String id = row.getString("_id");
        ShadowDialog.reset();
        // Reopening the saved row adds a second stage holder headed "2" for the picking after the
        // stored one.
        AddSite next = open(new Intent().putExtra("rowVal", id).putExtra("isUpdate", "Yes"));
        assertEquals(2, next.cropPickingStageViewHolders.size());
        assertEquals("2", lastStage(next).tvPickingHeader.getText().toString());
        fillStage(next, "2026-11-20", "800", "10");
        next.findViewById(R.id.btnSave).performClick();
        // The update is confirmed by waiting until the second stage row is stored.
        waitFor(() -> database().getSiteStages(id).length() == 2);
        JSONArray stages = database().getSiteStages(id);
        assertEquals("800", stages.getJSONObject(1).getString(SQLiteAssistant.COLUMN_NAME_GREEN_WEIGHT));

        // sending uploads each picking; the row leaves the phone with its stages
        ShadowDialog.reset();
        SavedSites saved = open(SavedSites.class, new Intent());
        android.widget.LinearLayout rows = saved.findViewById(R.id.llaList);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.btnSend).performClick();
        waitFor(() -> database().getAllSiteDetailsCount("1") == 0);
        // One upload per picking gives two surveys at the service, and the stage rows are deleted
        // along with the survey row.
        assertEquals(2, service.surveys().size());
        assertEquals(0, database().getSiteStages(id).length());
    }

    @Test
    public void stageDryWeightIsTypedOnlyWithoutDriage() throws Exception {
        AddSite form = open(new Intent());
        pickFor(form, R.id.edtNameOfTheCrop, "Cotton");
        ((android.widget.RadioButton) form.findViewById(R.id.radioMultiple)).setChecked(true);
        // Without the driage ratio the stage dry weight can be typed; once the ratio box is
        // ticked, a stage added afterwards gets a dry weight that is not focusable.
        assertTrue(lastStage(form).etDryWeight.isFocusable());
        form.findViewById(R.id.checkbox_use_driage_ratio).performClick();
        form.addCropPickingStage(2, null, null, null, null, null, true);
        assertFalse(lastStage(form).etDryWeight.isFocusable());

        // back to single picking, no stage view is left on the form
        android.view.View second = lastStage(form).getView();
        ((android.widget.RadioButton) form.findViewById(R.id.radioSingle)).setChecked(true);
        assertEquals(null, second.getParent());
    }

    @Test
    public void editedSavedSurveyIsUpdatedInPlace() throws Exception {
        AddSite form = open(new Intent());
        fillSinglePicking(form, "12/3A", "Ram Kumar");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Record Saved Successfully.", waitForAlert());
        String id = database().getSavedSurveyRecords("1", "0").getJSONObject(0).getString("_id");

        ShadowDialog.reset();
        AddSite edit = open(new Intent().putExtra("rowVal", id).putExtra("isUpdate", "Yes"));
        // In update mode the save button reads UPDATE, and the fields come back filled from the
        // stored row.
        assertEquals("UPDATE", ((TextView) edit.findViewById(R.id.btnSave)).getText().toString());
        assertEquals("Ram Kumar", text(edit, R.id.edtNameOfFarmer));
        ((EditText) edit.findViewById(R.id.edtRemarkAboutProductionObserved)).setText("Lodging seen");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Record Updated Successfully.", waitForAlert());
        // The change lands in the same row: its ProductionRemarks holds the new text, and the
        // saved list still has one record.
        assertEquals("Lodging seen", database().getSiteDetails(id).getString("ProductionRemarks"));
        assertEquals(1, database().getSavedSurveyRecords("1", "0").length());
    }
}
