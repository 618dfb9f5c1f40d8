/*
 * Keeps a RecyclerView's data list, with an optional footer row placed at adapter position 0 ahead
 * of the data, so every data row sits one position later while hasFooter is true. Data rows get
 * holders from the subclass's createItemViewHolder. The footer row reuses the single holder stored
 * by setFooterView or setFooterHolder. After binding, each holder gets this adapter as its
 * OnDataChangeListener, so a holder calling refreshParent leads to notifyDataSetChanged. The list
 * edit methods send their own notification: a ranged insert for appendItems and a full refresh for
 * the others.
 */
package app.base.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements BaseViewHolder.OnDataChangeListener {

    public static final int TYPE_FOOTER = 0;  //说明是带有Footer的
    public static final int TYPE_ITEM = 1;  //说明是不带有header和footer的

    /**
     * Public and live, so code that edits it directly must send its own change notification.
     */
    public List<T> items = new ArrayList<>();
    /**
     * Only stored by this class; nothing here calls it.
     */
    public OnItemClickListener<T> listener;
    public BaseViewHolder footerHolder;
    public ViewGroup parent;
    public boolean hasFooter = false;
    
    /**
     * Starts at -1 so that position 0 is already greater and animates first.
     */
    public int lastAnimatedPosition = -1; // 记录最后一个动画播放的position
    /**
     * Set by the first animation that ends; from then on animateItem returns at once for every
     * position.
     */
    public boolean animationDone = false; // 记录动画是否完成
    public boolean staggerEnabled = true; // 是否启用瀑布式动画
    
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    //ViewHolder回调过来的数据变化通知，刷新列表
    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onClick(int position, T data);
    }



    /**
     * start is getItemCount() read before the add, and that count already includes the footer, so
     * it is the adapter position of the first new row. For example, with a footer and 3 items it
     * is 4, the slot after positions 1 to 3. Null input is ignored, and an empty list reports a
     * range of size 0.
     */
    public void appendItems(List<T> items) {
        if (items == null) return;
        int start = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * A null argument just clears the list, and the refresh is still sent.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public BaseViewHolder getFooterHolder() {
        return footerHolder;
    }

    public ViewGroup getParent() {
        return parent;
    }

    @Override
    public int getItemCount() {
        if (hasFooter) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    /**
     * Position 0 is the footer only while hasFooter is set; every other position is a data row.
     */
    @Override
    public int getItemViewType(int position) {
        //有footer时第0项是footer，bindData的时候position需要-1
        if (hasFooter) {
            if (position == 0) return TYPE_FOOTER;
            return TYPE_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Footer holders get onBindFooter and data holders get bind; both are then given this adapter
     * as listener, so a holder's refreshParent works only after it has been bound once.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasFooter) {
            // The pos handed to bind is the adapter position, one more than the list index while a
            // footer is shown: position 3 binds items.get(2) with pos 3.
            if (position == 0) { //有footer的时候，footer总是0
                ((BaseViewHolder) holder).onBindFooter();
            } else {
                ((BaseViewHolder) holder).bind(items.get(position - 1), position);
            }
        } else {
            ((BaseViewHolder) holder).bind(items.get(position), position);
        }
        ((BaseViewHolder) holder).setListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // getItemViewType is given the viewType rather than a position; this works because each
        // type constant equals a position of that type. With a footer, viewType 0 looks up
        // position 0 and gives TYPE_FOOTER, and viewType 1 gives TYPE_ITEM; without a footer both
        // give TYPE_ITEM. The footer branch returns the one stored footerHolder, which is null if
        // none was set.
        if (getItemViewType(viewType) == TYPE_FOOTER) {
            return footerHolder;
        } else {
            return createItemViewHolder(parent);
        }
    }

    // 为item添加动画
    private void animateItem(View itemView, int position) {
        if (animationDone) return; // 动画已经完成，不再播放

        // Only positions beyond the highest one animated so far start an animation, so scrolling
        // back shows earlier rows without replaying it.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;

            // 初始状态设置为透明并向下偏移
            itemView.setTranslationY(DensityUtils.dpToPx(itemView.getContext(), 100));
            itemView.setAlpha(0f);

            // The row slides up from 100 dp below and fades in over 500 ms. When staggering is on,
            // the delay is position × 20 ms, so row 5 starts after 100 ms.
            itemView.animate()
                .translationY(0)
                .alpha(1)
                .setStartDelay(staggerEnabled ? position * 20 : 0)
                .setInterpolator(new DecelerateInterpolator(2f))
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Any one animation ending sets this, which stops animations for all rows
                        // reached later.
                        animationDone = true;
                    }
                })
                .start();
        }
    }

    //子类实现，创建item的ViewHolder
    public abstract BaseViewHolder<T> createItemViewHolder(ViewGroup parent);

    public void prependItems(List<T> items) {
        if (items == null) {
            return;
        }
        // Inserting at index 0 puts the new items before the old ones in their given order; a full
        // refresh is sent because every position shifts.
        this.items.addAll(0,items);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // List.remove(Object) drops only the first equal element. The logged boolean shows whether
        // one was found, and the refresh runs either way.
        Log.d("deletItem: ", this.items.remove(item) + "");
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Same change to the list as appendItems, but sent as a full refresh instead of a ranged
     * insert.
     */
    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Null is skipped; duplicates are allowed.
     */
    public void addItem(T item) {
        if (item == null) {
            return;
        }
        items.add(item);
        notifyDataSetChanged();
    }

    //改变是否有footer
    public void setHasFooter(boolean hasFooter) {
        // Only the flag changes and no notification is sent, yet getItemCount and every data
        // position shift by one as soon as it does.
        this.hasFooter = hasFooter;
    }

    /**
     * 设置footer，已经手动调用setFooterView了可以不用调用这个
     * @param footerHolder 自定义的footer
     */
    public void setFooterHolder(BaseViewHolder footerHolder) {
        // Turns the footer on and stores the holder, with no notification.
        hasFooter = true;
        this.footerHolder = footerHolder;
    }

    public void setFooterView(View footerView) {
        boolean hadFooter = hasFooter;
        hasFooter = true;
        // FooterViewHolder is an inner class, so each instance keeps a reference to this adapter.
        footerHolder = new FooterViewHolder(footerView);
        // The footer slot is added, or redrawn when a footer was already on.
        if (hadFooter) notifyItemChanged(0); else notifyItemInserted(0);//插入第一个item,因为第一个是footer
    }

    //内部使用的FooterViewHolder
    public class FooterViewHolder extends BaseViewHolder<Void> {
        /**
         * The adapter never calls bind for the footer row; it calls onBindFooter, which stays the
         * base no-op here.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        public FooterViewHolder(Context context, ViewGroup container, int layoutId) {
            super(context, container, layoutId);
        }

        //空方法
        @Override
        public void bind(Void item, int pos) {

        }
    }
}
