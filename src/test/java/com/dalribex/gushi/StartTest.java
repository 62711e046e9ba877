/*
 * Checks the home screen and its controls. The three poem cards must show loaded poems with their
 * authors, and the home screen must still open with no poems. The menu dialog shows the update
 * toast and the about text and finishes the activity on exit. A second back press must exit, and
 * resuming must call the update check.
 */
package com.dalribex.gushi;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.administration.library.UpdateUtils;
import com.dalribex.gushi.activity.MainActivity;
import com.dalribex.gushi.bean.GuoShiEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWithThreePoemsFromTheData() {
        MainActivity main = startMain();

        // Each pair is a card's title view and author view.
        int[][] cards = {{R.id.text_gushi_title, R.id.text_gushi_author}, {R.id.text_show1_title, R.id.text_show1_author},
                {R.id.text_show2_title, R.id.text_show2_author}};
        for (int[] card : cards) {
            // find looks the poem up by its displayed title, so each card must show a real loaded
            // poem and that poem's author.
            GuoShiEntity poem = find(text(main, card[0]));
            assertEquals(poem.getGushi_author(), text(main, card[1]));
        }
        GuoShiEntity big = find(text(main, R.id.text_gushi_title));
        // The large card shows the full body in its preview view, while the first small card shows
        // only the preview.
        assertEquals(big.getGushi_zhengwen(), text(main, R.id.text_gushi_preview));
        assertEquals(find(text(main, R.id.text_show1_title)).getGushi_preview(), text(main, R.id.text_show1_content));

        // With no poems loaded the home screen still opens.
        app.all_data.clear();
        // setup runs the activity through create, start and resume, and the test passes if none of
        // these throws.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void menuDialogUpdatesAboutAndExit() {
        MainActivity main = startMain();
        main.findViewById(R.id.image_menu).performClick();
        // The latest dialog right after the menu click is the menu itself.
        Dialog menu = ShadowDialog.getLatestDialog();

        menu.findViewById(R.id.btn_update).performClick();
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());

        menu.findViewById(R.id.btn_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("跟我学古诗\n\n版本:1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        assertFalse(main.isFinishing());
        menu.findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press is consumed and shows a toast but does not finish.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // An empty checkPermission lets every other check pass, including restoring the manager,
        // while checkExit turns System.exit into an exception the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second back press must exit");
        } catch (SecurityException e) {
            // The exit status must be 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager so later tests run with it.
            System.setSecurityManager(previous);
        }
        // The activity is finished before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeAsksTheUpdateService() {
        startMain();
        // update logs under UpdateUtils.TAG, so any entry under that tag shows resume called it.
        assertFalse(ShadowLog.getLogsForTag(UpdateUtils.TAG).isEmpty());
    }
}
