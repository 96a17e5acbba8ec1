// Stand-in for Firebase's HeartBeatInfo interface.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatInfo {
}
