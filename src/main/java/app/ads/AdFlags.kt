package app.ads

/** Ad switches copied from the remote flags when the Videos tab starts; all off until then. */
object AdFlags {
    @JvmField var folderPreviewTopNative = false
    @JvmField var mainScreenTopNative = false
    @JvmField var mainScreenBottomBanner = false
    @JvmField var mainScreenSitmesTapInter = false
    @JvmField var playerScreenBackInter = false
}
