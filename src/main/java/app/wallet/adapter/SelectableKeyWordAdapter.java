/*
 * Shows keyword beans in the same row layout as KeyWordAdapter and marks the selected ones. A bean
 * whose select flag is set gets a pale highlight background and all others get white. Nothing here
 * changes the flag, so a new selection only shows once the affected rows are bound again. Clicks
 * report the current layout position and the item found there to the inherited listener.
 */
package app.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatetix.common.entity.wallet.KeyWordBean;

import app.ui.recycler.compat.CompatListAdapter;
import app.ui.recycler.compat.CompatViewHolder;
import app.wallet.WalletResources;

public class SelectableKeyWordAdapter extends CompatListAdapter<KeyWordBean> {

    @Override
    public SelectableKeyWordViewHolder createItemViewHolder(ViewGroup viewGroup) {
        return new SelectableKeyWordViewHolder(viewGroup.getContext(), viewGroup);
    }

    public class SelectableKeyWordViewHolder extends CompatViewHolder<KeyWordBean> {

        public TextView wordView;

        public SelectableKeyWordViewHolder(Context context, ViewGroup parent) {
            super(context, parent, WalletResources.LayoutRes.item_confim_wallet_key_word);
            wordView = (TextView) itemView.findViewById(WalletResources.IdRes.tv_key_word);
        }

        @Override
        public void bind(KeyWordBean data, int position) {
            wordView.setText(data.getWord());
            // The text color is set on each bind so every row starts with the same color, whatever
            // a recycled view held before.
            wordView.setTextColor(Color.parseColor("#444444"));
            // Both branches set the background, so a recycled row never keeps the highlight of an
            // earlier item.
            if (data.isSelect()) {
                wordView.setBackgroundColor(Color.parseColor("#FAEED7"));
            } else {
                wordView.setBackgroundColor(Color.WHITE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The item is taken from the list at click time by the current layout
                        // position, not from the bean captured in bind.
                        KeyWordBean word = getItems().get(getLayoutPosition());
                        itemClickListener.onClick(getLayoutPosition(), word);
                    }
                }
            });
        }
    }
}
