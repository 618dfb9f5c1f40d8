package app.lib.chat.utils.view.base;

import android.app.Activity;

/**
 * The plain activity base of the chat module's screens (BaseChatActivity).
 */
public class BaseActivity2 extends Activity {
}
