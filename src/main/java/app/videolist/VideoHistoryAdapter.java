/*
 * Binds watched-video history entries into rows grouped under "Today" and "Earlier" headers. The
 * constructor fixes today's date as a dd-MM-yyyy string. onBindViewHolder compares each entry's
 * stored date with it and checks the previous entry to decide whether the row starts a group. It
 * then fills in the thumbnail, name, size, folder name and icon, and an mm:ss duration, using the
 * file at the entry's path. Taps on a row and on its more button go to VideoClickListener and
 * MenuClickListener, both built with this adapter.
 */
package app.videolist;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import dao.VideoDao;
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity;
import listener.HistoryItemClickListener;
import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.history.HistoryActivity;

public final class VideoHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Computed once, so rows bound after midnight are still compared against the day the adapter
     * was built.
     */
    public final String todayDate;
    /**
     * These are scratch flags, overwritten at the start of each bind from the previous entry, so
     * they carry nothing from one bind to the next.
     */
    public boolean todayShown;
    public boolean earlierShown;

    public final List videos;
    public final HistoryItemClickListener itemClickListener;
    public final Context context;
    public final VideoDao videoDao;

    public VideoHistoryAdapter(ArrayList videos, HistoryActivity itemClickListener, HistoryActivity context, VideoDao videoDao) {
        this.videos = videos;
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.videoDao = videoDao;

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        this.todayDate = sdf.format(today);
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHistoryViewHolder videoItemViewHolder = (VideoHistoryViewHolder) holder;


        VideoEntity video = (VideoEntity)this.videos.get(position);

        // Parse the stored date string (dd-MM-yyyy)
        String dateAdded = video.date;

        // The pattern matches the one used for todayDate, so the two strings can be compared
        // directly.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date;
        try {
            // A stored date that cannot be parsed is rethrown as the original ParseException,
            // unchecked, and the bind fails.
            date = sdf.parse(dateAdded);
        } catch (ParseException e) {
            throw rethrow(e);
        }

        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }

        // Parsing and formatting again normalizes the stored string, so a single-digit day, for
        // example, is padded. If parsing gave null, the current time is used and the row counts as
        // today.
        Date resultDate = calendar.getTime();

        String formattedDate = sdf.format(resultDate);

        boolean isToday = Objects.equals(formattedDate, this.todayDate);

        // The flags say whether the row above is in the same group, so the first row of each group
        // gets its header however often and in whatever order the rows are bound.
        boolean previousToday = position > 0 && Objects.equals(((VideoEntity) this.videos.get(position - 1)).date, this.todayDate);
        // With entries today, today, earlier, earlier, the todayShown/earlierShown flags are
        // false/false, true/false, true/false and false/true. Only positions 0 and 2 therefore get
        // headers. This check compares the raw stored string of the previous entry, not a
        // normalized one.
        this.todayShown = previousToday;
        this.earlierShown = position > 0 && !previousToday;
        TextView dateName = videoItemViewHolder.dateText;
        View dateLayout = videoItemViewHolder.dateLayout;
        if (isToday && !this.todayShown) {
            dateLayout.setVisibility(View.VISIBLE);
            dateName.setText(videoItemViewHolder.itemView.getContext().getString(R.string.today));
            this.todayShown = true;
        } else if (!isToday && !this.earlierShown) {
            dateLayout.setVisibility(View.VISIBLE);
            dateName.setText(videoItemViewHolder.itemView.getContext().getString(R.string.earlier));
            this.earlierShown = true;
        } else {
            dateLayout.setVisibility(View.GONE);
        }

        // Glide loads a frame from the local file and shows the placeholder until it arrives.
        Glide.with(videoItemViewHolder.itemView).load(Uri.fromFile(new File(video.path))).placeholder(R.drawable.video_loader).centerCrop().into(videoItemViewHolder.thumbnail);

        File videoFile = video.path != null ? new File(video.path) : null;

        String videoName = videoFile.getName();

        // The size is counted in whole KB, and MB is also an integer division. 5,242,880 bytes is
        // 5120 KB and shows "5 MB", while 1,572,864 bytes (1536 KB) shows "1 MB".
        long sizeInKb = new File(video.path).length() / 1024;
        String size = sizeInKb < 1024L ? sizeInKb + " " + this.context.getString(R.string.kb) : sizeInKb / 1024 + " " + this.context.getString(R.string.mb);
        // Only the name of the immediate parent folder is kept, such as "Camera" for a file
        // directly inside a Camera directory.
        String folderPath = new File(video.path).getParentFile() != null ? new File(video.path).getParentFile().getName() : null;

        videoItemViewHolder.folderPathText.setText(folderPath);
        TextView folderPathText = videoItemViewHolder.folderPathText;

        // Folder names are matched exactly, with case counted, and any other name yields -1.
        int res = Objects.equals(folderPathText.getText(), "Camera") ? R.drawable.camera : (Objects.equals(folderPathText.getText(), "Whatsapp videos") ? R.drawable.whatsapp : (Objects.equals(folderPathText.getText(), "Movies") ? R.drawable.movie : (Objects.equals(folderPathText.getText(), "Snapchat") ? R.drawable.snapchat : (Objects.equals(folderPathText.getText(), "Download") ? R.drawable.download : (Objects.equals(folderPathText.getText(), "FilePicker") ? R.drawable.download : (Objects.equals(folderPathText.getText(), "bluetooth") ? R.drawable.download : -1))))));
        if (res != -1) {
            videoItemViewHolder.folderIcon.setImageResource(res);
        } else {
            // The fallback is the same download icon, so the Download, FilePicker and bluetooth
            // mappings give the same result as the default.
            videoItemViewHolder.folderIcon.setImageResource(R.drawable.download);
        }
        // The duration is in milliseconds and minutes are not capped, so 3,725,000 ms shows as
        // 62:05.
        Object[] objectArray = new Object[]{video.duration / 1000L / 60L, video.duration / 1000L % 60L};
        String time = String.format("%02d:%02d", Arrays.copyOf(objectArray, objectArray.length));
        videoItemViewHolder.durationText.setText(time);
        videoItemViewHolder.nameText.setText(videoName);
        videoItemViewHolder.sizeText.setText(size);

        View root = videoItemViewHolder.itemView;
        // The row listener receives the position, the entity and the file name computed above.
        root.setOnClickListener(new VideoClickListener(this, position, video, videoName));

        MenuClickListener menuClickListener = new MenuClickListener(this, video, position, 1);
        // Action code 1 is passed with the entity and position to the more button's listener.
        videoItemViewHolder.moreButton.setOnClickListener(menuClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_page_video_layout, parent, false);
        return new VideoHistoryViewHolder(view);
    }

    // Rethrows a checked exception without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
