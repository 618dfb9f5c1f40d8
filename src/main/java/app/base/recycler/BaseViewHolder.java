/*
 * Base for the adapter's holders. Both constructors bind the subclass's annotated views through
 * ButterKnife. refreshParent forwards to the OnDataChangeListener the adapter set during binding,
 * which makes the adapter redraw the whole list.
 */
package app.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public OnDataChangeListener listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind runs after super(), once itemView is set, so bound views are looked up
        // inside this row.
        ButterKnife.bind(this, itemView);
    }

    //写这个即可，传的是数据和此数据的index
    public abstract void bind(T item, int pos);

    public void setListener(OnDataChangeListener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void onBindFooter() {

    }

    public void refreshParent() {
        // listener stays null until the adapter has bound this holder, so a call before that
        // throws NullPointerException.
        listener.onDataChanged();
    }

    public BaseViewHolder(Context context, ViewGroup container, int layoutId) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        super(LayoutInflater.from(context)
                .inflate(layoutId, container, false));
        ButterKnife.bind(this, itemView);
    }

    public interface OnDataChangeListener {
        // 由ViewHolder回调到Adapter，再通知RecyclerView刷新
        void onDataChanged();
    }
}
