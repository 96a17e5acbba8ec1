/*
 * Copies remote boolean flags into AdFlags and then drives the home VideosFragment's ads from
 * them. Each UI call switches to the main dispatcher, while the flag reads stay on the caller's
 * context. The top native ad is hidden when its flag is off; otherwise it is loaded once, guarded
 * by isAttached. The dashboard loader always runs, and the tap interstitial shows only when its
 * flag is on.
 */
package app.fragments

import app.ads.RemoteFlags
import app.ads.AdFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdConfigCoroutine(
    val adConfig: RemoteFlags,
    val homeFragment: VideosFragment
) {
    suspend fun run() {
        AdFlags.folderPreviewTopNative = RemoteFlags.getBooleanFlag("folderpreview_topnative")
        AdFlags.mainScreenTopNative = RemoteFlags.getBooleanFlag("mainscreen_topnative")
        RemoteFlags.getBooleanFlag("videotab_scrollnative")
        AdFlags.mainScreenBottomBanner = RemoteFlags.getBooleanFlag("mainscreenbottom_banner")
        RemoteFlags.getBooleanFlag("playerscreen_bottombanner")
        AdFlags.mainScreenSitmesTapInter = RemoteFlags.getBooleanFlag("mainscreensitmes_tapinter")
        AdFlags.playerScreenBackInter = RemoteFlags.getBooleanFlag("playerscreen_backinter")

        if (!AdFlags.mainScreenTopNative) {
            withContext(Dispatchers.Main) {
                homeFragment.hideNativeAd()
            }
        } else if (!homeFragment.isAttached) {
            withContext(Dispatchers.Main) {
                homeFragment.loadNativeAd()
            }
            // Set after the main-thread load returns, so a later run with the flag still on skips
            // loadNativeAd.
            homeFragment.isAttached = true
        }

        withContext(Dispatchers.Main) {
            DashboardAdLoader(homeFragment).load()
        }

        if (AdFlags.mainScreenSitmesTapInter) {
            withContext(Dispatchers.Main) {
                homeFragment.showAd()
            }
        }
    }
}
