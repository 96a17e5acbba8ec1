// Stand-in for Firebase's GlobalLibraryVersionRegistrar: the library versions registered, here none.
package com.google.firebase.platforminfo;

import java.util.HashSet;
import java.util.Set;

public final class GlobalLibraryVersionRegistrar {
    public final Set<Object> infos = new HashSet<>();
}
