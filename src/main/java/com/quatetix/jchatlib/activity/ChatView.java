/*
 * Wraps the inflated chat layout and forwards setup calls to the message list, its pull-to-refresh
 * frame and the input view. initModule must run once the children exist and before any setter.
 * Until then the three fields are null, so the getters return null and each setter throws a
 * NullPointerException.
 */
package com.quatetix.jchatlib.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

import com.quatetix.common.entity.JMUIMessage;
import com.quatetix.system.R;

/**
 * The chat screen's body (activity_chat_lib): the message list in its pull-to-refresh frame, and
 * the input view below. initModule looks the parts up once the layout is inflated.
 */
public class ChatView extends LinearLayout {
    private MessageList messageList;
    private ChatInputView chatInputView;
    private PullToRefreshLayout refreshLayout;

    /**
     * Has only the XML constructor, so the view is created by inflation and its children come from
     * the layout.
     */
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If the layout lacks one of these ids, findViewById returns null and later calls on that part
     * fail.
     */
    public void initModule() {
        messageList = findViewById(R.id.msg_list);
        chatInputView = findViewById(R.id.chat_input);
        refreshLayout = findViewById(R.id.pull_to_refresh_layout);
    }

    public MessageList getMessageListView() {
        return messageList;
    }

    public ChatInputView getChatInputView() {
        return chatInputView;
    }

    /**
     * Pull-down events from the frame around the message list go to this handler.
     */
    public void setOnRefreshListener(PtrHandler handler) {
        refreshLayout.setPtrHandler(handler);
    }

    /**
     * The next three methods pass straight through to the input view, so they too depend on
     * initModule having run.
     */
    public void setMenuClickListener(OnMenuClickListener listener) {
        chatInputView.setMenuClickListener(listener);
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        chatInputView.setRecordVoiceListener(listener);
    }

    public void setRecordVoiceFile(String path, String fileName) {
        chatInputView.setRecordVoiceFile(path, fileName);
    }

    /**
     * The adapter is typed to JMUIMessage, matching the holders that bind rows.
     */
    public void setAdapter(MsgListAdapter<JMUIMessage> adapter) {
        messageList.setAdapter(adapter);
    }
}
