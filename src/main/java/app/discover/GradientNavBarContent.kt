package app.discover

import app.layout.NavBarScope
import w1.p_2

/**
 * Stateless singleton, so one shared instance serves every caller.
 */
object GradientNavBarContent : (NavBarScope, p_2?, Int) -> Unit {

    // The navigation bar gets no extra content.
    override fun invoke(scope: NavBarScope, composer: p_2?, int: Int): Unit {
    }
}
