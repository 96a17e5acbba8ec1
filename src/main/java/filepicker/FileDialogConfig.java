package filepicker;

import java.io.File;

/** What the subtitle picker lists: files with one of the extensions below rootDirectory. */
public final class FileDialogConfig {
    public String[] extensions = new String[0];
    public File rootDirectory = new File("/");
}
