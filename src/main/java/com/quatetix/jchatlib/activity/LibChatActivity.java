/*
 * Runs a one-to-one chat screen on the JMessage client. initConfig opens or creates the single
 * conversation named by the intent's targetId and targetAppKey, loads its newest page of stored
 * messages, and wires the input bar, voice recorder and picker callbacks. bindData needs the
 * msgAdapter and messages list that initConfig builds, so it must run after initConfig. Each
 * outgoing message is added to the adapter at once and redrawn when the send callback reports its
 * status. Incoming messages arrive through onEvent, and older pages arrive through
 * loadHistoryMessages. Both paths share messageOffset, which records how far back the stored
 * history has been read.
 */
package com.quatetix.jchatlib.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.menu.Menu;
import cn.jiguang.imui.chatinput.menu.MenuManager;
import cn.jiguang.imui.chatinput.menu.view.MenuFeature;
import cn.jiguang.imui.chatinput.menu.view.MenuItem;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.messages.CustomMsgConfig;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatetix.common.entity.JMUIMessage;
import com.quatetix.common.entity.JMUserInfo;
import com.quatetix.common.ui.BaseActivity;
import com.quatetix.jchatlib.holder.MyTextHolder;
import com.quatetix.jchatlib.holder.PhotoViewHolder;
import com.quatetix.jchatlib.holder.PreSendProductHolder;
import com.quatetix.jchatlib.holder.VoiceViewHolder;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import app.chat.config.R2;
import app.chat.config.util.ToastUtils;
import app.common.helper.GlideImageEngine;
import app.common.helper.PickerHelper;
import app.util.DensityUtils;
import app.util.KeyboardHeightWatcher;
import app.util.LogUtil;
import app.dialog.edit.LottieDialogFragment;
import app.common.toolbar.normal.NormalNavigationBar;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;

import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import androidx.core.content.ContextCompat;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Registered with ARouter under this path. Callers pass the targetId and targetAppKey extras, and
 * may pass a serialized Message under preSendMsg.
 */
@Route(path = "/jchat/ChatActivity")
public class LibChatActivity extends BaseActivity {

    public static final String TAG = "MainActivity";
    /**
     * Number of messages read per history page. It is the starting value of pageSize, and every
     * pull-to-refresh asks the conversation for this many.
     */
    public static final int PAGE_MESSAGE_COUNT = 18;
    /**
     * Wrappers handed to the adapter in bindData. History pages are inserted at the front of this
     * list, while messages sent or received on this screen go only to the adapter and never into
     * this list.
     */
    public List<JMUIMessage> messages = new ArrayList<>();
    public List<Message> newestMessages = new ArrayList<>();
    public JMUserInfo targetUserInfo;
    public UserInfo myInfo;
    public final int modeOne = 1;
    public final int modeTwo = 2;
    public final int modeThree = 3;
    public Long latestMessageId;
    /**
     * Index of the next history read, counted from the newest message. It only grows, as
     * loadHistoryMessages adds each page length to it and each message sent or received here
     * adds one.
     */
    public int messageOffset;
    /**
     * onEvent shows an incoming message only while this is true. It starts true.
     */
    public boolean visible = true;
    /**
     * Starts at PAGE_MESSAGE_COUNT. After each history load it holds that page's length, or 0 for
     * an empty page, and that is the amount added to messageOffset.
     */
    public int pageSize = PAGE_MESSAGE_COUNT;
    public Conversation conversation;
    /**
     * Set to this activity in initConfig and returned by getChatContext, so it is null until
     * initConfig has run.
     */
    public Context context;
    public String targetId;
    public String targetAppKey;
    public InputMethodManager inputMethodManager;
    public Window chatWindow;

    public MsgListAdapter<JMUIMessage> msgAdapter;
    public ChatView chatView;
    /**
     * When present, bindData puts it at index 0 of messages so it is shown. It is never passed to
     * sendMessage in this class.
     */
    public Message preSendMessage;

    @Override
    public int setContentId() {
        return R2.layout.activity_chat_lib;
    }

    @Override
    public void onBackPressed() {

        // When the input bar's menu panel is open, a back press only closes it. A second press
        // reaches the normal back handling.
        if (chatView.getChatInputView().getMenuState() == View.VISIBLE) {
            chatView.getChatInputView().dismissMenuLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initConfig() {

        // Built before the conversation is looked up, because the target user's name, resolved
        // below, replaces the default chat title on this bar.
        NormalNavigationBar navigationBar = new NormalNavigationBar.Builder(this, findViewById(R2.id.ll_root))
                .setTitleRes(R2.string.chat)
                .setTranslucent(true)
                .setNavigationIcon(R2.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R2.color.colorPrimary))
                .setBackgroundRes(R2.color.colorPrimary).build();

        // 获取聊天窗口id
        chatView = (ChatView) findViewById(R2.id.chat_view);

        // 注册消息监听器
        JMessageClient.registerEventReceiver(this);
        // 获取当前登录用户信息，用于在收发消息时获取用户头像、昵称等相关信息
        myInfo = JMessageClient.getMyInfo();
        // 获取当前应用的上下文
        context = this;
        // 从上一个页面传过来的 intent 中获取目标 id 和 appkey
        targetId = getIntent().getStringExtra("targetId");
        // Both values go to getSingleConversation below, and onEvent compares each incoming
        // sender's user name and app key against them.
        targetAppKey = getIntent().getStringExtra("targetAppKey");
        // 获取当前要发送的消息
        preSendMessage = (Message) getIntent().getSerializableExtra("preSendMsg");
        // 初始化控件（加载自定义的系统按钮、事件监听等）
        chatView.initModule();
        // 返回指定用户 id，appKey的单聊会话的会话对象。
        conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
        // When no local conversation exists for this pair yet, a new one is created. Later calls
        // to createSendMessage and getMessagesFromNewest then always have a conversation.
        if (conversation == null) {
            Log.i(TAG, "create new conversation");
            conversation = Conversation.createSingleConversation(targetId, targetAppKey);
        }
        // 获取最新的 pageSize 条消息记录。
        newestMessages = conversation.getMessagesFromNewest(0, pageSize);
        // The next history read starts just past this first page. With the default of 18, the
        // first pull-to-refresh reads from offset 18.
        messageOffset = pageSize;
        // An empty conversation adds nothing, so messages can stay empty and the adapter starts
        // with at most the pre-send message.
        if (newestMessages.size() > 0) {
            for (Message message : newestMessages) {
                JMUIMessage uiMessage = new JMUIMessage(message);
                messages.add(uiMessage);
            }
        }

        // 获取目标用户信息
        UserInfo targetInfo = (UserInfo) conversation.getTargetInfo();
        // With no cached target info, the user is fetched asynchronously by id. The title changes
        // only when that lookup returns status 0, so on failure the default chat title stays.
        if (targetInfo == null) {
            JMessageClient.getUserInfo(targetId, new GetUserInfoCallback() {

                @Override
                public void gotResult(int status, String desc, UserInfo userInfo) {
                    if (status == 0) {
                        String name = userInfo.getNickname();
                        // Falls back to the user name when the nickname is null or empty, so the
                        // title is never set to a blank nickname.
                        if (TextUtils.isEmpty(name)) {
                            name = userInfo.getUserName();
                        }
                        navigationBar.updateTitle(name);
                    }
                }
            });
        } else {
            String name = targetInfo.getNickname();
            if (TextUtils.isEmpty(name)) {
                name = targetInfo.getUserName();
            }
            navigationBar.updateTitle(name);
        }
        // Wraps targetInfo exactly as read above, even when the asynchronous lookup was needed.
        // The user fetched in that callback only updates the title.
        targetUserInfo = new JMUserInfo(targetInfo);

        // 输入法的管理类
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 获取当前窗口
        chatWindow = this.getWindow();
        // 加载图片的处理
        unlockScreenOrientation();

        // 下拉刷新监听
        chatView.setOnRefreshListener(new PtrHandler() {
            @Override
            public void onRefreshBegin(PullToRefreshLayout refreshLayout) {
                // loadHistoryMessages waits one second before reading, then ends the refresh
                // animation itself.
                loadHistoryMessages(refreshLayout);
            }
        });

        // Each callback below returns a boolean to the chat input view. Camera and gallery both
        // start an external picker activity and return false, and the picked file is sent from
        // onActivityResult.
        chatView.setMenuClickListener(new OnMenuClickListener() {
            // 发送消息时都调用此方法
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                // Empty input returns false, and no message is created or sent.
                if (input.length() == 0) {
                    return false;
                }

                // 生成 Jmessage-sdk 使用的 message
                final TextContent content = new TextContent(input.toString());
                // createSendMessage yields null here when no user is logged in. The screen then
                // routes to the login page with INTERCEPTOR set to 10, shows a toast, and sends
                // nothing.
                Message message = getConversation(LibChatActivity.this).createSendMessage(content);
                if (message == null) {
                    ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation();
                    ToastUtils.show(LibChatActivity.this,"登录超时");
                    return false;
                }
                // 生成 ui 使用的 message
                final JMUIMessage uiMessage = new JMUIMessage(message);

                // 在聊天界面显示发送的消息
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passing true as the second argument scrolls the list. The message
                        // appears at once with its pending state, before the server has answered.
                        msgAdapter.addToStart(uiMessage, true);
                        // A new message now sits at the newest end of the stored history and
                        // shifts every older one back by one. Example: with offset 18, the oldest
                        // shown message was at index 17. After one send it is at index 18, so the
                        // offset moves to 19 and the next page does not repeat it.
                        setMessageOffset(LibChatActivity.this, getMessageOffset(LibChatActivity.this) + 1);
                    }
                });

                // 接着就是等服务器异步返回发送是否成功了
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        // Runs on success and on failure alike. It redraws the same wrapper so the
                        // adapter shows the final send state.
                        msgAdapter.updateMessage(uiMessage);
                        if (status == 0) {
                            Log.i(TAG, "send message succeed!");
                        } else {
                            Log.i(TAG, "send message failed " + desc);
                        }
                    }
                });
                // 消息发送
                JMessageClient.sendMessage(message);
                // Sending is asynchronous. The completion callback was attached before sendMessage
                // was called.
                return true;
            }


            @Override
            public boolean switchToCameraMode() {
                // Only CAMERA is requested. Once the request returns,
                // PickerHelper.showCircleMatisse opens at 160 by 160 with CHOOSE_REQUEST.
                String[] permissionsArray = {Manifest.permission.CAMERA};
                requestPermissionsJava(permissionsArray, new OnPermissionsListener() {
                    @Override
                    public void onPermissionResult(boolean flag) {
                        // The picker opens whatever the grant result is. Its result comes back
                        // through onActivityResult under request code CHOOSE_REQUEST.
                        new PickerHelper().showCircleMatisse(LibChatActivity.this, 160, 160,null, PictureConfig.CHOOSE_REQUEST);
                    }
                });
                return false;
            }

            @Override
            public boolean switchToGalleryMode() {
                // Requests the same CAMERA permission as camera mode. It then opens showMatisse
                // restricted by PictureMimeType.ofImage(), also under CHOOSE_REQUEST.
                String[] permissionsArray = {Manifest.permission.CAMERA};
                requestPermissionsJava(permissionsArray, new OnPermissionsListener() {
                    @Override
                    public void onPermissionResult(boolean flag) {
                        new PickerHelper().showMatisse(LibChatActivity.this, 160, 160, 1, 1, 1, PictureMimeType.ofImage(), new ArrayList<>(),
                                PictureConfig.CHOOSE_REQUEST);
                    }
                });
                return false;
            }

            @Override
            public boolean switchToMicrophoneMode() {
                // The three permissions are checked before anything is requested. It returns true
                // only when all three are already granted.
                boolean audioPermissionGranted = false;
                boolean writePermissionGranted = false;
                boolean readPermissionGranted = false;
                PackageManager pkgManager = getPackageManager();
                if (pkgManager.checkPermission(Manifest.permission.RECORD_AUDIO,
                        getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    audioPermissionGranted = true;
                }
                if (pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    writePermissionGranted = true;
                }
                if (pkgManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    readPermissionGranted = true;
                }

                if (!audioPermissionGranted || !writePermissionGranted || !readPermissionGranted) {
                    // Only the first missing permission gets a toast, in the order audio, write,
                    // read. Example: audio granted and write denied shows the write-file toast,
                    // even if read is also denied.
                    if (!audioPermissionGranted) {
                        ToastUtils.show(getApplicationContext(), "请打开录音权限");
                    } else if (!writePermissionGranted) {
                        ToastUtils.show(getApplicationContext(), "请打开录写入文件权限");
                    } else {
                        ToastUtils.show(getApplicationContext(), "请打开读取文件权限");
                    }
                    // All three are requested together, but the grant result is ignored and false
                    // has already been decided. The user has to tap the voice button again after
                    // granting.
                    String[] permissionsArray = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissionsJava(permissionsArray, new OnPermissionsListener() {
                        @Override
                        public void onPermissionResult(boolean flag) {
                        }
                    });
                    return false;
                }
                return true;
            }

            @Override
            public void onSendFiles(List<FileItem> list) {
            }

            @Override
            public boolean switchToEmojiMode() {
                return true;
            }
        });

        chatView.setRecordVoiceListener(new RecordVoiceListener() {
            @Override
            public void onStartRecord() {
                ToastUtils.show(getApplicationContext(), "onStartRecord");
                // Voice files go in a voice folder under the app's private files directory. Each
                // file is named with the current time formatted by the pattern below in the China
                // locale.
                String path = getChatContext(LibChatActivity.this).getFilesDir().getAbsolutePath() + "/voice";
                ChatView view = getChatView(LibChatActivity.this);
                new DateFormat();
                view.setRecordVoiceFile(path, "" + DateFormat.format("yyyy_MMdd_hhmmss", Calendar.getInstance(Locale.CHINA)));
            }

            @Override
            public void onFinishRecord(File voiceFile, int duration) {

                try {
                    ToastUtils.show(getApplicationContext(), "onFinishRecord");

                    // VoiceContent throws FileNotFoundException before anything is added to the
                    // adapter. A missing file is then only printed by the catch, and nothing is
                    // shown or sent.
                    final VoiceContent content = new VoiceContent(voiceFile, duration);
                    Message message = getConversation(LibChatActivity.this).createSendMessage(content);
                    if (message == null) {
                        ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation();
                        ToastUtils.show(LibChatActivity.this,"登录超时");
                        return;
                    }
                    final JMUIMessage uiMessage = new JMUIMessage(message);
                    // 在聊天界面显示发送的消息
                    msgAdapter.addToStart(uiMessage, true);
                    // Same offset bump as for text, so the next history page starts past the newly
                    // stored voice message.
                    setMessageOffset(LibChatActivity.this, getMessageOffset(LibChatActivity.this) + 1);
                    // 接着就是等服务器异步返回发送是否成功了
                    message.setOnSendCompleteCallback(new BasicCallback() {
                        @Override
                        public void gotResult(int status, String desc) {
                            msgAdapter.updateMessage(uiMessage);
                            if (status == 0) {
                                Log.i(TAG, "send voice message succeed!");
                            } else {
                                Log.i(TAG, "send voice message failed");
                            }
                        }
                    });
                    JMessageClient.sendMessage(message);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelRecord() {
            }

            @Override
            public void onPreviewCancel() {
            }

            @Override
            public void onPreviewSend() {
            }
        });

        // Watches the soft keyboard for this activity. A hidden keyboard is only logged.
        KeyboardHeightWatcher.attach(this,  new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                LogUtil.debug("keyBoardHide" + height);

            }

            @Override
            public void onKeyboardShown(int height) {
                LogUtil.debug("keyBoardShow" + height);
                // Each time the keyboard appears, the window is set to resize for it, with the
                // state-always-hidden flag added.
                getChatWindow(LibChatActivity.this).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }
        });
    }

    @Override
    public void injectListener() {
        //设置头像和昵称是否显示
        chatView.getMessageListView().setShowReceiverDisplayName(true);
        // Display names are turned on for both sides of the conversation.
        chatView.getMessageListView().setShowSenderDisplayName(true);
    }

    @Override
    public void bindData() {
        MenuManager menuManager = chatView.getChatInputView().getMenuManager();
        // Registers a custom menu named CUSTOM_MENU with its own item and feature layouts in the
        // chat input's menu manager.
        menuManager.addCustomMenu("CUSTOM_MENU", R2.layout.item_custom_menu_item, R2.layout.item_custom_menu_feature);
        menuManager.setCustomMenuClickListener(new CustomMenuEventListener() {
            @Override
            public void onMenuFeatureVisibilityChanged(int visibility, String name, MenuFeature menuFeature) {
                // Runs on every visibility change of the feature panel. setOnClickListener
                // replaces any earlier listener, so repeated calls do not stack handlers. Each of
                // the three buttons only shows a toast.
                View feature1Btn = menuFeature.findViewById(R2.id.iv_feature_1);
                View feature2Btn = menuFeature.findViewById(R2.id.iv_feature_2);
                View feature3Btn = menuFeature.findViewById(R2.id.iv_feature_3);
                feature1Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(LibChatActivity.this.getApplicationContext(), "点击按钮1");
                    }
                });
                feature2Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(LibChatActivity.this.getApplicationContext(), "点击按钮2");
                    }
                });
                feature3Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(LibChatActivity.this.getApplicationContext(), "点击按钮3");
                    }
                });
            }

            @Override
            public boolean onMenuItemClick(String name, MenuItem menuItem) {
                // Shows the tapped item's name and returns true.
                ToastUtils.show(LibChatActivity.this.getApplicationContext(), name);
                return true;
            }


        });
        // Lays out the input bar with send on the right and voice, emoji, gallery and camera along
        // the bottom in that order.
        menuManager.setMenu(Menu.newBuilder()
                .customize(true)
                .setRight("send")
                .setBottom("voice", "emoji", "gallery", "camera")
                .build());
    }

    /**
     * 配置消息列表的图片加载、消息类型和点击事件
     */
    private void unlockScreenOrientation() {
        // Every load method returns early once the activity is finishing, so no Glide load starts
        // for a screen that is closing.
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                if (isFinishing()) {
                    return;
                }
                // A value containing R.drawable is treated as a drawable name. Example:
                // R.drawable.avatar_a drops the prefix and is looked up as avatar_a in this
                // package. Any other value is loaded as an image source with the default head icon
                // as placeholder and error image.
                if (string.contains("R.drawable")) {
                    int resId = getResources().getIdentifier(string.replace("R.drawable.", ""), "drawable", getPackageName());
                    avatarImageView.setImageResource(resId);
                } else {
                    // Uses the application context, so this load is tied to the application's
                    // lifecycle rather than this activity's.
                    Glide.with(getApplicationContext()).load(string).placeholder(R2.drawable.aurora_headicon_default).error(R2.drawable.aurora_headicon_default).into(avatarImageView);
                }
            }

            @Override
            public void loadImage(final ImageView imageView, String string) {
                if (isFinishing()) {
                    return;
                }
                Glide.with(getChatContext(LibChatActivity.this)).load(string).into(imageView);
            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                if (isFinishing()) {
                    return;
                }
                // Forces the cover to a 200 dp square before loading, whatever size the layout
                // gave it.
                ViewGroup.LayoutParams params = imageCover.getLayoutParams();
                params.width = DensityUtils.dp2px(getApplicationContext(), 200);
                params.height = DensityUtils.dp2px(getApplicationContext(), 200);
                imageCover.setLayoutParams(params);
                Glide.with(getChatContext(LibChatActivity.this)).load(uri).error(R2.drawable.ic_error).into(imageCover);

            }
        };
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // Sent and received text, photo and voice messages each get their own holder class and
        // layout.
        holdersConfig.setSenderTxtMsg(MyTextHolder.class, R2.layout.item_my_send_text);
        holdersConfig.setReceiverTxtMsg(MyTextHolder.class, R2.layout.item_my_receive_text);
        holdersConfig.setSendPhotoMsg(PhotoViewHolder.class, R2.layout.item_my_send_photo);
        holdersConfig.setReceivePhotoMsg(PhotoViewHolder.class, R2.layout.item_my_receive_photo);
        holdersConfig.setSenderVoiceMsg(VoiceViewHolder.class, R2.layout.item_send_voice);
        holdersConfig.setReceiverVoiceMsg(VoiceViewHolder.class, R2.layout.item_my_receive_voice);

        // View type 100 is drawn by PreSendProductHolder with the pre-send product layout. The
        // same 100 is passed to addCustomMsgType below, so the two numbers must match.
        CustomMsgConfig customMsgConfig = new CustomMsgConfig(100, R2.layout.item_pre_send_product, true, PreSendProductHolder.class);
        msgAdapter = new MsgListAdapter<JMUIMessage>("0", holdersConfig, imageLoader);
        msgAdapter.addCustomMsgType(100, customMsgConfig);
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<JMUIMessage>() {
            @Override
            public void onMessageClick(JMUIMessage message) {
                // Only image and video messages react to a click. Clicks on other types do nothing
                // here.
                final cn.jpush.im.android.api.model.Message msg = message.getJMessage();
                if (msg.getContentType() == ContentType.image) {
                    final ImageContent imageContent = (ImageContent) msg.getContent();
                    // requestPermissionsOn only forwards to loadingDialog, so this shows a loading
                    // dialog. Dismissing that dialog cancels the original-image download.
                    requestPermissionsOn(LibChatActivity.this, true, () -> {
                        imageContent.cancelDownload(msg);
                    });
                    imageContent.downloadOriginImage(msg, new DownloadCompletionCallback() {
                        @Override
                        public void onComplete(int status, String desc, File file) {
                            // The dialog closes on success and on failure. On success the
                            // downloaded file is previewed alone at position 0. On failure the
                            // SDK's description is shown.
                            dismissDialog();
                            if (status == 0) {
                                List<LocalMedia> list = new ArrayList<>();
                                list.add(new LocalMedia(file.getPath(), 0L, PictureConfig.TYPE_IMAGE, "image/png"));

                                PictureSelector.create(LibChatActivity.this).themeStyle(R2.style.PictureStyle).loadImageEngine(GlideImageEngine.getInstance()).openExternalPreview(0, list);
                            } else {
                                ToastUtils.show(getApplicationContext(), desc);
                            }
                        }
                    });
                } else if (msg.getContentType() == ContentType.video) {
                    final VideoContent videoContent = (VideoContent) msg.getContent();
                    // Horizontal progress dialog from 0 to 100. The cancel button and any other
                    // dismissal both cancel the video download.
                    final ProgressDialog dialog = new ProgressDialog(LibChatActivity.this);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setTitle("视频加载");
                    dialog.setMessage("正在加载...");
                    dialog.setMax(100);
                    dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoContent.cancelDownload(msg);
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            videoContent.cancelDownload(msg);
                        }
                    });
                    dialog.show();

                    videoContent.downloadVideoFile(msg, new DownloadCompletionCallback() {
                        @Override
                        public void onComplete(int responseCode, String responseMessage, File file) {
                            // Closing the dialog here also fires its dismiss listener. On status 0
                            // the downloaded file is played through PictureSelector, and otherwise
                            // the message text is shown.
                            dialog.dismiss();
                            if (responseCode == 0) {
                                PictureSelector.create(LibChatActivity.this).externalPictureVideo(file.getPath());
                            } else {
                                ToastUtils.show(getApplicationContext(), responseMessage);
                            }
                        }
                    });

                    msg.setOnContentDownloadProgressCallback(new ProgressUpdateCallback() {
                        @Override
                        public void onProgressUpdate(double v) {
                            LogUtil.debug("下载百分百" + 100d * v + "%");
                            // The SDK reports progress as a fraction, so it is scaled to the
                            // dialog's 0 to 100 range. Example: 0.42 becomes 42.
                            dialog.setProgress((int) (v * 100));
                        }
                    });
                }
            }
        });

        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<JMUIMessage>() {
            @Override
            public void onMessageLongClick(View view, JMUIMessage message) {
            }
        });

        msgAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<JMUIMessage>() {
            @Override
            public void onAvatarClick(JMUIMessage message) {
                message.getFromUser();

                // Clicking an avatar only shows a hint toast.
                Toast.makeText(getChatContext(LibChatActivity.this), getChatContext(LibChatActivity.this).getString(R2.string.avatar_click_hint), Toast.LENGTH_SHORT).show();
            }
        });

        if (preSendMessage != null) {
            // Inserted before the list reaches the adapter, so the pre-send message is the first
            // item added.
            messages.add(0, new JMUIMessage(preSendMessage));
        }
        msgAdapter.addToEnd(messages);
        chatView.setAdapter(msgAdapter);
        // Scrolls to position 0, the end where addToStart places new messages.
        chatView.getMessageListView().getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CHOOSE_REQUEST is the request code both picker launches pass, so only
        // picker results reach this branch.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            try {
                // Only the first selected item is sent, even if the picker returned several.
                LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                // The mime type decides the branch. A type that is neither image nor video matches
                // no case, and nothing is sent.
                int pictureType = PictureMimeType.isPictureType(localMedia.getMimeType());
                switch (pictureType) {
                    case PictureConfig.TYPE_IMAGE:
                        //图片
                        String path = localMedia.getCompressPath();
                        // Sends the compressed copy's path, not the original file's path.
                        File imgFile = new File(path);
                        final ImageContent imageContent = new ImageContent(imgFile);

                        Message message = conversation.createSendMessage(imageContent);
                        if (message == null) {
                            ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation();
                            ToastUtils.show(this,"登录超时");
                            return;
                        }
                        final JMUIMessage uiMessage = new JMUIMessage(message);
                        msgAdapter.addToStart(uiMessage, true);
                        // Same effect as the setMessageOffset calls elsewhere. The new stored
                        // message shifts the history read point by one.
                        messageOffset++;
                        message.setOnSendCompleteCallback(new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                msgAdapter.updateMessage(uiMessage);
                                if (status == 0) {
                                    Log.i(TAG, "send voice message succeed!");
                                } else {
                                    Log.i(TAG, "send voice message failed");
                                }
                            }
                        });
                        JMessageClient.sendMessage(message);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        try {
                            //获取视频文件
                            File videoFile = new File(localMedia.getPath());
                            //获取视频某一帧的图像，并生成bitmap对象
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(localMedia.getPath(), MediaStore.Video.Thumbnails
                                    .MICRO_KIND);
                            // The picker gives duration in milliseconds, and integer division
                            // turns it into whole seconds. Example: 12500 ms becomes 12.
                            final VideoContent videoContent = new VideoContent(bitmap, null, videoFile, videoFile.getName(),
                                    (int) (localMedia.getDuration() / 1000));
                            bitmap.recycle();

                            Message videoMessage = conversation.createSendMessage(videoContent);
                            if (videoMessage == null) {
                                ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation();
                                ToastUtils.show(this,"登录超时");
                                return;
                            }
                            final JMUIMessage videouiMessage = new JMUIMessage(videoMessage);
                            msgAdapter.addToStart(videouiMessage, true);
                            messageOffset++;
                            videoMessage.setOnSendCompleteCallback(new BasicCallback() {
                                @Override
                                public void gotResult(int status, String desc) {
                                    msgAdapter.updateMessage(videouiMessage);
                                    if (status == 0) {
                                        Log.i(TAG, "send voice message succeed!");
                                    } else {
                                        Log.i(TAG, "send voice message failed");
                                    }
                                }
                            });
                            JMessageClient.sendMessage(videoMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so the SDK stops delivering events to this activity before it is
        // torn down. The conversation's unread count is then reset when the screen closes.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
        conversation.resetUnreadCount();
    }

    /**
     * 接收方接收消息
     */
    public void onEvent(MessageEvent event) {
        // With no logged-in user, the screen routes to login and the event is dropped without
        // being shown.
        if (JMessageClient.getMyInfo() == null) {
            ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 10).navigation();
            return;
        }

        final cn.jpush.im.android.api.model.Message msg = event.getMessage();
        // 在界面上显示受到的消息
        this.runOnUiThread(new Runnable() {
            public void run() {
                // Adapter changes are posted to the UI thread because views may only be changed on
                // the main thread. Messages from any conversation type other than single chat are
                // only logged.
                if (msg.getTargetType() == ConversationType.single) {
                    UserInfo userInfo = (UserInfo) msg.getTargetInfo();
                    // A message is shown only if both the target user name and the app key equal
                    // this screen's target and visible is true. Messages for other chats are
                    // ignored here.
                    String targetId = userInfo.getUserName();
                    String appKey = userInfo.getAppKey();

                    // 判断消息是否在当前会话中
                    if (isVisible(LibChatActivity.this) && targetId.equals(getTargetId(LibChatActivity.this)) && appKey.equals(getTargetAppKey(LibChatActivity.this))) {
                        JMUIMessage uiMessage = new JMUIMessage(msg);
                        Log.i(TAG, "Receiving msg! " + msg);
                        msgAdapter.addToStart(uiMessage, true);
                        // Each received message is now the newest stored one, so the offset grows
                        // by one to keep the next history page from repeating a message.
                        setMessageOffset(LibChatActivity.this, getMessageOffset(LibChatActivity.this) + 1);
                    }
                } else {
                    Log.e(TAG, "unexpected!");
                }

            }
        });
    }

    /**
     * The Handler binds to the calling thread's Looper and runs the read after 1000 ms. It reads
     * up to PAGE_MESSAGE_COUNT messages from messageOffset, inserts them at the front of messages,
     * and advances messageOffset by the count returned. Example: offset 19 with 18 returned gives
     * offset 37. With 7 returned, pageSize is 7 and the offset becomes 26. With 0 returned, the
     * offset does not change.
     */
    private void loadHistoryMessages(final PullToRefreshLayout refreshLayout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getConversation(LibChatActivity.this) != null) {
                    // 获取本地漫游消息
                    List<Message> mergList = getConversation(LibChatActivity.this).getMessagesFromNewest(getMessageOffset(LibChatActivity.this), PAGE_MESSAGE_COUNT);
                    if (mergList != null) {
                        for (int i = 0; i < mergList.size(); i++) {
                            JMUIMessage uiMessage = new JMUIMessage(mergList.get(i));
                            getMessages(LibChatActivity.this).add(i, uiMessage);
                        }
                        if (mergList.size() > 0) {
                            setPageSize(LibChatActivity.this, mergList.size());
                        } else
                            setPageSize(LibChatActivity.this, 0);

                        setMessageOffset(LibChatActivity.this, getMessageOffset(LibChatActivity.this) + getPageSize(LibChatActivity.this));

                        // The history page was just inserted at the front of messages in its own
                        // order, so the first mergList.size() entries of messages are exactly the
                        // new items. Only those go to the adapter.
                        msgAdapter.addToEnd(getMessages(LibChatActivity.this).subList(0, mergList.size()));
                    }
                }
                // Runs on every path, including a null conversation or a null page, so the pull
                // indicator always stops.
                refreshLayout.refreshComplete();
            }
        }, 1000);
    }


    /**
     * Static entry points follow. Each takes the activity and reads or writes one of its fields
     * directly, and each setter returns the value it stored.
     */
    public static void refreshHistory(LibChatActivity aurora, PullToRefreshLayout refreshLayout) {
        aurora.loadHistoryMessages(refreshLayout);
    }

    public static boolean isVisible(LibChatActivity aurora) {
        return aurora.visible;
    }

    public static String getTargetId(LibChatActivity aurora) {
        return aurora.targetId;
    }

    public static String getTargetAppKey(LibChatActivity aurora) {
        return aurora.targetAppKey;
    }

    public static MsgListAdapter getMsgAdapter(LibChatActivity aurora) {
        return aurora.msgAdapter;
    }

    public static Context getChatContext(LibChatActivity aurora) {
        return aurora.context;
    }

    public static ChatView getChatView(LibChatActivity aurora) {
        return aurora.chatView;
    }

    public static Conversation getConversation(LibChatActivity aurora) {
        return aurora.conversation;
    }

    public static Window getChatWindow(LibChatActivity aurora) {
        return aurora.chatWindow;
    }

    public static int getMessageOffset(LibChatActivity aurora) {
        return aurora.messageOffset;
    }

    public static int setMessageOffset(LibChatActivity aurora, int offset) {
        aurora.messageOffset = offset;
        return offset;
    }

    /**
     * Returns the activity's live list, so changes through it, such as the inserts in
     * loadHistoryMessages, change the activity's messages.
     */
    public static List getMessages(LibChatActivity aurora) {
        return aurora.messages;
    }

    public static int getPageSize(LibChatActivity aurora) {
        return aurora.pageSize;
    }

    public static int setPageSize(LibChatActivity aurora, int size) {
        aurora.pageSize = size;
        return size;
    }

    /**
     * Only forwards to loadingDialog with the same flag and dismiss listener. The image-click path
     * uses it to show its loading dialog.
     */
    public static void requestPermissionsOn(LibChatActivity auroraChatNewActivity, boolean isDown, LottieDialogFragment.OnDismissListener dismissListener) {
        auroraChatNewActivity.loadingDialog(isDown, dismissListener);
    }

}
