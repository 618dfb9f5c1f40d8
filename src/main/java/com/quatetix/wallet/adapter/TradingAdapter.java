/*
 * Binds transfer records into trading-record rows. The record's direction selects the sign, colour
 * and address shown, and its send status selects the status label. Records arrive through
 * replaceRecords or addRecords, each followed by a full redraw, and onBindViewHolder reads every
 * field from the record at the given position. Unlike the account-record adapter, the amount
 * arrives as text and is parsed here, and empty addresses are replaced by fixed labels.
 */
package com.quatetix.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetix.common.entity.wallet.TradingRecordBean;

import app.wallet.WalletResources;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TradingAdapter extends RecyclerView.Adapter<TradingAdapter.TradingViewHolder> {

    public Context context;
    public List<TradingRecordBean> records = new ArrayList<>();

    public TradingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and then copies, so only the entries of data remain; a null data throws from addAll.
     */
    public void replaceRecords(List<TradingRecordBean> data) {
        records.clear();
        records.addAll(data);
        notifyDataSetChanged();
    }

    public void addRecords(List<TradingRecordBean> data) {
        records.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public TradingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TradingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(WalletResources.LayoutRes.item_trading_record, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TradingViewHolder holder, int position) {
        // Formats to exactly two decimals, so value 7 shows 7.00, and 0.125 shows 0.12 under the
        // default half-even rounding.
        DecimalFormat df = new DecimalFormat("0.00");
        // Direction 0 is shown as incoming: unsigned and attributed to the sender. Any other
        // direction is shown as outgoing, with a minus sign and the receiver, so value 5 with
        // direction 1 shows -5.00.
        if (records.get(position).getDirection() == 0) {
            holder.countView.setTextColor(Color.parseColor("#C69218"));
            // getValue must hold numeric text, because Double.parseDouble throws on null or
            // non-numeric input.
            holder.countView.setText(df.format(Double.parseDouble(records.get(position).getValue())));
            // TextUtils.isEmpty counts both null and the empty string as empty, so either one gets
            // the fixed incoming label.
            if (TextUtils.isEmpty(records.get(position).getFromAddress())) {
                holder.addressView.setText("系统转入");
            } else {
                holder.addressView.setText(records.get(position).getFromAddress());
            }
        } else {
            holder.countView.setTextColor(Color.parseColor("#8D8164"));
            holder.countView.setText("-" + df.format(Double.parseDouble(records.get(position).getValue())));
            if (TextUtils.isEmpty(records.get(position).getToAddress())) {
                holder.addressView.setText("系统扣除");
            } else {
                holder.addressView.setText(records.get(position).getToAddress());
            }
        }
        // Statuses 0, 1 and 2 map to the failed, succeeded and waiting labels, in that order.
        switch (records.get(position).getSendStatus()) {
            case 0:
                holder.stateView.setText("失败");
                holder.stateView.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                holder.stateView.setText("成功");
                holder.stateView.setTextColor(Color.parseColor("#C69218"));
                break;
            case 2:
                holder.stateView.setText("等待");
                holder.stateView.setTextColor(Color.parseColor("#C69218"));
                break;
        }
        holder.timeView.setText(records.get(position).getCreateTime());
    }

    public class TradingViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public TextView timeView;
        public TextView addressView;
        public TextView stateView;

        public TradingViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(WalletResources.IdRes.tv_count);
            timeView = itemView.findViewById(WalletResources.IdRes.tv_time);
            addressView = itemView.findViewById(WalletResources.IdRes.tv_address);
            stateView = itemView.findViewById(WalletResources.IdRes.tv_state);
        }
    }
}
