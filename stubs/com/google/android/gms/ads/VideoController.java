// Stand-in for Google Mobile Ads' VideoController (no video ever plays; it only takes its remote side).
package com.google.android.gms.ads;

import app.adclient.RemoteVideoController;

public final class VideoController {
    public void setRemote(RemoteVideoController remote) {
    }
}
