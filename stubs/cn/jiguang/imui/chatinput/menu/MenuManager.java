// Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.menu.MenuManager (not served): puts the
// menu's items into the ChatInputView. A built-in item is a button tagged with its name that the
// input view handles; a custom item opens its feature panel in the input view's menu layout.
package cn.jiguang.imui.chatinput.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;
import cn.jiguang.imui.chatinput.menu.view.MenuFeature;
import cn.jiguang.imui.chatinput.menu.view.MenuItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuManager {
    private final View.OnClickListener builtIn;
    private final ViewGroup right;
    private final ViewGroup bottom;
    private final ViewGroup menuLayout;
    private final Map<String, int[]> customMenus = new HashMap<>();
    private CustomMenuEventListener listener;

    /** builtIn takes the clicks of built-in items; menuLayout shows a custom item's feature. */
    public MenuManager(View.OnClickListener builtIn, ViewGroup right, ViewGroup bottom, ViewGroup menuLayout) {
        this.builtIn = builtIn;
        this.right = right;
        this.bottom = bottom;
        this.menuLayout = menuLayout;
    }

    public void addCustomMenu(String name, int itemResource, int featureResource) {
        customMenus.put(name, new int[]{itemResource, featureResource});
    }

    public void setCustomMenuClickListener(CustomMenuEventListener listener) {
        this.listener = listener;
    }

    public void setMenu(Menu menu) {
        fill(right, menu.right);
        fill(bottom, menu.bottom);
    }

    private void fill(ViewGroup group, List<String> tags) {
        group.removeAllViews();
        for (String tag : tags) group.addView(item(group.getContext(), tag));
    }

    private View item(Context context, String tag) {
        int[] res = customMenus.get(tag);
        if (res == null) {
            Button button = new Button(context);
            button.setText(tag);
            button.setTag(tag);
            button.setOnClickListener(builtIn);
            return button;
        }
        MenuItem item = new MenuItem(context);
        LayoutInflater.from(context).inflate(res[0], item, true);
        item.setTag(tag);
        item.setOnClickListener(v -> {
            if (listener != null && !listener.onMenuItemClick(tag, item)) return;
            MenuFeature feature = new MenuFeature(context);
            LayoutInflater.from(context).inflate(res[1], feature, true);
            menuLayout.removeAllViews();
            menuLayout.addView(feature);
            menuLayout.setVisibility(View.VISIBLE);
            if (listener != null) listener.onMenuFeatureVisibilityChanged(View.VISIBLE, tag, feature);
        });
        return item;
    }
}
