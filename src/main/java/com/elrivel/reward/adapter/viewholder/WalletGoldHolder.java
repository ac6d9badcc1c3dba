/*
 * Caches the four text views of a wallet gold list row, which ButterKnife.bind fills through
 * WalletGoldHolder_ViewBinding when the holder is built.
 */
package com.elrivel.reward.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivel.reward.R;

public class WalletGoldHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.wallet_gold_item_title)
    public TextView wallet_gold_item_title;
    @BindView(R.id.wallet_gold_item_time)
    public TextView wallet_gold_item_time;
    @BindView(R.id.wallet_gold_item_gold)
    public TextView wallet_gold_item_gold;
    @BindView(R.id.wallet_gold_item_cause)
    public TextView wallet_gold_item_cause;

    public WalletGoldHolder(View itemView) {
        super(itemView);
        // Binding in the constructor sets every @BindView field before an adapter can read it from
        // this holder.
        ButterKnife.bind(this, itemView);
    }
}
