/*
 * Checks the parsing and data rules directly. check_gushi splits a poem text into title, author,
 * preview, body and labelled sections, and leaves fields empty once a section marker is missing.
 * The entity cuts long texts and compares by title alone. Further tests cover the list adapter's
 * fallback text, the database keeping one row per title, the blank-line split of topic entries,
 * the libai text parsing, and the poet index built from author fields.
 */
package com.dalribex.gushi;

import android.view.View;
import android.widget.TextView;

import com.dalribex.gushi.adapter.MyListAdapter;
import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.bean.SimpleEntity;
import com.dalribex.gushi.utils.DbHelper;
import com.dalribex.gushi.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestBase {
    /**
     * The title runs straight into the author label on the first line, and two body lines follow.
     */
    private static final String HEAD = "静夜思作者：李白\n床前明月光，疑是地上霜。\n举头望明月，低头思故乡。\n";

    @Test
    public void poemTextIsSplitIntoItsSections() throws Exception {
        // Sections appear in a fixed order: notes, translation, appreciation, author bio,
        // background.
        GuoShiEntity poem = Utils.check_gushi(HEAD + "【注释】疑：好像。\n【译文】月光如霜。\n【赏析】浅白。\n【作者简介】诗仙。\n【创作背景】思乡。\n");
        assertEquals("静夜思", poem.getGushi_title());
        assertEquals("作者：李白", poem.getGushi_author());
        // The preview is the first body line, the body is every line before the first section
        // without a trailing newline, and each section keeps its bracketed label.
        assertEquals("床前明月光，疑是地上霜。", poem.getGushi_preview());
        assertEquals("床前明月光，疑是地上霜。\n举头望明月，低头思故乡。", poem.getGushi_zhengwen());
        assertEquals("【注释】疑：好像。", poem.getGushi_zhushi());
        assertEquals("【译文】月光如霜。", poem.getGushi_yiwen());
        assertEquals("【赏析】浅白。", poem.getGushi_shangxi());
        assertEquals("【作者简介】诗仙。", poem.getGushi_zuozhejianjie());
        assertEquals("【创作背景】思乡。", poem.getGushi_chuangzuobeijing());
    }

    @Test
    public void poemParsingStopsAtTheFirstMissingSection() throws Exception {
        // The title is still found, but with no notes marker the body stays empty.
        GuoShiEntity noNotes = Utils.check_gushi(HEAD + "此诗无注。");
        assertEquals("静夜思", noNotes.getGushi_title());
        assertEquals("", noNotes.getGushi_zhengwen());

        // Without a background the author note is not cut out either.
        GuoShiEntity noBackground = Utils.check_gushi(HEAD + "【注释】a\n【译文】b\n【赏析】c\n【作者简介】d\n");
        assertEquals("【赏析】c", noBackground.getGushi_shangxi());
        assertEquals("", noBackground.getGushi_zuozhejianjie());

        // A text this short yields no title at all.
        GuoShiEntity tooShort = Utils.check_gushi("静夜思作者：李白\n床前明月光。");
        assertEquals("", tooShort.getGushi_title());

        // An author label on its own line, rather than right after the title, gives an empty
        // author.
        GuoShiEntity authorLate = Utils.check_gushi("静夜思\n作者：李白\n床前明月光，疑是地上霜。举头望明月，低头思故乡。");
        assertEquals("", authorLate.getGushi_author());
    }

    @Test
    public void entityCutsLongTextsAndEqualsByTitle() {
        // The title and body are 22 characters long, and the entity keeps only the first 20.
        GuoShiEntity poem = new GuoShiEntity(0, "一二三四五六七八九十一二三四五六七八九十多余", "作者：李白", "一二三四五六七八九十一二三四五六七八九十多余",
                "", "", "", "", "", "");
        // The setter trims the surrounding spaces and then cuts the result to 20 characters.
        poem.setGushi_preview(" 一二三四五六七八九十一二三四五六七八九十多余 ");
        assertEquals("一二三四五六七八九十一二三四五六七八九十", poem.getGushi_title());
        assertEquals("一二三四五六七八九十一二三四五六七八九十", poem.getGushi_preview());

        // This entity differs in id and author but has the same 20-character title, so it is
        // equal, and the set of size 1 shows the hash code follows the title too.
        GuoShiEntity same = new GuoShiEntity(1, "一二三四五六七八九十一二三四五六七八九十", "作者：杜甫", "", "", "", "", "", "", "");
        assertEquals(poem, same);
        assertEquals(1, new HashSet<>(Arrays.asList(poem, same)).size());
        assertNotEquals(poem, new GuoShiEntity(0, "春晓", "", "", "", "", "", "", "", ""));
    }

    @Test
    public void unsetTitleAndAuthorShowTheFallbackAndCompare() {
        // A default-constructed entity shows the text_tips string for both title and author in the
        // adapter row.
        GuoShiEntity unset = new GuoShiEntity();
        View row = new MyListAdapter(Collections.singletonList(unset), app).getView(0, null, null);
        String tips = app.getString(R.string.text_tips);
        assertEquals(tips, ((TextView) row.findViewById(R.id.text_gushi_author)).getText().toString());
        assertEquals(tips, ((TextView) row.findViewById(R.id.text_gushi_title)).getText().toString());
        // Two unset entities are equal to each other but differ from a loaded poem, both by equals
        // and in a hash set.
        assertEquals(unset, new GuoShiEntity());
        assertNotEquals(unset, app.all_data.get(0));
        assertEquals(2, new HashSet<>(Arrays.asList(unset, app.all_data.get(0))).size());
    }

    @Test
    public void databaseKeepsOneRowPerTitle() {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        List<GuoShiEntity> two = new ArrayList<>(app.xiaoxue_map.get("1"));
        // saveAll reports success both times, even when the second list repeats its first poem.
        assertTrue(db.saveAll(two));
        List<GuoShiEntity> again = new ArrayList<>(two);
        again.add(two.get(0));
        assertTrue(db.saveAll(again));

        // Only two rows remain, and indexOf finds the stored row by title equality.
        List<GuoShiEntity> stored = db.search(GuoShiEntity.class);
        assertEquals(2, stored.size());
        assertEquals(new HashSet<>(two), new HashSet<>(stored));
        GuoShiEntity first = stored.get(stored.indexOf(two.get(0)));
        // The stored row keeps the full body and background, not just the title.
        assertEquals(two.get(0).getGushi_zhengwen(), first.getGushi_zhengwen());
        assertEquals(two.get(0).getGushi_chuangzuobeijing(), first.getGushi_chuangzuobeijing());
    }

    @Test
    public void topicEntriesSplitAtBlankLines() {
        // A blank line ends an entry, and the first line of each entry is its title.
        ArrayList<SimpleEntity> entries = Utils.check_xiewu_gushi("春晓·孟浩然\n春眠不觉晓，处处闻啼鸟。\n\n梅花\n墙角数枝梅，凌寒独自开。\n");
        assertEquals(2, entries.size());
        assertEquals("春晓·孟浩然", entries.get(0).getTitle());
        assertEquals("春晓·孟浩然\n春眠不觉晓，处处闻啼鸟。", entries.get(0).getZhengwen());
        // The expected preview spans the end of the title line and the first body character.
        assertEquals("\n墙", entries.get(1).getPreview());
    }

    @Test
    public void libaiTxtPoemsAreSplitAtTheirLabels() {
        // addShirenData appends to all_data, so the new poems are the tail after the earlier size.
        int before = app.all_data.size();
        Utils.addShirenData();
        List<GuoShiEntity> added = app.all_data.subList(before, app.all_data.size());
        assertEquals(3, added.size());
        GuoShiEntity first = added.get(0);
        assertEquals("将进酒", first.getGushi_title());
        // These poems carry the author as a bare name, and their body starts with the author label
        // line.
        assertEquals("李白", first.getGushi_author());
        assertTrue(first.getGushi_zhengwen().startsWith("作者：李白\n君不见黄河之水天上来"));
        assertTrue(first.getGushi_zhushi().startsWith("注释："));
        assertTrue(first.getGushi_yiwen().startsWith("译文："));
        assertTrue(first.getGushi_shangxi().startsWith("赏析："));
    }

    @Test
    public void poetNamesComeFromTheAuthorFieldLessItsLabel() {
        // all_data is replaced so that the poet index comes only from these two poems plus the
        // libai data; the second poem has nothing after its author label.
        app.all_data.clear();
        app.all_data.add(new GuoShiEntity(0, "相思", "作者：王维", "", "", "", "", "", "", ""));
        app.all_data.add(new GuoShiEntity(0, "无名", "作者：", "", "", "", "", "", "", ""));
        Utils.initGuoShiData();
        // Libai.txt's poems carry the bare name 李白, which is too short to give a poet.
        assertEquals(Collections.singleton("王维"), app.shiren_data);
        assertEquals(Collections.singleton("相思"), app.shiren_zuoping_data.get("王维"));
    }
}
