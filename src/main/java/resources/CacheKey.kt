package resources

import android.content.res.Resources

/** The key of ResourcesCompat's colour state list cache: the resources and the theme they were read with. */
data class CacheKey(val resources: Resources, val theme: Resources.Theme?)
