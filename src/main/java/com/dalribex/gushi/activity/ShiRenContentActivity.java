/*
 * Builds a list of title and preview entries and shows it in a BlankFragment2 placed in the
 * fragment container. When the "shiren" extra equals "shiren", the list comes from the tangshi_map
 * entry under "1". Otherwise the "key" extra names an entry in shiren_zuoping_data, and each work
 * title there is matched against all_data to find a preview. The close image finishes the
 * activity.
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
import com.dalribex.gushi.bean.SimpleEntity;
import com.dalribex.gushi.fragment.BlankFragment2;

import java.util.ArrayList;
import java.util.Set;

public class ShiRenContentActivity extends MyBaseActivity implements BlankFragment2.OnFragmentInteractionListener {
    private ImageView image_close;
    private Context mContext;
    private String shiren_name;
    private Set<String> zuoping;
    /**
     * Filled once in onCreate, and this same list object is passed to the fragment.
     */
    private ArrayList<SimpleEntity> listdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_ren_content);
        mContext = ShiRenContentActivity.this;
        image_close = findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // hasExtra is checked first, so getStringExtra is only dereferenced when the extra is
        // present.
        if (getIntent().hasExtra("shiren") && getIntent().getStringExtra("shiren").equals("shiren")) {
            ArrayList<GuoShiEntity> tangshi_data = MyApplication.getInstance().tangshi_map.get("1");
            // Each GuoShiEntity is copied into a SimpleEntity that carries only its title and
            // preview.
            for (GuoShiEntity entity : tangshi_data) {
                SimpleEntity simpleEntity = new SimpleEntity();
                simpleEntity.setTitle(entity.getGushi_title());
                simpleEntity.setPreview(entity.getGushi_preview());
                listdata.add(simpleEntity);
            }
            // A recreated screen keeps the fragment that the fragment manager restored.
            if (savedInstanceState == null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The fragment is added, not replaced, and gets a fixed title string with "2" as its
                // third argument, as in the other branch.
                fragmentTransaction.add(R.id.fragment_container, BlankFragment2.newInstance(listdata, "唐诗", "2"));
                fragmentTransaction.commit();
            }
        } else {
            shiren_name = getIntent().getStringExtra("key");
            Set<String> keys = MyApplication.getInstance().shiren_zuoping_data.keySet();
            // Every key is compared with equals, so this gives the same set as a direct lookup by
            // shiren_name.
            for (String key : keys) {
                if (shiren_name.equals(key)) {
                    zuoping = MyApplication.getInstance().shiren_zuoping_data.get(key);
                }
            }

            for (String str : zuoping) {
                SimpleEntity entity = new SimpleEntity();
                entity.setTitle(str);
                for (GuoShiEntity guoShiEntity : MyApplication.getInstance().all_data) {
                    // This is a substring match on the title. If several all_data entries match,
                    // the last one in list order supplies the preview; if none match, the preview
                    // stays unset.
                    if (guoShiEntity.getGushi_title().contains(str)) {
                        entity.setPreview(guoShiEntity.getGushi_preview());
                    }
                }
                listdata.add(entity);
            }
            if (savedInstanceState == null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The poet name from the intent becomes the fragment title.
                fragmentTransaction.add(R.id.fragment_container, BlankFragment2.newInstance(listdata, shiren_name, "2"));
                fragmentTransaction.commit();
            }
            //初始化广告条
            BannerUtils.initBanner(this, R.id.linearId,"YOUR_APP_ID","YOUR_BANNER_POS_ID");
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
