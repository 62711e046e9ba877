package com.dalribex.gushi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalribex.gushi.MyApplication;
import com.dalribex.gushi.activity.DetailActivity;
import com.dalribex.gushi.adapter.MyListAdapter;
import com.dalribex.gushi.bean.GuoShiEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the poems of one grade of one school level (xiaoxue, chuzhong or gaozhong). The instances
 * are made before any data loads, so the grade's list is read from MyApplication only when the view
 * is made. A tap opens the poem in DetailActivity.
 */
public class BlankFragment extends Fragment {
    private static final String ARG_LEVEL = "level";
    private static final String ARG_GRADE = "grade";

    public static BlankFragment newInstance(String level, String grade) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LEVEL, level);
        args.putString(ARG_GRADE, grade);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyApplication app = MyApplication.getInstance();
        String level = getArguments().getString(ARG_LEVEL);
        Map<String, ArrayList<GuoShiEntity>> levelMap = "chuzhong".equals(level) ? app.chuzhong_map
                : "gaozhong".equals(level) ? app.gaozhong_map : app.xiaoxue_map;
        ArrayList<GuoShiEntity> listdata = levelMap.get(getArguments().getString(ARG_GRADE));

        ListView listView = new ListView(getContext());
        listView.setAdapter(new MyListAdapter(listdata, getContext()));
        listView.setOnItemClickListener(opensPoem(this, listdata));
        return listView;
    }

    /**
     * A list tap that opens the tapped poem in DetailActivity, by its title.
     */
    static AdapterView.OnItemClickListener opensPoem(final Fragment fragment, final List<GuoShiEntity> poems) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(fragment.getContext(), DetailActivity.class);
                intent.putExtra("title", poems.get(position).getGushi_title());
                fragment.startActivity(intent);
            }
        };
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
