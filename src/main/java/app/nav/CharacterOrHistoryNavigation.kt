package app.nav

import android.net.Uri

import androidx.navigation.NavController

/** Opens character creation (types 0 and 1) or the history at the given position (other types). */
class CharacterOrHistoryNavigation(val navigator: NavController, val profileId: String, val type: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (type) {
            // Type 0 starts a story (restart=false), type 1 is a new run (restart=true).
            0 -> {
                // The id is encoded so that a slash or "?" in it stays inside one path segment.
                navigator.navigate("character-creation/" + Uri.encode(profileId) + "?restart=false")
            }

            1 -> {
                navigator.navigate("character-creation/" + Uri.encode(profileId) + "?restart=true")
            }

            else -> {
                // State must be an Int here. A negative position is clamped, so -3 opens "?at=0".
                val event = state as Int
                navigator.navigate("history/" + Uri.encode(profileId) + "?at=" + (if (event < 0) 0 else event))
            }
        }
    }

}
