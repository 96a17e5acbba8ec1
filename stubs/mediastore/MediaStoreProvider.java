// Stand-in for the device's media store under Robolectric: answers MediaStore.Video queries from the video files of one folder.
package mediastore;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each video file under {@link #folder} (and its subfolders) is one row: bucket = its parent
 * folder; date_added = the file's modification time; duration, width and height from the MP4
 * headers. Selections of the form "column = ?" joined by AND and sort orders "column ASC|DESC"
 * are honoured; an item URI (.../media/ID) selects one row. Deletes remove the files, updates
 * of _display_name or _data rename them (the id stays).
 */
public class MediaStoreProvider extends ContentProvider {
    static final String[] COLUMNS = {"_id", "_display_name", "_data", "duration", "bucket_id", "bucket_display_name",
            "_size", "date_added", "width", "height"};

    public File folder;
    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : select(uri, selection, selectionArgs, sortOrder)) {
            Object[] values = new Object[columns.length];
            // A projected column that the row lacks gives null here, where the real media store
            // rejects an unknown column.
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Map<String, Object> row : select(uri, selection, selectionArgs, null)) {
            if (new File((String) row.get("_data")).delete()) count++;
        }
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        for (Map<String, Object> row : select(uri, selection, selectionArgs, null)) {
            File file = new File((String) row.get("_data"));
            File target = values.containsKey("_data") ? new File(values.getAsString("_data"))
                    : values.containsKey("_display_name") ? new File(file.getParentFile(), values.getAsString("_display_name")) : file;
            if (target.equals(file) || file.renameTo(target)) {
                ids.put(target.getAbsolutePath(), (Long) row.get("_id"));
                count++;
            }
        }
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is added and null is returned here, where the real media store creates a row and
        // returns its item URI.
        return null;
    }

    /** MediaStore.createWriteRequest / createDeleteRequest: a request that the test answers as the person. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // Every method gets the same answer here: a PendingIntent for a bare Intent whose action
        // is the method name, not the real media store's system prompt asking the person to allow
        // the change.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets "video/mp4" here, whereas the real media store gives a collection URI the
        // directory type MediaStore.Video.Media.CONTENT_TYPE rather than a file's MIME type.
        return "video/mp4";
    }

    private List<Map<String, Object>> select(Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<File> files = new ArrayList<>();
        collect(folder, files);
        String last = uri.getLastPathSegment();
        for (File file : files) {
            Map<String, Object> row = row(file);
            if (last != null && last.matches("\\d+") && !last.equals(String.valueOf(row.get("_id")))) continue;
            if (matches(row, selection, selectionArgs)) rows.add(row);
        }
        if (sortOrder != null) {
            Comparator<Map<String, Object>> order = null;
            for (String term : sortOrder.split(",")) {
                String[] parts = term.trim().split("\\s+");
                Comparator<Map<String, Object>> next = (a, b) -> compare(a.get(parts[0]), b.get(parts[0]));
                if (parts.length > 1 && parts[1].equalsIgnoreCase("DESC")) next = next.reversed();
                order = order == null ? next : order.thenComparing(next);
            }
            rows.sort(order);
        }
        return rows;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, files);
            else if (child.getName().toLowerCase().matches(".*\\.(mp4|m4v|mov|3gp)")) files.add(child);
        }
    }

    private Map<String, Object> row(File file) {
        String path = file.getAbsolutePath();
        Long id = ids.get(path);
        if (id == null) {
            // Ids live only in this instance's map, unlike the real media store's database ids,
            // which outlast the process; a new provider numbers the files afresh from 1 in the
            // order it first lists them.
            id = (long) ids.size() + 1;
            ids.put(path, id);
        }
        File parent = file.getParentFile();
        long[] header = readMp4Header(file);
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("_display_name", file.getName());
        row.put("_data", path);
        row.put("duration", header[0]);
        row.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
        row.put("bucket_display_name", parent.getName());
        row.put("_size", file.length());
        row.put("date_added", file.lastModified() / 1000);
        row.put("width", header[1]);
        row.put("height", header[2]);
        return row;
    }

    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) return true;
        int arg = 0;
        for (String condition : selection.split("(?i)\\s+AND\\s+")) {
            String[] parts = condition.split("=");
            Object value = row.get(parts[0].trim());
            String wanted = parts[1].trim().equals("?") ? args[arg++] : parts[1].trim().replace("'", "");
            if (value == null || !String.valueOf(value).equals(wanted)) return false;
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof String && b instanceof String) return ((String) a).compareToIgnoreCase((String) b);
        return ((Comparable) a).compareTo(b);
    }

    /** {duration ms, width, height} from the mvhd and the first video tkhd of an MP4 file; zeros if unreadable. */
    static long[] readMp4Header(File file) {
        long[] result = new long[3];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long position = 0;
            while (position + 8 <= in.length()) {
                in.seek(position);
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                if (size == 1) size = in.readLong();
                if (size < 8) break;
                if (type == 0x6d6f6f76 /* moov */) {
                    byte[] moov = new byte[(int) size];
                    in.seek(position);
                    in.readFully(moov);
                    readBoxes(ByteBuffer.wrap(moov, 8, moov.length - 8).slice(), result);
                    break;
                }
                position += size;
            }
        } catch (IOException | RuntimeException e) {
            // Not an MP4 the stand-in can read: no duration or size.
        }
        return result;
    }

    private static void readBoxes(ByteBuffer box, long[] result) {
        while (box.remaining() >= 8) {
            int start = box.position();
            int size = box.getInt();
            int type = box.getInt();
            if (size < 8) return;
            if (type == 0x7472616b /* trak */) {
                readBoxes(((ByteBuffer) box.duplicate().position(start + 8).limit(start + size)).slice(), result);
            } else if (type == 0x6d766864 /* mvhd */) {
                int version = box.get() & 0xff;
                box.position(box.position() + 3 + (version == 1 ? 16 : 8));
                long timescale = box.getInt() & 0xffffffffL;
                long duration = version == 1 ? box.getLong() : box.getInt() & 0xffffffffL;
                result[0] = timescale == 0 ? 0 : duration * 1000 / timescale;
            } else if (type == 0x746b6864 /* tkhd */ && result[1] == 0) {
                int version = box.get() & 0xff;
                box.position(box.position() + 3 + (version == 1 ? 32 : 20) + 52);
                result[1] = box.getInt() >>> 16;
                result[2] = box.getInt() >>> 16;
            }
            box.position(start + size);
        }
    }
}
