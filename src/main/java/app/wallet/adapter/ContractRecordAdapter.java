/*
 * Lists contract records. Each row shows a status label, a colored amount with a sign for outgoing
 * transfers, a label for the transaction type and a formatted creation time. bind runs all of this
 * inside one try, so a failure part way skips the remaining steps and only sets the time view to
 * the raw creation time string. Row clicks go to the inherited item click listener with the bound
 * position and record.
 */
package app.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatetix.common.entity.wallet.ContractRecoredBean;

import app.ui.recycler.compat.CompatListAdapter;
import app.ui.recycler.compat.CompatViewHolder;
import app.wallet.WalletResources;

import app.common.util.TimeUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class ContractRecordAdapter extends CompatListAdapter<ContractRecoredBean> {

    @Override
    public CompatViewHolder<ContractRecoredBean> createItemViewHolder(ViewGroup viewGroup) {
        // The holder is built from the parent's context and inflated against the parent.
        return new ContractRecordViewHolder(viewGroup.getContext(), viewGroup);
    }

    public class ContractRecordViewHolder extends CompatViewHolder<ContractRecoredBean> {

        public TextView countView;
        public TextView timeView;
        public TextView addressView;
        public TextView stateView;

        public ContractRecordViewHolder(Context context, ViewGroup parent) {
            // This row layout is also the one AccountRecordAdapter's holder inflates; the four ids
            // below are looked up once per holder.
            super(context, parent, WalletResources.LayoutRes.item_contract_recored);
            countView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_count);
            timeView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_time);
            addressView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_address);
            stateView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_state);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(final ContractRecoredBean data, final int position) {
            try {
                // The listener is replaced on each bind, so a recycled row reports its latest
                // position and record.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onClick(position, data);
                        }
                    }
                });

                // Statuses 1 and 2 share the gold color and 0 is gray. Any other value leaves the
                // label and color from this recycled view's previous bind.
                switch (data.getSendStatus()) {
                    case 1:
                        stateView.setText("成功");
                        stateView.setTextColor(Color.parseColor("#C69218"));
                        break;
                    case 0:
                        stateView.setText("失败");
                        stateView.setTextColor(Color.parseColor("#666666"));
                        break;
                    case 2:
                        stateView.setText("等待");
                        stateView.setTextColor(Color.parseColor("#C69218"));
                        break;
                    default:
                        break;
                }

                // Two fixed decimals, so "12.5" shows as 12.50 and "3" as 3.00. A value that does
                // not parse as a double is shown as the raw string, and a missing one as empty.
                DecimalFormat df = new DecimalFormat("0.00");
                String amount;
                try {
                    // Double.parseDouble throws NullPointerException for null and
                    // NumberFormatException for text that is not a number, which is why both are
                    // caught.
                    amount = df.format(Double.parseDouble(data.getValue()));
                } catch (NumberFormatException | NullPointerException e) {
                    amount = data.getValue() != null ? data.getValue() : "";
                }

                // The color is reset on every bind because the outgoing branch below changes it;
                // without this, a recycled row could keep the darker outgoing color.
                countView.setTextColor(Color.parseColor("#C69218"));
                countView.setText(amount);
                // Type 1 is split by direction: 0 is incoming, and 1 is outgoing with a minus sign
                // and a darker color, so 5 shows as -5.00. Any other direction, or an unknown
                // type, leaves the address label from the previous bind.
                switch (data.getTransactionType()) {
                    case 0:
                        addressView.setText("系统转入");
                        break;
                    case 1:
                        if (data.getDirection() == 0) {
                            addressView.setText("转赠转入");
                        } else if (data.getDirection() == 1) {
                            countView.setTextColor(Color.parseColor("#8D8164"));
                            countView.setText("-" + amount);
                            addressView.setText("转赠转出");
                        }
                        break;
                    case 2:
                        addressView.setText("签到转入");
                        break;
                    case 3:
                        addressView.setText("分享转入");
                        break;
                    default:
                        break;
                }

                // The creation time is parsed as epoch milliseconds and passed to TimeUtils with
                // the pattern. A null or non-numeric value throws here, and the catch below shows
                // the raw string instead.
                String time = TimeUtils.millisToString(Long.parseLong(data.getCreateTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                timeView.setText(time);
            } catch (Exception e) {
                // This fallback is reached when an earlier step throws, because the whole bind
                // shares this try.
                timeView.setText(data.getCreateTime());
            }
        }
    }
}
