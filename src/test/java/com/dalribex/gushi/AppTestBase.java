/*
 * Shared setup and helpers for the Robolectric tests. awaitLoaded runs before each test: it polls
 * Utils' private executor until every submitted task has completed, then caches the application.
 * The navigation helpers build whichever activity an intent names and fully set it up, checking
 * first that the intent targets the expected class. find and text read the loaded data and views
 * for assertions.
 */
package com.dalribex.gushi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.gushi.activity.MainActivity;
import com.dalribex.gushi.activity.SplashActivity;
import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a new MyApplication, whose onCreate starts loading the poem files on Utils' pool;
 * the tests wait for that pool before they look at the data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MyApplication app;

    @Before
    public void awaitLoaded() throws Exception {
        // Reads Utils' private static field "service" by reflection; a renamed field or a
        // different executor type fails every test here.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) utilsField("service");
        // Polls every 10 ms for at most 3000 rounds, about 30 seconds, and stops early once the
        // completed count reaches the task count.
        for (int i = 0; i < 3000 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(10);
        }
        // If loading has not finished in time, the test fails here rather than later on missing
        // data.
        assertEquals(pool.getTaskCount(), pool.getCompletedTaskCount());
        app = MyApplication.getInstance();
    }

    protected GuoShiEntity find(String title) {
        for (GuoShiEntity poem : app.all_data) {
            if (poem.getGushi_title().equals(title)) {
                return poem;
            }
        }
        // An unknown title fails the test with the title in the message instead of returning null.
        throw new AssertionError("not a loaded poem: " + title);
    }

    protected static Object utilsField(String name) throws Exception {
        Field field = Utils.class.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because the field is static.
        return field.get(null);
    }

    /** The launcher's way in: SplashActivity, two seconds, then the MainActivity it opened. */
    protected MainActivity startMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock two seconds ahead so SplashActivity's delayed post runs
        // and records the intent for MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A wrong navigation target fails here, naming both classes, before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks a view and starts the activity that the click asked for. */
    protected static <T extends Activity> T clickOpens(Activity from, View view, Class<T> type) {
        view.performClick();
        return start(type, shadowOf(from).getNextStartedActivity());
    }

    protected static <T extends Activity> T tapOpens(Activity from, ListView list, int position, Class<T> type) {
        // Builds the row's view with nothing to recycle and clicks it, using the position also as
        // the row id; this fires the list's OnItemClickListener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return start(type, shadowOf(from).getNextStartedActivity());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
