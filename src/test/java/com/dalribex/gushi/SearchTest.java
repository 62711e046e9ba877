/*
 * Drives search and collection through the real activities. Typing into the home search box and
 * clicking search opens a result list. Tapping a row opens the detail screen with the poem's title
 * as the "title" extra. An empty search starts nothing, and a poem starred on the detail screen
 * appears in the home star list.
 */
package com.dalribex.gushi;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalribex.gushi.activity.DetailActivity;
import com.dalribex.gushi.activity.MainActivity;
import com.dalribex.gushi.activity.SouSuoContentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    @Test
    public void searchListsEachMatchOnceAndATapOpensIt() {
        // A search for this term must list four poems.
        MainActivity main = startMain();
        ((EditText) main.findViewById(R.id.editText)).setText("明月");
        assertEquals(4, ((ListView) clickOpens(main, main.findViewById(R.id.image_search), SouSuoContentActivity.class)
                .findViewById(R.id.list_view)).getAdapter().getCount());
        // 李白 is in the author and the body of four poems: the second search lists only its own seven poems.
        ((EditText) main.findViewById(R.id.editText)).setText("李白");
        // The second search runs from the same home screen, and its count is checked separately
        // from the first.
        SouSuoContentActivity results = clickOpens(main, main.findViewById(R.id.image_search), SouSuoContentActivity.class);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_search_result), text(results, R.id.text_title));
        ListView list = results.findViewById(R.id.list_view);
        assertEquals(7, list.getAdapter().getCount());
        DetailActivity detail = tapOpens(results, list, 1, DetailActivity.class);
        // Row 1 opens the poem at index 1 of app.search_data, so list order follows that list.
        assertEquals(app.search_data.get(1).getGushi_title(), detail.getIntent().getStringExtra("title"));
    }

    @Test
    public void emptySearchOpensNothing() {
        MainActivity main = startMain();
        // The search box is left empty before the click.
        main.findViewById(R.id.image_search).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeStarListsTheCollectedPoems() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        // The detail screen finds its poem through the "title" extra, and the star click collects
        // it.
        intent.putExtra("title", "清明");
        start(DetailActivity.class, intent).findViewById(R.id.image_star).performClick();

        MainActivity main = startMain();
        SouSuoContentActivity collected = clickOpens(main, main.findViewById(R.id.image_star), SouSuoContentActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_collect_result), text(collected, R.id.text_title));
        ListView list = collected.findViewById(R.id.list_view);
        // Only the single starred poem is listed, under the text_collect_result heading.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("清明", tapOpens(collected, list, 0, DetailActivity.class).getIntent().getStringExtra("title"));
    }
}
