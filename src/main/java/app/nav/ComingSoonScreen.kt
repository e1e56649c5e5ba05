/*
 * Composable navigation destination that passes the localized coming_soon string to comingSoon and
 * ignores the back-stack entry it receives.
 */
package app.nav

import ai.weic.rogue.R
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

internal val ComingSoonScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> kotlin.Unit = {
    comingSoon(stringResource(R.string.coming_soon))
}
