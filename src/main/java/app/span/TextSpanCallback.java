package app.span;

/** What BoldSpanFormatter implements; nothing calls it through this type. */
public interface TextSpanCallback {
}
