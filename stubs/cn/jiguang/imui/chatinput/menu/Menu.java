// Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.menu.Menu (not served): which item names
// sit right of the text field and in the bottom row. Built-in names: send, voice, emoji,
// gallery, camera; other names are custom menus added to the MenuManager.
package cn.jiguang.imui.chatinput.menu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Menu {
    final List<String> right;
    final List<String> bottom;

    private Menu(List<String> right, List<String> bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> right = Collections.emptyList();
        private List<String> bottom = Collections.emptyList();

        /** Only a customised menu exists here, so the flag changes nothing. */
        public Builder customize(boolean customize) {
            return this;
        }

        public Builder setRight(String... tags) {
            right = Arrays.asList(tags);
            return this;
        }

        public Builder setBottom(String... tags) {
            bottom = Arrays.asList(tags);
            return this;
        }

        public Menu build() {
            return new Menu(right, bottom);
        }
    }
}
