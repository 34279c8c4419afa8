/*
 * Checks which screen SplashActivity starts after its delay, depending on the user values stored
 * in shared preferences.
 */
package com.selteza.cc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selteza.cc.webService.clsGeneral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Builds a new splash screen, runs the main looper 1.1 seconds ahead so the delayed start
     * fires, and returns the intent it started, or null if it started none.
     */
    private Intent startAfterOneSecond() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void withoutStoredUserGoesToLogInAndStoresDefaults() {
        // With no stored user the next screen is LogIn, and the splash has written default
        // Language and CurrentAppCode values.
        Intent next = startAfterOneSecond();
        assertEquals(LogIn.class.getName(), next.getComponent().getClassName());
        clsGeneral general = new clsGeneral();
        assertEquals("English", general.getSharedPreferencesValue(RuntimeEnvironment.getApplication(), "Language"));
        assertEquals("11", general.getSharedPreferencesValue(RuntimeEnvironment.getApplication(), "CurrentAppCode"));
    }

    @Test
    public void approvedStoredUserGoesHomeButPendingDoesNot() {
        // Both launches share the same preferences: a stored user with StatusType Pending still
        // goes to LogIn, and the same user set to Approved goes to HomeActivity.
        clsGeneral general = new clsGeneral();
        general.setSharedPreferencesValue(RuntimeEnvironment.getApplication(), "UserID", "7");
        general.setSharedPreferencesValue(RuntimeEnvironment.getApplication(), "StatusType", "Pending");
        assertEquals(LogIn.class.getName(), startAfterOneSecond().getComponent().getClassName());
        general.setSharedPreferencesValue(RuntimeEnvironment.getApplication(), "StatusType", "Approved");
        assertEquals(HomeActivity.class.getName(), startAfterOneSecond().getComponent().getClassName());
    }
}
