package stubs

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.mockwebserver.MockResponse
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

private val MODES = setOf("do", "say", "see", "story", "continue")
private val STOP = setOf("the", "and", "you", "your", "with", "for", "that", "this", "into", "from", "what", "have", "are",
    "was", "will", "then", "them", "they", "his", "her", "its", "our", "out", "but", "not", "all", "just", "very", "some")
private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC)

fun Call.ownTimeline(id: String): Timeline {
    val t = store.timelines[id] ?: throw ApiError(404300, "story_not_found")
    if (t.userId != user.id) throw ApiError(403300, "not_your_save")
    return t
}

private fun Call.isLatest(t: Timeline) = store.timelines.values.last { it.userId == t.userId && it.world === t.world } === t

private fun short(text: String, max: Int = 60) = text.trim().let { if (it.length <= max) it else it.take(max - 1).trimEnd() + "…" }

/** The word of [input] the narrator picks up: its longest (last) content word that names no character, or its head for text without spaces. */
private fun focusOf(input: String, w: World): String {
    val names = w.chars.flatMap { it.name.lowercase().split(' ') }.toSet()
    val words = Regex("[\\p{L}\\p{N}']+").findAll(input).map { it.value }
        .filter { it.length >= 3 && it.lowercase() !in STOP && it.lowercase() !in names }.toList().asReversed()
    return words.maxByOrNull { it.length }?.let { if (it.length > 12 && ' ' !in input.trim()) it.take(8) else it } ?: short(input, 12)
}

private fun Call.segmentJson(s: Segment) = obj("kind" to s.kind, "who" to s.who, "side" to s.side, "name" to s.name, "text" to s.text,
    "caption" to s.caption, "asset_id" to s.assetId, "image_url" to s.imageUrl)

/** A turn's segments plus the scene images made for it. */
private fun Call.segmentsOf(t: Timeline, turn: Turn): List<Segment> = turn.segments + store.assets.values
    .filter { it.timelineId == t.id && it.seq == turn.seq && !it.deleted && now >= it.readyAt }
    .map { Segment("image", "", caption = it.caption, assetId = it.id, imageUrl = "$origin/media/image/${it.id}.png") }

private fun aiText(turn: Turn) = turn.segments.filter { it.who != "player" && it.kind != "image" }.joinToString(" ") { it.text }

fun Call.saveJson(t: Timeline): JsonObject {
    val excerpt = t.turns.lastOrNull()?.let { aiText(it) }?.ifBlank { null } ?: t.opening.takeIf { now >= t.openingReadyAt }
    return obj("timeline_id" to t.id, "world_id" to t.world.id, "world_title" to t.world.title, "cover_url" to cover(t.world),
        "genre" to t.world.genre, "status" to t.status, "turn_count" to t.turns.size,
        "progress" to if (t.status == "done") 1.0 else minOf(1.0, t.turns.size.toDouble() / t.world.maxTurns),
        "last_excerpt" to excerpt?.let { short(it, 120) }, "last_turn_seq" to t.lastSeq, "updated_at" to t.updatedAt)
}

private fun place(t: Timeline, seq: Int) = t.world.places.let { it[(seq - 1).coerceAtLeast(0) / 3 % it.size] }
private fun mentions(t: Timeline, c: Character) = t.turns.count { turn -> c.name.split(' ').last().lowercase() in turn.input.lowercase() }
/** Turns [c] spoke in or was named in: how well the player knows them. */
private fun bond(t: Timeline, c: Character) = t.turns.count { it.speaker == c.name || c.name.split(' ').last().lowercase() in it.input.lowercase() }

private fun Call.state(t: Timeline): Map<String, String> = linkedMapOf(
    "turn" to "${t.turns.size}/${t.world.maxTurns}", "location" to place(t, t.lastSeq + 1),
    "companion" to (t.turns.lastOrNull()?.speaker?.ifBlank { null } ?: t.world.chars.firstOrNull()?.name ?: ""),
    "focus" to (t.turns.lastOrNull()?.focus ?: ""), "credits" to user.credits.toString(),
)

private fun endingJson(e: Ending?) = e?.let { obj("id" to it.id, "name" to it.name, "kind" to it.kind, "epilogue" to it.epilogue) }

/** Server-Sent Events in the framing the app's parser reads: `event:`, `data:`, blank line. */
private class Sse {
    val text = StringBuilder(": stream open\n\n")
    fun event(name: String, data: JsonElement) { text.append("event: ").append(name).append("\ndata: ").append(data).append("\n\n") }
    fun response(): MockResponse = MockResponse().setHeader("Content-Type", "text/event-stream; charset=utf-8")
        .setHeader("Cache-Control", "no-cache").setBody(text.append("event: done\ndata: {}\n\n").toString())
        .throttleBody(512, 15, TimeUnit.MILLISECONDS)
}

/** Plays one turn: composes the narrator's reply from the input and the timeline's state, and streams it. */
private fun Call.playTurn(t: Timeline): MockResponse {
    val u = user
    if (t.status == "done") throw ApiError(409301, "story_ended")
    if (!isLatest(t)) throw ApiError(409303, "not_latest_save")
    if (now < t.openingReadyAt) throw ApiError(409302, "opening_not_ready")
    val input = str("input")?.trim().orEmpty()
    val mode = (str("input_mode") ?: str("mode"))?.takeIf { it in MODES } ?: "do"
    val cost = MODEL_TIERS[str("model_tier") ?: str("model") ?: "flash"] ?: 1
    if (u.credits < cost) throw ApiError(402500, "insufficient_credits")
    val w = t.world
    val seq = t.lastSeq + 1
    val sse = Sse()
    sse.event("turn_start", obj("seq" to seq))
    val undo = when {
        mode != "continue" && input.isEmpty() -> "empty_input"
        input.length > 500 -> "input_too_long"
        else -> null
    }
    if (undo != null) {
        sse.event("undo", obj("input" to input, "input_mode" to mode, "reason" to undo))
        return sse.response()
    }
    val player = t.playerName
    val focus = if (mode == "continue") t.turns.lastOrNull()?.focus.orEmpty() else focusOf(input, w)
    val addressed = w.chars.firstOrNull { c -> c.name.split(' ').any { it.length > 2 && it.lowercase() in input.lowercase() } }
    val char = addressed ?: w.chars.getOrNull(seq % w.chars.size.coerceAtLeast(1))
    val where = place(t, seq)
    val turn = Turn(seq, mode, input, now, cost).also { it.focus = focus; it.speaker = char?.name.orEmpty() }
    sse.event("thinking", obj("text" to "${char?.name ?: "The narrator"} weighs “${short(focus.ifBlank { where }, 30)}”…"))

    val assist = bool("ai_assist") == true
    when (mode) {
        "say" -> turn.segments += Segment("line", input, who = "player", side = "me", name = player)
        "continue" -> {}
        else -> turn.segments += Segment("narr", if (assist && mode == "do") "$player tries to ${input.replaceFirstChar { it.lowercase() }}, " +
            listOf("without hesitation", "carefully", "with a grim smile", "quietly")[seq % 4] + "." else input, who = "player")
    }
    turn.segments.firstOrNull()?.let { sse.event("echo", segmentJson(it)) }

    val outcome = listOf("draws every eye", "works better than expected", "does not go as planned", "changes the air")[(seq + input.length) % 4]
    val scene = when (mode) {
        "do" -> "In $where, $player's attempt to ${short(input.replaceFirstChar { it.lowercase() }, 50)} $outcome."
        "say" -> "Your words about “$focus” hang in the air of $where."
        "see" -> "You look closely. In $where, ${Regex("[\\p{L}\\p{N}']{3,}").findAll(input).map { it.value }
            .filter { it.lowercase() !in STOP }.take(3).joinToString(", ").ifBlank { "every shadow" }} stand out more sharply than before."
        "story" -> "The tale bends around what you wrote: “${short(focus, 30)}” becomes part of ${w.title}."
        else -> "Time passes in $where." + (if (focus.isNotBlank()) " The matter of “$focus” still lingers." else " Nothing stirs yet.")
    } + " Turn $seq of ${w.maxTurns} in ${w.title}."
    turn.segments += Segment("narr", scene)
    if (char != null) {
        val trust = when (bond(t, char) + (if (addressed == char) 1 else 0)) {
            0 -> "We have only just met."
            1, 2 -> "I am starting to trust you."
            else -> "You keep coming back to me, $player."
        }
        val who = "$player the ${t.setup.firstOrNull { it.first == "class" }?.third ?: "stranger"}"
        val reply = when (mode) {
            "say" -> "“${focus.replaceFirstChar { it.uppercase() }}”? You say that to me, here in $where? $trust"
            "do" -> "$who… if you mean to ${short(input.replaceFirstChar { it.lowercase() }, 40)}, do it before $where remembers you. $trust"
            "see" -> "You noticed the ${focus.lowercase()} too? Few do, in $where. I am ${char.role} here; I notice everything."
            else -> "So this is how ${w.title} goes now, $who. ${if (focus.isNotBlank()) "Tell me more about “$focus”. " else ""}$trust"
        }
        turn.segments += Segment("line", reply, name = char.name)
    }
    val firstMeet = char != null && char.name !in t.met
    if (char != null && firstMeet) t.met[char.name] = seq
    val secret = w.chars.getOrNull(seq / 3 - 1)?.takeIf { seq % 3 == 0 && it.name in t.met }
    secret?.let { turn.segments += Segment("narr", "You learn something about ${it.name}: ${it.secret}") }
    turn.segments.drop(if (mode == "continue") 0 else 1).forEach { sse.event("delta", segmentJson(it)) }

    t.turns += turn
    t.updatedAt = now
    u.credits -= cost
    t.memories += Memory(newId("m_"), "auto", "Turn $seq: $player (${mode}) ${short(input.ifBlank { focus }, 80)}", now)
    sse.event("credits", obj("balance" to u.credits, "cost" to cost))
    server.realtime.credits(u, -cost, "turn")
    if (firstMeet || secret != null) server.realtime.push(u.id, "lore.updated", obj("timeline_id" to t.id, "seq" to seq))
    if (seq >= w.maxTurns) {
        val modes = t.turns.groupingBy { it.mode }.eachCount()
        val score = (modes["say"] ?: 0) + (modes["see"] ?: 0) - (modes["do"] ?: 0)
        val kind = when {
            w.chars.isNotEmpty() && w.chars.all { mentions(t, it) > 0 } -> "true"
            score > 0 -> "good"
            score < 0 -> "bad"
            else -> "neutral"
        }
        val e = w.endings.firstOrNull { it.kind == kind } ?: defaultEndings(w).first { it.kind == kind }
        t.ending = Ending(e.id, e.name, e.kind, "${e.epilogue} $player's last move: “${short(input.ifBlank { focus }, 60)}”.")
        t.status = "done"
        server.realtime.push(u.id, "toast.show", obj("message" to "Ending reached: ${e.name}", "level" to "success", "source_id" to t.id))
    }
    sse.event("turn_end", obj("seq" to seq, "status" to t.status, "ending" to endingJson(t.ending), "next_turn_break" to (seq % 3 == 0)))
    return sse.response()
}

/** The opening, filled from the world's template (the editor's variables or the seed's placeholders) and the player's inputs. */
private fun opening(w: World, values: Map<String, String>, u: User, now: Long): String {
    val template = w.opening.ifBlank { "{place}. ${w.description}" }
        .replace("\${user.name}", "{name}").replace("\${character.name}", "{char}").replace("\${world.location}", "{place}")
        .replace("\${user.gender}", u.gender ?: "unknown").replace("\${world.time}", TIME.format(Instant.ofEpochMilli(now)))
        .let { if ("{name}" in it) it else "$it You are {name}, a {class}." }
    return template.replace("{place}", w.places.first().replaceFirstChar { it.uppercase() })
        .replace("{name}", values["name"] ?: "Traveller").replace("{class}", values["class"] ?: w.classes.first())
        .replace("{background}", values["background"]?.let { " You remember: $it." } ?: "")
        .replace("{char}", w.chars.firstOrNull()?.name ?: "A stranger").trim()
}

private fun Call.historyCards(t: Timeline): List<JsonObject> {
    val cards = ArrayList<JsonObject>()
    cards += obj("type" to "init", "seq" to 0, "time" to TIME.format(Instant.ofEpochMilli(t.createdAt)), "opening" to t.opening,
        "setup" to t.setup.map { obj("key" to it.first, "label" to it.second, "value" to it.third) })
    for (turn in t.turns) {
        val time = TIME.format(Instant.ofEpochMilli(turn.createdAt))
        if (turn.input.isNotBlank()) cards += obj("type" to "action", "seq" to turn.seq, "time" to time, "text" to turn.input, "mode" to turn.mode)
        val narr = turn.segments.filter { it.who != "player" && it.kind == "narr" }.joinToString("\n") { it.text }
        if (narr.isNotBlank()) cards += obj("type" to "ai", "seq" to turn.seq, "time" to time, "text" to narr)
        val lines = turn.segments.filter { it.kind == "line" }.map { "${it.name}: ${it.text}" }
        if (lines.isNotEmpty()) cards += obj("type" to "chat", "seq" to turn.seq, "time" to time, "lines" to lines)
        val images = segmentsOf(t, turn).filter { it.kind == "image" }.mapNotNull { it.imageUrl }
        if (images.isNotEmpty()) cards += obj("type" to "image", "seq" to turn.seq, "time" to time, "images" to images)
    }
    return cards
}

private fun Call.lore(t: Timeline): JsonObject {
    val w = t.world
    val player = t.playerName
    val chars = w.chars.mapIndexed { i, c ->
        val met = t.met[c.name]
        val n = bond(t, c)
        obj("id" to "char_$i", "name" to c.name, "is_player" to false, "role" to c.role,
            "status" to if (met != null) "met on turn $met" else "not met", "tags" to listOf(c.role), "bio" to c.bio,
            "recent" to (t.turns.lastOrNull { it.speaker == c.name }?.segments?.lastOrNull { it.name == c.name }?.text ?: ""),
            "is_new" to (met != null && met == t.lastSeq), "portrait_url" to "$origin/media/portrait/${w.id}/$i.png",
            "secrets" to t.turns.filter { it.seq % 3 == 0 && w.chars.getOrNull(it.seq / 3 - 1) == c && met != null && met <= it.seq }
                .map { obj("event_id" to "turn_${it.seq}", "text" to c.secret) },
            "rel" to listOf(listOf(player, if (n == 0) "stranger" else if (n < 3) "ally" else "confidant")))
    }
    val me = obj("id" to "player", "name" to player, "is_player" to true, "role" to (t.setup.firstOrNull { it.first == "class" }?.third ?: ""),
        "status" to t.status, "bio" to (t.setup.firstOrNull { it.first == "background" }?.third ?: ""),
        "recent" to (t.turns.lastOrNull { it.input.isNotBlank() }?.input ?: ""))
    val unlocked = store.timelines.values.filter { it.userId == t.userId && it.world === w }.mapNotNull { it.ending?.id }.toSet()
    return obj("world_id" to w.id, "title" to w.title, "last_turn_seq" to t.lastSeq, "chars" to listOf(me) + chars,
        "world" to listOf(obj("kind" to "world", "title" to w.title, "body" to w.description)) + w.places.mapIndexed { i, p ->
            obj("kind" to "place", "title" to p, "body" to if (t.lastSeq >= i * 3 + 1) "Visited by $player." else "Not visited yet.")
        },
        "timeline" to obj("recap" to "$player has played ${t.turns.size} of ${w.maxTurns} turns in ${w.title}" +
            t.turns.takeLast(3).joinToString("") { "; ${it.mode} “${short(it.focus, 24)}”" } + ".",
            "nodes" to t.turns.map { obj("seq" to it.seq, "text" to "${it.mode}: ${short(it.input.ifBlank { it.focus }, 60)}") }),
        "endings" to w.endings.map { e -> obj("id" to e.id, "name" to e.name, "kind" to e.kind, "unlocked" to (e.id in unlocked), "image_url" to null) })
}

fun StubServer.timelineRoutes() {
    on("POST", "timelines") {
        val u = user
        val w = visibleWorld(str("world_id").orEmpty())
        store.userTimelines(u).lastOrNull { it.world === w && it.status == "active" }?.let {
            if (bool("restart") != true) throw ApiError(409300, "timeline_save_exists", obj("existing" to it.id, "timeline_id" to it.id))
        }
        val given = (body["inputs"] as? JsonObject).orEmpty().mapValues { (it.value as? JsonPrimitive)?.contentOrNull?.trim().orEmpty() }
        val values = HashMap<String, String>()
        for (input in openingInputs(w)) {
            val key = (input["key"] as JsonPrimitive).content
            val value = given[key]?.ifBlank { null } ?: (input["default"] as? JsonPrimitive)?.contentOrNull
            if (value == null && (input["required"] as JsonPrimitive).content == "true") throw ApiError(422400, "input_required: $key")
            if (key == "class" && value !in w.classes) throw ApiError(422400, "input_invalid: class")
            if (value != null) values[key] = value.take(200)
        }
        val t = Timeline(newId("t_"), u.id, w, store.userTimelines(u).count { it.world === w } + 1, now)
        openingInputs(w).forEach { i ->
            val key = (i["key"] as JsonPrimitive).content
            values[key]?.let { t.setup += Triple(key, (i["label"] as JsonPrimitive).content, it) }
        }
        t.opening = opening(w, values, u, now)
        t.openingReadyAt = now + openingDelayMs
        store.timelines[t.id] = t
        w.playCount++
        obj("id" to t.id, "opening" to t.opening.takeIf { now >= t.openingReadyAt }, "opening_status" to t.openingStatus(now),
            "setup" to t.setup.map { obj("key" to it.first, "label" to it.second, "value" to it.third) })
    }
    on("POST", "timelines/{id}/init") {
        val t = ownTimeline(param("id"))
        t.initialized = true
        if (t.openingFailed) {
            t.openingFailed = false
            t.openingReadyAt = now + openingDelayMs
        }
        obj("id" to t.id, "opening_status" to t.openingStatus(now))
    }
    on("GET", "timelines/{id}") {
        val t = ownTimeline(param("id"))
        val ready = t.openingStatus(now) == "ready"
        obj("id" to t.id, "world_id" to t.world.id, "setup" to t.setup.map { obj("key" to it.first, "label" to it.second, "value" to it.third) },
            "state" to state(t), "opening" to t.opening.takeIf { ready }, "opening_status" to t.openingStatus(now),
            "last_turn_seq" to t.lastSeq, "title" to t.world.title, "description" to t.world.description, "tags" to t.world.tags,
            "recent_turns" to t.turns.takeLast(20).map { turn ->
                obj("seq" to turn.seq, "input_mode" to turn.mode, "created_at" to turn.createdAt, "segments" to segmentsOf(t, turn).map { segmentJson(it) })
            },
            "status" to t.status, "is_latest" to isLatest(t), "ending" to endingJson(t.ending))
    }
    on("DELETE", "timelines/{id}") {
        val t = ownTimeline(param("id"))
        store.timelines.remove(t.id)
        store.assets.values.filter { it.timelineId == t.id }.forEach { it.deleted = true }
        obj("deleted" to true)
    }
    on("POST", "timelines/{id}/turns") { playTurn(ownTimeline(param("id"))) }
    on("GET", "timelines/{id}/history") {
        val t = ownTimeline(param("id"))
        val filter = query("filter") ?: "all"
        val cards = historyCards(t).filter { filter == "all" || (it["type"] as JsonPrimitive).content == filter }
        page(cards, queryInt("page", 1), queryInt("page_size", 50), "filter" to filter,
            "filters" to listOf("all" to "All", "action" to "Actions", "ai" to "Story", "chat" to "Dialogue", "image" to "Images")
                .map { obj("id" to it.first, "label" to it.second) }) { it }.let { p ->
            JsonObject(p.mapKeys { if (it.key == "items") "cards" else it.key })
        }
    }
    on("GET", "timelines/{id}/lore") { lore(ownTimeline(param("id"))) }
    on("GET", "timelines/{id}/memories") {
        val t = ownTimeline(param("id"))
        obj("items" to t.memories.map { obj("id" to it.id, "source" to it.source, "content" to it.content, "is_active" to it.active, "created_at" to it.createdAt) },
            "total" to t.memories.size)
    }
    on("POST", "timelines/{id}/memories") {
        val t = ownTimeline(param("id"))
        val m = Memory(newId("m_"), "manual", str("content")?.trim()?.ifBlank { null } ?: throw ApiError(422400, "content_required"), now)
        t.memories += m
        obj("id" to m.id, "source" to m.source, "content" to m.content, "is_active" to true, "created_at" to now)
    }
    on("DELETE", "timelines/{id}/memories/{memoryId}") {
        if (!ownTimeline(param("id")).memories.removeIf { it.id == param("memoryId") }) throw ApiError(404320, "memory_not_found")
        obj("deleted" to true)
    }

    on("POST", "timelines/{id}/images") {
        val t = ownTimeline(param("id"))
        val u = user
        if (t.status == "done") throw ApiError(409301, "story_ended")
        if (!isLatest(t)) throw ApiError(409303, "not_latest_save")
        val seq = int("seq") ?: t.lastSeq
        val turn = t.turns.firstOrNull { it.seq == seq }
        if (seq != 0 && turn == null) throw ApiError(404300, "turn_not_found")
        if (u.credits < IMAGE_COST) throw ApiError(402300, "insufficient_credits")
        u.credits -= IMAGE_COST
        val caption = short(turn?.let { aiText(it) } ?: t.opening, 80)
        val a = Asset(newId("img_"), u.id, t.id, seq, caption, now, now + imageDelayMs)
        store.assets[a.id] = a
        realtime.credits(u, -IMAGE_COST, "scene_image")
        obj("asset_id" to a.id, "status" to "pending", "credits_cost" to IMAGE_COST, "balance" to u.credits)
    }
    on("GET", "timelines/{id}/images/{assetId}") {
        val t = ownTimeline(param("id"))
        val a = store.assets[param("assetId")]?.takeIf { it.timelineId == t.id } ?: throw ApiError(404330, "image_not_found")
        val status = if (a.deleted) "deleted" else if (now >= a.readyAt) "ready" else "pending"
        obj("asset_id" to a.id, "status" to status, "image_url" to if (status == "ready") "$origin/media/image/${a.id}.png" else null)
    }
    on("DELETE", "timelines/{id}/images/{assetId}") {
        val a = store.assets[param("assetId")]?.takeIf { it.timelineId == param("id") && it.userId == user.id }
            ?: throw ApiError(404330, "image_not_found")
        a.deleted = true
        obj("deleted" to true)
    }
    on("GET", "user/me/images") {
        val mine = store.assets.values.filter { it.userId == user.id && !it.deleted && now >= it.readyAt }.sortedByDescending { it.createdAt }
        page(mine, queryInt("page", 1), queryInt("page_size", 20)) { a ->
            obj("id" to a.id, "timeline_id" to a.timelineId, "world_title" to store.timelines[a.timelineId]?.world?.title.orEmpty(),
                "image_url" to "$origin/media/image/${a.id}.png", "caption" to a.caption, "created_at" to a.createdAt)
        }
    }

    on("GET", "timelines/{id}/voice/{seq}") {
        val t = ownTimeline(param("id"))
        val key = "${t.id}-${param("seq")}-${query("speaker").orEmpty()}"
        if (key in store.voices) obj("seq" to param("seq").toInt(), "status" to "ready", "audio_url" to "$origin/media/voice/$key.wav")
        else obj("seq" to (param("seq").toIntOrNull() ?: 0), "status" to "none")
    }
    on("POST", "timelines/{id}/voice") {
        val t = ownTimeline(param("id"))
        val u = user
        val seq = int("seq") ?: 0
        val speaker = str("speaker").orEmpty()
        val text = if (seq == 0) t.opening.takeIf { now >= t.openingReadyAt }.orEmpty() else t.turns.firstOrNull { it.seq == seq }?.let { aiText(it) }.orEmpty()
        if (text.isBlank()) throw ApiError(404301, "nothing_to_read")
        if (VOICES.values.flatten().none { it.third == speaker }) throw ApiError(503301, "voice_unavailable")
        val key = "${t.id}-$seq-$speaker"
        val pcm = store.voices[key] ?: run {
            if (u.credits < VOICE_COST) throw ApiError(402300, "insufficient_credits")
            u.credits -= VOICE_COST
            realtime.credits(u, -VOICE_COST, "voice")
            Media.speech(text, speaker).also { store.voices[key] = it }
        }
        binary(pcm, "application/octet-stream")
    }

    on("GET", "saves") {
        val u = user
        val status = query("status") ?: "active"
        val mine = store.userTimelines(u).sortedByDescending { it.updatedAt }
        page(mine.filter { it.status == status }, queryInt("page", 1), queryInt("page_size", 20),
            "counts" to obj("active" to mine.count { it.status == "active" }, "done" to mine.count { it.status == "done" })) { saveJson(it) }
    }
}
