/*
 * Sets up each screen in onCreate: it stores itself in mActivity, then recolours the status bar
 * with whatever getStatusBarColor returns for the window's current colour. showMessage and
 * showProcess answer MessageView by routing to a short toast and to showLoading or dismissLoading.
 * Those two share the progressDialog field, so repeated showLoading calls leave one dialog
 * showing.
 */
package com.quatetix.common.mysystem.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.base.ui.MessageView;

/**
 * The activity base of the implantation-centre screens (AppBaseActivity): toasts, a busy dialog,
 * the up button, and the status bar in the colour getStatusBarColor answers (which AppBaseActivity
 * also gives its title bar). The screens reach the activity as mActivity.
 */
public class BaseActivity extends AppCompatActivity implements MessageView {
    public AppCompatActivity mActivity;
    /**
     * Null until the first showLoading; each later showLoading with no dialog showing replaces it
     * with a new dialog.
     */
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The default getStatusBarColor returns its argument, so the colour changes only when a
        // subclass overrides it.
        getWindow().setStatusBarColor(getStatusBarColor(getWindow().getStatusBarColor()));
    }

    public int getStatusBarColor(int color) {
        return color;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        // getSupportActionBar is null when the theme gives no action bar; the call then does
        // nothing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String text) {
        showShortToast(text);
    }

    @Override
    public void showProcess(boolean enable) {
        if (enable) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    public void showLoading() {
        // Returns early while a dialog is showing, so nested showLoading calls do not stack
        // dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        // Taps outside do not close the dialog; the back key can still cancel it, as dialogs are
        // cancelable by default.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在加载中...");
        progressDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog was created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
