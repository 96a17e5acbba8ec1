// Stand-in for Firebase components' RestrictedComponentContainer: the container a factory gets, limited to its declared dependencies.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;

public abstract class RestrictedComponentContainer implements ComponentContainer {
    public abstract <T> T get(Class<T> type);

    public abstract <T> T get(Qualified<T> type);

    public abstract <T> Set<T> setOf(Qualified<T> type);

    public abstract <T> Provider<T> getProvider(Class<T> type);
}
