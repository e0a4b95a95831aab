/*
 * Owns a private list that callers change only through setData, which replaces it, and addData,
 * which appends a page. Both redraw the whole list, and each record binds to one item_wallet_gold
 * row.
 */
package com.bb.lucky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bb.lucky.R;
import com.bb.lucky.Vo.WalletGoldItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of gold records: text, gold and time.
 */
public class WalletGoldAdapter extends RecyclerView.Adapter<WalletGoldAdapter.Holder> {

    private final Context context;
    /**
     * Holds its own references, so later changes to a list passed in do not reach the adapter.
     */
    private final List<WalletGoldItemVo> items = new ArrayList<>();

    public WalletGoldAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WalletGoldItemVo> data) {
        // Clearing and then appending through addData means setData(null) leaves the list empty
        // and still notifies.
        items.clear();
        addData(data);
    }

    public void addData(List<WalletGoldItemVo> data) {
        if (data != null) items.addAll(data);
        // A full refresh rather than an insert range, so it runs even when nothing was added.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_wallet_gold, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WalletGoldItemVo item = items.get(position);
        holder.title.setText(item.title);
        // Shown with a plus sign in front, so gold 25 appears as +25.
        holder.gold.setText("+" + item.gold);
        holder.time.setText(item.time);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, gold, time;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            gold = view.findViewById(R.id.tv_gold);
            time = view.findViewById(R.id.tv_time);
        }
    }
}
