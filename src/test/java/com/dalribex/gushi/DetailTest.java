/*
 * Checks the poem detail screen. It covers opening from a home card and from a plain "title"
 * intent, the section tabs, the collect star and its storage in SQLite, sharing, and the banner
 * container. open builds DetailActivity straight from a title extra, so most tests skip the splash
 * and rely on the data AppTestBase waited for. ShadowToast keeps the latest toast across
 * activities until it is reset.
 */
package com.dalribex.gushi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalribex.gushi.activity.DetailActivity;
import com.dalribex.gushi.activity.MainActivity;
import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.utils.DbHelper;
import com.dalribex.gushi.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTestBase {

    /**
     * Only the "title" extra is set, the same one that every list tap sends.
     */
    private DetailActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("title", title);
        return start(DetailActivity.class, intent);
    }

    @Test
    public void homeCardOpensItsPoemAndTheTipShowsOnlyOnce() {
        MainActivity main = startMain();
        // The title is read from the home card, so the test follows whichever poem the card shows.
        String title = text(main, R.id.text_show2_title);
        // A click on the card's author view is enough to open the poem.
        DetailActivity detail = clickOpens(main, main.findViewById(R.id.text_show2_author), DetailActivity.class);
        GuoShiEntity poem = find(title);
        // The content is title, author, a blank line, then the body, joined by newlines.
        assertEquals(title + "\n" + poem.getGushi_author() + "\n\n" + poem.getGushi_zhengwen(), text(detail, R.id.tv_content));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_tips_2), ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.image_close).performClick();
        assertTrue(detail.isFinishing());

        // After the reset, a null latest toast proves that the second open of the same poem showed
        // no tip.
        ShadowToast.reset();
        open(title);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void oneTabPerSectionEachShowingItsOwn() {
        Utils.initGuoShiData();
        DetailActivity full = open("静夜思");
        LinearLayout tabs = full.findViewById(R.id.left_option);
        // 静夜思 has all six sections; the body tab is at index 0 and 作者简介 is at index 5.
        assertEquals(6, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        assertTrue(text(full, R.id.tv_content).startsWith("【译文】"));
        tabs.getChildAt(2).performClick();
        assertTrue(text(full, R.id.tv_content).startsWith("【注释】"));
        tabs.getChildAt(5).performClick();
        assertTrue(text(full, R.id.tv_content).startsWith("【作者简介】"));
        tabs.getChildAt(0).performClick();
        assertTrue(text(full, R.id.tv_content).startsWith("静夜思\n作者：李白\n\n床前明月光"));

        // Libai.txt's poems have no author note and no background: four tabs.
        assertEquals(4, ((LinearLayout) open("将进酒").findViewById(R.id.left_option)).getChildCount());
    }

    @Test
    public void starCollectsOnceAndTheNextStartReadsItBack() throws Exception {
        DetailActivity detail = open("春晓");
        ImageView star = detail.findViewById(R.id.image_star);
        star.performClick();
        // The first click on the star shows the success toast and swaps the star's image to
        // collect_succeed.
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.collect_succeed, shadowOf(star.getDrawable()).getCreatedFromResId());

        ShadowToast.reset();
        // On a new screen for the same poem, the star click shows no toast and adds nothing: one
        // entry in memory and one row in the database.
        open("春晓").findViewById(R.id.image_star).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, app.collect_data.size());
        assertEquals(1, DbHelper.getInstance(detail).search(GuoShiEntity.class).size());

        // Empties the in-memory list and reruns Utils.init, then waits for its pool, so the
        // database is the only place collect_data can be filled from.
        app.collect_data = new ArrayList<>();
        Utils.init(app);
        awaitLoaded();
        assertEquals("春晓", app.collect_data.get(0).getGushi_title());
        // The preview is checked too, which shows that saveAll stored that column.
        assertEquals("春眠不觉晓，处处闻啼鸟。", app.collect_data.get(0).getGushi_preview());
    }

    @Test
    public void shareSendsTitleAuthorAndBodyThroughAChooser() {
        DetailActivity detail = open("登鹳雀楼");
        detail.findViewById(R.id.image_share).performClick();
        // Sharing starts a chooser that carries the ACTION_SEND intent as EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("登鹳雀楼\n作者：王之涣\n\n白日依山尽，黄河入海流。"));
    }

    @Test
    public void bannerContainerHiddenWhenNoAdComes() {
        // In this test no ad arrives, so the container linearId must be GONE.
        assertEquals(View.GONE, open("咏鹅").findViewById(R.id.linearId).getVisibility());
    }
}
