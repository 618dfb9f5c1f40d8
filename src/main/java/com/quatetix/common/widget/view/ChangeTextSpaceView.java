/*
 * Keeps the caller's text and displays a copy with a no-break space between each pair of
 * characters. Each inserted space is scaled horizontally by (spacing + 1) / 10, so spacing
 * controls the gap. For example, "abc" is shown as "a", space, "b", space, "c", with spans at
 * indices 1 and 3. Spacing 0 gives one tenth of a space, and 9 gives a full one.
 */
package com.quatetix.common.widget.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

//可调整单字间距文本显示
public class ChangeTextSpaceView extends AppCompatTextView {
    public float spacing = Defaults.DEFAULT_SPACING;
    /**
     * This holds the text without the inserted spaces and is what getText returns, so its indices
     * differ from those of the displayed text.
     */
    public CharSequence text;

    public ChangeTextSpaceView(Context context) {
        super(context);
    }

    public ChangeTextSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTextSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applySpacing() {
        // Until setText has stored something, there is nothing to rebuild.
        if (text == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0 ; i < text.length(); ++i) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        // A text of one character or less has no inserted spaces to scale.
        if (builder.toString().length() > 1) {
            // The inserted spaces always sit at the odd indices, so stepping by two from 1 visits
            // exactly those.
            for (int i = 1 ; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calling super.setText shows the spaced copy without going through the override, which
        // would overwrite text and rebuild it again.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public float getSpacing() {
        return spacing;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public void setSpacing(float spacing) {

        this.spacing = spacing;
        // Changing the spacing rebuilds the displayed text at once from the stored original.
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpacing();
    }

    public class Defaults {
        public final static float DEFAULT_SPACING = 0;
    }
}
