// Stand-in for Firebase's HeartBeatInfoStorage: keeps no heartbeats.
package app.heartbeat;

import android.content.Context;

import java.util.ArrayList;

public final class HeartbeatStorage {
    public HeartbeatStorage(Context context, String persistenceKey) {
    }

    /**
     * Always empty; Firebase returns the stored heartbeats.
     */
    public ArrayList<HeartbeatResult> getAllHeartbeats() {
        return new ArrayList<>();
    }

    public void deleteAllHeartbeats() {
    }

    public void storeHeartbeat(String userAgent, long millis) {
    }
}
