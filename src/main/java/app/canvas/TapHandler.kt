package app.canvas

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** A tap on the story list runs [onTap] (the screen hides the keyboard with it). */
internal class TapHandler(private val onTap: () -> Unit) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { onTap() }
    }
}
