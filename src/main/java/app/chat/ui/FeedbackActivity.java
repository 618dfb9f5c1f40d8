/*
 * Feedback screen: the user types text, picks up to four images by camera or album, and previews
 * or removes them in a grid. A counter shows how many of 300 characters remain. On send, a loading
 * dialog appears, non-empty trimmed text goes at once as a single text message to a fixed feedback
 * username, and the images are then uploaded one at a time, each send's callback starting the
 * next. When the last upload succeeds, or there are none, the loading dialog gives way to a
 * confirmation dialog whose button closes the screen.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.quatetix.jchatlib.utils.imagepicker.ImageGridActivity;
import com.quatetix.jchatlib.utils.imagepicker.ImagePreviewDelActivity;

import app.common.ChatApplication;
import app.chat.config.R2;
import app.lib.chat.utils.LoadingDialogs;
import app.lib.chat.utils.ActivityUtils;
import app.chat.config.util.ToastUtils;
import app.lib.chat.utils.imagepicker.ImagePicker;
import app.lib.chat.utils.imagepicker.ImageGridAdapter;
import app.lib.chat.utils.imagepicker.ImageSourceDialog;
import app.lib.chat.utils.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseChatActivity implements View.OnClickListener, ImageGridAdapter.OnItemClickListener {

    /**
     * Same instance handed to the adapter; results from the picker and preview change it in place
     * and push it back with setData.
     */
    public ArrayList<ImageItem> selectedImages;

    public TextView countView;
    public TextView placeholderText;
    public Button sendButton;
    public ImageGridAdapter adapter;

    /**
     * Total image cap; each picker launch is limited to the slots still free.
     */
    public int maxImages = 4;
    public EditText inputEdit;
    /**
     * Index of the next image to upload; it moves forward only after the previous upload reports
     * success.
     */
    public int sendIndex = 0;

    /**
     * All feedback text and images are sent as single-chat messages to this username.
     */
    public static final String FEEDBACK_TARGET_USERNAME = "feedback_Android";

    public static final int REQUEST_PICK_IMAGE = 100;
    public static final int REQUEST_PREVIEW_IMAGES = 101;

    /**
     * onItemClick treats this position as the add-image tile; any other position opens the
     * preview.
     */
    public static final int ADD_BUTTON_POSITION = -1;

    /**
     * Created on each send click and dismissed by showSentDialog.
     */
    public Dialog loadingDialog;
    /**
     * The counter shows this minus the current text length.
     */
    public static final int MAX_LENGTH = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_feedback);
        initViews();
        initImageList();
        setListeners();
    }

    private void setListeners() {
        sendButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(new CountTextWatcher());
    }

    private void initViews() {
        // Back button and left title shown, centre title empty, commit button left as the layout
        // has it.
        initTitleBar(true, true, "意见反馈", "", false, "");
        inputEdit = (EditText) findViewById(R2.id.ed_feedback);
        countView = (TextView) findViewById(R2.id.tv_count);
        placeholderText = (TextView) findViewById(R2.id.feedback_text);
        sendButton = (Button) findViewById(R2.id.btn_sure); //发送按钮控件
    }

    private void initImageList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R2.id.recyclerView);
        selectedImages = new ArrayList<>();

        // The adapter gets the shared list and the cap of four.
        adapter = new ImageGridAdapter(FeedbackActivity.this, selectedImages, maxImages);
        adapter.setOnItemClickListener(this);
        // Four columns, one per allowed image.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uploads sequentially: each send's callback increments sendIndex and calls this again, so one
     * upload is in flight at a time. With two images: index 0 succeeds and becomes 1, index 1
     * succeeds and becomes 2, and 2 equals the size, so the sent dialog is shown. A failed send
     * shows its description and ends the chain with the loading dialog still shown; a missing file
     * prints the trace and ends it the same way.
     */
    public void sendImages() {
        if (selectedImages == null) {
            showSentDialog();
            return;
        }
        if (sendIndex < selectedImages.size()) {
            try {
                // Each image is read from the path stored on its item.
                Message message = JMessageClient.createSingleImageMessage(FEEDBACK_TARGET_USERNAME,
                        new File(selectedImages.get(sendIndex).path));
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        if (status == 0) {
                            ++sendIndex;
                            sendImages();
                        } else {
                            ToastUtils.show(FeedbackActivity.this, desc);
                        }
                    }
                });
                JMessageClient.sendMessage(message);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            showSentDialog();
        }
    }

    /**
     * Relies on onClick having created loadingDialog. Its replacement cannot be closed by an
     * outside touch; its button dismisses it and finishes the activity.
     */
    private void showSentDialog() {
        loadingDialog.dismiss();
        final Dialog dialog = new Dialog(FeedbackActivity.this, R2.style.jmui_default_dialog_style);
        View view = LayoutInflater.from(FeedbackActivity.this).inflate(R2.layout.feed_back_dialog, null);
        dialog.setContentView(view);
        View button = view.findViewById(R2.id.btn_cancel);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on result code first, then request code. Picker results are appended; preview
        // results replace the whole list, since the preview was launched with the full list under
        // the same key and returns what remains.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_PICK_IMAGE) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Appends to earlier picks; the select limit set before launch was the number
                    // of free slots.
                    selectedImages.addAll(images);
                    adapter.setData(selectedImages);
                }
            }
        } else if (resultCode == ImagePreviewDelActivity.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_PREVIEW_IMAGES) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    adapter.setData(selectedImages);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The text message is sent without waiting for its result, and image uploads start
        // straight away; the sent dialog follows only the image chain.
        if (v.getId() == R2.id.btn_sure) {
            // Created before anything is sent so that showSentDialog always has a dialog to
            // dismiss.
            loadingDialog = LoadingDialogs.createLoadingDialog(FeedbackActivity.this, getString(R2.string.creating_msg));
            loadingDialog.show();
            String content = inputEdit.getText().toString().trim();
            // Empty or whitespace-only text skips the text message, but images are still sent.
            if (!TextUtils.isEmpty(content)) {
                //发送意见反馈
                Message textMessage = JMessageClient.createSingleTextMessage(FEEDBACK_TARGET_USERNAME, content);
                JMessageClient.sendMessage(textMessage);
            }
            sendImages();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile opens a two-entry source dialog; the dialog's positions follow the order of
        // names: 0 camera, 1 album.
        if (position == ADD_BUTTON_POSITION) {
            List<String> names = new ArrayList<String>();
            names.add("拍照");
            names.add("相册");
            showPickerDialog(new ImageSourceDialog.OnImageSourceClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0: // 直接调起相机
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImages - selectedImages.size());
                            Intent intent = new Intent(FeedbackActivity.this, ImageGridActivity.class);
                            // Same launch as the album case plus the TAKE flag; both return
                            // through REQUEST_PICK_IMAGE.
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, REQUEST_PICK_IMAGE);
                            break;
                        case 1:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImages - selectedImages.size());
                            Intent i = new Intent(FeedbackActivity.this, ImageGridActivity.class);
                            startActivityForResult(i, REQUEST_PICK_IMAGE);
                            break;
                        default:
                            break;
                    }
                }
            }, names);
        } else {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            // Passes the adapter's full list and the tapped position; the preview answers with the
            // edited list under the same key.
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getData());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, REQUEST_PREVIEW_IMAGES);
        }
    }

    /**
     * Showing is skipped while the activity is finishing, so no window is attached to a closing
     * activity; the dialog is returned either way.
     */
    private ImageSourceDialog showPickerDialog(ImageSourceDialog.OnImageSourceClickListener listener, List<String> names) {
        ImageSourceDialog sourceDialog = new ImageSourceDialog(this, R2.style.transparentFrameWindowStyle, listener, names);
        if (!FeedbackActivity.this.isFinishing()) {
            sourceDialog.show();
        }
        return sourceDialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when the picker
        // or preview opens.
        ActivityUtils.hideSoftInput(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, which also follows a return from the picker or preview, since
        // results are delivered before onResume.
        if (selectedImages.size() > 0) {
            placeholderText.setVisibility(View.GONE);
        } else {
            placeholderText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only afterTextChanged acts: it shows 300 minus the length, which goes negative past the
     * limit, e.g. 310 characters shows -10.
     */
    public class CountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int surplus = MAX_LENGTH - s.length();
            countView.setText(surplus + "");
        }
    }


}
