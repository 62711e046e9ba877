/*
 * Checks what the app loads from its bundled poem archive at startup. Each grade map must hold the
 * expected grade keys with two poems each, and the combined poem list must hold every poem once
 * with its author and background sections. The topic map must hold eleven groups of two. Further
 * tests check that re-running file creation leaves an edited unpacked file alone, and that an
 * unusable storage path still lets loading finish.
 */
package com.dalribex.gushi;

import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.bean.SimpleEntity;
import com.dalribex.gushi.utils.Utils;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoadingTest extends AppTestBase {

    /**
     * Expects keys "1" up to grades and nothing else, since the size check fails on any extra key,
     * and exactly two poems under each key.
     */
    private static void assertGrades(Map<String, ArrayList<GuoShiEntity>> map, int grades) {
        assertEquals(grades, map.size());
        for (int grade = 1; grade <= grades; grade++) {
            assertEquals(2, map.get(String.valueOf(grade)).size());
        }
    }

    @Test
    public void everyGroupIsReadIntoItsMap() {
        assertGrades(app.xiaoxue_map, 6);
        assertGrades(app.chuzhong_map, 3);
        assertGrades(app.gaozhong_map, 3);
        assertGrades(app.daxue_map, 1);
        assertEquals(3, app.tangshi_map.get("1").size());
        // Six primary grades times two gives 12, three junior grades gives 6, three senior grades
        // gives 6, one university grade gives 2, and three poems sit under tangshi key "1", so the
        // combined list must be their sum of 29.
        assertEquals(12 + 6 + 6 + 2 + 3, app.all_data.size());
        for (GuoShiEntity poem : app.all_data) {
            // The title is the assertion message, so a failure names the poem.
            assertTrue(poem.getGushi_title(), poem.getGushi_author().startsWith("作者："));
            assertTrue(poem.getGushi_title(), poem.getGushi_chuangzuobeijing().startsWith("【创作背景】"));
        }
        assertEquals(11, app.xiewu_map.size());
        for (ArrayList<SimpleEntity> entries : app.xiewu_map.values()) {
            assertEquals(2, entries.size());
        }
    }

    @Test
    public void theZipIsCopiedAndUnpackedOnlyOnce() throws Exception {
        String path = (String) utilsField("path");
        assertTrue(new File(path, "gushi.zip").isFile());
        File poem = new File(path, "daxue/1.txt");
        byte[] shipped = Files.readAllBytes(poem.toPath());
        try {
            // The edit is GBK-encoded, and the expected read-back is the same text with a trailing
            // newline.
            Files.write(poem.toPath(), "登高作者：杜甫\n改过的正文。".getBytes(Charset.forName("GBK")));
            Utils.createFile();
            awaitLoaded();
            // Getting the edited text back after createFile and a full reload shows the archive
            // was not unpacked over the existing file.
            assertEquals("登高作者：杜甫\n改过的正文。\n", Utils.ReadTxtFile(poem.getPath()));
        } finally {
            // Restores the shipped bytes even when an assertion fails, so later tests see the
            // original data.
            Files.write(poem.toPath(), shipped);
        }
        assertArrayEquals(shipped, Files.readAllBytes(poem.toPath()));
    }

    @Test
    public void aStorageFolderThatCannotBeMadeStopsNoStart() throws Exception {
        Field path = Utils.class.getDeclaredField("path");
        path.setAccessible(true);
        Object shipped = path.get(null);
        // A folder inside a regular temp file can never be created, and the test passes as long as
        // init and loading finish without throwing.
        path.set(null, new File(File.createTempFile("gushi", ".txt"), "gushi").getPath());
        try {
            Utils.init(app);
            awaitLoaded();
        } finally {
            path.set(null, shipped);
        }
    }
}
