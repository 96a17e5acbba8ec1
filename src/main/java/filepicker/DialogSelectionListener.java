package filepicker;

/** Receives the paths picked in a FilePickerDialog. */
public interface DialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
