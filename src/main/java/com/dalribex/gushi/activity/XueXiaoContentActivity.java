/*
 * Shows per-grade BlankFragment pages for one school level, chosen by the "school" int extra: 0
 * for xiaoxue with six pages, 1 for chuzhong and 2 for gaozhong with three each. Left-side
 * buttons, tagged with their index, pick a page within that level. The level's first page shows on
 * start. switchFragment hides the current page and adds or shows the chosen one.
 */
package com.dalribex.gushi.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalribex.gushi.MyBaseActivity;
import com.dalribex.gushi.R;
import com.dalribex.gushi.fragment.BlankFragment;
import com.dalribex.gushi.utils.Utils;

public class XueXiaoContentActivity extends MyBaseActivity implements BlankFragment.OnFragmentInteractionListener {
    private static final int[] XIAOXUE_RES = {R.drawable.yinianji_selector, R.drawable.ernianji_selector,
            R.drawable.sannianji_selector, R.drawable.sinianji_selector, R.drawable.wunianji_selector,
            R.drawable.liunianji_selector};
    /**
     * These fragments are static and created when the class loads, so every instance of this
     * activity uses the same fragment objects. Each is built from a level name and a grade string,
     * counting up from "1".
     */
    private static final BlankFragment[] XIAOXUE_PAGE = {BlankFragment.newInstance("xiaoxue", "1"),
            BlankFragment.newInstance("xiaoxue", "2"), BlankFragment.newInstance("xiaoxue", "3"),
            BlankFragment.newInstance("xiaoxue", "4"), BlankFragment.newInstance("xiaoxue", "5"),
            BlankFragment.newInstance("xiaoxue", "6")};
    private static final int[] CHUZHONG_RES = {R.drawable.qinianji_selector, R.drawable.banianji_selector,
            R.drawable.jiunianji_selector};
    private static final BlankFragment[] CHUZHONG_PAGE = {BlankFragment.newInstance("chuzhong", "1"),
            BlankFragment.newInstance("chuzhong", "2"), BlankFragment.newInstance("chuzhong", "3")};
    private static final int[] GAOZHONG_RES = {R.drawable.gaoyi_selector, R.drawable.gaoer_selector,
            R.drawable.gaosan_selector};
    private static final BlankFragment[] GAOZHONG_PAGE = {BlankFragment.newInstance("gaozhong", "1"),
            BlankFragment.newInstance("gaozhong", "2"), BlankFragment.newInstance("gaozhong", "3")};

    /**
     * FIRST_PAGE gives the start page per level. ALL_PAGES and ALL_RES are indexed first by
     * school_index and then by button index, so ALL_RES[k] and ALL_PAGES[k] must have equal
     * lengths.
     */
    private static final BlankFragment[] FIRST_PAGE = {XIAOXUE_PAGE[0], CHUZHONG_PAGE[0], GAOZHONG_PAGE[0]};
    private static final BlankFragment[][] ALL_PAGES = {XIAOXUE_PAGE, CHUZHONG_PAGE, GAOZHONG_PAGE};
    private static final int[][] ALL_RES = {XIAOXUE_RES, CHUZHONG_RES, GAOZHONG_RES};

    private ImageView image_close;
    private Context mContext;
    private LinearLayout left_option;
    /**
     * Indexes the outer arrays, so it must be 0, 1 or 2.
     */
    private int school_index = 0;

    private BlankFragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xue_xiao_content);
        mContext = XueXiaoContentActivity.this;

        // When the extra is absent, the current value 0 is the default, so the xiaoxue pages are
        // used.
        school_index = getIntent().getIntExtra("school", school_index);
        mCurrentFragment = FIRST_PAGE[school_index];

        image_close = findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        left_option = findViewById(R.id.left_option);
        // Clears any views already in left_option, so only the buttons for this level remain.
        left_option.removeAllViews();
        // Builds one button per page of the chosen level: six for xiaoxue, three otherwise.
        for (int i = 0; i < ALL_PAGES[school_index].length; i++) {
            Button button = new Button(mContext);
            button.setBackgroundResource(ALL_RES[school_index][i]);
            // The tag holds the index as an Integer; the listener unboxes it with the (int) cast.
            button.setTag(i);
            button.setPadding(0, Utils.Dp2Px(this, 20), 0, Utils.Dp2Px(this, 20));
            button.setOnClickListener(onClickListener);
            left_option.addView(button);
        }

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The start page is added directly and becomes mCurrentFragment, which later switches
            // hide.
            fragmentTransaction.add(R.id.fragment_container, mCurrentFragment);
            fragmentTransaction.commit();
        } else {
            // A recreated screen keeps the pages that the fragment manager restored, and the one it
            // shows is the current page.
            mCurrentFragment = (BlankFragment) restoredShownFragment();
        }
        //初始化广告条
        BannerUtils.initBanner(this, R.id.linearId,"YOUR_APP_ID","YOUR_BANNER_POS_ID");
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For example, school_index 1 with button tag 2 selects CHUZHONG_PAGE[2], the chuzhong
            // page built with grade "3".
            switchFragment(ALL_PAGES[school_index][(int) v.getTag()]);
        }
    };

    private void switchFragment(BlankFragment fragment) {
        // A click on the page that is already shown does nothing.
        if (fragment != mCurrentFragment) {
            // The first visit adds the page and later visits only show it. The previous page is
            // hidden, never removed, so it keeps its state.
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
            // Recorded after the commit call so that the next switch hides this page.
            mCurrentFragment = fragment;
        }
    }
}
