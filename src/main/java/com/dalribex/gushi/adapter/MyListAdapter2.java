/*
 * Feeds a list of SimpleEntity items into a list view, one row per item, showing only a title and
 * a preview in the fragment_content_item_2 layout. The list is held by reference, so the count and
 * items follow changes made to the caller's list. A fresh row is inflated only when no recycled
 * view is offered, and its two text views are cached in a ViewHolder kept as the row's tag. Null
 * or empty values show the text_tips string instead.
 */
package com.dalribex.gushi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalribex.gushi.R;
import com.dalribex.gushi.bean.SimpleEntity;

import java.util.List;

public class MyListAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SimpleEntity> listdata;
    private Context mContext;

    public MyListAdapter2(List<SimpleEntity> listdata, Context context) {
        this.listdata = listdata;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_content_item_2, parent, false);//不绑定父组件但不会被销毁，参数写的是parent不会出问题
            viewHolder = new ViewHolder();
            viewHolder.gushi_title = convertView.findViewById(R.id.text_gushi_title);
            viewHolder.gushi_preview = convertView.findViewById(R.id.text_gushi_preview);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder made when it was inflated, so no view
            // lookups repeat.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both fields are rewritten on every call, so a reused row never keeps the previous item's
        // text.
        viewHolder.gushi_title.setText(TextUtils.isEmpty(listdata.get(position).getTitle()) ? mContext.getResources().getString(R.string.text_tips) : listdata.get(position).getTitle());
        viewHolder.gushi_preview.setText(TextUtils.isEmpty(listdata.get(position).getPreview()) ? mContext.getResources().getString(R.string.text_tips) : listdata.get(position).getPreview());

        return convertView;

    }

    public static class ViewHolder {
        TextView gushi_title;
        TextView gushi_preview;
    }
}
