/*
 * Fills a share pop-up grid from SharePopItemVo entries, each showing a name and a drawable
 * resource. Views are reused through a holder stored in the view's tag, so view lookups run only
 * when a view is first inflated. Every touch on any item overwrites the public clickx, clicky,
 * pressure and clickSize fields. A caller reading them after a click therefore gets the screen
 * coordinates, pressure and size of the latest touch.
 */
package com.elrivel.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.SharePopItemVo;

import java.util.List;

public class SharePopGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<SharePopItemVo> list;

    public int clickx;
    public int clicky;

    public String pressure;
    public String clickSize;

    private class PopGridHolder {
        public TextView item_share_pop_txt;
        public ImageView item_share_pop_img;
    }

    public SharePopGridAdapter(Context context, List<SharePopItemVo> data) {
        this.mContext = context;
        this.list = data;
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopGridHolder holder;
        if (convertView == null) {
            holder = new PopGridHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_pop_grid, null);
            holder.item_share_pop_txt = (TextView) convertView.findViewById(R.id.item_share_pop_txt);
            holder.item_share_pop_img = (ImageView) convertView.findViewById(R.id.item_share_pop_img);

            // The listener returns false, so the touch still reaches normal click handling. Raw
            // coordinates are relative to the screen and are cast to int, so 412.7 becomes 412.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    clickx = (int) event.getRawX();
                    clicky = (int) event.getRawY();

                    // Pressure and size are stored as their string forms; for example, 0.5 becomes
                    // "0.5".
                    pressure = "" + event.getPressure();
                    clickSize = "" + event.getSize();
                    return false;
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (PopGridHolder) convertView.getTag();
        }

        SharePopItemVo data = list.get(position);
        holder.item_share_pop_txt.setText(data.name);
        holder.item_share_pop_img.setImageResource(data.imgSourceId);
        return convertView;
    }

}
