package app.model

import ai.weic.rogue.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * How the player's input is played: its [key] is the turn's `input_mode`. The order is the order
 * of the mode chips (their icons are picked by position).
 */
enum class InputMode(val key: String, private val labelRes: Int) {
    DO("do", R.string.canvas_mode_do),
    SAY("say", R.string.canvas_mode_say),
    STORY("story", R.string.canvas_mode_story),
    SEE("see", R.string.canvas_mode_see);

    @Composable
    fun label(): String = stringResource(labelRes)
}

/** The view model's name for the input mode. */
typealias SceneAction = InputMode
