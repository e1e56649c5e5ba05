package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.time.Instant
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

private val RATINGS = setOf("everyone", "teen", "mature")

fun iso(ms: Long): String = Instant.ofEpochMilli(ms).toString()

fun label(id: String) = id.replace('_', ' ').replaceFirstChar { it.uppercase() }

fun Call.cover(w: World) = "$origin/media/cover/${w.id}.png"

fun Call.worldSummary(w: World) = obj(
    "id" to w.id, "title" to w.title, "description" to w.description, "cover_url" to cover(w), "tags" to w.tags,
    "genre" to w.genre, "rating" to w.rating, "lang" to w.lang, "play_count" to w.playCount, "like_count" to w.likeCount,
)

/** A world the caller may see: published, or their own. */
fun Call.visibleWorld(id: String): World {
    val w = store.worlds[id] ?: throw ApiError(404200, "world_not_found")
    if (!w.published && w.authorId != optUser?.id) throw ApiError(404200, "world_not_found")
    return w
}

/** A world the caller may edit: their own. */
fun Call.ownWorld(id: String): World {
    val w = store.worlds[id] ?: throw ApiError(404200, "world_not_found")
    if (w.authorId != user.id) throw ApiError(403200, "not_world_author")
    return w
}

private fun normaliseChannel(c: String?) = when (c?.lowercase()) {
    "male", "man" -> "male"
    "female", "woman" -> "female"
    else -> "all"
}

private fun Call.cardJson(c: Card) = obj("id" to c.id, "type" to c.type, "name" to c.name, "entry" to c.entry, "triggers" to c.triggers, "sort" to c.sort)

/** Characters come from the character cards, places from "place"/"location" plot parts. */
private fun World.rebuild() {
    chars = cards.filter { it.type == "character" }.map { Character(it.name, "character", it.entry, it.triggers.joinToString(", ")) }
    places = plot.filter { it.first in setOf("place", "location") }.mapNotNull { it.second?.ifBlank { null } }
        .ifEmpty { listOf("the first scene of ${title.ifBlank { "this world" }}") }
    endings = defaultEndings(this)
}

fun StubServer.worldRoutes() {
    on("GET", "home/feed") {
        val u = optUser
        val channel = normaliseChannel(query("channel") ?: u?.recommendChannel)
        val genre = query("genre")
        val seed = query("seed")?.toIntOrNull() ?: ThreadLocalRandom.current().nextInt(1, 100_000)
        val pool = store.worlds.values.filter { w ->
            w.published && (channel == "all" || w.channel == channel || w.channel == "all") && (genre == null || w.genre == genre)
        }.shuffled(Random(seed.toLong()))
        val saves = u?.let { store.userTimelines(it).filter { t -> t.status == "active" }.sortedByDescending { t -> t.updatedAt } }.orEmpty()
        val draft = u?.let { store.worlds.values.filter { w -> w.authorId == it.id && !w.published }.maxByOrNull { w -> w.updatedAt } }
        val hero = when {
            saves.isNotEmpty() -> saves.first().let { t ->
                val s = saveJson(t)
                obj("mode" to "continue_play", "id" to t.id, "kind" to "timeline", "title" to t.world.title,
                    "description" to t.world.description, "cover_url" to cover(t.world), "genre" to t.world.genre,
                    "rating" to t.world.rating, "timeline_id" to t.id, "world_id" to t.world.id, "last_turn_seq" to t.lastSeq,
                    "turn_count" to t.turns.size, "last_excerpt" to s["last_excerpt"], "is_published" to t.world.published,
                    "updated_at" to t.updatedAt)
            }
            draft != null -> obj("mode" to "continue_create", "id" to draft.id, "kind" to "world", "title" to draft.title,
                "description" to draft.description, "cover_url" to cover(draft), "genre" to draft.genre, "rating" to draft.rating,
                "world_id" to draft.id, "is_published" to false, "updated_at" to draft.updatedAt)
            else -> pool.maxByOrNull { it.playCount }?.let { w ->
                obj("mode" to "featured", "id" to w.id, "kind" to "Most played", "title" to w.title, "description" to w.description,
                    "cover_url" to cover(w), "genre" to w.genre, "rating" to w.rating, "world_id" to w.id, "is_published" to true,
                    "updated_at" to w.updatedAt)
            }
        }
        obj("hero" to hero, "my_saves" to saves.take(3).map { saveJson(it) },
            "recommended" to page(pool, queryInt("page", 1), queryInt("page_size", 20),
                "seed" to seed, "channel" to channel, "genre" to genre) { worldSummary(it) })
    }
    on("GET", "discover") {
        val genres = store.worlds.values.filter { it.published }.mapNotNull { it.genre }.distinct().sorted()
        obj("genres" to genres.map { obj("id" to it, "name" to label(it)) },
            "sorts" to listOf("hot" to "Hot", "new" to "New", "likes" to "Most liked").map { obj("id" to it.first, "name" to it.second) })
    }
    on("GET", "worlds") {
        val q = query("q")?.lowercase()
        val genre = query("genre") ?: query("tag")
        val rating = query("rating")
        val found = store.worlds.values.filter { w ->
            w.published && (genre == null || w.genre == genre || genre in w.tags) && (rating == null || w.rating == rating) &&
                (q == null || listOf(w.title, w.description, w.tags.joinToString(" "), w.chars.joinToString(" ") { it.name })
                    .any { q in it.lowercase() })
        }
        val sorted = when (query("sort")) {
            "new" -> found.sortedByDescending { it.publishedAt }
            "likes" -> found.sortedByDescending { it.likeCount }
            else -> found.sortedByDescending { it.playCount }
        }
        page(sorted, queryInt("page", 1), queryInt("page_size", 20), "sort" to (query("sort") ?: "hot")) { worldSummary(it) }
    }

    on("GET", "worlds/mine") {
        val mine = store.worlds.values.filter { it.authorId == user.id }.sortedByDescending { it.updatedAt }
        obj("items" to mine.map { w ->
            obj("id" to w.id, "world_id" to w.id, "title" to w.title, "is_published" to w.published, "cover_url" to cover(w),
                "like_count" to w.likeCount, "play_count" to w.playCount, "updated_at" to w.updatedAt)
        }, "total" to mine.size)
    }
    on("POST", "worlds") {
        val u = user
        val w = World(newId("w_"), u.id, u.nickname, now).apply { rebuild() }
        store.worlds[w.id] = w
        obj("id" to w.id, "is_published" to false, "created_at" to now)
    }
    on("GET", "worlds/{id}") {
        val w = visibleWorld(param("id"))
        val u = optUser
        val mine = u?.let { store.userTimelines(it).filter { t -> t.world === w } }.orEmpty()
        val unlocked = mine.mapNotNull { it.ending }.distinctBy { it.id }
        obj("id" to w.id, "world_id" to w.id, "title" to w.title, "description" to w.description, "genre" to w.genre,
            "rating" to w.rating, "tags" to w.tags, "author" to obj("id" to w.authorId, "nickname" to w.authorName),
            "updated_time" to iso(w.updatedAt), "play_count" to w.playCount, "like_count" to w.likeCount, "comment_count" to 0,
            "is_liked" to (u?.liked?.contains(w.id) == true), "is_faved" to (u?.faved?.contains(w.id) == true),
            "cover_url" to cover(w), "endings_count" to w.endings.size,
            "finish_count" to store.timelines.values.count { it.world === w && it.status == "done" },
            "my_timeline" to mine.maxByOrNull { it.updatedAt }?.let {
                obj("timeline_id" to it.id, "status" to it.status, "turn_count" to it.turns.size, "updated_at" to it.updatedAt)
            },
            "my_endings" to unlocked.map { obj("id" to it.id, "name" to it.name, "kind" to it.kind, "image_url" to null) },
            "info" to listOfNotNull(
                w.genre?.let { obj("icon" to "\uD83C\uDFAD", "label" to "Genre", "value" to label(it)) },
                obj("icon" to "\u2B50", "label" to "Rating", "value" to label(w.rating.ifBlank { "everyone" })),
                obj("icon" to "\u23F3", "label" to "Length", "value" to "${w.maxTurns} turns"),
                obj("icon" to "\uD83D\uDC65", "label" to "Characters", "value" to w.chars.joinToString(", ") { it.name }),
            ))
    }
    on("POST", "worlds/{id}/like") {
        val w = visibleWorld(param("id"))
        val u = user
        val like = bool("liked") ?: (w.id !in u.liked)
        if (like && u.liked.add(w.id)) w.likeCount++
        if (!like && u.liked.remove(w.id)) w.likeCount--
        obj("is_liked" to like, "like_count" to w.likeCount)
    }
    on("POST", "worlds/{id}/favorite") {
        val w = visibleWorld(param("id"))
        val u = user
        val fave = bool("faved") ?: (w.id !in u.faved)
        if (fave) u.faved += w.id else u.faved -= w.id
        obj("is_faved" to fave)
    }
    on("GET", "worlds/{id}/timelines") {
        val w = visibleWorld(param("id"))
        val mine = store.userTimelines(user).filter { it.world === w }
        obj("items" to mine.map { t ->
            obj("timeline_id" to t.id, "ordinal" to t.ordinal, "status" to t.status, "cover_url" to cover(w),
                "is_latest" to (t === mine.last()), "turn_count" to t.turns.size,
                "ending" to t.ending?.let { obj("id" to it.id, "name" to it.name, "kind" to it.kind) },
                "created_at" to t.createdAt, "updated_at" to t.updatedAt)
        }.reversed(), "total" to mine.size)
    }
    on("GET", "worlds/{id}/opening") {
        val w = visibleWorld(param("id"))
        val save = store.userTimelines(user).lastOrNull { it.world === w && it.status == "active" }
        obj("world_id" to w.id, "title" to w.title, "cover" to cover(w), "has_save" to (save != null), "save_id" to save?.id,
            "inputs" to openingInputs(w))
    }

    on("GET", "worlds/{id}/draft") {
        val w = ownWorld(param("id"))
        obj("id" to w.id, "title" to w.title, "description" to w.description, "cover_url" to cover(w), "tags" to w.tags,
            "genre" to w.genre, "rating" to w.rating, "opening" to w.opening,
            "plot_components" to w.plot.map { obj("type" to it.first, "title" to it.second, "content" to it.third) })
    }
    on("PATCH", "worlds/{id}") {
        val w = ownWorld(param("id"))
        str("title")?.let { w.title = it.trim().take(60) }
        str("description")?.let { w.description = it.trim() }
        if ("genre" in body) w.genre = str("genre")?.ifBlank { null }
        str("rating")?.let { if (it.isNotBlank() && it !in RATINGS) throw ApiError(422200, "invalid_rating"); w.rating = it }
        if ("tags" in body) w.tags = strings("tags").map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        str("opening")?.let { w.opening = it }
        (body["plot_components"] as? JsonArray)?.let { parts ->
            w.plot = parts.mapNotNull { it as? JsonObject }.map { p ->
                fun s(k: String) = (p[k] as? JsonPrimitive)?.contentOrNull
                Triple(s("type").orEmpty(), s("title"), s("content").orEmpty())
            }
        }
        w.updatedAt = now
        w.rebuild()
        obj("id" to w.id, "updated_at" to now)
    }
    on("POST", "worlds/{id}/publish") {
        val w = ownWorld(param("id"))
        if (w.published) throw ApiError(409200, "world_already_published")
        if (w.title.isBlank() || w.rating.isBlank()) throw ApiError(422200, "publish_needs_title_and_rating")
        w.published = true
        w.publishedAt = now
        w.updatedAt = now
        obj("id" to w.id, "is_published" to true, "published_time" to iso(now))
    }
    on("DELETE", "worlds/{id}") {
        val w = ownWorld(param("id"))
        if (w.published) throw ApiError(409200, "world_published")
        store.worlds.remove(w.id)
        obj("deleted" to true)
    }

    on("GET", "worlds/{id}/cards") {
        val w = visibleWorld(param("id"))
        obj("items" to w.cards.map { cardJson(it) }, "total" to w.cards.size)
    }
    on("POST", "worlds/{id}/cards") {
        val w = ownWorld(param("id"))
        // The editor adds a blank card, then names it with a PATCH.
        val name = str("name")?.trim().orEmpty()
        val card = Card(newId("c_"), str("type") ?: "character", name, str("entry").orEmpty(), strings("triggers"), (w.cards.maxOfOrNull { it.sort } ?: -1) + 1)
        w.cards += card
        w.updatedAt = now
        w.rebuild()
        cardJson(card)
    }
    on("PATCH", "worlds/{id}/cards/{cardId}") {
        val w = ownWorld(param("id"))
        val card = w.cards.firstOrNull { it.id == param("cardId") } ?: throw ApiError(404210, "card_not_found")
        str("type")?.let { card.type = it }
        str("name")?.trim()?.ifBlank { null }?.let { card.name = it }
        str("entry")?.let { card.entry = it }
        if ("triggers" in body) card.triggers = strings("triggers")
        w.updatedAt = now
        w.rebuild()
        cardJson(card)
    }
    on("DELETE", "worlds/{id}/cards/{cardId}") {
        val w = ownWorld(param("id"))
        if (!w.cards.removeIf { it.id == param("cardId") }) throw ApiError(404210, "card_not_found")
        w.updatedAt = now
        w.rebuild()
        obj("deleted" to true)
    }
}

/** The opening form: a name, a class out of the world's, an optional background. */
fun openingInputs(w: World) = listOf(
    obj("key" to "name", "label" to "Your name", "type" to "text", "placeholder" to "What do they call you?", "required" to true, "max_len" to 12),
    obj("key" to "class", "label" to "Who are you", "type" to "select", "options" to w.classes, "required" to true, "default" to w.classes.first()),
    obj("key" to "background", "label" to "Your past", "type" to "textarea", "placeholder" to "One line about where you come from",
        "description" to "Optional; the narrator will remember it.", "required" to false, "max_len" to 200),
)
