package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import l0.n_2;

import o4.o_2;

public final class HeartbeatController implements HeartbeatHeaderSource, HeartbeatInfo {
    public final Set agents;
    public final Context context;
    public final Executor executor;
    public final l6.a_2 sdkStorage;
    public final l6.a_2 storage;

    public HeartbeatController(Context context, String key, Set agents, l6.a_2 sdkStorage, Executor executor) {
        this.storage = new b6.d_2(context, key);
        this.agents = agents;
        this.executor = executor;
        this.sdkStorage = sdkStorage;
        this.context = context;
    }

    public final o_2 getHeartbeatsHeader() {
        if (!n_2.a(this.context)) {
            // When the context check fails, an empty header is returned and the drain task never
            // runs.
            return b4.b_2.s("");
        }
        return b4.b_2.e(new HeartbeatTask(this, 0), this.executor);
    }

    /**
     * Nothing is recorded when no agents are registered or the context check fails. Both paths
     * return without starting a task.
     */
    public final void registerHeartbeat() {
        if (this.agents.size() <= 0) {
            b4.b_2.s(null);
        } else if (!n_2.a(this.context)) {
            b4.b_2.s(null);
        } else {
            b4.b_2.e(new HeartbeatTask(this, 1), this.executor);
        }
    }
}
