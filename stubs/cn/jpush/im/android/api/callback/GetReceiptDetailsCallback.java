// Stand-in for JMessage's cn.jpush.im.android.api.callback.GetReceiptDetailsCallback (IM server host, not served).
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;
import java.util.List;

public abstract class GetReceiptDetailsCallback {
    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> unreceiptUsers);
}
