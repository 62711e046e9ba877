/*
 * Shows one poem picked by the title passed in the intent, with a column of tabs for the sections
 * that poem actually has; tapping a tab swaps the text in one shared content view. initData finds
 * the poem in MyApplication's all_data and counts launches, then initView builds the tabs from it,
 * so the poem must be found first. A star button adds the poem to the collected list and persists
 * it, and a banner ad is loaded last.
 */
package com.dalribex.gushi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.gushi.MyApplication;
import com.dalribex.gushi.MyBaseActivity;
import com.dalribex.gushi.R;
import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.utils.DbHelper;
import com.dalribex.gushi.utils.PreferencesUtils;
import com.dalribex.gushi.utils.Utils;

import java.util.Iterator;

public class DetailActivity extends MyBaseActivity {

    private static final String TAG = "";
    private String gushi_name;
    private String title;
    private Context mContext;
    private ImageView image_close;
    private TextView tv_content;
    private GuoShiEntity shiEntity;
    private TextView tv_zhengwen;
    private TextView tv_yiwen;
    private TextView tv_zhushi;
    private TextView tv_shangxi;
    private TextView tv_chuangzuobeijing;
    private TextView tv_zuozhejianjie;
    private int launchCount;
    private LinearLayout left_option;
    private ImageView image_star;
    private ImageView image_share;


    /**
     * initData must come before initView, since initView reads shiEntity straight away;
     * setContentView comes first so the findViewById calls have views to find.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gushi_detail);
        mContext = this;
        initData();
        initView();
        BannerUtils.initBanner(this, R.id.linearId, "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
    }

    @SuppressLint("SetTextI18n")
    public void initView() {
        image_star = findViewById(R.id.image_star);
        image_star.setOnClickListener(mClickListener);

        image_share = findViewById(R.id.image_share);
        image_share.setOnClickListener(mClickListener);

        image_close = findViewById(R.id.image_close);
        image_close.setOnClickListener(mClickListener);
        left_option = findViewById(R.id.left_option);
        // Both paddings are 5 dp converted to pixels for this screen, shared by every tab.
        int Py = Utils.Dp2Px(mContext, 5);
        int Px = Utils.Dp2Px(mContext, 5);
        // A tab is created only when its section text is non-empty, so a poem without, say, a
        // yiwen gets no yiwen tab; the tabs appear in the order they are added here.
        if (!TextUtils.isEmpty(shiEntity.getGushi_zhengwen())) {
            tv_zhengwen = new TextView(mContext);
            tv_zhengwen.setPadding(Px, Py, Px, Py);
            tv_zhengwen.setBackgroundResource(R.drawable.zhengwen_selector);
            tv_zhengwen.setOnClickListener(onClickListener);
            // The tag tells onClickListener which section to show; each value here must match a
            // case there.
            tv_zhengwen.setTag(10000);
            left_option.addView(tv_zhengwen);
        }


        if (!TextUtils.isEmpty(shiEntity.getGushi_yiwen())) {
            tv_yiwen = new TextView(mContext);
            tv_yiwen.setPadding(Px, Py, Px, Py);
            tv_yiwen.setBackgroundResource(R.drawable.yiwen_selector);
            tv_yiwen.setOnClickListener(onClickListener);
            tv_yiwen.setTag(20000);
            left_option.addView(tv_yiwen);
        }


        if (!TextUtils.isEmpty(shiEntity.getGushi_zhushi())) {
            tv_zhushi = new TextView(mContext);
            tv_zhushi.setPadding(Px, Py, Px, Py);
            tv_zhushi.setBackgroundResource(R.drawable.zhushi_selector);
            tv_zhushi.setOnClickListener(onClickListener);
            tv_zhushi.setTag(30000);
            left_option.addView(tv_zhushi);
        }


        if (!TextUtils.isEmpty(shiEntity.getGushi_shangxi())) {
            tv_shangxi = new TextView(mContext);
            tv_shangxi.setPadding(Px, Py, Px, Py);
            tv_shangxi.setBackgroundResource(R.drawable.shangxi_selector);
            tv_shangxi.setOnClickListener(onClickListener);
            tv_shangxi.setTag(40000);
            left_option.addView(tv_shangxi);
        }


        if (!TextUtils.isEmpty(shiEntity.getGushi_chuangzuobeijing())) {
            tv_chuangzuobeijing = new TextView(mContext);
            tv_chuangzuobeijing.setPadding(Px, Py, Px, Py);
            tv_chuangzuobeijing.setBackgroundResource(R.drawable.chuangzuobeijing_selector);
            tv_chuangzuobeijing.setOnClickListener(onClickListener);
            tv_chuangzuobeijing.setTag(50000);
            left_option.addView(tv_chuangzuobeijing);
        }


        if (!TextUtils.isEmpty(shiEntity.getGushi_zuozhejianjie())) {
            tv_zuozhejianjie = new TextView(mContext);
            tv_zuozhejianjie.setPadding(Px, Py, Px, Py);
            tv_zuozhejianjie.setBackgroundResource(R.drawable.zuozhejianjie_selector);
            tv_zuozhejianjie.setOnClickListener(onClickListener);
            tv_zuozhejianjie.setTag(60000);
            left_option.addView(tv_zuozhejianjie);
        }
        tv_content = findViewById(R.id.tv_content);
        // The first view matches the 10000 case: title, author, a blank line, then the body.
        tv_content.setText(shiEntity.getGushi_title() + "\n" + shiEntity.getGushi_author() + "\n\n" + shiEntity.getGushi_zhengwen());
    }

    /**
     * Scans all of all_data without stopping, so if two poems share the title the last one wins;
     * if none matches, or the title extra is missing, shiEntity stays null and initView, which
     * reads it at once, throws a NullPointerException.
     */
    public void initData() {
        title = getIntent().getStringExtra("title");

        for (GuoShiEntity guoShiEntity : MyApplication.getInstance().all_data) {
            if (guoShiEntity.getGushi_title().equals(title)) {
                shiEntity = guoShiEntity;
            }
        }

        // Counts opens of this screen across runs and shows the tip only on the first: stored 0
        // becomes 1 and the toast shows, stored 1 becomes 2 and it does not; the new count is
        // always written back.
        launchCount = PreferencesUtils.getInt(mContext, "launchCount", 0);
        launchCount += 1;
        if (launchCount == 1) {
            Toast.makeText(mContext, R.string.text_tips_2, Toast.LENGTH_LONG).show();
        }
        PreferencesUtils.putInt(mContext, "launchCount", launchCount);
    }


    /**
     * Handles the close, star and share buttons by view id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.image_close) {
                finish();
            }

            if (v.getId() == R.id.image_star) {
                // A poem already collected is matched by title, not by object; in that case the
                // icon is set and nothing is saved again.
                for (GuoShiEntity guoShiEntity : MyApplication.getInstance().collect_data) {
                    if (guoShiEntity.getGushi_title().equals(shiEntity.getGushi_title())) {
                        image_star.setImageResource(R.mipmap.collect_succeed);
                        return;
                    }
                }

                // The whole collected list is saved each time, not just the new poem; the icon and
                // toast change only when saveAll reports success, and a poem that could not be saved
                // leaves the in-memory list again, so the next tap tries once more.
                MyApplication.getInstance().collect_data.add(shiEntity);

                DbHelper dbHelper = DbHelper.getInstance(DetailActivity.this);
                boolean succeed = dbHelper.saveAll(MyApplication.getInstance().collect_data);

                if (succeed) {
                    Toast.makeText(DetailActivity.this.getApplicationContext(), "收藏成功！", Toast.LENGTH_SHORT).show();
                    image_star.setImageResource(R.mipmap.collect_succeed);
                } else {
                    MyApplication.getInstance().collect_data.remove(shiEntity);
                }
            }

            if (v.getId() == R.id.image_share) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shiEntity.getGushi_title() + "\n" + shiEntity.getGushi_author() + "\n\n" + shiEntity.getGushi_zhengwen());
                startActivity(Intent.createChooser(intent, "分享"));
            }

        }
    };


    /**
     * Shows the section that belongs to the tapped tab's tag; a tag with no case leaves the text
     * as it is.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch ((int) v.getTag()) {
                case 10000:
                    tv_content.setText(shiEntity.getGushi_title() + "\n" + shiEntity.getGushi_author() + "\n\n" + shiEntity.getGushi_zhengwen());
                    break;
                case 20000:
                    tv_content.setText(shiEntity.getGushi_yiwen());
                    break;
                case 30000:
                    tv_content.setText(shiEntity.getGushi_zhushi());
                    break;
                case 40000:
                    tv_content.setText(shiEntity.getGushi_shangxi());
                    break;
                case 50000:
                    tv_content.setText(shiEntity.getGushi_chuangzuobeijing());
                    break;
                case 60000:
                    tv_content.setText(shiEntity.getGushi_zuozhejianjie());
                    break;
            }
        }
    };


}
