// Stand-in for the Qiniu short video SDK's com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
// (licensed native SDK, not served): outcome of a save or transcode.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {

    void onSaveVideoSuccess(String destFile);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
