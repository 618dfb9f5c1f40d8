/*
 * Binds ImplantTopUpActivity's member name, card number and amount views, and routes the top-up
 * button's debounced clicks to its no-argument onViewClicked(). unbind clears those fields and
 * detaches the button listener, and can succeed only once.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.app.main.R;

public class ImplantTopUpActivity_ViewBinding implements Unbinder {

    public ImplantTopUpActivity activity;

    /**
     * Kept so unbind can remove the click listener, which holds a reference to the activity.
     */
    public View btnTopUp;

    @UiThread
    public ImplantTopUpActivity_ViewBinding(ImplantTopUpActivity activity) {
        // Searches the window's decor view, so the content view must be set before this
        // constructor runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ImplantTopUpActivity_ViewBinding(ImplantTopUpActivity activity, View source) {
        this.activity = activity;
        activity.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
        activity.mTvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'mTvMemberNumber'", TextView.class);
        // Throws if the id is missing or the view is not an EditText.
        activity.mEtTopUpAmount = Utils.findRequiredViewAsType(source, R.id.et_top_up_amount, "field 'mEtTopUpAmount'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_top_up, "method 'onViewClicked'");
        btnTopUp = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view, since only one button is bound to it.
                activity.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImplantTopUpActivity target = this.activity;
        // A second call throws instead of failing on the already-null button field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.mTvMemberName = null;
        target.mTvMemberNumber = null;
        target.mEtTopUpAmount = null;
        btnTopUp.setOnClickListener(null);
        btnTopUp = null;
    }
}
