/*
 * Base for fragment screens. It defers a one-time lazyLoad until the view exists and the fragment
 * is marked visible. It implements MessageView with one reused toast and one spinner dialog.
 * onCreate captures the host activity and the stored user ID and member number, and every helper
 * that needs a context uses that host, so the helpers work only after onCreate. When the view is
 * destroyed, subscriptions in disposables are cleared and any spinner is dismissed.
 */
package app.base.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.PreferenceUtil;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment implements MessageView {
    public AppCompatActivity host;
    public String userId;
    public String memberNo;
    public Toast toast;
    /**
     * onDestroyView calls clear on this container rather than dispose, so it still accepts new
     * subscriptions after the view is recreated.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public int getColor(int colorId) {
        return ContextCompat.getColor(host, colorId);
    }

    public void showLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public void hideProgress() {
        try {
            // Any exception from dismissing is caught and dropped, so teardown can call this
            // without checking the dialog state.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void showProgress() {
        // Only one dialog shows at a time; a dismissed dialog is replaced by a new one on the next
        // call.
        if (null != progressDialog && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(host);

        // Window features must be requested before the dialog is shown, which is why this comes
        // before show().
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载中...");
        progressDialog.show();
    }

    // region Group of Visibility

    public Boolean visible = false;
    /**
     * visible starts false and only setUserVisibleHint changes it, so without a
     * setUserVisibleHint(true) call lazyLoad never runs.
     */
    public Boolean viewCreated = false;

    public abstract void lazyLoad();

    private void tryLazyLoad() {
        if (viewCreated && visible) {
            // Clearing the flag first makes lazyLoad run once per created view. Hiding and showing
            // the fragment again does not reload it, but a recreated view reloads once it is
            // visible.
            viewCreated = false;
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Either order reaches lazyLoad: visible first then view created, or view created first
        // then visible.
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            visible = true;
            tryLazyLoad();
        } else {
            visible = false;
        }
    }

    // endregion

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity may return null here, and the cast throws if the activity is not an
        // AppCompatActivity.
        host = (AppCompatActivity) getActivity();

        // Missing keys give empty strings, so check these with isEmpty rather than against null.
        userId = PreferenceUtil.INSTANCE.getString(host, "ID", "");
        memberNo = PreferenceUtil.INSTANCE.getString(host, "MEMBER_NO", "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        disposables.clear();
        hideProgress();
    }

    @Override
    public void showMessage(String text) {
        showShortToast(text);
    }

    @Override
    public void showProcess(boolean enable) {
        if (enable) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * 判断 String 是否为空
     *
     * @param string String
     * @return true -> empty, false -> not empty
     */
    public boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }


    public Drawable getDrawable(int resourceId) {
        return ContextCompat.getDrawable(host, resourceId);
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    private void showToast(String text, int duration) {
        if (toast == null) {
            // One Toast is created on first use and then reused with the new text and duration.
            toast = Toast.makeText(host, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }

        toast.show();
    }

    /**
     * 设置是否显示软键盘
     *
     * @param is true显示，false隐藏
     */
    public void setKeyboardVisible(boolean is) {
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        if (is) {
            // Showing needs a focused view. Without one, the keyboard is toggled instead, which
            // flips whatever state it is in now.
            if (host.getCurrentFocus() != null) {
                imm.showSoftInput(host.getCurrentFocus(), 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            if (host.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(host.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // With no focused view, the decor view's window token still identifies the window
                // whose keyboard should close.
                imm.hideSoftInputFromWindow(host.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns trimmed text in EditText.
     *
     * @param editText Target EditText
     * @return Trimmed string in EditText
     */
    @NonNull
    public String getTrimmedText(EditText editText) {
        try {
            // A null view throws NullPointerException, which is caught and printed, so the caller
            // gets "" instead.
            return editText.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns trimmed text in TextView.
     *
     * @param textView Target TextView
     * @return Trimmed string in TextView
     */
    @NonNull
    public String getTrimmedText(TextView textView) {
        try {
            // Same as the EditText overload: a null view is caught and gives "".
            return textView.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
