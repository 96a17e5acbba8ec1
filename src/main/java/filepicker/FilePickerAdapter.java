package filepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The files below the config's root whose names end with one of its extensions. */
public final class FilePickerAdapter extends BaseAdapter {
    public final List<File> files = new ArrayList<>();

    public FilePickerAdapter(FileDialogConfig config) {
        if (config != null) {
            collect(config.rootDirectory, config.extensions);
        }
    }

    private void collect(File dir, String[] extensions) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, extensions);
            } else {
                for (String extension : extensions) {
                    if (child.getName().toLowerCase().endsWith(extension)) {
                        files.add(child);
                        break;
                    }
                }
            }
        }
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(files.get(position).getName());
        return view;
    }
}
