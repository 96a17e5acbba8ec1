/*
 * Records and reports Firebase heartbeats by running HeartbeatTask on the injected Executor.
 * registerHeartbeat queues a mode-1 task that stores the current user agent and time, and
 * getHeartbeatsHeader queues a mode-0 task that drains the stored heartbeats into an encoded
 * string. Both skip that work while the device user is still locked.
 */
package app.heartbeat;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.heartbeatinfo.HeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatController implements HeartBeatController, HeartBeatInfo {
    public final Set agents;
    public final Context context;
    public final Executor executor;
    public final Provider sdkStorage;
    public final Provider storage;

    public HeartbeatController(Context context, String key, Set agents, Provider sdkStorage, Executor executor) {
        // Each get() constructs a new HeartbeatStorage over the same context and key;
        // HeartbeatTask holds this controller's monitor while using it.
        this.storage = () -> new HeartbeatStorage(context, key);
        this.agents = agents;
        this.executor = executor;
        this.sdkStorage = sdkStorage;
        this.context = context;
    }

    public final Task getHeartbeatsHeader() {
        // Before unlock, credential-protected storage is unavailable, so an empty header is
        // returned without scheduling any work.
        if (!UserManagerCompat.isUserUnlocked(this.context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, new HeartbeatTask(this, 0));
    }

    public final void registerHeartbeat() {
        // With no agents registered, nothing is stored.
        if (this.agents.size() <= 0) {
            Tasks.forResult(null);
        } else if (!UserManagerCompat.isUserUnlocked(this.context)) {
            Tasks.forResult(null);
        } else {
            Tasks.call(this.executor, new HeartbeatTask(this, 1));
        }
    }
}
