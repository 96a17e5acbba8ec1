/*
 * Shows a dialog that lists the entries of a FilePickerAdapter. Tapping a directory opens a new
 * dialog on a fresh adapter for that directory, filtered by config.extensions. Tapping any other
 * entry passes its single path to the callback. The first adapter is built from config on the
 * first show and kept in fileAdapter for later shows; the adapters built for tapped directories
 * are not stored.
 */
package filepicker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/** A list of the adapter's folders and files; tapping a folder lists it, tapping a file hands its path to the callback. */
public final class FilePickerDialog {
    public final Context context;
    public CharSequence title;
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    public FileDialogConfig config = new FileDialogConfig();
    public FilePickerAdapter fileAdapter;
    private DialogSelectionListener callback;

    public FilePickerDialog(Context context) {
        this.context = context;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setCallback(DialogSelectionListener callback) {
        this.callback = callback;
    }

    public void show() {
        if (fileAdapter == null) {
            fileAdapter = new FilePickerAdapter(config);
        }
        show(fileAdapter);
    }

    private void show(FilePickerAdapter adapter) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, (dialog, which) -> {
                    File file = adapter.getItem(which);
                    if (file.isDirectory()) {
                        // Each directory level gets its own dialog and keeps the same extension
                        // filter. When no callback is set, a tap on a file does nothing.
                        show(new FilePickerAdapter(file, config.extensions));
                    } else if (callback != null) {
                        callback.onSelectedFilePaths(new String[]{file.getPath()});
                    }
                })
                .setNegativeButton(negativeButtonText, null)
                .show();
    }
}
