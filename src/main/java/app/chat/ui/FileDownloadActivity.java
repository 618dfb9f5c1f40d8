/*
 * Shows a file attachment's name and size and downloads it on request. The message arrives as a
 * sticky EventBus event delivered during registration in onCreate, so a Message must be posted
 * sticky before this activity starts. Tapping the button swaps it for a percentage label and
 * progress bar; the download callback stores the percentage in a shared field and posts a runnable
 * that forwards it to a handler, which sets the bar. Whether the download succeeds or not, the
 * activity finishes, and only success records the file as downloaded.
 */
package app.chat.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.FileContent;

import app.chat.config.R2;
import app.lib.chat.utils.ContentDownloadState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

public class FileDownloadActivity extends Activity {

    public TextView fileNameView;
    public TextView sizeView;
    public ProgressBar progressBar;
    public Button downloadButton;

    /**
     * This field and message are set by onFileMessage when registration delivers the sticky event;
     * onCreate reads them right after.
     */
    public FileContent fileContent;
    public cn.jpush.im.android.api.model.Message message;
    public TextView titleView;
    public ImageView backImageView;
    /**
     * Latest percentage, 0 to 100, shared by the progress callback, the runnable and the handler.
     */
    public int progress;
    /**
     * Each message sets the bar to arg1, then posts progressUpdater again if progress has moved on.
     */
    public Handler progressHandler = new Handler() {
        // Runs on the main thread: the no-argument Handler binds to the looper of the thread that
        // constructs the activity.
        public void handleMessage(Message msg) {
            // 表示当前下载的百分之多少
            progressBar.setProgress(msg.arg1);
            // 通知再次执行runnable对象
            if (msg.arg1 != progress) {
                progressHandler.post(progressUpdater);
            }
        }
    };

    /**
     * Snapshots progress into a message for the handler; at 100, removeCallbacks drops any queued
     * posts of this runnable.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            // 创建一个消息对象,并为消息对象属性赋值
            Message msg = progressHandler.obtainMessage();
            msg.arg1 = progress;
            // 当下载进度=最大值时,取消执行线程
            progressHandler.sendMessage(msg);
            if (progress == 100) {
                progressHandler.removeCallbacks(progressUpdater);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_down_load);
        fileNameView = (TextView) findViewById(R2.id.file_name);
        sizeView = (TextView) findViewById(R2.id.process_num);
        progressBar = (ProgressBar) findViewById(R2.id.processbar);
        downloadButton = (Button) findViewById(R2.id.btn_down);
        titleView = (TextView) findViewById(R2.id.tv_titleName);
        backImageView = (ImageView) findViewById(R2.id.iv_back);
        // Must come before the reads below: registering delivers the sticky Message event on this
        // thread, setting message and fileContent; with no posted sticky event they stay null.
        EventBus.getDefault().register(this);

        fileNameView.setText(fileContent.getFileName());
        titleView.setText(fileContent.getFileName());
        long fileSize = fileContent.getFileSize();
        // The label includes the formatted size, e.g. 2,621,440 bytes gives 2.5 MB.
        downloadButton.setText("下载(" + formatSize(fileSize) + ')');
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button stays hidden after the tap; the activity finishes when the download
                // completes either way.
                downloadButton.setVisibility(View.GONE);
                sizeView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                message.setOnContentDownloadProgressCallback(new ProgressUpdateCallback() {
                    @Override
                    public void onProgressUpdate(double v) {
                        // v is a fraction, so 0.456 becomes 45.
                        progress = (int) (v * 100);
                        sizeView.setText(progress + "%");
                        progressHandler.post(progressUpdater);
                    }
                });
                fileContent.downloadFile(message, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int status, String desc, File file) {
                        // Only a zero status sets the downloaded flag in ContentDownloadState; any
                        // status closes the screen.
                        if (status == 0) {
                            ContentDownloadState.setFileDownloaded(true);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Uses binary units with thresholds of 1 GiB, 1 MiB and more than 1 KiB; MB and KB drop the
     * decimal above 100, so 150 MiB prints 150 MB and 2.5 MiB prints 2.5 MB. Exactly 1024 bytes
     * falls through to the byte branch as 1024 B. String.format uses the default locale, so the
     * decimal separator can differ.
     */
    private String formatSize(long fileSize) {
        if (fileSize >= 1024 * 1024 * 1024) {
            return String.format("%.1f GB", (float) fileSize / (1024 * 1024 * 1024));
        } else if (fileSize >= 1024 * 1024) {
            return String.format(fileSize / (1024.0f * 1024) > 100 ? "%.0f MB" : "%.1f MB", (float) fileSize / (1024 * 1024));
        } else if (fileSize > 1024) {
            return String.format(fileSize / 1024.0f > 100 ? "%.0f KB" : "%.1f KB", (float) fileSize / 1024);
        } else {
            return String.format("%d B", fileSize);
        }
    }

    /**
     * Sticky so a Message posted before this activity exists is still delivered on register;
     * POSTING runs it on the registering thread, inside onCreate.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onFileMessage(cn.jpush.im.android.api.model.Message message) {
        this.message = message;
        this.fileContent = (FileContent) message.getContent();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
