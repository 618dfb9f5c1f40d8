/*
 * Keeps the image list and the shown index (current) as the activity's state. show() is the one
 * place that changes current, the "n/total" title and the loaded image. Deleting removes the shown
 * entry and then either shows a neighbour or leaves through onBackPressed. Both values are saved
 * across recreation, so a rotation keeps deletions. Every exit through onBackPressed returns what
 * is left under 1005.
 */
package com.quatetix.jchatlib.utils.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lib.chat.utils.imagepicker.bean.ImageItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the picked images ("extra_image_items") one at a time from "selected_image_position"; a
 * tap on the image shows the next one, 删除 removes the one shown. Leaving hands the images that
 * are left back as "extra_image_items" under result code 1005.
 */
public class ImagePreviewDelActivity extends Activity {
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final int RESULT_CODE_BACK = 1005;

    private ArrayList<ImageItem> images;
    private int current;
    private ImageView imageView;
    private TextView titleView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over the intent so deletions made before recreation are not
        // undone by the original extras.
        images = savedInstanceState != null
                ? (ArrayList<ImageItem>) savedInstanceState.getSerializable(EXTRA_IMAGE_ITEMS)
                : (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_ITEMS);
        if (images == null) images = new ArrayList<>();
        current = savedInstanceState != null
                ? savedInstanceState.getInt(EXTRA_SELECTED_IMAGE_POSITION, 0)
                : getIntent().getIntExtra(EXTRA_SELECTED_IMAGE_POSITION, 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        layout.addView(titleView);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            // Here current always equals the last index passed to show, so the shown image is the
            // one removed.
            images.remove(current);
            if (images.isEmpty()) {
                onBackPressed();
            } else {
                // Removing the last entry moves back one place: with 3 images and current 2, the
                // size becomes 2 and min(2, 1) shows index 1. Removing index 0 shows the image
                // that followed it, now at 0.
                show(Math.min(current, images.size() - 1));
            }
        });
        layout.addView(delete);
        imageView = new ImageView(this);
        // The tap wraps around: with 3 images, index 2 goes to (2 + 1) % 3 = 0.
        imageView.setOnClickListener(v -> show((current + 1) % images.size()));
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        // Clamps the passed or restored position into range: position 5 with 3 images shows index
        // 2.
        show(Math.max(0, Math.min(current, images.size() - 1)));
    }

    private void show(int position) {
        current = position;
        // The title counts from one: index 0 of 3 reads "1/3".
        titleView.setText((position + 1) + "/" + images.size());
        Glide.with(this).load(images.get(position).path).into(imageView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_IMAGE_ITEMS, images);
        outState.putInt(EXTRA_SELECTED_IMAGE_POSITION, current);
    }

    @Override
    public void onBackPressed() {
        // The list is returned even when nothing was deleted, so the caller can always replace its
        // copy with this one.
        setResult(RESULT_CODE_BACK, new Intent().putExtra(EXTRA_IMAGE_ITEMS, images));
        finish();
    }
}
