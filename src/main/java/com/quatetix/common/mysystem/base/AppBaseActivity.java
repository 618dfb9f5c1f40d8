/*
 * Base activity that wraps every subclass layout in a shared action-bar frame. onCreate applies
 * the optional fullscreen window flags, installs the frame layout, registers the activity with
 * ActivityHelper, loads memberNo, creates a Gson and wires the toolbar views. The setContentView
 * overrides then add the subclass content into baseLayout and bind ButterKnife, and onDestroy
 * undoes the registration and the binding. Around this sit helpers for toolbar titles, debounced
 * clicks, the soft keyboard, bitmap size and reading the date from a server response.
 */
package com.quatetix.common.mysystem.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jmessage.support.google.gson.Gson;

import com.quatetix.common.widget.view.CompatToolbar;

import app.common.R2;
import com.quatetix.common.helper.ActivityHelper;
import app.base.permission.PermissionHelper;
import app.util.PreferenceUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppBaseActivity extends BaseActivity {
    public FrameLayout titleFrame;
    public LinearLayout baseLayout;
    public CompatToolbar action_bar;
    public TextView action_bar_right_title, action_bar_left_title;
    public ImageView toolbar_left_back;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Empty until onCreate reads the MEMBER_NO preference, and stays empty when none is stored.
     */
    public String memberNo = "";
    /**
     * Shared by every SafeClickListener of this activity; it starts at 0, so the first click
     * always passes.
     */
    public long lastClickTime;
    public Unbinder unbinder;
    public Gson gson;
    /**
     * Read only by initTitleView at the very start of onCreate, so it must be true before onCreate
     * runs to have any effect.
     */
    public boolean fullScreen = false;
    public int pageNo = 1;
    public int pageSize = 20;

    /**
     * initTitleView runs before super.onCreate because window features must be requested before
     * any content is added; the base layout must be installed before initToolbarStyle, whose
     * findViewById calls need its views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initTitleView();
        super.onCreate(savedInstanceState);
        // 键盘默认隐藏，弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Calls the superclass version on purpose: this class's setContentView(int) would inflate
        // into baseLayout, which is still null here.
        super.setContentView(R2.layout.activity_base_action_bar);
        ActivityHelper.getInstance().register(this);
        memberNo = PreferenceUtil.INSTANCE.getString(this, "MEMBER_NO", "");
        gson = new Gson();
        initToolbarStyle();
    }

    /**
     * Subclasses must call this after super.onCreate, since baseLayout is null before that.
     * Inflating with baseLayout as parent but without attaching keeps the layout's params; the
     * view is added first and ButterKnife binds only afterwards, so the bound views can be found.
     */
    @Override
    public void setContentView(int layoutResID) {
        final View rootView = getLayoutInflater().inflate(layoutResID, baseLayout, false);
        setContentView(rootView);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * These two overloads add the view without binding ButterKnife, so unbinder stays null when
     * only they are used.
     */
    @Override
    public void setContentView(View view) {
        baseLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        baseLayout.addView(view, params);
    }

    public int getColorCompat(int id) {
        return ContextCompat.getColor(this, id);
    }

    public Drawable getDrawableCompat(int id) {
        return ContextCompat.getDrawable(this, id);
    }

    /**
     * Also paints the toolbar with the same color before deferring to the base implementation for
     * the status bar.
     */
    @Override
    public int getStatusBarColor(int color) {
        if (action_bar != null) {
            action_bar.setBackgroundColor(color);
        }
        return super.getStatusBarColor(color);
    }

    private void initToolbarStyle() {
        baseLayout = (LinearLayout) findViewById(R2.id.abc_base_layout);
        titleFrame = (FrameLayout) findViewById(R2.id.framelayout_title);
        action_bar = (CompatToolbar) findViewById(R2.id.action_bar);
        setSupportActionBar(action_bar);
        action_bar_right_title = (TextView) findViewById(R2.id.action_bar_right_title);
        action_bar_left_title = (TextView) findViewById(R2.id.action_bar_left_title);
        toolbar_left_back = (ImageView) findViewById(R2.id.action_iv_back);
        // Passes the value backClickListener holds at this moment; assigning the field later does
        // not reach the button.
        toolbar_left_back.setOnClickListener(backClickListener);
    }

    public void setRightTitle(String title) {
        if (action_bar_right_title != null) {
            action_bar_right_title.setVisibility(View.VISIBLE);
            action_bar_right_title.setText(title);
        }
    }

    public void setRightTitle(String title, int color) {
        if (action_bar_right_title != null) {
            action_bar_right_title.setVisibility(View.VISIBLE);
            action_bar_right_title.setText(title);
            action_bar_right_title.setTextColor(color);
        }
    }

    /**
     * Color.parseColor accepts forms like "#FF0000" and throws IllegalArgumentException for text
     * it cannot parse.
     */
    public void setRightTitle(String title, String color) {
        if (action_bar_right_title != null) {
            action_bar_right_title.setVisibility(View.VISIBLE);
            action_bar_right_title.setText(title);
            action_bar_right_title.setTextColor(Color.parseColor(color));
        }
    }

    public void setRightListener(View.OnClickListener listener) {
        if (action_bar_right_title != null) {
            action_bar_right_title.setOnClickListener(listener);
        }
    }

    public void setLeftTitle(String title) {
        if (action_bar_left_title != null) {
            action_bar_left_title.setVisibility(View.VISIBLE);
            action_bar_left_title.setText(title);
        }
    }

    public void setLeftTitle(String title, int color) {
        if (action_bar_left_title != null) {
            action_bar_left_title.setVisibility(View.VISIBLE);
            action_bar_left_title.setText(title);
            action_bar_left_title.setTextColor(color);
        }
    }

    public void setLeftTitle(String title, String color) {
        if (action_bar_left_title != null) {
            action_bar_left_title.setVisibility(View.VISIBLE);
            action_bar_left_title.setText(title);
            action_bar_left_title.setTextColor(Color.parseColor(color));
        }
    }

    public void setLeftListener(View.OnClickListener listener) {
        if (action_bar_left_title != null) {
            action_bar_left_title.setOnClickListener(listener);
        }
    }

    /**
     * 防止重复点击
     */
    public abstract class SafeClickListener implements View.OnClickListener {
        public abstract void onSafeClick(View v);

        /**
         * Debounces across the whole activity: after a click accepted at t=5000 ms, one at 5600 is
         * dropped (600 < 1000) and one at 6000 runs (1000 >= 1000). Dropped clicks do not move
         * lastClickTime, so they never extend the wait.
         */
        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = curClickTime;
                onSafeClick(v);
            }
        }
    }

    public View.OnClickListener backClickListener;


    /**
     * Runs dismissLoading and unregisters from ActivityHelper after super.onDestroy, and unbinds
     * only when setContentView(int) created a binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        ActivityHelper.getInstance().unregister(this);
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    /**
     * 权限请求
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands every permission result to PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Back finishes the activity at once and consumes the event; other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取单个字符串
     */
    @NonNull
    public String getText(EditText editText) {
        // Trims surrounding whitespace; any exception, such as from a null view, is printed and
        // yields an empty string, so the result is never null.
        try {
            return editText.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    public String getText(TextView textView) {
        try {
            return textView.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Uses the newest size call the running API level offers; on the oldest path a 100x50
     * ARGB_8888 bitmap gives 400 row bytes times 50 rows, 20000 bytes.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            return bitmap.getByteCount();
        return bitmap.getRowBytes() * bitmap.getHeight();
    }


    /**
     * 设置键盘显示与隐藏
     */
    public void setKeyboardVisible(boolean isVisible) {
        // With a focused view the keyboard is shown or hidden for that view; without one, showing
        // forces a toggle and hiding uses the decor view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == imm) {
            return;
        }
        if (isVisible) {
            if (getCurrentFocus() != null) {
                imm.showSoftInput(getCurrentFocus(), 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * 全屏
     */
    public void setIsFullScreen(boolean isFullScreen) {
        // Only stores the flag; calling it after onCreate changes nothing on screen.
        fullScreen = isFullScreen;
    }

    private void initTitleView() {
        if (fullScreen) {
            // 隐藏标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 隐藏状态栏（全屏）
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


    }

    /**
     * 获取网络时间
     */
    public static String getWebsiteDatetime(String webUrl) {
        // Does blocking network I/O, so call it off the main thread. It returns the response Date
        // header formatted as yyyy-MM-dd HH:mm:ss in the device time zone, where a missing header
        // gives 0 and so the epoch, or null on a bad URL or an I/O failure; an opened HTTP
        // connection is disconnected in finally.
        URLConnection uc = null;
        try {
            URL url = new URL(webUrl);
            uc = url.openConnection();
            uc.connect();
            long ld = uc.getDate();
            Date date = new Date(ld);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return sdf.format(date);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
        return null;
    }

    //隐藏头部控件
    public void hiddleTopAction() {
        // Guarded because titleFrame is null until onCreate has run initToolbarStyle.
        if (titleFrame != null)
            titleFrame.setVisibility(View.GONE);
    }

    //判空
    public boolean isEmpty(String s) {
        // True for both null and an empty string; whitespace-only text counts as non-empty.
        return TextUtils.isEmpty(s);
    }

}
