// Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.menu.view.MenuItem (not served): the view that
// holds a custom menu's item layout.
package cn.jiguang.imui.chatinput.menu.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MenuItem extends FrameLayout {
    public MenuItem(Context context) {
        super(context);
    }
}
