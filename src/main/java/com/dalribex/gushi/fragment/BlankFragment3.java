/*
 * Shows a list of GuoShiEntity under a heading line, taking both from the fragment's arguments.
 * newInstance stores the list as parcelables and the heading as a string. onCreateView inflates
 * the shared fragment_list layout, binds MyListAdapter3 and reuses BlankFragment.opensPoem, so a
 * tap opens DetailActivity exactly as in the grade lists.
 */
package com.dalribex.gushi.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.gushi.R;
import com.dalribex.gushi.adapter.MyListAdapter3;
import com.dalribex.gushi.bean.GuoShiEntity;

import java.util.ArrayList;

/**
 * The collected poems or the search results under a heading; a tap opens the poem in
 * DetailActivity.
 */
public class BlankFragment3 extends Fragment {
    private static final String ARG_LIST = "list";
    private static final String ARG_TIPS = "tips";

    public static BlankFragment3 newInstance(ArrayList<GuoShiEntity> list, String tips) {
        BlankFragment3 fragment = new BlankFragment3();
        Bundle args = new Bundle();
        // putParcelableArrayList requires GuoShiEntity to be Parcelable, unlike BlankFragment2's
        // Serializable rows.
        args.putParcelableArrayList(ARG_LIST, list);
        args.putString(ARG_TIPS, tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.text_title)).setText(getArguments().getString(ARG_TIPS));
        ArrayList<GuoShiEntity> listdata = getArguments().getParcelableArrayList(ARG_LIST);

        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new MyListAdapter3(listdata, getContext()));
        // The opener indexes the same listdata the adapter shows, so position 3 opens the fourth
        // row's poem.
        listView.setOnItemClickListener(BlankFragment.opensPoem(this, listdata));
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
