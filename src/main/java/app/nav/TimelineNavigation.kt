package app.nav

import android.net.Uri
import androidx.navigation.NavController

/** Opens the lore of [timelineId] (the canvas's lore button). */
class TimelineNavigation(private val navigator: NavController, private val timelineId: String) : () -> Unit {
    override fun invoke() {
        navigator.navigate("lore/" + Uri.encode(timelineId))
    }
}
