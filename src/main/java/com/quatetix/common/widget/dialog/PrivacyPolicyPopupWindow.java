/*
 * Builds a full-screen, focusable popup from an inflated layout whose views ButterKnife binds into
 * the public fields. Both buttons share the caller's click listener. In each of the two text
 * views' existing texts, characters 18 to 23 become an underlined, gold, tappable link that routes
 * to a web page screen with a fixed title and address. Each dismissal shows the popup again below
 * anchorView while reshowOnDismiss is true, so that flag must be false for a dismiss to stick.
 */
package com.quatetix.common.widget.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import app.common.res.R;
import app.common.R2;

public class PrivacyPolicyPopupWindow extends PopupWindow {
    /**
     * These fields are filled by ButterKnife.bind in the constructor and are null before that
     * call.
     */
    @BindView(R2.id.tv_privacy_policy_no)
    public TextView tvPrivacyPolicyNo;
    @BindView(R2.id.tv_privacy_policy_sure)
    public TextView tvPrivacyPolicySure;
    @BindView(R2.id.tv_first)
    public TextView tvFirst;
    @BindView(R2.id.tv_second)
    public TextView tvSecond;
    @BindView(R2.id.rl_privacy_policy)
    public RelativeLayout rlPrivacyPolicy;
    public View contentView;
    public View anchorView;
    /**
     * This flag is read by the dismiss listener. While it is true, every dismiss immediately shows
     * the popup again under anchorView.
     */
    public boolean reshowOnDismiss;

    public PrivacyPolicyPopupWindow(final Context context, View.OnClickListener onClickListener, View anchorView) {
        this.anchorView = anchorView;
        // The layout is inflated with no parent, so its root layout params are not applied. The
        // window size comes from setWidth and setHeight further down.
        contentView =
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_privacy_policy_popupwindow, null);
        // Binding must come before every use of the view fields below, or they are still null.
        ButterKnife.bind(this, contentView);

        tvPrivacyPolicyNo.setOnClickListener(onClickListener);
        tvPrivacyPolicySure.setOnClickListener(onClickListener);

        // toString copies only the characters, so any spans the layout text carried are dropped
        // before the new ones are added.
        SpannableString spannableStringOne = new SpannableString(tvFirst.getText().toString());
        // The span ends are exclusive, so the range 18 to 24 covers six characters at indices 18
        // to 23. The text must be at least 24 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableStringOne.setSpan(new UnderlineSpan(), 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringOne.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The tap routes through ARouter to the web screen path, passing the page title
                // and address as the TITLE and WEB_URL extras.
                ARouter.getInstance()
                        .build("/system/WebActivity")
                        .withString("TITLE", "我的系统用户协议、隐私政策")
                        .withString("WEB_URL",
                                "https://portal.example/api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统隐私声明")
                        .navigation();
            }
        }, 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringOne.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lightgold)), 18, 24,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvFirst.setText(spannableStringOne);
        // A transparent highlight keeps the link from being painted with a selection colour while
        // it is pressed.
        tvFirst.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
        // LinkMovementMethod is what delivers touches to ClickableSpan. Without it, onClick never
        // runs.
        tvFirst.setMovementMethod(LinkMovementMethod.getInstance());
        // The second text gets the same three spans over the same index range, with the same
        // length precondition.
        SpannableString spannableStringTwo = new SpannableString(tvSecond.getText().toString());
        spannableStringTwo.setSpan(new UnderlineSpan(), 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringTwo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/system/WebActivity")
                        .withString("TITLE", "我的系统用户协议、隐私政策")
                        .withString("WEB_URL",
                                "https://portal.example/api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统隐私声明")
                        .navigation();
            }
        }, 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringTwo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lightgold)), 18, 24,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvSecond.setText(spannableStringTwo);
        tvSecond.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
        tvSecond.setMovementMethod(LinkMovementMethod.getInstance());
        setContentView(contentView);
        // MATCH_PARENT in both directions makes the popup cover the whole screen area it is shown
        // in.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // An alpha of 100 out of 255 draws the background drawable at about 39% opacity.
        rlPrivacyPolicy.getBackground().setAlpha(100);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (reshowOnDismiss) {
                    // Showing again from inside onDismiss reopens the same window and content
                    // below the stored anchor.
                    PrivacyPolicyPopupWindow.this.showAsDropDown(PrivacyPolicyPopupWindow.this.anchorView);
                }
            }
        });
    }
}
