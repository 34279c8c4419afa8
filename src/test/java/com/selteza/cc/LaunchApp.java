package com.selteza.cc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: launches SplashActivity as Android's launcher would, follows the
 * screens it starts, and saves the screen it reaches to target/screen.png. With
 * -Dcc.login=MOBILE:PASSWORD it also logs in on the LogIn screen (against -Dcc.service.url).
 * Not run by the test command (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen = follow(screen);
        String login = System.getProperty("cc.login", "");
        if (screen instanceof LogIn && login.contains(":")) {
            ((EditText) screen.findViewById(R.id.edtUsername)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(R.id.edtPassword)).setText(login.substring(login.indexOf(':') + 1));
            screen.findViewById(R.id.btnLogin).performClick();
            final Activity logIn = screen;
            TestSupport.waitFor(() -> TestSupport.alertText() != null || shadowOf(logIn).peekNextStartedActivity() != null);
            if (TestSupport.alertText() != null) {
                System.out.println("Alert: " + TestSupport.alertText());
            }
            screen = follow(screen);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName());
        View view = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /** Starts the activities that the screen asked for, as Android would, and gives the last. */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity screen) throws Exception {
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }
}
