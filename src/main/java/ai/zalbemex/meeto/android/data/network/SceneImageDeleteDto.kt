/*
 * Reports whether a scene image was deleted; a missing field reads as false.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class SceneImageDeleteDto(
    val deleted: Boolean = false,
)
