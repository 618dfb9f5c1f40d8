// Stand-in for BGA QRCode cn.bingoogolapple.qrcode.zxing.ZXingView (not served): the zxing-backed
// scanning view; all its work is in the QRCodeView stand-in.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
