/*
 * Shows the video player's bottom banner only while the remote flag playerscreen_bottombanner is
 * on. The shimmer placeholder is made visible while the activity loads the ad into bannerView, and
 * the last lambda passed to loadAd hides the banner view.
 */
package managers

import android.content.Context
import android.view.View
import app.ads.RemoteFlags
import java.util.function.Supplier
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity

/** The player's work that needs the network: its bottom banner, when the remote flag allows it. */
class NetworkTaskManager {

    class TaskRunner {
        fun runTask(task: () -> Unit) = task()
    }

    val taskRunner: Supplier<TaskRunner> = Supplier { TaskRunner() }

    fun onNetworkAvailable(activity: VideosPlayerActivity) {
        if (RemoteFlags.getBooleanFlag("playerscreen_bottombanner")) {
            activity.shimmerLayout.visibility = View.VISIBLE
            activity.loadAd(activity, activity.bannerView, "YOUR_BANNER_AD_UNIT_ID", activity.shimmerLayout, {}, {
                activity.bannerView.visibility = View.GONE
            })
        }
    }

    companion object {
        private var instance: NetworkTaskManager? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(context: Context): NetworkTaskManager =
            instance ?: NetworkTaskManager().also { instance = it }
    }
}
