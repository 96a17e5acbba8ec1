// Stand-in for Google Mobile Ads' internal remote ad manager (no public name).
package app.adclient;

import android.os.RemoteException;

public interface RemoteAdManager {
    RemoteVideoController getVideoController() throws RemoteException;
}
