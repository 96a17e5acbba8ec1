package app.span;

/** A text that BoldSpanFormatter restyles: it reads text and sets a styled copy back. */
public class SpanTextHolder {
    public CharSequence text;

    public void setText(CharSequence text) {
        this.text = text;
    }
}
