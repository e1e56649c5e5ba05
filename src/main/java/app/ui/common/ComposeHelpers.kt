package app.ui.common

import ai.weic.rogue.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.nav.MainTab
import app.nav.actionButton

/** Composables shared by several screens. */
object ComposeHelpers {

    /**
     * The shell's bottom tab selector, [height] dp high: the three tabs, [current] highlighted,
     * and the round action between Saves and Profile, which calls [onAction].
     */
    @JvmStatic
    @Composable
    fun TabSelector(current: MainTab, onTabSelected: (MainTab) -> Unit, onAction: () -> Unit, height: Float, modifier: Modifier) {
        Surface(modifier = modifier.fillMaxWidth().height(height.dp), tonalElevation = 3.dp) {
            Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                TabItem(MainTab.Home, R.string.tab_home, current, onTabSelected)
                TabItem(MainTab.Saves, R.string.tab_saves, current, onTabSelected)
                actionButton(onAction, onAction)
                TabItem(MainTab.Profile, R.string.tab_profile, current, onTabSelected)
            }
        }
    }

    @Composable
    private fun androidx.compose.foundation.layout.RowScope.TabItem(tab: MainTab, label: Int, current: MainTab, onTabSelected: (MainTab) -> Unit) {
        Box(
            modifier = Modifier.weight(1f).fillMaxHeight().clickable(role = Role.Tab) { onTabSelected(tab) },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(label),
                color = if (tab == current) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }

    /**
     * A string resource read with an explicit composer, for route bodies and restart lambdas that
     * are not composable functions; like stringResource, it reads the composition's context.
     */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String {
        composer.consume(LocalConfiguration)
        return composer.consume(LocalContext).resources.getString(id)
    }
}
