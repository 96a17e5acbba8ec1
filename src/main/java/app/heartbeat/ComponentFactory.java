/*
 * A Firebase component factory whose create method branches on kind. Kind 0 assembles a
 * HeartbeatController from the container, and any other kind hands the key and the container to
 * RemoteConfigRegistrar.a. The same key serves both paths: it names the Executor for heartbeat
 * work, or it is passed through to the registrar unchanged.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.components.RestrictedComponentContainer;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class ComponentFactory implements com.google.firebase.components.ComponentFactory {
    /**
     * Fixed at construction; only the value 0 has its own branch, and every other value takes the
     * default path.
     */
    public final int kind;
    public final Qualified key;

    public ComponentFactory(Qualified key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object create(ComponentContainer registry) {
        int kind = this.kind;
        Qualified key = this.key;
        // kind 0 builds the heartbeat controller; any other kind delegates to the remote config registrar
        switch (kind) {
            case 0:
                // The registry must be a RestrictedComponentContainer; any other registry type fails here with
                // ClassCastException.
                RestrictedComponentContainer container = (RestrictedComponentContainer) registry;
                // The FirebaseApp persistence key becomes the HeartbeatStorage key. The
                // ProfileInstallerHelper set becomes the agents whose size gates
                // registerHeartbeat, and the Executor looked up by key runs every HeartbeatTask.
                return new HeartbeatController(
                        container.get(Context.class),
                        container.get(FirebaseApp.class).getPersistenceKey(),
                        container.setOf(Qualified.unqualified(ProfileInstallerHelper.class)),
                        container.getProvider(DefaultUserAgentPublisher.class),
                        (Executor) container.get(key)
                );
            default:
                return RemoteConfigRegistrar.a(key, (RestrictedComponentContainer) registry);
        }
    }
}
