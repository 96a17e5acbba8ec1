// Stand-in for Google Mobile Ads' internal remote video controller (no public name).
package app.adclient;

public interface RemoteVideoController {
}
