/*
 * Plays a list of videos inside a foreground service with an ExoPlayer and shows a media-style
 * notification with previous, play/pause and next buttons. A PLAY intent carries the video list,
 * the start index and an optional start offset, and onStartCommand turns these into one
 * concatenated source. The notification buttons send intents with their own actions back to
 * onStartCommand. After each handled action the notification is rebuilt, so its title and
 * play/pause icon follow the player. The player is created in onCreate and released in onDestroy,
 * and a PLAY command must come before NEXT_VIDEO because the concatenated source is only built by
 * PLAY.
 */
package videoplayer.movies.videoeditor.hd.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import androidx.media.app.NotificationCompat.MediaStyle;

import videoplayer.movies.videoeditor.hd.models.VideoItem2;

import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

/**
 * Fields are public and shared between the command handler, the notification builder and the
 * player listener.
 */
public final class VideoPlaybackService extends Service implements Player.EventListener {
    public SimpleExoPlayer player;
    public ArrayList<VideoItem2> mediaFiles;
    public int position;
    /**
     * Starts true because PLAY always starts playback, and TOGGLE_PLAYBACK flips it from there.
     */
    public boolean isPlaying = true;
    /**
     * Refreshed by onPlayerStateChanged while the player is buffering or ready.
     */
    public long lastPosition;
    public ConcatenatingMediaSource concatenatingMediaSource;

    /**
     * Rebuilt on every handled command, so its title and icon are a snapshot of the player at that
     * moment.
     */
    public final Notification createNotification() {
        String title = null;

        // Check if mediaFiles is not null
        if (mediaFiles != null && player.getCurrentWindowIndex() < mediaFiles.size()) {
            VideoItem2 videoItem = (VideoItem2) mediaFiles.get(player.getCurrentWindowIndex());
            title = videoItem != null ? videoItem.name : null; // Assign the value if videoItem is not null
        }
        Intent intent = new Intent(this, VideosPlayerActivity.class);
        intent.setAction("com.example.ACTION_RESUME_VIDEO_PLAYER");
        // Captures the playback position at build time, so tapping the notification reopens the
        // player near that point until the next rebuild.
        intent.putExtra("position", player.getCurrentPosition());
        Log.d("TAGS", "createNotification: click position " + player.getCurrentPosition());
        Log.d("TAGS", "createNotification: click  " + lastPosition);
        intent.setFlags(603979776);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 201326592);
        Intent intent2 = new Intent(this, VideoPlaybackService.class);
        intent2.setAction("com.example.action.TOGGLE_PLAYBACK");
        PendingIntent toggleIntent = PendingIntent.getService(this, 0, intent2, 201326592);
        Intent intent3 = new Intent(this, VideoPlaybackService.class);
        intent3.setAction("com.example.action.NEXT_VIDEO");
        // Each service action gets its own request code (0, 1, 2), which keeps the three button
        // intents apart.
        PendingIntent nextIntent = PendingIntent.getService(this, 1, intent3, 201326592);
        Intent intent4 = new Intent(this, VideoPlaybackService.class);
        intent4.setAction("com.example.action.PREVIOUS_VIDEO");
        PendingIntent previousIntent = PendingIntent.getService(this, 2, intent4, 201326592);
        // Chooses the icon from isPlaying, which TOGGLE_PLAYBACK has already flipped before the
        // rebuild.
        int playPauseIcon = isPlaying ? R.drawable.pause : R.drawable.play;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
        builder.setContentTitle(title);
        builder.setContentText("Now playing video");
        builder.setSmallIcon(R.drawable.video_loader_icon);
        builder.setSound(null);
        builder.setContentIntent(contentIntent);
        builder.addAction(R.drawable.previous, "Previous", previousIntent);
        builder.addAction(playPauseIcon, "Pause", toggleIntent);
        builder.addAction(R.drawable.next, "Next", nextIntent);
        // Show all three actions in the compact view
        MediaStyle style = new MediaStyle();
        // Indices follow the addAction order above: 0 previous, 1 toggle, 2 next.
        style.setShowActionsInCompactView(0, 1, 2);
        builder.setStyle(style);
        builder.setShowWhen(false);
        return builder.build();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new SimpleExoPlayer.Builder(this).build();
        // Repeat-all lets the player wrap around at the end of the list. The notification buttons
        // never wrap, because their handlers check the bounds.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        stopSelf();
        player.stop();
        player.release();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        // Intents without an action are ignored, and the notification is left unchanged.
        if (intent == null || (action = intent.getAction()) == null) {
            return 2;
        }
        switch (action) {
            case "com.example.action.PREVIOUS_VIDEO": {
                int currentWindowIndex = player.getCurrentWindowIndex() - 1;
                // At the first item the index becomes -1, so no seek happens.
                if (currentWindowIndex >= 0) {
                    player.seekTo(currentWindowIndex, 0);
                }
                break;
            }
            case "com.example.action.NEXT_VIDEO": {
                int currentWindowIndex2 = player.getCurrentWindowIndex() + 1;
                // With 3 sources and current index 2, the next index is 3, 3 < 3 fails, and
                // playback stays on the last item.
                if (currentWindowIndex2 < concatenatingMediaSource.getSize()) {
                    player.seekTo(currentWindowIndex2, 0);
                }
                break;
            }
            case "com.example.action.TOGGLE_PLAYBACK":
                isPlaying = !isPlaying;
                player.setPlayWhenReady(isPlaying);
                break;
            case "com.example.action.PLAY": {
                // A new PLAY replaces the whole list and builds a fresh concatenated source below.
                mediaFiles = intent.getParcelableArrayListExtra("mediaFiles");
                position = intent.getIntExtra("position", 0);
                Log.d("TAGS", "onStartCommand: position " + position);
                long longExtra = intent.getLongExtra("startPoint", -9223372036854775807L);
                Log.d("TAGS", "onStartCommand: startPoint " + longExtra);
                intent.getLongExtra("endPoint", -9223372036854775807L);
                List<VideoItem2> list = mediaFiles;
                if (list == null) {
                    return 2;
                }
                int startIndex = position;
                // The channel has to exist before startForeground on API 26 and later. Creating it
                // again with the same id is harmless.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel channel = new NotificationChannel("ForegroundServiceChannel", "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
                    getSystemService(NotificationManager.class).createNotificationChannel(channel);
                }
                // Enters the foreground before the source is prepared. The notification is built
                // again after seeking so that its title matches the start item.
                startForeground(1, createNotification());
                DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "app"));
                concatenatingMediaSource = new ConcatenatingMediaSource();
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    String path = list.get(index).path;
                    // Items with a null path are skipped, so the source can hold fewer entries
                    // than mediaFiles.
                    MediaItem fromUri = path != null ? MediaItem.fromUri(path) : null;
                    ProgressiveMediaSource createMediaSource = fromUri != null ? new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(fromUri) : null;
                    if (createMediaSource != null) {
                        concatenatingMediaSource.addMediaSource(createMediaSource);
                    }
                }
                player.setMediaSource(concatenatingMediaSource);
                player.prepare();
                // Example: position 1 with startPoint 5000 seeks to the second source at 5000 ms.
                // Without a startPoint, the default sentinel is passed through instead.
                if (longExtra != -9223372036854775807L) {
                    player.seekTo(startIndex, longExtra);
                } else {
                    player.seekTo(startIndex, -9223372036854775807L);
                }
                player.setPlayWhenReady(true);
                startForeground(1, createNotification());
                return 2;
            }
            default:
                return 2;
        }
        // Reached only by the PREVIOUS, NEXT and TOGGLE cases, and it refreshes the notification
        // after them.
        startForeground(1, createNotification());
        return 2;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
            lastPosition = player.getCurrentPosition();
        }
    }
}
