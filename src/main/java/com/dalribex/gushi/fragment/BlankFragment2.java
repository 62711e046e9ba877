/*
 * Builds a titled list page from its arguments alone. newInstance packs the rows, the heading and
 * a type code into the fragment's Bundle. onCreateView reads them back, inflates fragment_list and
 * binds the rows through MyListAdapter2. The type code is read once per view and decides what a
 * row tap does. Since everything is kept in the arguments, a fragment that the fragment manager
 * recreates rebuilds the same page.
 */
package com.dalribex.gushi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.gushi.R;
import com.dalribex.gushi.activity.DetailActivity;
import com.dalribex.gushi.adapter.MyListAdapter2;
import com.dalribex.gushi.bean.SimpleEntity;

import java.util.ArrayList;

/**
 * A heading over a list of title and preview rows. With type "2" a tap opens the poem of that
 * title in DetailActivity; with type "1" (topic entries, which are not in all_data) a tap shows
 * the entry's own text.
 */
public class BlankFragment2 extends Fragment {
    private static final String ARG_LIST = "list";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TYPE = "type";

    public static BlankFragment2 newInstance(ArrayList<SimpleEntity> list, String title, String type) {
        BlankFragment2 fragment = new BlankFragment2();
        Bundle args = new Bundle();
        // The whole list goes in as one Serializable value; ArrayList and SimpleEntity both
        // implement Serializable.
        args.putSerializable(ARG_LIST, list);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.text_title)).setText(getArguments().getString(ARG_TITLE));
        // The cast is unchecked; the list comes back as whatever newInstance stored under
        // ARG_LIST.
        final ArrayList<SimpleEntity> listdata = (ArrayList<SimpleEntity>) getArguments().getSerializable(ARG_LIST);
        final String type = getArguments().getString(ARG_TYPE);

        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new MyListAdapter2(listdata, getContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener indexes the same listdata the adapter shows, so the position maps
                // to the tapped row.
                SimpleEntity entity = listdata.get(position);
                // The type is compared with equals on the constant, so a null or unknown type
                // falls through both branches and the tap does nothing.
                if ("2".equals(type)) {
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.putExtra("title", entity.getTitle());
                    startActivity(intent);
                } else if ("1".equals(type)) {
                    // The dialog has only a message, the entry's whole zhengwen text; BrowseTest
                    // reads it back from android.R.id.message.
                    new AlertDialog.Builder(getContext()).setMessage(entity.getZhengwen()).show();
                }
            }
        });
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
