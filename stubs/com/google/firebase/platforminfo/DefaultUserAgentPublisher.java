// Stand-in for Firebase's DefaultUserAgentPublisher: an empty user agent and no registered libraries.
package com.google.firebase.platforminfo;

import java.util.Set;

public final class DefaultUserAgentPublisher {
    public final String javaSDKVersionUserAgent = "";
    public final GlobalLibraryVersionRegistrar gamesSDKRegistrar = new GlobalLibraryVersionRegistrar();

    /** The libraries joined by spaces. */
    public static String toUserAgent(Set<?> libraries) {
        StringBuilder userAgent = new StringBuilder();
        for (Object library : libraries) {
            userAgent.append(userAgent.length() == 0 ? "" : " ").append(library);
        }
        return userAgent.toString();
    }
}
