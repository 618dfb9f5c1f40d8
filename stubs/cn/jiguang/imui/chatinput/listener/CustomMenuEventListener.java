// Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.listener.CustomMenuEventListener (not served).
// onMenuItemClick answering true opens the item's feature panel.
package cn.jiguang.imui.chatinput.listener;

import cn.jiguang.imui.chatinput.menu.view.MenuFeature;
import cn.jiguang.imui.chatinput.menu.view.MenuItem;

public interface CustomMenuEventListener {
    boolean onMenuItemClick(String name, MenuItem menuItem);

    void onMenuFeatureVisibilityChanged(int visibility, String name, MenuFeature menuFeature);
}
