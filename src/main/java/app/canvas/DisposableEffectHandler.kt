/*
 * Builds the disposal result for a disposable effect that works on a VoicePlayer. It wraps the
 * player in an ActionRunnable of variant 0 when kind is 0, and variant 1 for any other kind.
 */
package app.canvas

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class DisposableEffectHandler(
    private val scope: VoicePlayer,
    private val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        return when (this.kind) {
            0 -> ActionRunnable(this.scope, 0)
            else -> ActionRunnable(this.scope, 1)
        }
    }
}
