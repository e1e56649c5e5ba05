package app.discover

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * Stateless singleton, so one shared instance serves every caller.
 */
object GradientNavBarContent : (RowScope, Composer?, Int) -> Unit {

    // The navigation bar gets no extra content.
    override fun invoke(scope: RowScope, composer: Composer?, int: Int): Unit {
    }
}
