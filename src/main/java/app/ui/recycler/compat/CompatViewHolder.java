/*
 * Base for CompatListAdapter's holders. Both constructors bind the subclass's annotated views
 * through ButterKnife. refreshParent forwards to the CompatOnDataChangeListener that the adapter
 * set while binding, which redraws the whole list.
 */
package app.ui.recycler.compat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class CompatViewHolder<T> extends RecyclerView.ViewHolder {

    //写这个即可，传的是数据和此数据的index
    public abstract void bind(T item, int pos);

    /**
     * Stays null until the adapter's onBindViewHolder sets it.
     */
    public CompatOnDataChangeListener listener;

    public void setListener(CompatOnDataChangeListener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void onBindFooter() {

    }

    public void refreshParent() {
        // A call before the holder has been bound throws NullPointerException, because listener is
        // still null.
        listener.onDataChanged();
    }

    public CompatViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind runs after super(), so views are found inside this row's itemView.
        ButterKnife.bind(this, itemView);
    }

    public CompatViewHolder(Context context, ViewGroup container, int layoutId) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        super(LayoutInflater.from(context)
                .inflate(layoutId, container, false));
        ButterKnife.bind(this, itemView);
    }

    public interface CompatOnDataChangeListener {
        // 由CompatViewHolder回调到Adapter，再通知RecyclerView刷新
        void onDataChanged();
    }
}
