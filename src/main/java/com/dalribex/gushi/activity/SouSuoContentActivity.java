/*
 * Shows either the collected entries or the latest search results in a BlankFragment3, with a
 * heading string that matches the source. It reuses the poet-content layout for its close button
 * and fragment container.
 */
package com.dalribex.gushi.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.dalribex.gushi.MyApplication;
import com.dalribex.gushi.MyBaseActivity;
import com.dalribex.gushi.R;
import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.fragment.BlankFragment3;

import java.util.ArrayList;

public class SouSuoContentActivity extends MyBaseActivity implements BlankFragment3.OnFragmentInteractionListener {
    private ImageView image_close;
    private Context mContext;
    private ArrayList<GuoShiEntity> listdata;
    private String tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_ren_content);
        mContext = SouSuoContentActivity.this;

        // Only the presence of "key" matters; its value is never read.
        if (getIntent().hasExtra("key")) {
            // Collected data is copied into a new ArrayList for the fragment. Search results are
            // passed as the application's own search_data list object.
            listdata = new ArrayList<>(MyApplication.getInstance().collect_data);
            tips = getResources().getString(R.string.text_collect_result);
        } else {
            listdata = MyApplication.getInstance().search_data;
            tips = getResources().getString(R.string.text_search_result);
        }

        // A recreated screen keeps the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The chosen list and heading go to the fragment together, so the heading always matches
            // the data source.
            fragmentTransaction.add(R.id.fragment_container, BlankFragment3.newInstance(listdata, tips));
            fragmentTransaction.commit();
        }

        image_close = findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
