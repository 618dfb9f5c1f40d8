/*
 * Builds styled text piece by piece through a fluent builder. Setters record styles for the
 * current piece, and append, build or into flush those styles as spans over that piece. Each flush
 * appends the current text to one shared SpannableStringBuilder, applies every style that was set
 * and resets it, so a style covers only the piece it was set for. into passes the result to a
 * TextView, while build returns the same mutable builder. Each of these calls flushes the current
 * text, so call build or into once, at the end.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

public class SpannedText {

    /**
     * Entry point; the given text becomes the first piece, and setters called next style that
     * piece.
     */
    public static Builder create(Context context, @androidx.annotation.NonNull CharSequence text) {
        return new Builder(context, text);
    }

    public static class Builder {

        /**
         * Sentinel for an unset text, background or quote color, so this exact ARGB value can
         * never be applied as one of those colors.
         */
        public int defaultColor = 0x12000000;

        /**
         * Accumulated output; every piece already flushed into it carries its spans.
         */
        public SpannableStringBuilder spannable;
        /**
         * The current piece, appended to the output at the next flush.
         */
        public CharSequence text;
        /**
         * Span flags for the current piece; they return to SPAN_EXCLUSIVE_EXCLUSIVE after each
         * flush.
         */
        public int flags;
        public @ColorInt
        int textColor;
        public @ColorInt
        int backgroundColor;
        public @ColorInt
        int quoteColor;
        /**
         * A value of -1 means unset for both relativeSize and scaleX, so -1 itself cannot be
         * applied.
         */
        public float relativeSize;
        public float scaleX;
        public boolean strikethrough;
        public boolean underline;
        public boolean superscript;
        public boolean subscript;
        public boolean bold;
        public boolean italic;
        public boolean boldItalic;
        public String fontFamily;
        public Layout.Alignment alignment;
        public Context context;
        public Bitmap bitmap;
        /**
         * Each has flag marks its image source as set. A flush applies one source only, checked in
         * the order bitmap, drawable, uri, resource.
         */
        public boolean hasBitmap;
        public Drawable drawable;
        public boolean hasDrawable;
        public Uri uri;
        public boolean hasUri;
        public @DrawableRes
        int resId;
        public boolean hasResId;
        public boolean hasBullet;
        public int bulletGapWidth;
        public int bulletColor;
        public boolean hasLeadingMargin;
        public int firstLineIndent;
        public int restIndent;
        public ClickableSpan clickableSpan;
        public String url;
        public float blurRadius;
        public BlurMaskFilter.Blur blurStyle;
        public boolean hasBlur;

        /**
         * Like the other setters, this stores a value for the current piece only, and the value is
         * cleared when that piece is flushed.
         */
        public Builder setBackgroundColor(@ColorInt int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setTextColor(@ColorInt int color) {
            this.textColor = color;
            return this;
        }

        public Builder setQuoteColor(@ColorInt int color) {
            this.quoteColor = color;
            return this;
        }

        public Builder setStrikethrough() {
            this.strikethrough = true;
            return this;
        }

        public Builder setSubscript() {
            this.subscript = true;
            return this;
        }

        public Builder setSuperscript() {
            this.superscript = true;
            return this;
        }

        public Builder setUnderline() {
            this.underline = true;
            return this;
        }

        /**
         * Starts with the given text as the pending piece and every style unset; nothing reaches
         * the output until the first flush.
         */
        public Builder(Context context, @androidx.annotation.NonNull CharSequence text) {
            this.text = text;
            this.context = context;
            this.flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            this.textColor = defaultColor;
            this.backgroundColor = defaultColor;
            this.quoteColor = defaultColor;
            this.relativeSize = -1;
            this.scaleX = -1;

            spannable = new SpannableStringBuilder();
        }

        /**
         * The gap and color go to a BulletSpan, which is set with flag 0 rather than the chosen
         * flags.
         */
        public Builder setBullet(int gapWidth, int color) {
            this.bulletGapWidth = gapWidth;
            this.bulletColor = color;
            hasBullet = true;
            return this;
        }

        public Builder setLeadingMargin(int first, int rest) {
            firstLineIndent = first;
            restIndent = rest;
            hasLeadingMargin = true;
            return this;
        }

        public Builder setBoldItalic() {
            boldItalic = true;
            return this;
        }

        public Builder setItalic() {
            italic = true;
            return this;
        }

        public Builder setImageResource(@DrawableRes int resId) {
            this.resId = resId;
            hasResId = true;
            return this;
        }

        /**
         * A factor on the text size, so 1.5f draws the piece at 150% of the surrounding size.
         */
        public Builder setRelativeSize(float size) {
            this.relativeSize = size;
            return this;
        }

        public Builder setScaleX(float scaleX) {
            this.scaleX = scaleX;
            return this;
        }

        public Builder setFontFamily(@Nullable String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public Builder setBold() {
            this.bold = true;
            return this;
        }

        public Builder setAlignment(@Nullable Layout.Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder setUrl(@androidx.annotation.NonNull String url) {
            this.url = url;
            return this;
        }

        public Builder setImage(@androidx.annotation.NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
            hasBitmap = true;
            return this;
        }

        public Builder setImage(@androidx.annotation.NonNull Drawable drawable) {
            this.drawable = drawable;
            hasDrawable = true;
            return this;
        }

        public Builder setImage(@androidx.annotation.NonNull Uri uri) {
            this.uri = uri;
            hasUri = true;
            return this;
        }

        public Builder setClickableSpan(@androidx.annotation.NonNull ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
            return this;
        }

        public Builder setBlur(float radius, BlurMaskFilter.Blur style) {
            this.blurRadius = radius;
            this.blurStyle = style;
            hasBlur = true;
            return this;
        }

        /**
         * Flushes the current piece with its styles, then makes text the new current piece. For
         * create(c, "a").setBold().append("b").build(), "a" is bold and "b" is plain.
         */
        public Builder append(@androidx.annotation.NonNull CharSequence text) {
            applyPendingSpans();
            this.text = text;
            return this;
        }

        /**
         * Flushes the last piece and returns the shared builder itself.
         */
        public SpannableStringBuilder build() {
            applyPendingSpans();
            return spannable;
        }

        /**
         * Flushes the last piece before the null check, so it is appended even when textView is
         * null.
         */
        public void into(TextView textView) {
            applyPendingSpans();

            if (textView != null) {
                textView.setText(spannable);
            }
        }

        /**
         * start and end bracket just the piece being appended: output "ab" plus "cd" gives 2 to 4.
         * Every span below covers that range, and each style is reset right after it is used.
         */
        private void applyPendingSpans() {
            int start = spannable.length();
            spannable.append(this.text);
            int end = spannable.length();

            if (textColor != defaultColor) {
                spannable.setSpan(new ForegroundColorSpan(textColor), start, end, flags);
                textColor = defaultColor;
            }

            if (backgroundColor != defaultColor) {
                spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end, flags);
                backgroundColor = defaultColor;
            }

            if (hasLeadingMargin) {
                spannable.setSpan(new LeadingMarginSpan.Standard(firstLineIndent, restIndent), start, end, flags);
                hasLeadingMargin = false;
            }

            // Quote and bullet spans are set with flag 0 instead of the current flags.
            if (quoteColor != defaultColor) {
                spannable.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = defaultColor;
            }

            if (hasBullet) {
                spannable.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
                hasBullet = false;
            }

            if (relativeSize != -1) {
                spannable.setSpan(new RelativeSizeSpan(relativeSize), start, end, flags);
                relativeSize = -1;
            }

            if (scaleX != -1) {
                spannable.setSpan(new ScaleXSpan(scaleX), start, end, flags);
                scaleX = -1;
            }

            if (strikethrough) {
                spannable.setSpan(new StrikethroughSpan(), start, end, flags);
                strikethrough = false;
            }

            if (underline) {
                spannable.setSpan(new UnderlineSpan(), start, end, flags);
                underline = false;
            }

            if (superscript) {
                spannable.setSpan(new SuperscriptSpan(), start, end, flags);
                superscript = false;
            }

            if (subscript) {
                spannable.setSpan(new SubscriptSpan(), start, end, flags);
                subscript = false;
            }

            // Bold, italic and boldItalic are separate spans, so setting bold and italic together
            // adds two StyleSpans.
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
                bold = false;
            }

            if (italic) {
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
                italic = false;
            }

            if (boldItalic) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, flags);
                boldItalic = false;
            }

            if (fontFamily != null) {
                spannable.setSpan(new TypefaceSpan(fontFamily), start, end, flags);
                fontFamily = null;
            }

            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), start, end, flags);
                alignment = null;
            }

            // Only one ImageSpan is added per piece, and the branch that runs clears its source.
            if (hasBitmap || hasDrawable || hasUri || hasResId) {
                if (hasBitmap) {
                    spannable.setSpan(new ImageSpan(context, bitmap), start, end, flags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    spannable.setSpan(new ImageSpan(drawable), start, end, flags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    spannable.setSpan(new ImageSpan(context, uri), start, end, flags);
                    uri = null;
                    hasUri = false;
                } else {
                    spannable.setSpan(new ImageSpan(context, resId), start, end, flags);
                    resId = 0;
                    hasResId = false;
                }
            }

            // The caller's ClickableSpan object is attached as it is, not copied.
            if (clickableSpan != null) {
                spannable.setSpan(clickableSpan, start, end, flags);
                clickableSpan = null;
            }

            if (url != null) {
                spannable.setSpan(new URLSpan(url), start, end, flags);
                url = null;
            }

            // The blur radius and style set by setBlur go into a new BlurMaskFilter for this
            // piece.
            if (hasBlur) {
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, flags);
                hasBlur = false;
            }

            // Restores the default flags, so a setFlags call affects only the piece flushed here.
            flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

    }

}
