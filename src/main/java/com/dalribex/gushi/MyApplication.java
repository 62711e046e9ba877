/*
 * Keeps the app's poem data in memory on one shared object: lists keyed by string, the full list
 * all_data, search results and the collected list, which the activities read and fill through
 * getInstance.
 */
package com.dalribex.gushi;

import android.app.Application;

import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.bean.SimpleEntity;
import com.dalribex.gushi.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyApplication extends Application {
    public Map<String, ArrayList<GuoShiEntity>> xiaoxue_map = new HashMap<>();
    public Map<String, ArrayList<GuoShiEntity>> chuzhong_map = new HashMap<>();
    public Map<String, ArrayList<GuoShiEntity>> gaozhong_map = new HashMap<>();
    public Map<String, ArrayList<GuoShiEntity>> daxue_map = new HashMap<>();
    public Map<String, ArrayList<GuoShiEntity>> tangshi_map = new HashMap<>();
    public Map<String, ArrayList<SimpleEntity>> xiewu_map = new HashMap<>();
    public ArrayList<GuoShiEntity> all_data = new ArrayList<>();
    public Set<String> shiren_data = new HashSet<>();
    public Map<String, Set<String>> shiren_zuoping_data = new HashMap<>();
    public ArrayList<GuoShiEntity> search_data = new ArrayList<>();


    /**
     * DetailActivity appends here and then saves the whole list through DbHelper.
     */
    public List<GuoShiEntity> collect_data = new ArrayList<>();
    private static MyApplication mInstance = null;

    public MyApplication() {
        super();
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards, so every
     * screen reads and writes the same lists.
     */
    public static MyApplication getInstance() {
        if (mInstance == null) {
            mInstance = new MyApplication();
        }

        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Utils.init(this);
    }
}
