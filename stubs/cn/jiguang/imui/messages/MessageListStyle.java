// Stand-in for Aurora IMUI's cn.jiguang.imui.messages.MessageListStyle (not served): what the
// message list passes to holders that apply a style; here only whether names are shown.
package cn.jiguang.imui.messages;

public class MessageListStyle {
    private boolean showReceiverDisplayName;
    private boolean showSenderDisplayName;

    public boolean getShowReceiverDisplayName() {
        return showReceiverDisplayName;
    }

    public void setShowReceiverDisplayName(boolean show) {
        showReceiverDisplayName = show;
    }

    public boolean getShowSenderDisplayName() {
        return showSenderDisplayName;
    }

    public void setShowSenderDisplayName(boolean show) {
        showSenderDisplayName = show;
    }
}
