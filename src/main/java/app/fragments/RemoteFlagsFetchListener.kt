package app.fragments

import androidx.lifecycle.lifecycleScope
import app.ads.RemoteFlags
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Remote flags loaded for the Videos tab (kind 3): its ad slots are set up from them off the main
 * thread.
 */
class RemoteFlagsFetchListener(val fragment: VideosFragment, val kind: Int, val remoteFlags: RemoteFlags) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        fragment.lifecycleScope.launch(Dispatchers.IO) { AdConfigCoroutine(remoteFlags, fragment).run() }
    }
}
