package filepicker;

import java.io.File;

/** What the subtitle picker lists: the folders and the files with one of the extensions, from rootDirectory down. */
public final class FileDialogConfig {
    public String[] extensions = new String[0];
    public File rootDirectory = new File("/");
}
