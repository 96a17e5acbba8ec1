package resources

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources

/** A cached colour state list, with the configuration and theme it was inflated under. */
class CacheEntry(val value: ColorStateList, val configuration: Configuration, theme: Resources.Theme?) {
    val themeHash: Int = theme?.hashCode() ?: 0
}
