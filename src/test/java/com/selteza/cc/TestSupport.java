package com.selteza.cc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import soapservice.SoapService;

/** Shared steps of the tests: the replacement service, waiting for workers, reading alerts. */
final class TestSupport {
    private TestSupport() {
    }

    /** Starts the replacement web service on a free port and points the app at it. */
    static SoapService startService() throws Exception {
        SoapService service = new SoapService(SoapService.loadData(new File("stubs/soapservice/lookup.json")));
        service.start(0);
        System.setProperty("cc.service.url", service.getUrl());
        return service;
    }

    /** Runs the main looper until the condition holds (workers post their results to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for a new dialog of the app's alert layout and gives its message. */
    static String waitForAlert() throws InterruptedException {
        waitFor(() -> alertText() != null);
        return alertText();
    }

    static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(R.id.textViewDialogBoxMessage);
        return message == null ? null : message.getText().toString();
    }

    static void clickAlertOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAlertDialogboxOK).performClick();
    }

    /** Waits until the activity starts another one and gives its intent. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the app's pick-list dialog to offer the item, then picks it. */
    static void pick(String item) throws InterruptedException {
        final ListView[] list = new ListView[1];
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            list[0] = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.listView) : null;
            return list[0] != null && position(list[0], item) >= 0;
        });
        int position = position(list[0], item);
        list[0].performItemClick(list[0].getAdapter().getView(position, null, list[0]), position, position);
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static int position(ListView list, String item) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** The app's database, opened as the screens open it. */
    static com.selteza.cc.Database.SQLiteAssistant database() {
        com.selteza.cc.Database.SQLiteAssistant database = new com.selteza.cc.Database.SQLiteAssistant(RuntimeEnvironment.getApplication());
        database.openDB();
        return database;
    }

    static void store(String key, String value) {
        new com.selteza.cc.webService.clsGeneral().setSharedPreferencesValue(RuntimeEnvironment.getApplication(), key, value);
    }

    static String stored(String key) {
        return new com.selteza.cc.webService.clsGeneral().getSharedPreferencesValue(RuntimeEnvironment.getApplication(), key);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
