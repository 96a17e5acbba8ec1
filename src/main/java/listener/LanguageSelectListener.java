package listener;

/**
 * The screen that hosts the language list and keeps the row chosen in it.
 */
public interface LanguageSelectListener {
}
