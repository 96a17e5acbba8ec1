/*
 * Lists one folder for a list view. The constructor reads the folder's children once and keeps
 * subfolders first, then the files matching an extension, each group in sorted order. getView
 * shows each entry as one text row, with folders marked by a trailing slash.
 */
package filepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One folder's subfolders, then its files whose names end with one of the config's extensions. */
public final class FilePickerAdapter extends BaseAdapter {
    public final List<File> files = new ArrayList<>();

    /**
     * A null config lists nothing: the null directory makes the other constructor return with
     * files still empty.
     */
    public FilePickerAdapter(FileDialogConfig config) {
        this(config == null ? null : config.rootDirectory, config == null ? new String[0] : config.extensions);
    }

    public FilePickerAdapter(File dir, String[] extensions) {
        // listFiles returns null for a path that is not a folder or cannot be read, which also
        // leaves the list empty.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        // File compares full pathnames, and all entries share one parent, so this orders them by
        // name.
        Arrays.sort(children);
        List<File> matching = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                files.add(child);
            } else {
                for (String extension : extensions) {
                    // Only the file name is lower-cased, so extensions must be given in lower
                    // case. For example, "Movie.SRT" matches ".srt" but not ".SRT". An empty
                    // extensions array matches no file.
                    if (child.getName().toLowerCase().endsWith(extension)) {
                        matching.add(child);
                        break;
                    }
                }
            }
        }
        files.addAll(matching);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled convertView is reused as it is, so the text must be set on every call, which
        // the next line does.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        File file = files.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(file.isDirectory() ? file.getName() + "/" : file.getName());
        return view;
    }
}
