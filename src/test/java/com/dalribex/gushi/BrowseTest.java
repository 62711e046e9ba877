/*
 * Walks the browsing screens as a user would, from the home screen after the splash delay, and
 * checks each list against the data MyApplication loaded. Navigation is checked by taking the next
 * started intent from the source activity's shadow and building that activity. Screens that switch
 * fragments are checked by idling the main looper and requiring exactly one non-hidden fragment.
 * The expected counts and titles are fixed to the poem data the app loads.
 */
package com.dalribex.gushi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.gushi.activity.DetailActivity;
import com.dalribex.gushi.activity.MainActivity;
import com.dalribex.gushi.activity.ShiRenContentActivity;
import com.dalribex.gushi.activity.ShiRenSelectorActivity;
import com.dalribex.gushi.activity.SouSuoContentActivity;
import com.dalribex.gushi.activity.XieWuActivity;
import com.dalribex.gushi.activity.XueXiaoContentActivity;
import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.bean.SimpleEntity;
import com.dalribex.gushi.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTestBase {

    /** The one fragment that the screen shows; fails when none or several show. */
    private static Fragment shown(FragmentActivity activity) {
        // Idling runs pending fragment transactions posted by a click just made, so hide and show
        // are applied before counting.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown.add(fragment);
            }
        }
        // Zero shown fragments would mean a blank screen; two would mean lists stacked on one
        // another.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row without a recycled view and reads its title view, giving the titles
            // as shown, in adapter order.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_gushi_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void schoolLevelsListEachGradesPoems() {
        MainActivity main = startMain();
        int[] entries = {R.id.xiaoxue, R.id.chuzhong, R.id.gaozhong};
        // Grade counts in the same order as entries and maps: six grade buttons for xiaoxue, three
        // each for chuzhong and gaozhong.
        int[] grades = {6, 3, 3};
        List<Map<String, ArrayList<GuoShiEntity>>> maps = Arrays.asList(app.xiaoxue_map, app.chuzhong_map, app.gaozhong_map);
        for (int level = 0; level < entries.length; level++) {
            main.findViewById(entries[level]).performClick();
            // Built through a controller rather than start, so each loop turn can pause, stop and
            // destroy its screen before the next level.
            ActivityController<XueXiaoContentActivity> controller = Robolectric.buildActivity(XueXiaoContentActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            XueXiaoContentActivity school = controller.get();
            LinearLayout buttons = school.findViewById(R.id.left_option);
            assertEquals(grades[level], buttons.getChildCount());
            // assertSame proves that the first grade's first row is the very object stored in the
            // level map under key "1".
            assertSame(maps.get(level).get("1").get(0), ((ListView) shown(school).getView()).getAdapter().getItem(0));

            // The last button, at index grades minus one, selects the highest grade; its map key
            // is that number as a string, for example "6" for xiaoxue.
            buttons.getChildAt(grades[level] - 1).performClick();
            ListView list = (ListView) shown(school).getView();
            List<GuoShiEntity> poems = maps.get(level).get(String.valueOf(grades[level]));
            // The highest grade of each level holds exactly two poems, and the row checks below
            // use the second.
            assertEquals(2, poems.size());
            View row = list.getAdapter().getView(1, null, list);
            assertEquals(poems.get(1).getGushi_author(), ((TextView) row.findViewById(R.id.text_gushi_author)).getText().toString());
            assertEquals(poems.get(1).getGushi_preview(), ((TextView) row.findViewById(R.id.text_gushi_preview)).getText().toString());
            assertEquals(Arrays.asList(poems.get(0).getGushi_title(), poems.get(1).getGushi_title()), titles(list));
            assertEquals(poems.get(1).getGushi_title(), tapOpens(school, list, 1, DetailActivity.class).getIntent().getStringExtra("title"));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void poetsListTheirWorksWithLibaiTxtPoems() {
        MainActivity main = startMain();
        ShiRenSelectorActivity poets = clickOpens(main, main.findViewById(R.id.shiren), ShiRenSelectorActivity.class);
        ListView names = poets.findViewById(R.id.list_view);
        assertEquals(app.shiren_data.size(), names.getAdapter().getCount());
        int libai = 0;
        // Finds 李白's row by its adapter item; if the name were absent, getItem would go past the
        // end and fail the test.
        while (!"李白".equals(names.getAdapter().getItem(libai))) {
            libai++;
        }

        ShiRenContentActivity works = tapOpens(poets, names, libai, ShiRenContentActivity.class);
        assertEquals("李白", text(works, R.id.text_title));
        ListView list = works.findViewById(R.id.list_view);
        List<String> titles = titles(list);
        // Seven works in all, including the Libai.txt poems named in the test.
        assertEquals(7, titles.size());
        assertTrue(titles.containsAll(Arrays.asList("静夜思", "赠汪伦", "将进酒", "峨眉山月歌")));
        // The position is looked up by title because the row order is not asserted.
        int position = titles.indexOf("将进酒");
        assertEquals("将进酒", tapOpens(works, list, position, DetailActivity.class).getIntent().getStringExtra("title"));

        poets.findViewById(R.id.image_close).performClick();
        // finish only marks the selector as finishing, which is what isFinishing reports.
        assertTrue(poets.isFinishing());
    }

    @Test
    public void tangPoemsListUnderTheirHeading() {
        MainActivity main = startMain();
        // The tangchao entry opens the same screen class as a poet, with 唐诗 as its heading.
        ShiRenContentActivity tang = clickOpens(main, main.findViewById(R.id.tangchao), ShiRenContentActivity.class);
        assertEquals("唐诗", text(tang, R.id.text_title));
        ListView list = tang.findViewById(R.id.list_view);
        List<String> titles = titles(list);
        assertEquals(3, titles.size());
        assertTrue(titles.containsAll(Arrays.asList("枫桥夜泊", "春望", "送元二使安西")));
        assertEquals(titles.get(1), tapOpens(tang, list, 1, DetailActivity.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void recreatedScreensShowOneListAndSwitchFromIt() throws Exception {
        // Fills the data on the test thread, because these screens are built straight from intents
        // without the launcher.
        Utils.initGuoShiData();
        // Each intent carries the extra its screen reads: "shiren" for the one named tang, a
        // poet's name as "key", and an int "school" level.
        Intent tang = new Intent(app, ShiRenContentActivity.class).putExtra("shiren", "shiren");
        Intent poet = new Intent(app, ShiRenContentActivity.class).putExtra("key", "杜甫");
        Intent school = new Intent(app, XueXiaoContentActivity.class).putExtra("school", 1);
        for (Intent intent : Arrays.asList(tang, poet, new Intent(app, SouSuoContentActivity.class), school,
                new Intent(app, XieWuActivity.class))) {
            ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup();
            // recreate destroys and rebuilds the activity from its saved state; the fragments the
            // manager restores must still leave exactly one shown.
            controller.recreate();
            shown(controller.get());
            LinearLayout tabs = controller.get().findViewById(R.id.left_option);
            // Only screens with a left tab bar get the switch check; tab index 2 needs at least
            // three tabs.
            if (tabs != null) {
                tabs.getChildAt(2).performClick();
                shown(controller.get());
            }
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void topicTabsSwitchListsAndATapShowsTheWholeEntry() {
        MainActivity main = startMain();
        XieWuActivity topics = clickOpens(main, main.findViewById(R.id.leixing), XieWuActivity.class);
        LinearLayout tabs = topics.findViewById(R.id.left_option);
        // Eleven topic tabs, and the first tab, 春天, is selected on entry with two entries.
        assertEquals(11, tabs.getChildCount());
        assertEquals("春天", text(topics, R.id.text_title));
        assertEquals(Arrays.asList("春晓·孟浩然", "江南春·杜牧"), titles((ListView) topics.findViewById(R.id.list_view)));

        // Tab index 9 is 雪; its fragment is found as the shown one rather than by id.
        tabs.getChildAt(9).performClick();
        Fragment shown = shown(topics);
        assertEquals("雪", ((TextView) shown.getView().findViewById(R.id.text_title)).getText().toString());
        ListView list = shown.getView().findViewById(R.id.list_view);
        assertEquals(Arrays.asList("白雪歌送武判官归京·岑参", "夜雪·白居易"), titles(list));

        // These are type "1" entries, so the tap opens an AlertDialog, not an activity; the latest
        // dialog's message view holds the entry's text.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(((SimpleEntity) list.getAdapter().getItem(1)).getZhengwen(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The entry's text begins with its title line, then the poem body.
        assertTrue(((SimpleEntity) list.getAdapter().getItem(1)).getZhengwen().startsWith("夜雪·白居易\n已讶衾枕冷"));
    }
}
