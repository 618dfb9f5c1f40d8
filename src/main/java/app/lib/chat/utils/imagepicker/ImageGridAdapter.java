/*
 * Shows picked images as square tiles, each a quarter of the screen width, loaded with Glide. An
 * add tile follows them until maxImages is reached. setData copies the given list into the
 * adapter's own list, and getData returns that list. Click positions are read when the click
 * happens.
 */
package app.lib.chat.utils.imagepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.chat.utils.imagepicker.bean.ImageItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked images in a grid, then an add tile while fewer than maxImages are picked. A click
 * reports the image's position, or -1 for the add tile.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final int maxImages;
    private ArrayList<ImageItem> images;
    private OnItemClickListener listener;

    public ImageGridAdapter(Context context, List<ImageItem> images, int maxImages) {
        this.context = context;
        this.maxImages = maxImages;
        setData(images);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ImageItem> data) {
        // The list is copied, so later changes to the caller's list do not reach the adapter
        // unless setData is called again.
        images = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getData() {
        return images;
    }

    @Override
    public int getItemCount() {
        // Example: with maxImages 9, three images give 4 tiles, the last being the add tile. Nine
        // images give 9 tiles and no add tile.
        return images.size() < maxImages ? images.size() + 1 : images.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Each tile is a square with a side of a quarter of the display width, measured in pixels.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // Only the extra position past the last image can equal images.size(), so this marks the
        // add tile.
        boolean add = position == images.size();
        if (add) {
            view.setImageResource(android.R.drawable.ic_input_add);
        } else {
            Glide.with(context).load(images.get(position).path).into(view);
        }
        view.setOnClickListener(v -> {
            // The add tile always reports -1. Image tiles report their position at click time,
            // which is taken from the holder rather than from the bind-time value.
            if (listener != null) listener.onItemClick(v, add ? -1 : holder.getAdapterPosition());
        });
    }
}
