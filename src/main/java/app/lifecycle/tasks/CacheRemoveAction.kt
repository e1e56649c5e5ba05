/*
 * Zero-argument action that, when shouldRemove is true, removes key from the KeyedCache held in
 * cacheHolder.u while holding that cache's lock; otherwise it does nothing.
 */
package app.lifecycle.tasks

import app.cache.KeyedCache
import com.google.android.gms.internal.measurement.s4_2
import kotlin.jvm.internal.Lambda

class CacheRemoveAction(
        val shouldRemove: Boolean,
        val cacheHolder: s4_2,
        val key: String,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        if (shouldRemove) {
            val cache = cacheHolder.u as KeyedCache
            synchronized(cache.lock) {
                cache.entries.remove(key)
            }
        }
    }
}
