/*
 * Holds the full record for one world: its metadata, its counts, the like and favourite flags, a
 * timeline summary, unlocked endings and info rows. Equality and hashing are written out by hand
 * so that both skip updatedTime and stay consistent with each other. Two details that differ only
 * in updatedTime therefore compare equal and hash alike.
 */
package app.model

data class WorldDetail(
    val worldId: String,
    val title: String,
    val description: String,
    val genre: String,
    val rating: String,
    val tags: List<String>,
    val authorId: String,
    val authorName: String,
    val updatedTime: String = "",
    val playCount: Int,
    val likeCount: Int,
    val commentCount: Int,
    val isLiked: Boolean,
    val isFaved: Boolean,
    val coverUrl: String?,
    val endingsCount: Int,
    val finishCount: Int,
    val myTimeline: MyTimelineSummary?,
    val myEndings: List<UnlockedEnding>,
    val info: List<WorldInfoRow>,
) {
    // updatedTime takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or non-WorldDetail argument fails here, so the lines below can read the other
        // object's fields.
        if (other !is WorldDetail) return false
        if (worldId != other.worldId) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (genre != other.genre) return false
        if (rating != other.rating) return false
        // Lists compare element by element in order, so tags holding the same values in a
        // different order are not equal.
        if (tags != other.tags) return false
        if (authorId != other.authorId) return false
        if (authorName != other.authorName) return false
        if (playCount != other.playCount) return false
        if (likeCount != other.likeCount) return false
        if (commentCount != other.commentCount) return false
        if (isLiked != other.isLiked) return false
        if (isFaved != other.isFaved) return false
        if (coverUrl != other.coverUrl) return false
        if (endingsCount != other.endingsCount) return false
        if (finishCount != other.finishCount) return false
        if (myTimeline != other.myTimeline) return false
        if (myEndings != other.myEndings) return false
        return info == other.info
    }
    override fun hashCode(): Int {
        // Seeds the hash with worldId, then folds in each remaining field with factor 31 in
        // declaration order.
        var r = worldId.hashCode()
        r = r * 31 + title.hashCode()
        r = r * 31 + description.hashCode()
        r = r * 31 + genre.hashCode()
        r = r * 31 + rating.hashCode()
        r = r * 31 + tags.hashCode()
        r = r * 31 + authorId.hashCode()
        r = r * 31 + authorName.hashCode()
        // the skipped updatedTime slot still advances the multiplier
        r = r * 961 + playCount
        r = r * 31 + likeCount
        r = r * 31 + commentCount
        r = r * 31 + isLiked.hashCode()
        r = r * 31 + isFaved.hashCode()
        // A null coverUrl adds 0, the same as for myTimeline below.
        r = r * 31 + (coverUrl?.hashCode() ?: 0)
        r = r * 31 + endingsCount
        r = r * 31 + finishCount
        r = r * 31 + (myTimeline?.hashCode() ?: 0)
        r = r * 31 + myEndings.hashCode()
        r = r * 31 + info.hashCode()
        return r
    }
}
