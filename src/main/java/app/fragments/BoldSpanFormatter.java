/*
 * Restyles the whole text of a SpanTextHolder as bold or normal by wrapping it in a
 * SpannableString with one StyleSpan and writing it back through setText; onStart does nothing.
 */
package app.fragments;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import app.span.SpanTextHolder;
import app.span.TextSpanCallback;

public final class BoldSpanFormatter implements TextSpanCallback {
    public void onStart() {

    }

    public void onBold(SpanTextHolder spanTextHolder) {
        if (spanTextHolder != null) {
            CharSequence text = spanTextHolder.text;
            if (text != null) {
                SpannableString spannable = new SpannableString(text);
                // Style 1 is Typeface.BOLD and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the
                // span covers 0 to length, so a 5-character text gets one span over 0..5.
                spannable.setSpan(new StyleSpan(1), 0, text.length(), 33);
                spanTextHolder.setText(spannable);
            }
        }
    }

    public void onNormal(SpanTextHolder spanTextHolder) {
        CharSequence text = spanTextHolder.text;
        if (text != null) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), 33);
            spanTextHolder.setText(spannable);
        }
    }
}
