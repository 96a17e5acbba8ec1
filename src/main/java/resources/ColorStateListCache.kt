package resources

import android.util.SparseArray
import android.util.TypedValue
import java.util.WeakHashMap

/** ResourcesCompat's cache of inflated colour state lists, by resources and theme, then by id. */
object ColorStateListCache {
    val lock = Any()
    val cache = WeakHashMap<CacheKey, SparseArray<CacheEntry>>(0)
    val typedValueHolder = ThreadLocal<TypedValue>()
}
