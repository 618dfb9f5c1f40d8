/*
 * Runs a one-shot pick: onCreate starts either the camera capture or the system content picker
 * under request code 1, and onActivityResult turns the answer into ImageItems. Each picked or shot
 * image is written to a new file in filesDir/imagepicker, and the list is returned under result
 * code 1004. The ImagePicker singleton's select limit is read twice: once to allow multiple choice
 * and once to cut the list. Cancelling, an empty reply or any IOException finishes the activity
 * without setting that result.
 */
package com.quatetix.jchatlib.utils.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import app.lib.chat.utils.imagepicker.ImagePicker;
import app.lib.chat.utils.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images for the caller: the album (the system picker), or with the extra "TAKE" the camera.
 * The images are copied into the app's files and come back as "extra_result_items" (ImageItems)
 * under result code 1004, at most ImagePicker's select limit of them.
 */
public class ImageGridActivity extends Activity {
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance already launched the picker before recreation, and its reply still
        // comes to onActivityResult, so launching again would open a second picker.
        if (savedInstanceState != null) return;
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            // Multiple choice is offered only when the limit is above one: a limit of 9 gives true
            // and a limit of 1 gives false.
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED rather
        // than 1004.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        File dir = new File(getFilesDir(), "imagepicker");
        dir.mkdirs();
        try {
            // A capture intent without EXTRA_OUTPUT returns a thumbnail Bitmap under "data". A
            // gallery reply has no Bitmap there, so it takes the Uri branch.
            Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                // nanoTime names keep successive files in the same folder from overwriting each
                // other.
                File file = new File(dir, System.nanoTime() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                items.add(new ImageItem(file.getAbsolutePath()));
            } else {
                for (Uri uri : uris(data)) {
                    // The cut is applied before each copy, so with a limit of 3 and 5 chosen
                    // images only the first 3 are copied.
                    if (items.size() >= ImagePicker.getInstance().getSelectLimit()) break;
                    items.add(new ImageItem(copy(uri, new File(dir, System.nanoTime() + ".jpg")).getAbsolutePath()));
                }
            }
        } catch (IOException e) {
            // One failed copy drops every item gathered so far; the caller gets no 1004 result at
            // all.
            finish();
            return;
        }
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /**
     * ClipData is read first because multiple-choice pickers put all the Uris there. Otherwise the
     * single getData Uri is used, and if there is neither the list is empty, so the caller gets
     * 1004 with no items.
     */
    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private File copy(Uri uri, File file) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The output file is already open when this check runs, so it fails through the same
            // IOException path as a failed read.
            if (in == null) throw new IOException("no content: " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
        return file;
    }
}
