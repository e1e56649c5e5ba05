package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A world's detail page. Every field has a default, so a response missing any key still decodes;
 * my_timeline is null until the user has played the world.
 */
@Serializable
data class WorldDetailDto(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val genre: String = "",
    val rating: String = "",
    val tags: List<String> = emptyList(),
    val author: AuthorDto = AuthorDto(),
    @SerialName("updated_time") val updatedTime: String = "",
    @SerialName("play_count") val playCount: Int = 0,
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("comment_count") val commentCount: Int = 0,
    @SerialName("is_liked") val isLiked: Boolean = false,
    @SerialName("is_faved") val isFaved: Boolean = false,
    @SerialName("cover_url") val coverUrl: String? = null,
    @SerialName("endings_count") val endingsCount: Int = 0,
    @SerialName("finish_count") val finishCount: Int = 0,
    @SerialName("my_timeline") val myTimeline: MyTimelineDto? = null,
    @SerialName("my_endings") val myEndings: List<MyEndingDto> = emptyList(),
    val info: List<WorldInfoRowDto> = emptyList(),
)
