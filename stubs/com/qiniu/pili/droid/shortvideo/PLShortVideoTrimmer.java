// Stand-in for the Qiniu short video SDK's com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer
// (licensed native SDK, not served; plain stand-in): the code only creates and destroys it, and
// trims with mp4parser itself.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTrimmer {

    public PLShortVideoTrimmer(Context context, String srcFilePath, String destFilePath) {
    }

    public void destroy() {
    }
}
