/*
 * Shows saved contacts as rows with a name and an address, each row having a tap target and a
 * delete control. Taps are passed to the optional listeners set through setItemClickListener and
 * setItemDeleteListener. The adapter itself removes nothing on a delete tap, so a row goes away
 * only when a caller invokes removeItem. Every list change calls notifyDataSetChanged, which
 * rebinds the visible rows and so refreshes the positions that the click handlers capture.
 */
package com.quatetix.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetix.common.entity.wallet.LinkmanBean;

import app.wallet.WalletResources;

import java.util.ArrayList;
import java.util.List;

public class LinkmanAdapter extends RecyclerView.Adapter<LinkmanAdapter.LinkmanViewHolder> {

    public OnItemClickListener itemClickListener;
    public OnItemDeleteListener itemDeleteListener;
    public Context context;
    public List<LinkmanBean> linkmen = new ArrayList<>();

    /**
     * Clears and then copies, leaving only the entries of data; data must be non-null for addAll.
     */
    public void replaceLinkmen(List<LinkmanBean> data) {
        linkmen.clear();
        linkmen.addAll(data);
        notifyDataSetChanged();
    }

    public void addLinkmen(List<LinkmanBean> data) {
        linkmen.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * An index outside 0..size-1 throws IndexOutOfBoundsException. After a removal, the full
     * redraw shifts later rows up and rebinds them with their new positions.
     */
    public void removeItem(int position) {
        linkmen.remove(position);
        notifyDataSetChanged();
    }

    public LinkmanAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    public int getItemCount() {
        return linkmen.size();
    }

    @NonNull
    @Override
    public LinkmanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LinkmanViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(WalletResources.LayoutRes.item_linkman, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinkmanViewHolder holder, int position) {
        holder.nameView.setText(linkmen.get(position).getContractName());
        holder.contentView.setText(linkmen.get(position).getContractAddress());
        // A new listener is attached on each bind, replacing the one left over from the row's
        // previous use. It reads the list at click time, so the bean comes from the current list
        // contents at the captured position.
        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(linkmen.get(position));
                }
            }
        });
        // Passes both the bean and its position, so the listener can hand the position back to
        // removeItem.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteListener != null) {
                    itemDeleteListener.onItemDelete(linkmen.get(position),position);
                }
            }
        });
    }

    /**
     * Called with the contact whose row was tapped; no callback fires while no listener is set.
     */
    public interface OnItemClickListener {
        void onItemClick(LinkmanBean linkman);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(LinkmanBean linkman,int position);
    }

    /**
     * Holds the five views that are found once, when the row is inflated.
     */
    public static class LinkmanViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public TextView deleteView;
        public LinearLayout contactLayout;

        public LinkmanViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(WalletResources.IdRes.iv_image);
            nameView = itemView.findViewById(WalletResources.IdRes.tv_name);
            contentView = itemView.findViewById(WalletResources.IdRes.tv_content);
            deleteView = itemView.findViewById(WalletResources.IdRes.tv_delete);
            contactLayout = itemView.findViewById(WalletResources.IdRes.ll_contact);
        }
    }
}
