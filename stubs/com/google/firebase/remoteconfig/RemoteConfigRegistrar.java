// Stand-in for Firebase Remote Config's component registrar: its factory gives the one FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

import com.google.firebase.components.Qualified;
import com.google.firebase.components.RestrictedComponentContainer;

public final class RemoteConfigRegistrar {
    private RemoteConfigRegistrar() {
    }

    public static Object a(Qualified<?> blockingExecutor, RestrictedComponentContainer container) {
        return FirebaseRemoteConfig.getInstance();
    }
}
