/*
 * Runs the two heartbeat jobs that HeartbeatController submits to its Executor. Mode 0 drains
 * every stored heartbeat and returns them as a gzip-compressed, Base64-encoded JSON string. Any
 * other mode stores one heartbeat for the current user agent at the current time and returns null.
 * Both modes hold the controller's monitor for their whole body, so a read-and-delete never
 * interleaves with a store from another task on the same controller.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatTask implements Callable {
    public final int mode;
    public final HeartbeatController owner;

    public HeartbeatTask(HeartbeatController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.mode) {
            case 0: {
                HeartbeatController owner = this.owner;
                synchronized (owner) {
                    HeartbeatStorage storage = (HeartbeatStorage) owner.storage.get();
                    ArrayList heartbeats = storage.getAllHeartbeats();
                    // Deleting right after reading, under the same lock, means each heartbeat
                    // appears in at most one header.
                    storage.deleteAllHeartbeats();
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < heartbeats.size(); i++) {
                        HeartbeatResult result = (HeartbeatResult) heartbeats.get(i);
                        JSONObject entry = new JSONObject();
                        entry.put("agent", result.userAgent);
                        // Each entry pairs one agent with a JSON array of its dates; an empty
                        // store yields a payload with an empty heartbeats array and version "2".
                        entry.put("dates", new JSONArray(result.dates));
                        array.put(entry);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", array);
                    payload.put("version", "2");
                    String json = payload.toString();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // flags 11 = URL_SAFE | NO_WRAP | NO_PADDING
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        // Gzip writes into the Base64 stream, so bytes are compressed first and
                        // then encoded. The inner try closes gzip first, pushing its trailer
                        // through Base64, before the outer close emits the last encoded chunk.
                        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                            gzipOutputStream.write(json.getBytes("UTF-8"));
                        }
                    }
                    // Read only after both streams are closed, when the buffer holds the complete
                    // Base64 text.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            }
            default: {
                HeartbeatController owner = this.owner;
                synchronized (owner) {
                    HeartbeatStorage storage = (HeartbeatStorage) owner.storage.get();
                    // The time is taken once, inside the lock, and stored alongside the agent.
                    long currentTimeMillis = System.currentTimeMillis();
                    DefaultUserAgentPublisher publisher = (DefaultUserAgentPublisher) owner.sdkStorage.get();
                    GlobalLibraryVersionRegistrar registrar = publisher.gamesSDKRegistrar;
                    Set set;
                    // The registrar's own set is the lock while it is wrapped in an unmodifiable
                    // view; its emptiness decides whether library entries join the agent string.
                    synchronized ((Set) registrar.infos) {
                        set = Collections.unmodifiableSet((Set) registrar.infos);
                    }
                    boolean isEmpty = set.isEmpty();
                    String userAgent = publisher.javaSDKVersionUserAgent;
                    if (!isEmpty) {
                        Set currentSet;
                        synchronized ((Set) registrar.infos) {
                            currentSet = Collections.unmodifiableSet((Set) registrar.infos);
                        }
                        // Example: a base agent "X" and a set rendering as "Y" give "X Y"; with an
                        // empty set, the base agent is stored alone.
                        userAgent = userAgent + ' ' + DefaultUserAgentPublisher.toUserAgent(currentSet);
                    }
                    storage.storeHeartbeat(userAgent, currentTimeMillis);
                }
                return null;
            }
        }
    }
}
