/*
 * Forwards AdListener events in one of four modes, chosen by kind. Kinds 0 to 2 drive a
 * banner-style layout: a ConstraintLayout container and a ShimmerFrameLayout placeholder, shown or
 * hidden as loading succeeds or fails, with the AdManager owner's adPrevented flag also updated.
 * Kinds 0 and 1 set that flag on click. Kind 2 sets it on open and clears it on close. Kind 3
 * belongs to an AdViewCore and passes each event on to a delegate listener held in placeholder,
 * under a lock held in container. On load and on load failure it first refreshes the core's video
 * controller.
 */
package app.ads;

import android.os.RemoteException;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adclient.AdViewCore;
import app.adclient.RemoteAdManager;
import app.adclient.RemoteVideoController;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;

public final class ShimmerAdListener extends AdListener {
    @Override
    public final void onAdClicked() {
        // Kind 2 has no case here, so a click on that kind changes nothing.
        switch (this.kind) {
        case 0:
            ((AdManager)this.owner).app.adPrevented = true;
            return;
        case 1:
            ((AdManager)this.owner).app.adPrevented = true;
            return;
        case 3:
            // A null delegate means the event is dropped; this holds for every kind-3 forward.
            synchronized (this.container) {
                AdListener delegate = (AdListener)this.placeholder;
                if (delegate != null) {
                    delegate.onAdClicked();
                }
            }
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.kind) {
        case 0:
            return;
        case 1:
            return;
        case 2:
            ((AdManager)this.owner).app.adPrevented = false;
            return;
        case 3:
            synchronized (this.container) {
                AdListener delegate = (AdListener)this.placeholder;
                if (delegate != null) {
                    delegate.onAdClosed();
                }
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (this.kind) {
        // setVisibility(8) is View.GONE, so a failed ad removes both the ad container and the
        // shimmer from the layout.
        case 0:
            ((ConstraintLayout)this.container).setVisibility(8);
            ((ShimmerFrameLayout)this.placeholder).setVisibility(8);
            return;
        case 1:
            ((ConstraintLayout)this.container).setVisibility(8);
            ((ShimmerFrameLayout)this.placeholder).setVisibility(8);
            return;
        case 2:
            ((ConstraintLayout)this.container).setVisibility(8);
            ((ShimmerFrameLayout)this.placeholder).setVisibility(8);
            return;
        }
        // Every kind other than 0 to 2 reaches this point, and the cast assumes owner is an
        // AdViewCore, as the single-argument constructor sets it.
        AdViewCore core = (AdViewCore)this.owner;
        VideoController controller = core.videoController;
        RemoteVideoController remote = null;
        // With no remote ad manager, the controller is given null.
        RemoteAdManager manager = core.adManager;
        if (manager != null) {
            try {
                remote = manager.getVideoController();
            } catch (RemoteException e) {
                // A RemoteException is logged and remote stays null, so the controller is still
                // updated, just without a remote.
                Log.w("Ads", "#007 Could not call remote method.", e);
            }
        }
        // The controller is updated before the delegate hears the event, so a delegate reading the
        // video controller sees the new remote.
        controller.setRemote(remote);
        synchronized (this.container) {
            AdListener delegate = (AdListener)this.placeholder;
            if (delegate != null) {
                delegate.onAdFailedToLoad(error);
            }
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
        case 0:
            return;
        case 1:
            return;
        case 2:
            return;
        case 3:
            synchronized (this.container) {
                AdListener delegate = (AdListener)this.placeholder;
                if (delegate != null) {
                    delegate.onAdImpression();
                }
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.kind) {
        case 0:
            ((ConstraintLayout)this.container).setVisibility(0);
            ((ShimmerFrameLayout)this.placeholder).setVisibility(8);
            return;
        case 1:
            ((ConstraintLayout)this.container).setVisibility(0);
            ((ShimmerFrameLayout)this.placeholder).setVisibility(8);
            return;
        case 2:
            ((ConstraintLayout)this.container).setVisibility(0);
            ((ShimmerFrameLayout)this.placeholder).setVisibility(8);
            return;
        }
        // Mirrors the failure path: the video controller is refreshed, then the delegate is told.
        AdViewCore core = (AdViewCore)this.owner;
        VideoController controller = core.videoController;
        RemoteVideoController remote = null;
        RemoteAdManager manager = core.adManager;
        if (manager != null) {
            try {
                remote = manager.getVideoController();
            } catch (RemoteException e) {
                Log.w("Ads", "#007 Could not call remote method.", e);
            }
        }
        controller.setRemote(remote);
        synchronized (this.container) {
            AdListener delegate = (AdListener)this.placeholder;
            if (delegate != null) {
                delegate.onAdLoaded();
            }
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.kind) {
        case 0:
            return;
        case 1:
            return;
        // Kind 2 sets the flag on open and clears it in onAdClosed; kinds 0 and 1 set it on click
        // instead.
        case 2:
            ((AdManager)this.owner).app.adPrevented = true;
            return;
        case 3:
            synchronized (this.container) {
                AdListener delegate = (AdListener)this.placeholder;
                if (delegate != null) {
                    delegate.onAdOpened();
                }
            }
        }
    }
    
    /**
     * Used for kinds 0 to 2. Callers pass the layout, the shimmer and the AdManager whose app flag
     * is updated.
     */
    public ShimmerAdListener(ConstraintLayout container, ShimmerFrameLayout placeholder, AdManager owner, int kind) {
        this.kind = kind;
        this.container = container;
        this.placeholder = placeholder;
        this.owner = owner;
    }
    /**
     * Creates a kind-3 listener with a fresh lock object. placeholder starts null, so events are
     * dropped until a delegate is assigned.
     */
    public ShimmerAdListener(AdViewCore core) {
        super();
        this.kind = 3;
        this.owner = core;
        this.container = new Object();
    }
    public final int kind;
    public final Object owner;
    // For kind 3, placeholder holds the delegate listener and container is the lock guarding it.
    public Object placeholder;
    public final Object container;
}
