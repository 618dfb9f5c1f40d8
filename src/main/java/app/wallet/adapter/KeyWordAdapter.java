/*
 * Shows keyword beans as single text rows and reports taps to the inherited click listener. Unlike
 * the record adapters, the click handler does not use the position and bean captured at bind time.
 * It reads the holder's current layout position when tapped and takes the item at that position
 * from the adapter's list.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatetix.common.entity.wallet.KeyWordBean;

import app.ui.recycler.compat.CompatListAdapter;
import app.ui.recycler.compat.CompatViewHolder;
import app.wallet.WalletResources;

public class KeyWordAdapter extends CompatListAdapter<KeyWordBean> {

    @Override
    public KeyWordViewHolder createItemViewHolder(ViewGroup viewGroup) {
        return new KeyWordViewHolder(viewGroup.getContext(), viewGroup);
    }

    public class KeyWordViewHolder extends CompatViewHolder<KeyWordBean> {

        public TextView wordView;

        public KeyWordViewHolder(Context context, ViewGroup parent) {
            super(context, parent, WalletResources.LayoutRes.item_confim_wallet_key_word);
            wordView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_key_word);
        }

        @Override
        public void bind(KeyWordBean data, int position) {
            wordView.setText(data.getWord());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Looking the item up by the current layout position, rather than using
                        // the bound bean, keeps the reported item in step with the row's place if
                        // the list has changed since bind.
                        KeyWordBean selectWord = getItems().get(getLayoutPosition());
                        itemClickListener.onClick(getLayoutPosition(), selectWord);
                    }
                }
            });
        }
    }
}
