/*
 * The base adapter calls convert once for each row with that row's record. It writes the formatted
 * amount, the source description and the creation time into the row's three text views.
 */
package com.quatetix.module.center.implant.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatetix.app.R;
import com.quatetix.common.entity.AccountRecordEntity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows of a member card's top-up records: the amount, what it was and when.
 */
public class TopUpRecordAdapter extends BaseQuickAdapter<AccountRecordEntity, BaseViewHolder> {

    public TopUpRecordAdapter(int layoutResId, @Nullable List<AccountRecordEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountRecordEntity item) {
        // A null amount prints as ￥0.00. The "0.00" pattern always shows two decimals, so 12.5
        // reads ￥12.50.
        helper.setText(R.id.tv_operator_money, "￥" + new DecimalFormat("0.00").format(
                item.getOperationAmount() == null ? 0.0 : item.getOperationAmount()))
                .setText(R.id.tv_operator_des, item.getSourceDesc())
                .setText(R.id.tv_operator_time, item.getCreateTime());
    }
}
