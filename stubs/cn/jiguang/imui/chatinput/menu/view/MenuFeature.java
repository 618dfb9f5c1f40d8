// Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.menu.view.MenuFeature (not served): the view that
// holds a custom menu's feature panel layout.
package cn.jiguang.imui.chatinput.menu.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MenuFeature extends FrameLayout {
    public MenuFeature(Context context) {
        super(context);
    }
}
