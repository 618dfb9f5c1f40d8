// Stand-in for PictureSelector 2.x com.luck.picture.lib.PictureSelector (not served): picking goes
// to the system picker (see PictureSelectionModel.forResult); obtainMultipleResult turns the
// picker's result Uris into LocalMedia, copying content into the cache folder so that realPath
// and androidQToPath are files; videos and audio play in a full-screen VideoView dialog.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking does not open the library's own album screen here, and results come from the picker's
 * returned Uris rather than from a list the library put in the Intent.
 */
public final class PictureSelector {

    private static Context appContext;

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return openGallery(PictureMimeType.ofImage()).theme(themeStyleId);
    }

    public void externalPictureVideo(String path) {
        play(path);
    }

    public void externalPictureAudio(String path) {
        play(path);
    }

    /**
     * The library opens its own player screen for video and audio, while this stub plays both in a
     * full-screen dialog that holds a VideoView.
     */
    private void play(String path) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        VideoView videoView = new VideoView(activity);
        videoView.setMediaController(new MediaController(activity));
        videoView.setVideoPath(path);
        dialog.setContentView(videoView);
        dialog.setOnDismissListener(d -> videoView.stopPlayback());
        dialog.show();
        videoView.start();
    }

    /**
     * The library's version reads the selected LocalMedia list from the Intent's extras. This stub
     * instead builds each item from the ClipData Uris or from getData(). It copies content Uris
     * into the cache folder and reads durations itself, so width, height and size stay unset.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String mimeType = appContext == null ? null : appContext.getContentResolver().getType(uri);
            if (mimeType == null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
            int type = PictureMimeType.getMimeType(mimeType);
            LocalMedia media = new LocalMedia(uri.toString(), 0, type, mimeType);
            media.setPosition(result.size());
            if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                media.setPath(uri.getPath());
                media.setRealPath(uri.getPath());
            } else if (appContext != null) {
                File copy = copy(uri, type, mimeType);
                if (copy != null) {
                    media.setRealPath(copy.getAbsolutePath());
                    media.setAndroidQToPath(copy.getAbsolutePath());
                }
            }
            if (type != PictureConfig.TYPE_IMAGE && media.getRealPath() != null) {
                media.setDuration(duration(media.getRealPath()));
            }
            result.add(media);
        }
        return result;
    }

    private static File copy(Uri uri, int type, String mimeType) {
        File dir = PictureFileUtils.getCacheDir(appContext);
        dir.mkdirs();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File file = new File(dir, type + "_" + System.nanoTime() + (ext == null ? "" : "." + ext));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
