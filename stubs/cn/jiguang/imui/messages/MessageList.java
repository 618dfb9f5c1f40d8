// Stand-in for Aurora IMUI's cn.jiguang.imui.messages.MessageList (not served): the message
// RecyclerView. The newest message (adapter index 0) is at the bottom.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.models.IMessage;

public class MessageList extends RecyclerView {
    private final MessageListStyle style = new MessageListStyle();

    /**
     * Style attributes in attrs are ignored here, unlike Aurora IMUI, which parses them into the
     * list's style.
     */
    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        adapter.setStyle(style);
        super.setAdapter(adapter);
    }

    public void setShowReceiverDisplayName(boolean show) {
        style.setShowReceiverDisplayName(show);
    }

    public void setShowSenderDisplayName(boolean show) {
        style.setShowSenderDisplayName(show);
    }
}
