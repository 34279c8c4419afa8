/*
 * Covers the dashboard screens for a logged-in, Approved, District-level user set up in
 * preferences. The SOAP service is given AppCode "12" while CurrentAppCode is stored as "11", so
 * the update check has two different codes to compare. The cc.service.url property sends every
 * call to that service. Background services and the upload job are started directly through
 * Robolectric, and the tests poll preferences or files until the worker threads finish.
 */
package com.selteza.cc;

import static com.selteza.cc.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.Services.BackgroundService;
import com.selteza.cc.Services.BackgroundServiceForUpdateApp;
import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.UploadDBJob;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import soapservice.SoapService;

/** Jobs 7 to 13: dashboard, title-bar menu, background services, backup, upload, About, Home1. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private SoapService service;

    @Before
    public void setUp() throws Exception {
        JSONObject data = SoapService.loadData(new File("stubs/soapservice/lookup.json"));
        // The AppCode put here is what BackgroundServiceForUpdateApp later stores as
        // ServerAppCode.
        service = new SoapService(data.put("AppCode", "12"));
        service.start(0);
        // Points clsWebService at this test's service for every call.
        System.setProperty("cc.service.url", service.getUrl());
        store("UserID", "1");
        store("UserName", "Administrator");
        store("Mobile", SoapService.ADMIN_MOBILE);
        store("StatusType", "Approved");
        store("RegLevel", "District");
        store("State_Name", "Uttar Pradesh");
        store("StateCode", "9");
        store("DistrictCode", "162");
        store("BlockCode", "1001");
        // Stored as 11 so that it differs from the server's 12.
        store("CurrentAppCode", "11");
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void dashboardShowsTheUserAndHidesApprovalForBlockLevel() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        assertEquals("Administrator", ((TextView) home.findViewById(R.id.tviName)).getText().toString());
        assertEquals("Uttar Pradesh", ((TextView) home.findViewById(R.id.tviState)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearLayoutApproval).getVisibility());
        // Reopening after the level changes to Block shows the approval tile gone, while District
        // keeps it visible.
        store("RegLevel", "Block");
        assertEquals(View.GONE, open(HomeActivity.class, new Intent()).findViewById(R.id.linearLayoutApproval).getVisibility());
    }

    @Test
    public void surveyTileCachesVillagesAndCropsThenOpensTheForm() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The survey tile caches three villages and the crop list in preferences before starting
        // AddSite.
        home.findViewById(R.id.linearLayoutCropCuttingSurvey).performClick();
        Intent next = waitForStart(home);
        assertEquals(AddSite.class.getName(), next.getComponent().getClassName());
        assertEquals(3, new JSONArray(stored("jsonArrayVillage")).length());
        assertEquals("Paddy", new JSONArray(stored("jsonArrayCropName")).getJSONObject(0).getString("Entity_Name"));
    }

    @Test
    public void servicesRegisterTheTokenAndStoreTheServerAppCodeWhichPromptsAnUpdate() throws Exception {
        // startCommand(0, 1) runs onStartCommand with start id 1; both worker threads run at once,
        // so the wait needs both preferences.
        Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        Robolectric.buildService(BackgroundServiceForUpdateApp.class).create().startCommand(0, 1);
        waitFor(() -> stored("ServerAppCode").equals("12") && stored("isTokenRegister").equals("Yes"));
        // The server recorded a token against the admin user.
        assertTrue(!service.user(SoapService.ADMIN_MOBILE).getString("FCMToken").isEmpty());
        open(HomeActivity.class, new Intent());
        // HomeActivity shows the update prompt with ServerAppCode 12 and CurrentAppCode 11 stored.
        assertEquals("New features have been added.\nKindly download the latest App.", alertText());
    }

    private static void chooseMenuItem(android.app.Activity activity, String title) {
        ((CustomTitel) activity.findViewById(R.id.title)).btnMenu.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        // Fails the test if no item has that title.
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void titleMenuOpensAboutUsAndLogsOut() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        chooseMenuItem(home, "About Us");
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity aboutUs = open(AboutUsActivity.class, about);
        assertEquals("App Version: 1.2.8.1", ((TextView) aboutUs.findViewById(R.id.tviAppVersion)).getText().toString());
        assertEquals("Administrator", ((TextView) aboutUs.findViewById(R.id.tviName)).getText().toString());

        // Log out clears UserID and StatusType and returns to LogIn.
        chooseMenuItem(home, "Log out");
        assertEquals(LogIn.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", stored("UserID"));
        assertEquals("", stored("StatusType"));
    }

    private static File[] backups() {
        // Backups are files in external storage whose names start with ExportContacts.
        return Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("ExportContacts"));
    }

    @Test
    public void backupCopiesTheDatabaseToExternalStorage() throws Exception {
        // The database is closed before the copy, so the bytes compared later are those on disk.
        database().closeDB();
        BackupActivity backup = open(BackupActivity.class, new Intent());
        backup.findViewById(R.id.btnGetBackup).performClick();
        // the copy is made by the worker while the UI thread stays free
        for (long end = System.currentTimeMillis() + 10000; backups().length == 0; Thread.sleep(20)) {
            // Fails if no copy appears within 10 seconds.
            assertTrue("copy waits for the UI thread", System.currentTimeMillis() < end);
        }
        assertEquals("Backup Created Successfully", waitForAlert());
        File[] copies = backups();
        assertEquals(1, copies.length);
        assertFalse(copies[0].getName(), copies[0].getName().contains(":"));
        // The copy must match usingsqlite10.db byte for byte.
        byte[] original = Files.readAllBytes(backup.getDatabasePath("usingsqlite10.db").toPath());
        assertArrayEquals(original, Files.readAllBytes(copies[0].toPath()));

        // With isBackupDo set to Yes, HomeActivity makes a backup on open, clears the flag and
        // shows a toast.
        store("isBackupDo", "Yes");
        open(HomeActivity.class, new Intent());
        waitFor(() -> stored("isBackupDo").isEmpty() && "Backup Created Successfully".equals(ShadowToast.getTextOfLatestToast()));
        for (File copy : backups()) assertFalse(copy.getName(), copy.getName().contains(":"));
    }

    @Test
    public void uploadJobStoresTheDatabaseUnderTheUsersMobile() throws Exception {
        File storage = Files.createTempDirectory("storage").toFile();
        // cc.storage.dir sends the upload into a temporary folder, where the file lands under the
        // user's mobile and then the version 1.2.8.1.
        System.setProperty("cc.storage.dir", storage.getPath());
        database().closeDB();
        Robolectric.buildService(UploadDBJob.class).create().startCommand(0, 1);
        File folder = new File(storage, SoapService.ADMIN_MOBILE + "/1.2.8.1");
        // Waits until exactly one non-empty file is there.
        waitFor(() -> folder.list() != null && folder.list().length == 1 && new File(folder, folder.list()[0]).length() > 0);
        byte[] original = Files.readAllBytes(RuntimeEnvironment.getApplication().getDatabasePath("usingsqlite10.db").toPath());
        assertArrayEquals(original, Files.readAllBytes(new File(folder, folder.list()[0]).toPath()));
    }

    @Test
    public void olderDashboardOpensTheFormAndSavedSurveys() {
        // Home1's tiles open AddSite and SavedSites, and the view-sent tile shows an alert.
        Home1 home = open(Home1.class, new Intent());
        home.findViewById(R.id.linearLayoutCCS).performClick();
        assertEquals(AddSite.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.linearLayoutSendSaved).performClick();
        assertEquals(SavedSites.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.linearLayoutViewSent).performClick();
        assertNotNull(alertText());
    }
}
