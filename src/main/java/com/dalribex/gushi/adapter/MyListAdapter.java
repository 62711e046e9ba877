/*
 * Feeds a list of GuoShiEntity items into a list view, one row per item, showing author, title and
 * preview text. The list is held by reference rather than copied, so getCount and getItem always
 * read its current contents. getView inflates fragment_content_item only when no recycled row is
 * offered, caches the row's three text views in a ViewHolder stored as the row's tag, and fills
 * them from the entity at that position, replacing a null or empty value with the text_tips
 * string.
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

public class MyListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GuoShiEntity> listdata;
    private Context mContext;

    /**
     * The inflater is built once here from the context and reused for every row. The context is
     * kept only to read the fallback string.
     */
    public MyListAdapter(List<GuoShiEntity> listdata, Context context) {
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
        // The ID is just the position, so after the list is reordered or shortened, the same ID
        // names a different item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_content_item, parent, false);//不绑定父组件但不会被销毁，参数写的是parent不会出问题
            viewHolder = new ViewHolder();
            viewHolder.gushi_author = convertView.findViewById(R.id.text_gushi_author);
            viewHolder.gushi_title = convertView.findViewById(R.id.text_gushi_title);
            viewHolder.gushi_preview = convertView.findViewById(R.id.text_gushi_preview);
            convertView.setTag(viewHolder);
        } else {
            // The tag is the ViewHolder stored at inflation, so a recycled row skips the
            // findViewById lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every call, recycled rows included, so no text is left over
        // from the item the row showed before.
        viewHolder.gushi_author.setText(TextUtils.isEmpty(listdata.get(position).getGushi_author()) ? mContext.getResources().getString(R.string.text_tips) : listdata.get(position).getGushi_author());
        viewHolder.gushi_title.setText(TextUtils.isEmpty(listdata.get(position).getGushi_title()) ? mContext.getResources().getString(R.string.text_tips) : listdata.get(position).getGushi_title());
        viewHolder.gushi_preview.setText(TextUtils.isEmpty(listdata.get(position).getGushi_preview()) ? mContext.getResources().getString(R.string.text_tips) : listdata.get(position).getGushi_preview());

        return convertView;

    }

    /**
     * Holds the text views found once per inflated row.
     */
    public static class ViewHolder {
        TextView gushi_author;
        TextView gushi_title;
        TextView gushi_preview;
    }
}
