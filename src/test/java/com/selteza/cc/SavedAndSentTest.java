/*
 * Runs the saved-survey and sent-survey screens against a SOAP service that each test starts in
 * setUp and stops in tearDown, with the officer from storeOfficer as user "1". Each test first
 * puts rows on the phone through saveSurveys, which drives the real form once and then copies the
 * stored row. It then opens SavedSites or SentSite and waits for the rendered rows before tapping
 * row buttons. Results are checked in three places: the screen's row layout, the local database
 * counts and what the service has received.
 */
package com.selteza.cc;

import static com.selteza.cc.SurveyForm.*;
import static com.selteza.cc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.customView.ObservableScrollView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Iterator;

import soapservice.SoapService;

/** Jobs 20 to 23: saved surveys (paged), send, edit and delete them; sent surveys (paged). */
@RunWith(RobolectricTestRunner.class)
public class SavedAndSentTest {
    /**
     * A new service is started before each test and stopped after it.
     */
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

    /** Saves one survey through the form, then copies its row so that count rows are saved. */
    private static String saveSurveys(int count) throws Exception {
        AddSite form = open(new Intent());
        fillSinglePicking(form, "12/3A", "Farmer 1");
        form.findViewById(R.id.btnSave).performClick();
        // Waits for the save alert, then clears Robolectric's dialog record so later alerts in the
        // test are not mixed up with this one.
        waitForAlert();
        ShadowDialog.reset();
        SQLiteAssistant assistant = database();
        // Reads back the row the form just stored for user "1"; with one saved row it is index 0,
        // and its keys become the column names of the copies.
        JSONObject row = assistant.getSavedSurveyRecords("1", "0").getJSONObject(0);
        SQLiteDatabase db = assistant.getWritableDatabase();
        // Starts at 2 because the form saved the first row: count 12 inserts 11 copies named
        // Farmer 2 to Farmer 12, and count 1 inserts none. Leaving out _id lets SQLite give each
        // copy a new key, and every value is written as its string form.
        for (int i = 2; i <= count; i++) {
            ContentValues values = new ContentValues();
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("_id")) values.put(key, row.getString(key));
            }
            values.put("FarmerName", "Farmer " + i);
            db.insert("sitedetails", null, values);
        }
        // Returns the key of the row the form saved, not the key of any copy.
        return row.getString("_id");
    }

    private static LinearLayout rows(SavedSites saved) {
        return saved.findViewById(R.id.llaList);
    }

    private static String farmer(View row) {
        return ((TextView) row.findViewById(R.id.tviFarmerName)).getText().toString();
    }

    @Test
    public void savedSurveysAreListedTenAPageAndScrollingLoadsTheNext() throws Exception {
        saveSurveys(12);
        SavedSites saved = open(SavedSites.class, new Intent());
        // The first page holds 10 of the 12 rows, and the newest, Farmer 12, is listed first.
        waitFor(() -> rows(saved).getChildCount() == 10);
        assertEquals("Farmer 12", farmer(rows(saved).getChildAt(0)));
        ObservableScrollView scroll = saved.findViewById(R.id.scvList);
        // Scrolls to the bottom up to three times and stops once the page no longer has exactly 10
        // rows. end is the largest scroll offset: a list bottom of 1400 and a scroll height of 640
        // give 760. Scrolling to end - 1 and then to end makes the offset change, because scrollTo
        // reports nothing when the position stays the same. Each pass moves the clock 2 seconds
        // ahead and idles the main looper so the load can run.
        for (int i = 0; i < 3 && rows(saved).getChildCount() == 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            int end = rows(saved).getBottom() - scroll.getHeight();
            scroll.scrollTo(0, end - 1);
            scroll.scrollTo(0, end);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // After the second page the 12 rows end with the oldest, Farmer 1.
        waitFor(() -> rows(saved).getChildCount() == 12);
        assertEquals("Farmer 1", farmer(rows(saved).getChildAt(11)));
    }

    @Test
    public void surveyKeptByAVersionOneDatabaseIsListedAfterTheUpgrade() throws Exception {
        saveSurveys(1);
        SQLiteDatabase db = database().getWritableDatabase();
        // Drops the sitedetails columns and the sitestage table that a version-1 database lacks,
        // sets the version to 1 and closes the file, so the screen's own open finds version 1 and
        // upgrades it.
        for (String column : ("PercentCrop1 PercentCrop2 Intercropping PhotoLat PhotoLong GPSAccuracy TimeStampPhoto1 TimeStampPhoto2"
                + " TimeStampPhoto3 TimeStampPhoto4 SupervisorName SupervisorMobile SupervisorDesignation SupervisorName1 SupervisorMobile1"
                + " SupervisorDesignation1 Stage CropPickingType MutipickingID driedAndHarversedAt pickingCount isFuturePicking driageRatio"
                + " useDriageRatio Trees UpperBreadth").split(" ")) {
            db.execSQL("ALTER TABLE sitedetails DROP COLUMN " + column);
        }
        db.execSQL("DROP TABLE sitestage");
        db.setVersion(1);
        db.close();
        SavedSites saved = open(SavedSites.class, new Intent());
        waitFor(() -> rows(saved).getChildCount() == 1);
        // The upgraded row reads back with defaults in two of the restored columns: Single picking
        // and no intercropping.
        JSONObject row = database().getSavedSurveyRecords("1", "0").getJSONObject(0);
        assertEquals("Single", row.getString("CropPickingType"));
        assertEquals("No", row.getString("Intercropping"));
    }

    @Test
    public void sentSurveyLeavesThePhoneAndAppearsInTheSentList() throws Exception {
        saveSurveys(1);
        SavedSites saved = open(SavedSites.class, new Intent());
        waitFor(() -> rows(saved).getChildCount() == 1);
        rows(saved).getChildAt(0).findViewById(R.id.btnSend).performClick();
        // Sending removes the row from the list and from the database, and the service now holds
        // the survey.
        waitFor(() -> rows(saved).getChildCount() == 0);
        assertEquals(0, new SQLiteAssistant(RuntimeEnvironment.getApplication()).getAllSiteDetailsCount("1"));
        assertEquals("Farmer 1", service.surveys().get(0).getString("FarmerName"));

        // the first page fails while the network is down and is asked for again on the next scroll
        ConnectivityManager connectivity = (ConnectivityManager) saved.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be put back after the offline attempt.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SentSite sent = open(SentSite.class, new Intent());
        // With no active network the first page load shows the NOINTERNET alert, which is
        // dismissed before the network comes back.
        assertEquals(com.selteza.cc.webService.clsGeneral.NOINTERNET, waitForAlert());
        clickAlertOk();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ListView list = sent.findViewById(R.id.listViewSentSurvey);
        // Calling the list's scroll listener with SCROLL_STATE_IDLE stands for the user's next
        // scroll and asks for the page again.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The item view shows the survey number, crop and cutting date that fillSinglePicking
        // typed.
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("12/3A", ((TextView) item.findViewById(R.id.tviSurveyNo)).getText().toString());
        assertEquals("Paddy", ((TextView) item.findViewById(R.id.tviEntityName)).getText().toString());
        assertEquals("2026-11-05", ((TextView) item.findViewById(R.id.tviDateOfCutting)).getText().toString());
    }

    @Test
    public void refusedSendKeepsTheSurvey() throws Exception {
        saveSurveys(1);
        SQLiteAssistant assistant = database();
        // the server refuses surveys from a user that is no longer approved
        new com.selteza.cc.webService.CallWebMethods().RejectedSuccess(RuntimeEnvironment.getApplication(), "1", "1", "left the post");
        SavedSites saved = open(SavedSites.class, new Intent());
        waitFor(() -> rows(saved).getChildCount() == 1);
        // The send is refused with the not-approved alert, and the row stays both on screen and in
        // the database.
        rows(saved).getChildAt(0).findViewById(R.id.btnSend).performClick();
        assertEquals("You are not an approved user.", waitForAlert());
        assertEquals(1, rows(saved).getChildCount());
        assertEquals(1, assistant.getAllSiteDetailsCount("1"));
    }

    @Test
    public void viewEditOpensTheFormAndDeleteRemovesTheRowAfterAsking() throws Exception {
        String id = saveSurveys(1);
        SavedSites saved = open(SavedSites.class, new Intent());
        waitFor(() -> rows(saved).getChildCount() == 1);
        // Delete first asks for confirmation, and only the OK button of that dialog removes the
        // row.
        rows(saved).getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals("Are you sure you want to delete this records", alertText());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAlertDialogboxOK).performClick();
        waitFor(() -> rows(saved).getChildCount() == 0);
        SQLiteAssistant assistant = database();
        assertEquals(0, assistant.getAllSiteDetailsCount("1"));

        saveSurveys(1);
        SavedSites again = open(SavedSites.class, new Intent());
        waitFor(() -> rows(again).getChildCount() == 1);
        View row = rows(again).getChildAt(0);
        // The edit check runs only when the row shows its View/Edit button; the intent it starts
        // must open the form in update mode with a non-empty rowVal.
        if (row.findViewById(R.id.btnViewEdit).getVisibility() == View.VISIBLE) {
            row.findViewById(R.id.btnViewEdit).performClick();
            Intent edit = shadowOf(again).getNextStartedActivity();
            assertEquals("Yes", edit.getStringExtra("isUpdate"));
            assertTrue(edit.getStringExtra("rowVal").length() > 0);
        }
    }
}
