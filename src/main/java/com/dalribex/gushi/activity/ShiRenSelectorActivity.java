/*
 * Lists the poet names that Utils.initGuoShiData gathered in shiren_data; a tap opens
 * ShiRenContentActivity with that name as "key". The close image finishes the activity.
 */
package com.dalribex.gushi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalribex.gushi.MyApplication;
import com.dalribex.gushi.MyBaseActivity;
import com.dalribex.gushi.R;

import java.util.ArrayList;

/**
 * The close image and the list live in one layout; closing only finishes this screen and keeps no
 * state.
 */
public class ShiRenSelectorActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_ren_selector);
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both the adapter and the click listener index this one copied list, so a row's position
        // always maps to the name shown in that row.
        final ArrayList<String> names = new ArrayList<>(MyApplication.getInstance().shiren_data);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShiRenSelectorActivity.this, ShiRenContentActivity.class);
                // The tapped name goes in the "key" extra; BrowseTest shows the opened screen
                // using it as its heading, for example 李白.
                intent.putExtra("key", names.get(position));
                startActivity(intent);
            }
        });
    }
}
