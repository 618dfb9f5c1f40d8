/*
 * Binds account records into trading-record rows, each showing a signed two-decimal amount, the
 * related address, a status label and the creation time. Callers fill the list through
 * replaceRecords or addRecords, and each of these redraws the whole list. RecyclerView then
 * inflates rows in onCreateViewHolder and fills them in onBindViewHolder, where missing numeric
 * fields fall back to 0.
 */
package com.quatetix.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetix.common.entity.wallet.AccountRecordEntity;

import app.wallet.WalletResources;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IndepTradingAdapter extends RecyclerView.Adapter<IndepTradingAdapter.IndepTradingViewHolder> {

    public Context context;
    public List<AccountRecordEntity> records = new ArrayList<>();

    public IndepTradingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying, so the list ends up holding only the entries of data. data must be
     * non-null, since ArrayList.addAll throws on null.
     */
    public void replaceRecords(List<AccountRecordEntity> data) {
        records.clear();
        records.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing entries, for example for paging; duplicates are not filtered.
     */
    public void addRecords(List<AccountRecordEntity> data) {
        records.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public IndepTradingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndepTradingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(WalletResources.LayoutRes.item_trading_record, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull IndepTradingViewHolder holder, int position) {

        // The pattern 0.00 always prints two decimals and at least one integer digit, so 3.14159
        // becomes 3.14 and 0.5 becomes 0.50.
        DecimalFormat df = new DecimalFormat("0.00");
        // A null operation type and a null amount both fall back to 0. Because only type 2 takes
        // the unsigned branch, a record with neither field shows -0.00.
        int operationType = records.get(position).getOperationType() == null ?
                0 : records.get(position).getOperationType();
        double value = records.get(position).getOperationAmount() == null ?
                0 : records.get(position).getOperationAmount();

        // Type 2 prints the plain amount, and any other type prefixes a minus sign; for example,
        // amount 12.5 with type 1 shows -12.50.
        if (2 == operationType) {
            holder.countView.setTextColor(Color.parseColor("#C69218"));
            holder.countView.setText(df.format(value));
            holder.addressView.setText(records.get(position).getRelatedAddress());
        } else {
            holder.countView.setTextColor(Color.parseColor("#8D8164"));
            holder.countView.setText("-" + df.format(value));
            holder.addressView.setText(records.get(position).getRelatedAddress());
        }
        // The status as TradingAdapter shows it: 0 failed, 2 pending, any other successful
        int status = records.get(position).getTxStatus() == null ? 0
                : records.get(position).getTxStatus();
        switch (status) {
            case 0:
                holder.stateView.setText("失败");
                holder.stateView.setTextColor(Color.parseColor("#666666"));
                break;
            case 2:
                holder.stateView.setText("等待");
                holder.stateView.setTextColor(Color.parseColor("#C69218"));
                break;
            default:
                holder.stateView.setText("成功");
                holder.stateView.setTextColor(Color.parseColor("#C69218"));
        }
        // The time string is shown exactly as the record holds it, with no formatting.
        holder.timeView.setText(records.get(position).getCreateTime());
    }

    /**
     * Looks up the four text views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public class IndepTradingViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public TextView timeView;
        public TextView addressView;
        public TextView stateView;

        public IndepTradingViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(WalletResources.IdRes.tv_count);
            timeView = itemView.findViewById(WalletResources.IdRes.tv_time);
            addressView = itemView.findViewById(WalletResources.IdRes.tv_address);
            stateView = itemView.findViewById(WalletResources.IdRes.tv_state);
        }
    }
}
