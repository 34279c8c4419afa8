/*
 * Exercises the admin approval screens as an Approved Admin set up in preferences. Before each
 * test, one Pending Block-level registration in state 9, district 162, block 1001 is created
 * directly through CallWebMethods, so the pending list has a row. The *Temp keys hold the admin's
 * filter; empty codes with "--All--" leave the lists unfiltered. Row buttons and confirm dialogs
 * are clicked, then the test polls the service's record until the background call has changed it.
 */
package com.selteza.cc;

import static com.selteza.cc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.cc.webService.CallWebMethods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import soapservice.SoapService;

/** Jobs 24 to 26: admin tabs and filter, pending approvals, approved and rejected lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostWithTabViews.class)
public class AdminJobsTest {
    private SoapService service;

    @Before
    public void setUp() throws Exception {
        service = startService();
        store("UserID", "1");
        store("StatusType", "Approved");
        store("RegLevel", "Admin");
        store("RegLevelTemp", "Admin");
        store("State_NameTemp", "--All--");
        store("StateCodeTemp", "");
        store("DistrictCodeTemp", "");
        store("BlockCodeTemp", "");
        // The codes 9, 162 and 1001 match those used by the filter tests below; the same password
        // hash is used again in the login check.
        new CallWebMethods().Registration(RuntimeEnvironment.getApplication(), "Field Officer", "9812345678",
                "Agriculture Department", "Field Officer", "officer@example.org", "5f933566e6a228758725650790720349",
                "9", "162", "1001", "0", "", "", "device", "Block");
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /**
     * Pending entries are child views of llaList, not adapter items, so they are counted as
     * children.
     */
    private static LinearLayout pendingRows(PendingActivity pending) {
        return pending.findViewById(R.id.llaList);
    }

    private static PendingActivity openPending() throws Exception {
        PendingActivity pending = open(PendingActivity.class, new Intent());
        // The wait also ends on an alert, so an empty result ("No Records Available") does not
        // hang the test.
        waitFor(() -> pendingRows(pending).getChildCount() > 0 || alertText() != null);
        return pending;
    }

    /**
     * The approved and rejected screens fill a ListView adapter; if an alert came up and no
     * adapter was set, the count is 0.
     */
    private static int listed(Class<? extends android.app.Activity> type) throws Exception {
        android.app.Activity activity = open(type, new Intent());
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null || alertText() != null);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void approvedRegistrationLeavesPendingAndCanLogIn() throws Exception {
        PendingActivity pending = openPending();
        assertEquals(1, pendingRows(pending).getChildCount());
        assertEquals("Field Officer", ((TextView) pendingRows(pending).getChildAt(0).findViewById(R.id.tviName)).getText().toString());
        // Approve first asks for confirmation; clicking its OK sends the approval.
        pendingRows(pending).getChildAt(0).findViewById(R.id.btnApprove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAlertDialogboxOK).performClick();
        waitFor(() -> "Approved".equals(service.user("9812345678").optString("StatusType")));
        assertEquals("Approved", service.user("9812345678").getString("StatusType"));
        // Logging in with the same hash now returns an Approved status.
        assertTrue(new CallWebMethods().Login(pending, "9812345678", "5f933566e6a228758725650790720349", "").toString()
                .contains("\"StatusType\":\"Approved\""));
        ShadowDialog.reset();
        // Two approved users: the admin and the officer just approved.
        assertEquals(2, listed(ApprovedActivity.class));
    }

    @Test
    public void rejectionNeedsAReason() throws Exception {
        PendingActivity pending = openPending();
        // Reject asks for confirmation, then opens a reason dialog.
        pendingRows(pending).getChildAt(0).findViewById(R.id.btnReject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAlertDialogboxOK).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // An empty reason is refused locally, and the record stays Pending.
        reason.findViewById(R.id.buttonAlertDialogboxOK).performClick();
        assertEquals("Please enter reason for rejection!", alertText());
        clickAlertOk();
        assertEquals("Pending", service.user("9812345678").getString("StatusType"));
        ((EditText) reason.findViewById(R.id.edtReasonReject)).setText("Wrong block");
        reason.findViewById(R.id.buttonAlertDialogboxOK).performClick();
        waitFor(() -> "Rejected".equals(service.user("9812345678").optString("StatusType")));
        ShadowDialog.reset();
        // Once rejected, the officer appears as the single entry on the rejected list.
        assertEquals(1, listed(RejectedActivity.class));
    }

    @Test
    public void adminTabsHoldTheListsAndTheFilterDialogNarrowsThem() throws Exception {
        AdminActivity admin = open(AdminActivity.class, new Intent());
        android.widget.TabHost tabs = admin.findViewById(android.R.id.tabhost);
        // Three tabs, the second titled Approved.
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals("Approved", ((TextView) tabs.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).getText().toString());
        admin.findViewById(R.id.imgBtnFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.edtState).performClick();
        pick("Uttar Pradesh");
        // With only a state picked, OK asks for a district; the dialog stays open and keeps the
        // state.
        filter.findViewById(R.id.buttonAlertDialogboxOK).performClick();
        assertEquals("Please Select District", alertText());
        clickAlertOk();
        assertTrue(filter.isShowing());
        assertEquals("Uttar Pradesh", ((EditText) filter.findViewById(R.id.edtState)).getText().toString());
        filter.findViewById(R.id.edtDistrict).performClick();
        pick("Lucknow");
        filter.findViewById(R.id.edtBlock).performClick();
        pick("Mohanlalganj");
        filter.findViewById(R.id.buttonAlertDialogboxOK).performClick();
        // A complete pick stores Mohanlalganj's code 1002 and name, then restarts AdminActivity so
        // it reloads with the filter.
        assertEquals("1002", stored("BlockCodeTemp"));
        assertEquals("Mohanlalganj", stored("Block_NameTemp"));
        assertEquals(AdminActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedFilterNarrowsTheLists() throws Exception {
        store("StateCodeTemp", "9");
        store("DistrictCodeTemp", "162");
        store("BlockCodeTemp", "1002");
        PendingActivity pending = openPending();
        // Block 1002 excludes the pending user in block 1001, so there are no rows and an alert
        // shows.
        assertEquals(0, pendingRows(pending).getChildCount());
        assertEquals("No Records Available", alertText());
        store("BlockCodeTemp", "1001");
        // Clears the old alert so the next openPending waits for rows rather than ending on the
        // stale "No Records Available".
        ShadowDialog.reset();
        assertEquals(1, pendingRows(openPending()).getChildCount());
    }
}
