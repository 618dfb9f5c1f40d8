// Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.listener.RecordVoiceListener (not served).
package cn.jiguang.imui.chatinput.listener;

import java.io.File;

public interface RecordVoiceListener {
    void onStartRecord();

    void onFinishRecord(File voiceFile, int duration);

    void onCancelRecord();

    void onPreviewCancel();

    void onPreviewSend();
}
