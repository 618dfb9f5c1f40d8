/*
 * Builds a configurable alert dialog from a layout holding a title area, one or two messages and
 * positive and negative buttons. Every setter stores its value in a field and applies it at once
 * only if the matching view has already been found. onCreate inflates the layout, looks up each
 * view by id and applies the stored fields, so settings made before or after creation both reach
 * the views. UNSET_COLOR and UNSET_DIMEN mark colours and sizes that should keep the layout's own
 * styling.
 */
package com.quatetix.jchatlib.pickerimage.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.chat.config.R2;
import app.chat.config.common.util.ScreenUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EasyAlertDialog extends Dialog {
    public int layoutRes;
    public Context context;
    /**
     * Sentinel meaning the layout's colour is kept; a colour equal to this value is never applied.
     */
    public static final int UNSET_COLOR = -99999999;
    public static final int UNSET_DIMEN = -99999999;
    public CharSequence titleText = "";
    public CharSequence messageText = "";
    public CharSequence secondMessageText = "";
    public CharSequence positiveText = "";
    public CharSequence negativeText = "";

    public View titleView;
    public ImageButton titleButton;
    public TextView titleTextView;
    public TextView messageTextView;
    public Button positiveButton;
    public Button negativeButton;
    public View buttonDivideView;
    public TextView secondMessageView;

    public int titleColor = UNSET_COLOR;
    public int messageColor = UNSET_COLOR;
    public int positiveColor = UNSET_COLOR;
    public int negativeColor = UNSET_COLOR;

    /**
     * Float fields start at the int sentinel converted to float. The int constant is converted the
     * same way in each comparison, so the equality checks still match.
     */
    public float titleSize = UNSET_DIMEN;
    public float messageSize = UNSET_DIMEN;
    public float positiveSize = UNSET_DIMEN;
    public float negativeSize = UNSET_DIMEN;
    public boolean positiveVisible = true;
    public boolean negativeVisible = false;
    public boolean titleVisible = false;
    public boolean messageVisible = true;

    public boolean titleButtonVisible = false;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public HashMap<Integer ,View.OnClickListener> extraClickListeners = new HashMap<>();

    /**
     * A layoutRes of -1 skips inflating here. In every case the window is stretched to fill the
     * screen in both directions, and onCreate later inflates layoutRes again.
     */
    public EasyAlertDialog(Context context, int layoutRes, int themeResId) {
        super(context, themeResId);
        this.context = context;
        if (-1 != layoutRes) {
            setContentView(layoutRes);
            this.layoutRes = layoutRes;
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Delegates to the theme constructor with the default dialog style.
     */
    public EasyAlertDialog(Context context) {
        this(context, R2.style.dialog_default_style);
        this.layoutRes = R2.layout.easy_alert_dialog_default_layout;
    }

    /**
     * Passes -1 so nothing is inflated in the constructor, then points layoutRes at the default
     * layout for onCreate to inflate.
     */
    public EasyAlertDialog(Context context, int themeResId) {
        this(context, -1, themeResId);
        this.layoutRes = R2.layout.easy_alert_dialog_default_layout;
    }

    /**
     * Like the other setters, stores the value first so onCreate can apply it later. It returns
     * early if the view has not been found yet or the value is the sentinel.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        if (null == this.titleTextView) {
            return;
        }
        if (UNSET_COLOR == titleColor) {
            return;
        }
        this.titleTextView.setTextColor(titleColor);
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        if (null == this.titleTextView) {
            return;
        }
        if (UNSET_DIMEN == titleSize) {
            return;
        }
        this.titleTextView.setTextSize(titleSize);
    }

    /**
     * Hides with GONE, so a hidden title takes no space in the layout.
     */
    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        if (null == this.titleView) {
            return;
        }
        this.titleView.setVisibility(this.titleVisible ? View.VISIBLE : View.GONE);
    }

    public void setMessageVisible(boolean visible) {
        this.messageVisible = visible;
        if (null == this.messageTextView) {
            return;
        }
        this.messageTextView.setVisibility(this.messageVisible ? View.VISIBLE : View.GONE);
    }

    public void setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        if (null == this.messageTextView) {
            return;
        }
        if (UNSET_COLOR == messageColor) {
            return;
        }
        this.messageTextView.setTextColor(messageColor);
    }

    public void setMessageSize(float messageSize) {
        this.messageSize = messageSize;
        if (null == this.messageTextView) {
            return;
        }
        if (UNSET_DIMEN == messageSize) {
            return;
        }
        this.messageTextView.setTextSize(messageSize);
    }

    public void setTitleButtonVisible(boolean visible){
        this.titleButtonVisible = visible;
        if (null == this.titleButton) {
            return;
        }
        this.titleButton.setVisibility(this.titleButtonVisible ? View.VISIBLE : View.GONE);
    }



    /**
     * Runs when the dialog is first created and calls setContentView again with layoutRes, so a
     * layout set through setLayoutRes before this point is the one used. Every view reference is
     * then looked up from that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // Any exception thrown during the lookups or styling is caught and dropped, leaving the
        // remaining steps unapplied.
        try {
            //为保证Dialog 宽度为屏幕宽度
            ViewGroup viewGroup = findViewById(R2.id.easy_alert_dialog_layout);
            // If the layout has a root with this id, it is widened to the screen width reported by
            // ScreenUtils.
            if(viewGroup!=null){
                ViewGroup.LayoutParams  para= viewGroup.getLayoutParams();
                para.width= ScreenUtils.getScreenWidth();
                viewGroup.setLayoutParams(para);
            }
            this.titleView = findViewById(R2.id.easy_dialog_title_view);
            if (null != this.titleView) {
                setTitleVisible(this.titleVisible);
            }
            this.titleButton = findViewById(R2.id.easy_dialog_title_button);
            if(null!= this.titleButton){
                setTitleButtonVisible(this.titleButtonVisible);
            }

            // Text, colour and size are applied directly rather than through the setters; colour
            // and size are applied only when they are not the sentinels.
            this.titleTextView = findViewById(R2.id.easy_dialog_title_text_view);
            if (null != this.titleTextView) {
                this.titleTextView.setText(this.titleText);
                if (UNSET_COLOR != this.titleColor) {
                    this.titleTextView.setTextColor(this.titleColor);
                }
                if (UNSET_DIMEN != this.titleSize) {
                    this.titleTextView.setTextSize(this.titleSize);
                }
            }

            this.messageTextView = findViewById(R2.id.easy_dialog_message_text_view);
            if (null != this.messageTextView) {
                this.messageTextView.setText(this.messageText);
                setMessageVisible(messageVisible);
                if (UNSET_COLOR != this.messageColor) {
                    this.messageTextView.setTextColor(this.messageColor);
                }
                if (UNSET_DIMEN != this.messageSize) {
                    this.messageTextView.setTextSize(this.messageSize);
                }
            }
            this.secondMessageView = findViewById(R2.id.easy_dialog_message_2);
            // The second message is shown only when non-empty text has been set; otherwise the
            // view keeps the visibility given in the layout.
            if(null != this.secondMessageView && !TextUtils.isEmpty(this.secondMessageText)) {
                this.secondMessageView.setVisibility(View.VISIBLE);
                this.secondMessageView.setText(this.secondMessageText);
            }

            this.positiveButton = findViewById(R2.id.easy_dialog_positive_btn);
            // positiveVisible defaults to true, so the positive button is shown even without a
            // call to setPositiveButton, carrying the default empty text and a null listener. When
            // it is false the button is not hidden here but left as the layout defines it.
            if (this.positiveVisible) {
                if (null != this.positiveButton) {
                    this.positiveButton.setVisibility(View.VISIBLE);

                    if (UNSET_COLOR != this.positiveColor) {
                        this.positiveButton.setTextColor(this.positiveColor);
                    }
                    if (UNSET_DIMEN != this.positiveSize) {
                        this.positiveButton.setTextSize(this.positiveSize);
                    }
                    this.positiveButton.setText(this.positiveText);

                    this.positiveButton.setOnClickListener(positiveListener);
                }
            }
            this.negativeButton = findViewById(R2.id.easy_dialog_negative_btn);
            this.buttonDivideView = findViewById(R2.id.easy_dialog_btn_divide_view);

            // The negative button and its divider appear only after setNegativeButton has set
            // negativeVisible. The divider is optional in the layout.
            if (this.negativeVisible && null != this.negativeButton) {
                this.negativeButton.setVisibility(View.VISIBLE);
                if (null != this.buttonDivideView) {
                    this.buttonDivideView.setVisibility(View.VISIBLE);
                }
                if (UNSET_COLOR != this.negativeColor) {
                    this.negativeButton.setTextColor(this.negativeColor);
                }
                if (UNSET_DIMEN != this.negativeSize) {
                    this.negativeButton.setTextSize(this.negativeSize);
                }
                this.negativeButton.setText(this.negativeText);
                this.negativeButton.setOnClickListener(negativeListener);
            }
            // Returns early when no extra listeners were added; this is the last step, so nothing
            // else is skipped.
            if(extraClickListeners == null || extraClickListeners.size() == 0) return ;
            // Each registered id is looked up in the inflated layout; ids missing from it and null
            // listeners are passed over.
            Iterator<Map.Entry<Integer, View.OnClickListener>> it = extraClickListeners.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<Integer, View.OnClickListener> kv = it.next();
                View v = findViewById(kv.getKey());
                if(v != null && kv.getValue() != null){
                    v.setOnClickListener(kv.getValue());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty title hides the title area. A null title also leaves the stored text
     * unchanged, while an empty one replaces it.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.titleVisible = !TextUtils.isEmpty(title);
        setTitleVisible(this.titleVisible);
        if (null != title) {
            this.titleText = title;
            if (null != this.titleTextView) {
                this.titleTextView.setText(title);
            }
        }
    }

    /**
     * A null message is ignored and the previous text is kept; visibility is controlled separately
     * by setMessageVisible.
     */
    public void setMessage(CharSequence message) {
        if (null != message) {
            this.messageText = message;
            if (null != this.messageTextView) {
                this.messageTextView.setText(message);
            }
        }
    }

    /**
     * Null or empty text is ignored and leaves the stored text as it was. After onCreate, this
     * call updates the text but does not change the view's visibility.
     */
    public void setSecondMessage(CharSequence message) {
        if (null != message&&!TextUtils.isEmpty(message)) {
            this.secondMessageText = message;
            if (null != this.secondMessageView) {
                this.secondMessageView.setText(message);
            }
        }
    }

    public void setPositiveButton(CharSequence positiveButtonText, View.OnClickListener positiveListener) {
        setPositiveButton(positiveButtonText, UNSET_COLOR, UNSET_DIMEN, positiveListener);
    }

    /**
     * Empty text falls back to the ok string resource, so setPositiveButton("", listener) shows
     * that string. Colour and size go through the sentinel check, so the two-argument form keeps
     * the layout's styling.
     */
    public void setPositiveButton(CharSequence positiveButtonText, int positiveButtonTextColor, float positiveButtonTextSize, View.OnClickListener positiveListener) {
        this.positiveVisible = true;
        this.positiveText = TextUtils.isEmpty(positiveButtonText) ? context.getString(R2.string.ok) : positiveButtonText;
        this.positiveColor = positiveButtonTextColor;
        this.positiveSize = positiveButtonTextSize;

        this.positiveListener = positiveListener;

        if (null != this.positiveButton) {
            this.positiveButton.setText(this.positiveText);
            if (UNSET_COLOR != this.positiveColor) {
                this.positiveButton.setTextColor(this.positiveColor);
            }
            if (UNSET_DIMEN != this.positiveSize) {
                this.positiveButton.setTextSize(this.positiveSize);
            }
            this.positiveButton.setOnClickListener(positiveListener);
        }
    }

    public void setNegativeButton(CharSequence negativeButtonText, View.OnClickListener negativeListener) {
        setNegativeButton(negativeButtonText, UNSET_COLOR, UNSET_DIMEN, negativeListener);
    }

    /**
     * Mirrors setPositiveButton, with the cancel string as the fallback text, and sets
     * negativeVisible. Called after onCreate, it updates text, style and listener but does not
     * make a hidden button visible.
     */
    public void setNegativeButton(CharSequence negativeButtonText, int negativeButtonTextColor, float negativeButtonTextSize, View.OnClickListener negativeListener) {
        this.negativeVisible = true;
        this.negativeText = TextUtils.isEmpty(negativeButtonText) ? context.getString(R2.string.cancel) : negativeButtonText;
        this.negativeColor = negativeButtonTextColor;
        this.negativeSize = negativeButtonTextSize;

        this.negativeListener =negativeListener;

        if (null != this.negativeButton) {
            this.negativeButton.setText(this.negativeText);
            if (UNSET_COLOR != this.negativeColor) {
                this.negativeButton.setTextColor(this.negativeColor);
            }
            if (UNSET_DIMEN != this.negativeSize) {
                this.negativeButton.setTextSize(this.negativeSize);
            }
            this.negativeButton.setOnClickListener(negativeListener);
        }
    }










    public int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Takes effect only when set before onCreate, which inflates this layout; views whose ids are
     * absent from it are skipped.
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Null until onCreate has run, or when the layout has no view with that id.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }


    /**
     * 为对话框中的其他 View 设置点击监听，通过 id 传入。
     */
    public void addExtraClickListener(int viewRes, View.OnClickListener clickListener) {
        // Registering the same id twice keeps only the later listener. Listeners are attached only
        // in onCreate, so ones added after the dialog is created are not bound.
        this.extraClickListeners.put(viewRes, clickListener);
    }
}
