/*
 * Runs the home screen: it shows three poems drawn at random from MyApplication's all_data, a
 * search box, category entries and a menu dialog. Tapping any part of a poem card opens
 * DetailActivity with that poem's title, category entries open their own list screens, and search
 * fills the shared search_data before opening the results screen. One click listener serves the
 * cards, the entries, the menu icon and the dialog's buttons. Back must be pressed twice within
 * two seconds to leave.
 */
package com.dalribex.gushi.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.administration.library.UpdateUtils;
import com.dalribex.gushi.MyApplication;
import com.dalribex.gushi.MyBaseActivity;
import com.dalribex.gushi.R;
import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.utils.Utils;

import java.util.Random;

public class MainActivity extends MyBaseActivity {

    private GuoShiEntity guoshi;
    private GuoShiEntity guoshi1;
    private GuoShiEntity guoshi2;
    private TextView text_gushi_title;
    private TextView text_gushi_author;
    private TextView text_gushi_preview;
    private ImageView image_menu;
    private Button btn_update;
    private Button btn_about;
    private Button btn_exit;
    private TextView text_show1_title;
    private TextView text_show1_author;
    private TextView text_show1_content;
    private TextView text_show2_title;
    private TextView text_show2_author;
    private TextView text_show2_content;
    private TextView text_xiaoxue;
    private TextView text_chuzhong;
    private TextView text_gaozhong;
    private TextView text_shiren;
    private TextView text_xiewu;
    private TextView text_tangchao;
    private ImageView image_search;
    private Context mContext;
    private EditText editText;
    private ImageView image_star;
    private AlertDialog menuDialog;


    /**
     * The random poems must be drawn before initView, which reads them. Any exception from the
     * three steps is caught and dropped: with an empty all_data, nextInt(0) throws
     * IllegalArgumentException, so initView and Utils.initGuoShiData are both skipped and the
     * views keep their layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // Keeps the soft keyboard hidden when the screen opens, even though the search box is on
        // it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            initRandomData();
            initView();
            Utils.initGuoShiData();
        } catch (Exception e) {

        }

    }

    /**
     * Size of all_data at draw time, used as the upper bound for the random indices.
     */
    private int guoshi_count = 0;

    /**
     * Each poem is drawn on its own, so two or all three cards can show the same poem; with 50
     * poems each index is one of 0 to 49.
     */
    public void initRandomData() throws Exception {
        guoshi_count = MyApplication.getInstance().all_data.size();
        guoshi = MyApplication.getInstance().all_data.get(new Random().nextInt(guoshi_count));
        guoshi1 = MyApplication.getInstance().all_data.get(new Random().nextInt(guoshi_count));
        guoshi2 = MyApplication.getInstance().all_data.get(new Random().nextInt(guoshi_count));
    }

    /**
     * The top card shows the full body, while the two smaller cards show the shorter preview text.
     * Every view of a card shares mOnClickListener, which finds the card again from the view id.
     */
    public void initView() {
        text_gushi_title = findViewById(R.id.text_gushi_title);
        text_gushi_title.setText(guoshi.getGushi_title());
        text_gushi_title.setOnClickListener(mOnClickListener);

        text_gushi_author = findViewById(R.id.text_gushi_author);
        text_gushi_author.setText(guoshi.getGushi_author());
        text_gushi_author.setOnClickListener(mOnClickListener);

        text_gushi_preview = findViewById(R.id.text_gushi_preview);
        text_gushi_preview.setText(guoshi.getGushi_zhengwen());
        text_gushi_preview.setOnClickListener(mOnClickListener);

        image_menu = findViewById(R.id.image_menu);
        image_menu.setOnClickListener(mOnClickListener);


        text_show1_title = findViewById(R.id.text_show1_title);
        text_show1_title.setText(guoshi1.getGushi_title());
        text_show1_title.setOnClickListener(mOnClickListener);

        text_show1_author = findViewById(R.id.text_show1_author);
        text_show1_author.setText(guoshi1.getGushi_author());
        text_show1_author.setOnClickListener(mOnClickListener);

        text_show1_content = findViewById(R.id.text_show1_content);
        text_show1_content.setText(guoshi1.getGushi_preview());
        text_show1_content.setOnClickListener(mOnClickListener);


        text_show2_title = findViewById(R.id.text_show2_title);
        text_show2_title.setText(guoshi2.getGushi_title());
        text_show2_title.setOnClickListener(mOnClickListener);

        text_show2_author = findViewById(R.id.text_show2_author);
        text_show2_author.setText(guoshi2.getGushi_author());
        text_show2_author.setOnClickListener(mOnClickListener);

        text_show2_content = findViewById(R.id.text_show2_content);
        text_show2_content.setText(guoshi2.getGushi_preview());
        text_show2_content.setOnClickListener(mOnClickListener);


        text_xiaoxue = findViewById(R.id.xiaoxue);
        text_chuzhong = findViewById(R.id.chuzhong);
        text_gaozhong = findViewById(R.id.gaozhong);
        text_shiren = findViewById(R.id.shiren);
        text_xiewu = findViewById(R.id.leixing);
        text_tangchao = findViewById(R.id.tangchao);


        text_xiaoxue.setOnClickListener(mOnClickListener);
        text_chuzhong.setOnClickListener(mOnClickListener);
        text_gaozhong.setOnClickListener(mOnClickListener);
        text_shiren.setOnClickListener(mOnClickListener);
        text_xiewu.setOnClickListener(mOnClickListener);
        text_tangchao.setOnClickListener(mOnClickListener);


        editText = findViewById(R.id.editText);
        image_search = findViewById(R.id.image_search);
        image_search.setOnClickListener(onSearchClickListener);


        image_star = findViewById(R.id.image_star);
        image_star.setOnClickListener(mOnClickListener);
    }

    /**
     * The three ifs pass only the title; DetailActivity looks the poem up again by that title. The
     * dialog's buttons also use this listener, which is why their ids appear in the switch below.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.text_gushi_title || v.getId() == R.id.text_gushi_author || v.getId() == R.id.text_gushi_preview) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                intent.putExtra("title", guoshi.getGushi_title());
                MainActivity.this.startActivity(intent);
            }

            if (v.getId() == R.id.text_show1_title || v.getId() == R.id.text_show1_author || v.getId() == R.id.text_show1_content) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                intent.putExtra("title", guoshi1.getGushi_title());
                MainActivity.this.startActivity(intent);
            }

            if (v.getId() == R.id.text_show2_title || v.getId() == R.id.text_show2_author || v.getId() == R.id.text_show2_content) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                intent.putExtra("title", guoshi2.getGushi_title());
                MainActivity.this.startActivity(intent);
            }

            switch (v.getId()) {
                // Only this entry passes the "key" extra; the search listener starts the same
                // activity with no extras.
                case R.id.image_star:
                    Intent intent = new Intent(MainActivity.this, SouSuoContentActivity.class);
                    intent.putExtra("key", "key");
                    MainActivity.this.startActivity(intent);
                    break;
                // The dialog is kept in menuDialog so that the exit button can dismiss it; the other
                // buttons leave it open.
                case R.id.image_menu:
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_content_view, null);

                    btn_update = view.findViewById(R.id.btn_update);
                    btn_update.setOnClickListener(mOnClickListener);

                    btn_about = view.findViewById(R.id.btn_about);
                    btn_about.setOnClickListener(mOnClickListener);

                    btn_exit = view.findViewById(R.id.btn_exit);
                    btn_exit.setOnClickListener(mOnClickListener);

                    builder.setView(view);
                    menuDialog = builder.create();
                    menuDialog.show();
                    break;
                // These three entries open the same activity and differ only in the school extra:
                // 0, 1 or 2.
                case R.id.xiaoxue:
                    intent = new Intent(MainActivity.this, XueXiaoContentActivity.class);
                    intent.putExtra("school", 0);
                    MainActivity.this.startActivity(intent);
                    break;
                case R.id.chuzhong:
                    intent = new Intent(MainActivity.this, XueXiaoContentActivity.class);
                    intent.putExtra("school", 1);
                    MainActivity.this.startActivity(intent);
                    break;
                case R.id.gaozhong:
                    intent = new Intent(MainActivity.this, XueXiaoContentActivity.class);
                    intent.putExtra("school", 2);
                    MainActivity.this.startActivity(intent);
                    break;
                case R.id.shiren:
                    intent = new Intent(MainActivity.this, ShiRenSelectorActivity.class);
                    MainActivity.this.startActivity(intent);
                    break;
                case R.id.leixing:
                    intent = new Intent(MainActivity.this, XieWuActivity.class);
                    MainActivity.this.startActivity(intent);
                    break;
                // Opens ShiRenContentActivity with the fixed "shiren" extra, unlike the shiren
                // entry above, which opens ShiRenSelectorActivity without one.
                case R.id.tangchao:
                    intent = new Intent(MainActivity.this, ShiRenContentActivity.class);
                    intent.putExtra("shiren", "shiren");
                    MainActivity.this.startActivity(intent);
                    break;
                case R.id.btn_update:
                    Toast.makeText(MainActivity.this.getApplicationContext(), "暂无更新", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.btn_about:
                    AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(MainActivity.this);
                    aboutBuilder.setTitle("关于");
                    aboutBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    aboutBuilder.setMessage("跟我学古诗" + "\n\n" + "版本:1.0");
                    aboutBuilder.create().show();
                    break;
                // Finishes only this activity; the back-key path further down also calls
                // System.exit.
                case R.id.btn_exit:
                    menuDialog.dismiss();
                    MainActivity.this.finish();
                    break;
            }

        }
    };

    /**
     * Empties search_data, then adds each poem whose title, author or body holds the typed text
     * as a plain substring, once even when several fields match; empty input does nothing and
     * opens no screen.
     */
    private View.OnClickListener onSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String msg = editText.getEditableText().toString();
            if (!TextUtils.isEmpty(msg)) {
                MyApplication.getInstance().search_data.clear();
                for (GuoShiEntity guoShiEntity : MyApplication.getInstance().all_data) {
                    if (guoShiEntity.getGushi_title().contains(msg)
                            || guoShiEntity.getGushi_author().contains(msg)
                            || guoShiEntity.getGushi_zhengwen().contains(msg)) {
                        MyApplication.getInstance().search_data.add(guoShiEntity);
                    }
                }
                Intent intent = new Intent(MainActivity.this, SouSuoContentActivity.class);
                MainActivity.this.startActivity(intent);
            }
        }
    };

    /**
     * Runs on every return to this screen: the search box is emptied, then UpdateUtils is asked to
     * update. editText is set in initView, which onCreate skips when there are no poems to draw.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (editText != null) {
            editText.setText("");
        }
        UpdateUtils.getInstance(this).update();
    }

    /**
     * Time of the last back press that showed the hint; starting at 0 means the first press always
     * shows it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the default back handling does not also finish the
        // screen. Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500
        // ms is 1500 ms later, within 2000, so the app finishes and exits; a press at 12500 ms
        // instead would show the hint again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the process after finish, so the in-memory lists held in
                // MyApplication are dropped as well.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
