package listener;

import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity;

/**
 * Tap on a watch-history row: the Home tab's recently played strip (SettingFragment) and the
 * history screen (HistoryActivity) play the video.
 */
public interface HistoryItemClickListener {
    void onVideoClick(int position, VideoEntity videoEntity, String title);
}
