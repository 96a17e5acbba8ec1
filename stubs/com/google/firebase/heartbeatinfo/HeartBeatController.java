// Stand-in for Firebase's HeartBeatController interface (the source of the heartbeats header).
package com.google.firebase.heartbeatinfo;

public interface HeartBeatController {
}
