/*
 * Shows account record entities as list rows. The adapter makes one view holder per row, and each
 * holder looks up its six text views once in its constructor and fills them from an entity in
 * bind. Amounts get two fixed decimals. A row click is passed, with the bound position and entity,
 * to the click listener inherited from the base adapter.
 */
package app.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatetix.common.entity.wallet.AccountRecordEntity;

import app.ui.recycler.compat.CompatListAdapter;
import app.ui.recycler.compat.CompatViewHolder;
import app.wallet.WalletResources;

import java.text.DecimalFormat;

public class AccountRecordAdapter extends CompatListAdapter<AccountRecordEntity> {

    @Override
    public CompatViewHolder<AccountRecordEntity> createItemViewHolder(ViewGroup viewGroup) {
        // The holder inflates its row against the parent, so its context comes from the parent
        // view.
        return new AccountRecordViewHolder(viewGroup.getContext(), viewGroup);
    }

    public class AccountRecordViewHolder extends CompatViewHolder<AccountRecordEntity> {

        public TextView relativeAddressView;
        public TextView currentMoneyView;
        public TextView operatorMoneyView;
        public TextView operatorDesView;
        public TextView remarkView;
        public TextView operatorTimeView;

        public AccountRecordViewHolder(Context context, ViewGroup parent) {
            // This row layout is also the one ContractRecordAdapter's holder inflates;
            // findViewById returns null for an id the layout lacks, and setText on that view in
            // bind would then throw.
            super(context, parent, WalletResources.LayoutRes.item_contract_recored);
            relativeAddressView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_relative_address);
            currentMoneyView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_current_money);
            operatorMoneyView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_operator_money);
            operatorDesView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_operator_des);
            remarkView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_remark);
            operatorTimeView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_operator_time);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(final AccountRecordEntity data, final int position) {
            // The listener is replaced on every bind, so a recycled row reports the position and
            // entity it was last bound to; with no listener set, a click does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(position, data);
                    }
                }
            });
            // The pattern 0.00 always gives two decimals and at least one integer digit, so 0.5
            // shows as 0.50 and 1234.567 as 1234.57.
            DecimalFormat df = new DecimalFormat("0.00");
            relativeAddressView.setText(data.getRelatedAddress());
            // A null total shows as 0.00 instead of throwing on doubleValue.
            currentMoneyView.setText(df.format(data.getCurrentTotalAmount() == null ? 0.0 : data.getCurrentTotalAmount().doubleValue()));
            // The same null rule applies to the operation amount.
            operatorMoneyView.setText(df.format(data.getOperationAmount() == null ? 0.0 : data.getOperationAmount().doubleValue()));
            operatorDesView.setText(data.getSourceDesc());
            remarkView.setText(data.getRemark());
            // The creation time is shown as stored, with no date formatting.
            operatorTimeView.setText(data.getCreateTime());
        }
    }
}
