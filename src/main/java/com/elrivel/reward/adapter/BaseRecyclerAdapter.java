/*
 * Generic base for list adapters: it owns the item list, leaves view creation and the binding of
 * one item to subclasses through bindData, and pairs each list mutation with RecyclerView
 * notifications. On every bind, the item view is tagged with its position and gets touch, click
 * and long-click listeners that forward to OnRecyclerViewOptionListener. The listener must be set
 * before items are bound, because nothing is wired while it is null. Deprecated mutators mostly
 * fall back to notifyDataSetChanged, while the Admin variants announce exact ranges.
 */
package com.elrivel.reward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.util.ViewUtils;
import com.elrivel.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器
 * 子类在onCreateViewHolder方法里填写item视图，在bindData中绑定数据
 * 如需多视图样式，增加布局文件，在onCreateViewHolder中根据viewType替换对应的数据即可
 *
 * @param <T>  数据类型
 * @param <VH> ViewHolder 类型
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected LogUtils logger = new LogUtils();
    protected List<T> listValue;
    protected Context context;
    /**
     * While null, no touch, click or long-click listeners are attached to item views.
     */
    protected OnRecyclerViewOptionListener itemOptionListener;
    /**
     * Time of the last accepted click, shared by every item, so the 800 ms throttle applies across
     * the whole list rather than per row.
     */
    private long lastTimeMillis;
    /**
     * Most recent ACTION_DOWN event seen on any item, handed to the listener along with the click.
     */
    private MotionEvent mEvent;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerAdapter(Context context, List<T> listValue) {
        this.listValue = listValue;
        this.context = context;
    }

    protected abstract void bindData(VH holder, T data, int position);

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move with items whenever the list shifts.
        return position;
    }

    @Override
    public int getItemCount() {
        return listValue != null ? listValue.size() : 0;
    }

    public T getItemData(int position) {
        // Returns null instead of throwing for a null list or an out-of-range position.
        if (listValue != null && position >= 0 && listValue.size() > position) {
            return listValue.get(position);
        }
        return null;
    }

    public List<T> getListValue() {
        return listValue;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The tag is read back as an int by the click listeners, so it must always hold the
        // position from the latest bind.
        holder.itemView.setTag(position);
        // Listeners are re-attached on every bind, so a listener set after the views were created
        // still takes effect on the next bind.
        onItemClickListener(holder.itemView);
        if (position >= 0) {
            bindData(holder, getItemData(position), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView's default payload version calls the two-argument onBindViewHolder, so
        // payloads are ignored and the item is fully rebound.
        super.onBindViewHolder(holder, position, payloads);
    }


    /**
     * 用于列表中item数据正常显示
     */
    @Deprecated
    public void update(List<T> list) {
        updateAdmin(list);
    }

    public void updateAdmin(List<T> list) {
        // 空数据不做处理
        if (list == null || list.isEmpty()) {
            // This means an empty list can never clear the adapter here. removeAll or the range
            // removal are needed for that.
            return;
        } else {
            if (listValue != null) {
                int before = listValue.size();
                // When the caller passes the adapter's own list, clearing it first would wipe the
                // data before addAll, so the copy is skipped.
                if (listValue != list) {
                    listValue.clear();
                    listValue.addAll(list);
                }
                // Announces every old row as removed and every new row as inserted. For example,
                // going from 5 items to 3 removes 0–4 and inserts 0–2.
                notifyItemRangeRemoved(0, before);
                notifyItemRangeInserted(0, list.size());
                notifyItemRangeChanged(0, list.size());
            } else {
                // addAll copies the caller's element references into a list the adapter owns.
                listValue = new ArrayList<>();
                listValue.addAll(list);
                notifyDataSetChanged();
            }
        }

    }

    @Deprecated
    public void update(int position, T t) {
        if (listValue != null) {
            // An out-of-range position returns silently without any notification. With no list
            // yet, position is ignored and t becomes the only item.
            if (position >= 0 && position < listValue.size()) {
                listValue.set(position, t);
            } else {
                return;
            }
        } else {
            listValue = new ArrayList<>();
            listValue.add(t);
        }
        notifyDataSetChanged();
    }

    public void updateAdmin(int position, T t) {
        // Silently ignores a null list or an out-of-range position. Only the one row is rebound.
        if (listValue != null && position >= 0 && position < listValue.size()) {
            listValue.set(position, t);
            notifyItemChanged(position);
        }
    }


    @Deprecated
    public void add(T t) {
        // Does nothing while the list is null.
        if (listValue != null) {
            addAdmin(t, listValue.size());
        }
    }

    /**
     * 在列表头部插入一条数据
     */
    public void addAdminTop(T t) {
        if (listValue != null) {
            listValue.add(0, t);
            notifyItemRangeInserted(0, 1);
            // Inserting at the head shifts every position, so all rows are rebound to refresh
            // their position tags.
            notifyItemRangeChanged(0, listValue.size());
        } else {
            listValue = new ArrayList<>();
            listValue.add(t);
            notifyDataSetChanged();
        }

    }


    @Deprecated
    public void add(T t, int position) {
        if (listValue != null) {
            // A position equal to the size appends, and a larger one is skipped.
            // notifyDataSetChanged still runs either way.
            if (listValue.size() >= position) {
                listValue.add(position, t);
            }
        } else {
            listValue = new ArrayList<>();
            listValue.add(t);
        }
        notifyDataSetChanged();
    }
    public void addAdmin(T t, int position) {
        if (listValue != null) {
            if (listValue.size() >= position) {
                listValue.add(position, t);
                notifyItemInserted(position);
            }
            // Rebinds the whole list so position tags match again. This runs even when the
            // position was out of range and nothing was inserted.
            notifyItemRangeChanged(0, listValue.size());
        }
    }

    public void addAdminAt(T t, int position) {
        if (listValue != null) {
            if (listValue.size() >= position) {
                listValue.add(position, t);
                // Only the inserted row is announced, so other rows are not rebound here.
                notifyItemInserted(position);
            }
        }
    }

    @Deprecated
    public void addTop(List<T> list) {
        if (listValue != null) {
            listValue.addAll(0, list);
        } else {
            listValue = new ArrayList<>();
            listValue.addAll(list);

        }
        notifyDataSetChanged();
    }

    /**
     * 在列表头部插入多条数据
     */
    public void addAdminTop(List<T> list) {
        // list must not be null, since addAll throws on null.
        if (listValue != null) {
            listValue.addAll(0, list);
            notifyItemRangeInserted(0, list.size());
            notifyItemRangeChanged(0, listValue.size());
        } else {
            listValue = new ArrayList<>();
            listValue.addAll(list);
            notifyDataSetChanged();
        }

    }

    @Deprecated
    public void addTail(T t) {
        if (listValue != null) {
            listValue.add(t);
            notifyItemInserted(listValue.size() - 1);
        } else {
            listValue = new ArrayList<>();
            listValue.add(t);
            notifyDataSetChanged();
        }

    }

    @Deprecated
    public void addTail(List<T> list) {
        if (listValue != null) {
            listValue.addAll(list);
        } else {
            listValue = new ArrayList<>();
            listValue.addAll(list);

        }
        notifyDataSetChanged();
    }

    public void addAdminTail(List<T> list){
        // A null list is ignored. When the current list is null or empty, it is replaced by a copy
        // of list with a full refresh.
        if (list != null) {
            if (listValue != null&&!listValue.isEmpty()) {
                int size = listValue.size();
                listValue.addAll(list);
                // Announces only the appended rows, e.g. 4 existing plus 3 new inserts positions
                // 4–6.
                notifyItemRangeInserted(size,list.size());
                notifyItemRangeChanged(size,list.size());
            } else {
                listValue = new ArrayList<>();
                listValue.addAll(list);

                notifyDataSetChanged();
            }

        }
    }

    @Deprecated
    public void removeAll() {
        if (listValue != null) {
            int count = listValue.size();
            listValue.clear();
            // Uses the count taken before clear, since the size afterwards is zero.
            notifyItemRangeRemoved(0, count);
        }
    }

    @Deprecated
    public void remove(int index) {
        if (listValue != null) {
            // index must be within the list, or List.remove throws IndexOutOfBoundsException.
            listValue.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(0, listValue.size());
        }
    }
    public void removeAdmin(int index) {
        if (listValue != null) {
            listValue.remove(index);
            notifyItemRemoved(index);
            // Rebinds only the rows from index on, whose positions shifted. For example, with 5
            // rows left and index 2, positions 2–4 are refreshed.
            notifyItemRangeChanged(index, listValue.size()-index);
        }
    }

    public void removeAdmin(int start,int end){
        if (listValue != null&&!listValue.isEmpty()) {
            List<T> datas = new ArrayList<>();
            // end is exclusive and clamped to the size, and a start at or past the size removes
            // nothing. For example, with 5 items, start 2 and end 10, items 2–4 go and 3 removals
            // are announced.
            if (listValue.size() > start) {
                if (listValue.size() > end) {
                    datas.addAll(listValue.subList(start,end));
                } else {
                    datas.addAll(listValue.subList(start,listValue.size()));
                }
                // Only the elements inside the range are dropped.
                listValue.subList(start, start + datas.size()).clear();
                notifyItemRangeRemoved(start,datas.size());
            }
        }
    }



    /**
     * Captures a fixed position when called, unlike the overload below that reads the view's tag
     * at click time.
     */
    protected void onItemClickListener(View itemView, final int position) {
        if (itemOptionListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Drops any click within 800 ms of the last accepted one, e.g. clicks at 1000
                    // and 1500 ms fire only once.
                    if (currentTimeMillis - lastTimeMillis > 800) {
                        lastTimeMillis = currentTimeMillis;
                        itemOptionListener.onRecyclerViewItemClick(v, position, mEvent);
                    }

                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemOptionListener.onRecyclerViewItemLongClick(v, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * Reads the position from the view's tag when clicked, so onBindViewHolder must have tagged
     * the view first.
     */
    protected void onItemClickListener(View itemView) {
        if (itemOptionListener != null) {
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Only the object is stored. Returning false lets normal click and
                        // long-click handling continue.
                        mEvent = event;
                    }
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastTimeMillis > 800) {
                        lastTimeMillis = currentTimeMillis;
                        // The tag must hold an Integer, which onBindViewHolder sets. mEvent may
                        // still be null if no ACTION_DOWN was recorded.
                        itemOptionListener.onRecyclerViewItemClick(v, (int) v.getTag(), mEvent);
                    }

                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemOptionListener.onRecyclerViewItemLongClick(v, (int) v.getTag());
                    return false;
                }
            });
        }
    }

    protected void fillTextToTextView(String str, TextView textView) {
        // Null and empty strings both hide the view.
        if (!TextUtils.isEmpty(str)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The visibility given in gone is always applied. An empty str leaves any earlier text in
     * place.
     */
    protected void fillTextToTextView(String str, TextView textView, final int gone) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
        }
        textView.setVisibility(gone);
    }

    protected void fillUrlToImageView(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ViewUtils.imageLoad(context, url, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    protected void fillUrlToImageView(String url, ImageView imageView, int rid) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ViewUtils.imageLoad(context, url, imageView, rid);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    protected void fillUrlToImageView(String url, ImageView imageView, int rid, final boolean showDefault) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ViewUtils.imageLoad(context, url, imageView, rid, rid);
        } else {
            //url为空时按需显示默认图片，否则隐藏
            if (showDefault) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(rid);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnRecyclerViewOptionListener(OnRecyclerViewOptionListener listener) {
        itemOptionListener = listener;
    }

    public interface OnRecyclerViewOptionListener {

        void onRecyclerViewItemClick(View view, int position, MotionEvent event);

        void onRecyclerViewItemLongClick(View view, int position);
    }

}
