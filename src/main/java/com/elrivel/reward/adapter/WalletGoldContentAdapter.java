/*
 * Shows wallet history rows, each with a name, a formatted creation time, an optional cause line
 * and an amount. The amount is either gold or money, depending on the item's layout type. All row
 * content is written in the onBindViewHolder override after the superclass call, and bindData is
 * left empty. Amounts above zero get a "+" prefix and one colour resource, and all others use a
 * second colour with no prefix.
 */
package com.elrivel.reward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.WalletGoldItemVo;
import com.elrivel.reward.adapter.viewholder.WalletGoldHolder;
import com.elrivel.util.DateUtils;

import java.util.List;

public class WalletGoldContentAdapter extends BaseRecyclerAdapter<WalletGoldItemVo, WalletGoldHolder> {

    public WalletGoldContentAdapter(Context ctx, List<WalletGoldItemVo> values) {
        super(ctx, values);
    }

    public WalletGoldContentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(WalletGoldHolder holder, int position) {
        // The superclass bind runs first and the fields are then written here. If getItemData
        // returns null, the row's views keep whatever they last showed.
        super.onBindViewHolder(holder, position);
        WalletGoldItemVo itemData = getItemData(position);
        if (itemData != null){
            holder.wallet_gold_item_title.setText(itemData.getName());
            holder.wallet_gold_item_time.setText(DateUtils.formartDate(itemData.getCreatedate(),DateUtils.DATE_FORMAT_DEFAULT_24H));
            // The cause line is hidden when the cause is null or empty, so a recycled row never
            // keeps an earlier row's cause.
            if (!TextUtils.isEmpty(itemData.getCause())){
                holder.wallet_gold_item_cause.setVisibility(View.VISIBLE);
                holder.wallet_gold_item_cause.setText(itemData.getCause());
            } else {
                holder.wallet_gold_item_cause.setVisibility(View.GONE);
            }
            //根据金币类型显示
            String goldStr;
            // Layout type 0 shows the gold field, and every other value shows the rmb field
            // followed by "元". Zero and negative amounts get no "+", so -20 shows as "-20" through
            // the number's own sign and 0 shows as "0".
            if (itemData.getLayoutType() == 0){
                boolean isPositive = itemData.getGold() > 0;
                if (isPositive){
                    holder.wallet_gold_item_gold.setTextColor(context.getResources().getColor(R.color.c_e9_red));
                    goldStr = "+";
                } else{
                    holder.wallet_gold_item_gold.setTextColor(context.getResources().getColor(R.color.c_3F5E));
                    goldStr = "";
                }
                goldStr += itemData.getGold() ;
                holder.wallet_gold_item_gold.setText(goldStr);
            }else {
                boolean isPositive = itemData.getRmb() > 0;
                if (isPositive){
                    holder.wallet_gold_item_gold.setTextColor(context.getResources().getColor(R.color.c_e9_red));
                    goldStr = "+";
                } else{
                    holder.wallet_gold_item_gold.setTextColor(context.getResources().getColor(R.color.c_3F5E));
                    goldStr = "";
                }
                // The rmb value is appended as string concatenation renders its type, then "元" is
                // added after it.
                goldStr += itemData.getRmb()  + "元";
                holder.wallet_gold_item_gold.setText(goldStr);
            }
        }
    }

    /**
     * Left empty because all row content is set in onBindViewHolder above.
     */
    @Override
    protected void bindData(WalletGoldHolder holder, WalletGoldItemVo dataItem, int position) {

    }

    @Override
    public WalletGoldHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.wallet_gold_item, parent, false);
        return new WalletGoldHolder(inflate);
    }
}
