/*
 * Each status is encoded as the string "active" or "done", not as its constant name.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class SaveStatus { @SerialName("active") ACTIVE, @SerialName("done") DONE }
