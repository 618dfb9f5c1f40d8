/*
 * Keeps a RecyclerView's data list, with an optional footer row at adapter position 0 ahead of the
 * data, so data rows sit one position later while hasFooter is true. Data rows use holders from
 * the subclass's createItemViewHolder. The footer row reuses the single holder stored by
 * setFooterView or setFooterHolder. After binding, every holder gets this adapter as its
 * CompatOnDataChangeListener, so its refreshParent leads to notifyDataSetChanged. The list edit
 * methods notify on their own: appendItems with a ranged insert, the others with a full refresh.
 */
package app.ui.recycler.compat;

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

public abstract class CompatListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompatViewHolder.CompatOnDataChangeListener {

    // View类型：footer（底部项）
    public static final int TYPE_FOOTER = 0;
    // View类型：item（数据项）
    public static final int TYPE_ITEM = 1;

    // 存储数据列表
    public List<T> items = new ArrayList<>();
    // item点击监听器
    public CompatOnItemClickListener<T> itemClickListener;
    // footer ViewHolder
    public CompatViewHolder footerHolder;
    // 父容器
    public ViewGroup parent;
    // 是否有footer标记
    public boolean hasFooter = false;
    
    // 动画相关变量
    public int lastAnimatedPosition = -1; // 记录最后一个动画播放的position
    /**
     * Set by whichever animation ends first; after that, animateItem returns at once for every
     * position.
     */
    public boolean animationDone = false; // 记录动画是否完成
    // 是否启用瀑布式动画（默认启用）
    public boolean staggerEnabled = true;
    
    /**
     * 设置item点击监听器
     * @param listener 点击监听器
     */
    public void setOnItemClickListener(CompatOnItemClickListener<T> listener) {
        // The listener is only stored and returned; nothing in this class calls it.
        this.itemClickListener = listener;
    }

    public CompatOnItemClickListener<T> getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * ViewHolder回调过来的数据变化通知，刷新列表
     */
    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * item点击回调接口
     */
    public interface CompatOnItemClickListener<T> {
        void onClick(int position, T data);
    }

    /**
     * start is getItemCount() read before the add, and that count includes the footer, so it is
     * the adapter position of the first new row. For example, with a footer and 3 items the new
     * rows begin at 4. Null is ignored, and an empty list reports a range of size 0.
     */
    public void appendItems(List<T> items) {
        if (items == null) return;
        int start = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * A null argument clears the list and still sends the refresh.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前数据列表
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Returns the same live list as getItems, so edits made through it send no notification.
     */
    public List<T> getDataList() {
        return items;
    }

    /**
     * 获取footer ViewHolder
     */
    public CompatViewHolder getFooterHolder() {
        return footerHolder;
    }

    /**
     * 获取父容器
     */
    public ViewGroup getParent() {
        return parent;
    }

    /**
     * 获取总数，有footer的话总数+1
     *
     * @return 数据总数
     */
    @Override
    public int getItemCount() {
        // Counts the footer as one extra row, so with 3 items and a footer the count is 4.
        if (hasFooter) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    /**
     * 获取View类型，有footer时第0项为footer
     * @param position 项位置
     * @return View类型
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
     * ViewHolder绑定数据的方法
     * @param holder ViewHolder
     * @param position 项位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The pos passed to bind stays the adapter position, so with a footer it is one more than
        // the list index: position 3 binds items.get(2) with pos 3. Both branches then give the
        // holder this adapter as listener.
        if (hasFooter) {
            if (position == 0) { //有footer的时候，footer总是0
                ((CompatViewHolder) holder).onBindFooter();
            } else {
                ((CompatViewHolder) holder).bind(items.get(position - 1), position);  //有footer时数据位置需要-1
            }
        } else {
            ((CompatViewHolder) holder).bind(items.get(position), position);
        }
        ((CompatViewHolder) holder).setListener(this);
    }

    /**
     * ViewHolder创建方法
     *
     * @param parent 父容器
     * @param viewType View类型
     * @return ViewHolder实例
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // getItemViewType is called with the viewType, which works only because each type constant
        // equals a position of that type. With a footer, viewType 0 gives TYPE_FOOTER and viewType
        // 1 gives TYPE_ITEM; without one, both give TYPE_ITEM. The footer branch returns the
        // single stored footerHolder, which is null if none was set.
        if (getItemViewType(viewType) == TYPE_FOOTER) {
            return footerHolder;
        } else {
            return createItemViewHolder(parent);
        }
    }

    // 为item添加动画
    private void animateItem(View itemView, int position) {
        if (animationDone) return; // 如果动画已经完成，不再播放
        
        // 如果当前位置大于最后一个动画播放的位置，则播放动画
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            
            // 初始状态设置为透明并向下偏移
            itemView.setTranslationY(DensityUtils.dpToPx(itemView.getContext(), 100));
            // From this start state, 100 dp down and invisible, the row animates back to 0 and
            // full opacity over 500 ms. When staggered, row 5 waits 5 × 20 = 100 ms before
            // starting.
            itemView.setAlpha(0f);
            
            // 播放动画
            itemView.animate()
                .translationY(0)
                .alpha(1)
                .setStartDelay(staggerEnabled ? position * 20 : 0) // 延迟动画，呈现瀑布式效果
                .setInterpolator(new DecelerateInterpolator(2f)) // 使用减速插值器实现先快后慢
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    // Any one animation ending stops animations for all rows reached later.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 动画结束时标记动画已完成
                        animationDone = true;
                    }
                })
                .start();
        }
    }

    /**
     * 向列表前添加新数据
     * @param items 要添加的数据
     */
    public void prependItems(List<T> items) {
        if (items == null) {
            return;
        }
        // The new items go before the old ones in their given order, and every position shifts, so
        // a full refresh is sent.
        this.items.addAll(0,items);
        notifyDataSetChanged();
    }

    /**
     * 移除指定条目
     * @param item 要移除的数据项
     */
    public void removeItem(T item) {
        // Only the first equal element is removed. The logged boolean shows whether one was found,
        // and the refresh runs either way.
        Log.d("deletItem: ", this.items.remove(item) + "");
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     * @param items 要添加的数据
     */
    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        // Same list change as appendItems, but sent as a full refresh.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 添加单个数据项
     * @param item 要添加的数据项
     */
    public void addItem(T item) {
        if (item == null) {
            return;
        }
        // Null is skipped; duplicates are allowed.
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * 设置是否有footer
     * @param hasFooter 是否有footer标志
     */
    public void setHasFooter(boolean hasFooter) {
        // No notification is sent, although the item count and all data positions shift by one
        // when this flag changes.
        this.hasFooter = hasFooter;
    }

    /**
     * 设置footer，已经手动调用setFooterView了可以不用调用这个
     * @param footerHolder 自定义的footer
     */
    public void setFooterHolder(CompatViewHolder footerHolder) {
        // Turns the footer on and stores the holder without notifying.
        hasFooter = true;
        this.footerHolder = footerHolder;
    }

    /**
     * 设置footer内容
     * @param footerView footer视图
     */
    public void setFooterView(View footerView) {
        boolean hadFooter = hasFooter;
        hasFooter = true;
        // CompatFooterViewHolder is an inner class, so each instance keeps a reference to this
        // adapter.
        footerHolder = new CompatFooterViewHolder(footerView);
        // Position 0 is where the footer lives: the slot is added, or redrawn when a footer was already on.
        if (hadFooter) notifyItemChanged(0); else notifyItemInserted(0);//插入第一个item,因为第一个是footer
    }

    /**
     * 内部使用的footer ViewHolder
     */
    public class CompatFooterViewHolder extends CompatViewHolder<Void> {

        public CompatFooterViewHolder(View itemView) {
            super(itemView);
        }

        public CompatFooterViewHolder(Context context, ViewGroup container, int layoutId) {
            super(context,container,layoutId);
        }

        /**
         * The adapter never calls bind on the footer row; it calls onBindFooter, which stays the
         * base no-op.
         */
        @Override
        public void bind(Void item, int pos) {

        }
    }

    //CompatListAdapter是对RecyclerView.Adapter的二次封装
    //CompatViewHolder是对RecyclerView.ViewHolder的二次封装

    /**
     * 创建item ViewHolder的抽象方法
     * @param parent 父容器
     * @return ViewHolder实例
     */
    public abstract CompatViewHolder<T> createItemViewHolder(ViewGroup parent);
}
