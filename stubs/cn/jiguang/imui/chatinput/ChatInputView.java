// Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.ChatInputView (not served): a text field
// with the menu's items right of it and in a row below, and a menu layout under them.
// "send" hands the text to onSendTextMessage and clears it when that answers true; voice, emoji,
// gallery and camera ask their switchTo* method and open the (empty) menu layout on true. There
// is no recorder or picker here, so the RecordVoiceListener is kept but never called.
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;

import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.menu.MenuManager;

public class ChatInputView extends LinearLayout implements View.OnClickListener {
    private final EditText input;
    private final FrameLayout menuLayout;
    private final MenuManager menuManager;
    private OnMenuClickListener menuClickListener;
    private RecordVoiceListener recordVoiceListener;
    private File recordVoiceFile;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout right = new LinearLayout(context);
        row.addView(right);
        addView(row);
        LinearLayout bottom = new LinearLayout(context);
        addView(bottom);
        menuLayout = new FrameLayout(context);
        menuLayout.setVisibility(GONE);
        addView(menuLayout);
        menuManager = new MenuManager(this, right, bottom, menuLayout);
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        recordVoiceListener = listener;
    }

    /** Where the next recording goes (kept for a recorder; there is none here). */
    public void setRecordVoiceFile(String path, String fileName) {
        recordVoiceFile = new File(path, fileName + ".m4a");
    }

    /** VISIBLE while a menu panel is open, else GONE. */
    public int getMenuState() {
        return menuLayout.getVisibility();
    }

    public void dismissMenuLayout() {
        menuLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (menuClickListener == null) return;
        String tag = (String) v.getTag();
        boolean open;
        switch (tag) {
            case "send":
                if (menuClickListener.onSendTextMessage(input.getText())) input.setText("");
                return;
            case "voice":
                open = menuClickListener.switchToMicrophoneMode();
                break;
            case "emoji":
                open = menuClickListener.switchToEmojiMode();
                break;
            case "gallery":
                open = menuClickListener.switchToGalleryMode();
                break;
            case "camera":
                open = menuClickListener.switchToCameraMode();
                break;
            default:
                return;
        }
        if (open) {
            menuLayout.removeAllViews();
            menuLayout.setVisibility(VISIBLE);
        }
    }
}
