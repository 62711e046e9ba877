/*
 * Starts the app under Robolectric as Android would: the launcher activity of the manifest
 * (SplashActivity), two seconds for the poem data to load, then the activity it opens
 * (MainActivity); prints the home screen's three poems. Not a test: surefire runs it only when it
 * is named, as in the README: mvn -q test -Dtest=AppLauncher
 */
package com.dalribex.gushi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity home = start(shadowOf(splash).getNextStartedActivity());

        System.out.println("== " + splash.getClass().getSimpleName() + " -> " + home.getClass().getSimpleName());
        int[][] cards = {{R.id.text_gushi_title, R.id.text_gushi_author}, {R.id.text_show1_title, R.id.text_show1_author},
                {R.id.text_show2_title, R.id.text_show2_author}};
        for (int[] card : cards) {
            System.out.println(text(home, card[0]) + "  " + text(home, card[1]));
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
