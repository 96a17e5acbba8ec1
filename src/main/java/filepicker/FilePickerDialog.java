package filepicker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A list of the adapter's files; tapping one hands its path to the callback and closes the list. */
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
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(fileAdapter, (dialog, which) -> {
                    if (callback != null) {
                        callback.onSelectedFilePaths(new String[]{fileAdapter.getItem(which).getPath()});
                    }
                })
                .setNegativeButton(negativeButtonText, null)
                .show();
    }
}
