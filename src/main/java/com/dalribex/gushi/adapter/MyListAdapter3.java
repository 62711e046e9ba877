/*
 * Feeds GuoShiEntity items into a list view through the two-field fragment_content_item_2 row, so
 * only the title and the preview are shown and the author is left out. Each row is inflated once
 * and then recycled, with its text views cached in a ViewHolder stored as the tag. The list is
 * held by reference, so count and items reflect its current contents. Null or empty values show
 * the text_tips string.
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
import com.dalribex.gushi.bean.GuoShiEntity;

import java.util.List;

/**
 * 标题和预览集合适配器
 */
public class MyListAdapter3 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GuoShiEntity> listdata;
    private Context mContext;

    public MyListAdapter3(List<GuoShiEntity> listdata, Context context) {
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
        // Returns the position itself, so an ID follows the slot, not the entity.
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
            // A recycled row keeps the holder it was tagged with when first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The title getter reads a title over 20 characters as its first 20. An empty result falls
        // back to text_tips.
        viewHolder.gushi_title.setText(TextUtils.isEmpty(listdata.get(position).getGushi_title()) ? mContext.getResources().getString(R.string.text_tips) : listdata.get(position).getGushi_title());
        // The preview setter already stores at most 20 characters, but the ten-argument
        // constructor stores the preview as given, so longer previews can reach this row.
        viewHolder.gushi_preview.setText(TextUtils.isEmpty(listdata.get(position).getGushi_preview()) ? mContext.getResources().getString(R.string.text_tips) : listdata.get(position).getGushi_preview());

        return convertView;

    }

    public static class ViewHolder {
        TextView gushi_title;
        TextView gushi_preview;
    }
}
