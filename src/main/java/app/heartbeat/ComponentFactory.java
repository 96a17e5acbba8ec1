package app.heartbeat;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import f6.r_2;

import java.util.concurrent.Executor;

import app.clicks.p3_2;

/**
 * Builds one component from the registry. The kind fixed at construction picks the branch, and
 * both branches use the same key.
 */
public final class ComponentFactory implements f6.d_2 {
    public final int kind;
    public final r_2 key;

    public ComponentFactory(r_2 key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object create(f6.b_2 registry) {
        int kind = this.kind;
        r_2 key = this.key;
        // kind 0 builds the heartbeat controller; any other kind delegates to the remote config registrar
        switch (kind) {
            case 0:
                // The registry must be a p3_2; any other registry type fails here with
                // ClassCastException.
                p3_2 container = (p3_2) registry;
                return new HeartbeatController(
                        (Context) container.b(Context.class),
                        ((b6.h_2) container.b(b6.h_2.class)).c(),
                        container.d(r_2.a(ProfileInstallerHelper.class)),
                        container.f(r6.b_2.class),
                        (Executor) container.e(key)
                );
            default:
                return RemoteConfigRegistrar.a(key, (p3_2) registry);
        }
    }
}
