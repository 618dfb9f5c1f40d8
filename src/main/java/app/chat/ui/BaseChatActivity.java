/*
 * Base activity for the chat screens. onCreate sets the shared base layout, registers this
 * instance as a JMessage event receiver and records display metrics for subclasses to read.
 * onDestroy undoes the registration and dismisses any dialog stored in the shared dialog field.
 * Subclasses that set their own layout call initTitleBar afterwards, since it looks up the
 * title-bar views by id in whatever layout is current. While a view has focus, a touch that
 * reaches the activity hides the soft keyboard.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import app.chat.config.R2;
import app.lib.chat.utils.view.base.BaseActivity2;

public class BaseChatActivity extends BaseActivity2 {

    /**
     * This field and the metric fields below stay zero until onCreate reads the default display.
     */
    public float density;
    public int densityDpi;
    public int screenWidth;
    public int screenHeight;
    /**
     * 50 dp converted to pixels and truncated, e.g. 150 at density 3.0.
     */
    public int titleBarHeightPx;
    public float scale;

    /**
     * When non-null, onDestroy dismisses it before the activity is torn down.
     */
    public Dialog dialog;

    public TextView titleView;
    public ImageButton backButton;
    public TextView leftTitleView;
    public Button commitButton;

    /**
     * Looks up the four title-bar views in the current content view, so it must run after a layout
     * containing these ids is set, or the calls below get null views. Views are only ever made
     * visible here, never hidden, so any view whose flag is false keeps the visibility its layout
     * gives it; the centre title text is always set.
     */
    public void initTitleBar(boolean backBtnVisible, boolean leftTitleBtnVisible, String leftBtnText,
                             String titleText, boolean btnVisible, String btnText) {
        backButton = (ImageButton) findViewById(R2.id.return_btn);
        leftTitleView = (TextView) findViewById(R2.id.jmui_title_left);
        titleView = (TextView) findViewById(R2.id.jmui_title_tv);
        commitButton = (Button) findViewById(R2.id.jmui_commit_btn);
        if (backBtnVisible) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //隐藏输入框
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method is active and a focused
                    // view with a window token exists; the activity finishes either way.
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    finish();
                }
            });
        }

        if (leftTitleBtnVisible) {
            leftTitleView.setVisibility(View.VISIBLE);
            leftTitleView.setText(leftBtnText);
        }
        titleView.setText(titleText);

        if (btnVisible) {
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setText(btnText);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_base);
        // Paired with the unregister call in onDestroy; the event handlers below are looked up on
        // this instance.
        JMessageClient.registerEventReceiver(this);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        screenWidth = (metrics.widthPixels);
        screenHeight = (metrics.heightPixels);
        // Ratio to a 720x1280 reference screen, taking the smaller axis, e.g. 1080x2400 gives
        // min(1.5, 1.875) = 1.5.
        scale = Math.min(screenWidth / 720f, screenHeight / 1280f);
        titleBarHeightPx = (int) (50 * density);
    }

    @Override
    public void onDestroy() {
        /**
         * 清理资源。
         */
        JMessageClient.unRegisterEventReceiver(this);
        // Dismissing here, before super.onDestroy, keeps a dialog from outliving its window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a focused view, the touch is consumed by hiding the keyboard and that call's result
        // is returned, so the superclass never sees it.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return super.onTouchEvent(event);
    }

    /**
     * The intent is built with the given context but started from this activity, which then
     * finishes so Back does not return here.
     */
    public void startActivityAndFinish(Context context, Class targetClass) {
        Intent i = new Intent(context, targetClass);
        startActivity(i);
        finish();
    }

    /**
     * Empty here; subclasses can override it to react to login-state changes delivered to the
     * receiver registered in onCreate.
     */
    public void onEventMainThread(LoginStateChangeEvent messageEvent) {
    }
}
