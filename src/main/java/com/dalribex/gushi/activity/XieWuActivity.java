/*
 * Presents eleven topic categories as a column of TextViews with background images, and each one
 * switches the fragment container to a BlankFragment2. Each fragment's list comes from xiewu_map.
 * All fragments are created up front in initData, which needs titles to be loaded first. initView
 * then creates the views, whose ids are their array indices. The first category shows on start.
 * switchFragment hides the current fragment and then adds or shows the chosen one, so each
 * fragment stays alive once added.
 */
package com.dalribex.gushi.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.gushi.MyApplication;
import com.dalribex.gushi.MyBaseActivity;
import com.dalribex.gushi.R;
import com.dalribex.gushi.bean.SimpleEntity;
import com.dalribex.gushi.fragment.BlankFragment2;
import com.dalribex.gushi.utils.Utils;

import java.util.ArrayList;
import java.util.Set;

public class XieWuActivity extends MyBaseActivity implements BlankFragment2.OnFragmentInteractionListener{
    /**
     * res_id and description are parallel arrays: index i gives the drawable for the i-th view and
     * the tag searched for in xiewu_map. titles from R.array.type is read with the same i, so all
     * three must stay in the same order.
     */
    private int[] res_id = {R.drawable.chuntian_selector, R.drawable.xiatian_selector,
            R.drawable.qiutian_selector, R.drawable.dongtian_selector, R.drawable.ertong_selector,
            R.drawable.jingse_selector, R.drawable.yueliang_selector, R.drawable.hua_selector,
            R.drawable.shan_selector, R.drawable.xue_selector, R.drawable.yu_selector};
    private String[] description = {"spring", "summer", "autumn", "winter", "children",
            "beauty", "moon", "flower", "mountain", "snow", "rain"};
    private Context mContext;
    private LinearLayout left_option;
    private ImageView image_close;

    /**
     * Sized from res_id while the fragments are sized from description. Equal lengths keep every
     * view id a valid fragment index.
     */
    private TextView[] textViews = new TextView[res_id.length];
    private BlankFragment2[] blankFragment2s = new BlankFragment2[description.length];
    /**
     * The fragment currently visible; switchFragment hides it and compares against it.
     */
    private BlankFragment2 mCurrentFragment;
    private String[] titles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xue_xiao_content);
        mContext = XieWuActivity.this;

        titles = mContext.getResources().getStringArray(R.array.type);
        // titles must be assigned before initData reads titles[i], and initData must run before
        // blankFragment2s[0] is added below.
        initData();
        initView();

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The assignment inside add records the first fragment as the current one.
            fragmentTransaction.add(R.id.fragment_container, mCurrentFragment = blankFragment2s[0]);
            fragmentTransaction.commit();
        } else {
            // A recreated screen keeps the fragments that the fragment manager restored, and the
            // one it shows is the current one.
            mCurrentFragment = (BlankFragment2) restoredShownFragment();
        }

        //初始化广告条
        BannerUtils.initBanner(this, R.id.linearId,"YOUR_APP_ID","YOUR_BANNER_POS_ID");
    }

    public void initView() {
        left_option = findViewById(R.id.left_option);
        for (int i = 0; i < textViews.length; i++) {
            TextView tv = new TextView(mContext);
            // The view id is the loop index, so the click listener maps a click back to
            // blankFragment2s[v.getId()]. For example, the view with id 3 opens the fragment built
            // for "winter".
            tv.setId(i);
            tv.setPadding(0, Utils.Dp2Px(this, 5), 0, Utils.Dp2Px(this, 5));
            tv.setBackgroundResource(res_id[i]);
            tv.setOnClickListener(onClickListener);
            left_option.addView(tv);
        }

        image_close = findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchFragment(blankFragment2s[v.getId()]);
        }
    };

    public void initData() {
        for (int i = 0;i < blankFragment2s.length;i++) {
            // Each fragment gets the xiewu_map list for its tag, its matching title and "1" as its
            // third argument.
            blankFragment2s[i] = BlankFragment2.newInstance(getMsg(description[i]), titles[i], "1");
        }
    }

    /**
     * Returns the value of the first key, in the key set's iteration order, that contains the tag
     * as a substring. If no key contains it, the result is null.
     */
    public ArrayList<SimpleEntity> getMsg(String tag) {
        Set<String> keys = MyApplication.getInstance().xiewu_map.keySet();
        for (String key : keys) {
            if (key.contains(tag)) {
                return MyApplication.getInstance().xiewu_map.get(key);
            }
        }
        return null;
    }

    private void switchFragment(BlankFragment2 fragment) {
        // Clicking the category that is already visible does nothing.
        if (fragment != mCurrentFragment) {
            // The first selection of a fragment adds it, and later selections only show it. The
            // previous fragment is hidden either way, never removed.
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(mCurrentFragment)
                        .add(R.id.fragment_container, fragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(mCurrentFragment)
                        .show(fragment)
                        .commit();
            }
            mCurrentFragment = fragment;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
