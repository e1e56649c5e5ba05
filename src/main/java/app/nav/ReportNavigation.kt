package app.nav

import android.net.Uri

import androidx.navigation.NavController

import app.catalog.StringHelpers

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

/**
 * Three-argument callback selected by [type]: 0 opens the world report screen,
 * 1 forwards the cause to a handler, 2 clears a mutex owner and unlocks it,
 * any other type releases a semaphore.
 */
class ReportNavigation(val target: Any?, val type: Int) : (Any?, Any?, Any?) -> Unit {

    /**
     * The owner argument is not stored; this constructor always selects type 2.
     */
    constructor(mutex: Mutex, owner: CancellableContinuation<*>) : this(mutex, 2)

    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (type) {
            0 -> {
                val navigator = target as NavController
                // Each of the three arguments must be a String, or the cast throws.
                val wid = first as String
                val title = second as String
                val cover = third as String
                // Each value is encoded on its own, so a "&" or "=" in a title cannot split the
                // query into extra parameters.
                val encodedWid = Uri.encode(wid)
                val encodedTitle = Uri.encode(title)
                val encodedCover = Uri.encode(cover)
                navigator.navigate(
                    StringHelpers.startFive(
                        "report?mode=target&targetType=world&targetId=",
                        encodedWid,
                        "&title=",
                        encodedTitle,
                        "&cover=",
                    ).append(encodedCover).toString()
                )
            }

            1 -> {
                (target as (Throwable) -> Unit).invoke(first as Throwable)
            }

            2 -> {
                val mutex = target as Mutex
                // unlock(null) clears the stored owner (the copy cleared MutexImpl's private owner
                // field first).
                mutex.unlock(null)
            }

            else -> {
                (target as Semaphore).release()
            }
        }
    }
}
