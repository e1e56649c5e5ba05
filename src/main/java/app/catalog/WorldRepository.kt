package app.catalog

import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.network.CreateTimelineDto
import ai.zalbemex.meeto.android.data.network.CreateWorldDto
import ai.zalbemex.meeto.android.data.network.CreditsDto
import ai.zalbemex.meeto.android.data.network.DeletedDto
import ai.zalbemex.meeto.android.data.network.DiscoverData
import ai.zalbemex.meeto.android.data.network.FavoriteResultDto
import ai.zalbemex.meeto.android.data.network.HomeFeedData
import ai.zalbemex.meeto.android.data.network.LikeResultDto
import ai.zalbemex.meeto.android.data.network.MineWorldListDto
import ai.zalbemex.meeto.android.data.network.PatchWorldDto
import ai.zalbemex.meeto.android.data.network.PublishWorldDto
import ai.zalbemex.meeto.android.data.network.RecommendedData
import ai.zalbemex.meeto.android.data.network.SavesPageDto
import ai.zalbemex.meeto.android.data.network.SceneImageDeleteDto
import ai.zalbemex.meeto.android.data.network.SceneImageStartDto
import ai.zalbemex.meeto.android.data.network.SceneImageStatusDto
import ai.zalbemex.meeto.android.data.network.StoryLoreDto
import ai.zalbemex.meeto.android.data.network.StreamErrorDto
import ai.zalbemex.meeto.android.data.network.ThinkingDto
import ai.zalbemex.meeto.android.data.network.TimelineCardDto
import ai.zalbemex.meeto.android.data.network.TimelineCardListDto
import ai.zalbemex.meeto.android.data.network.TimelineEndingDto
import ai.zalbemex.meeto.android.data.network.TimelineInitializationDto
import ai.zalbemex.meeto.android.data.network.TimelineSegmentDto
import ai.zalbemex.meeto.android.data.network.TimelineSnapshotDto
import ai.zalbemex.meeto.android.data.network.TurnEndDto
import ai.zalbemex.meeto.android.data.network.TurnStartDto
import ai.zalbemex.meeto.android.data.network.UndoDto
import ai.zalbemex.meeto.android.data.network.UserImagesDto
import ai.zalbemex.meeto.android.data.network.WorldDetailDto
import ai.zalbemex.meeto.android.data.network.WorldDraftDto
import ai.zalbemex.meeto.android.data.network.WorldListData
import ai.zalbemex.meeto.android.data.network.WorldOpeningDto
import ai.zalbemex.meeto.android.data.network.WorldTimelinesDto
import ai.zalbemex.meeto.android.model.HeroItem
import ai.zalbemex.meeto.android.model.HeroMode
import ai.zalbemex.meeto.android.model.SaveStatus
import api.ApiClient
import app.model.Action
import app.model.AiMessage
import app.model.Block
import app.model.CardKind
import app.model.CardType
import app.model.CardVisibility
import app.model.ChannelType
import app.model.ChatBubble
import app.model.ChatMessage
import app.model.CreateTimelineResult
import app.model.DiscoverCatalog
import app.model.DiscoverOption
import app.model.HistoryFilterOption
import app.model.HistoryPage
import app.model.HomeFeed
import app.model.Image
import app.model.ImageMessage
import app.model.InitState
import app.model.Labeled
import app.model.MineWorld
import app.model.MyTimelineSummary
import app.model.Narr
import app.model.OpeningInput
import app.model.OptionType
import app.model.PlotComponent
import app.model.SaveStatusParser
import app.model.SavesPage
import app.model.SetupItem
import app.model.TimelineEnding
import app.model.TimelineSnapshot
import app.model.TokenLookup
import app.model.UnlockedEnding
import app.model.UserImage
import app.model.UserImagesPage
import app.model.WorldCard
import app.model.WorldDetail
import app.model.WorldDraft
import app.model.WorldInfoRow
import app.model.WorldOpening
import app.model.WorldPage
import app.model.WorldTimelineItem
import app.util2.AppUtils
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Worlds, timelines, saves, history, lore, images and the editor's cards, over [ApiClient].
 * Every call throws the response's ApiException when the server answers with a code other than 0;
 * an empty or undecodable body gives the call's empty value, unless the caller needs the data.
 */
class WorldRepository {

    /** The streamed turn's events, read by the canvas. */
    val events = MutableSharedFlow<StreamEvent>(extraBufferCapacity = Channel.UNLIMITED)

    /** The discover options last loaded, for the world list's first screen. */
    private var discover: DiscoverCatalog? = null

    fun initialData(): DiscoverCatalog? = discover

    // region home and discover

    suspend fun getHomeFeed(channel: ChannelType?, genre: String?, silent: Boolean): HomeFeed {
        val resp = ApiClient.fetchHomeFeed(channel = channel?.let(::channelWire), genre = genre, silent = silent) as ApiResponse
        val data = resp.decodeOrNull(HomeFeedData.serializer()) ?: HomeFeedData()
        val recommended = data.recommended
        return HomeFeed(
            data.hero?.let { hero ->
                HeroItem(
                    0, hero.kind, "", hero.title, AppUtils.genreLabel(hero.genre), hero.description, "",
                    hero.worldId ?: hero.id, heroMode(hero.mode), hero.timelineId ?: "", hero.coverUrl,
                )
            },
            recommended.items.map(AppUtils::toWorld),
            data.mySaves.map(AppUtils::toSaveItem),
            recommended.seed,
            recommended.page,
            recommended.hasMore,
            channelOf(recommended.channel),
            recommended.genre,
        )
    }

    /** A further page of the home feed's recommendations; the seed keeps the order between pages. */
    suspend fun getRecommendedWorlds(page: Int, pageSize: Int, seed: Int?, channel: ChannelType?, genre: String?): WorldPage {
        val resp = ApiClient.fetchHomeFeed(page, pageSize, seed, channel?.let(::channelWire), genre) as ApiResponse
        val data = resp.decodeOrNull(HomeFeedData.serializer())?.recommended ?: RecommendedData(page = page)
        return WorldPage(data.items.map(AppUtils::toWorld), data.page, data.hasMore, data.seed)
    }

    suspend fun getDiscover(): DiscoverCatalog {
        val data = ApiClient.getRequest("discover", true).decodeOrNull(DiscoverData.serializer()) ?: DiscoverData()
        return DiscoverCatalog(
            ArrayList(data.genres.map { DiscoverOption(it.id, it.name) }),
            data.sorts.map { DiscoverOption(it.id, it.name) },
        ).also { discover = it }
    }

    suspend fun getDiscoverGenres(): List<DiscoverOption> = getDiscover().genres

    suspend fun searchWorlds(query: String, sortType: String, tag: String, page: Int, pageSize: Int): WorldPage {
        val params = mapOf("q" to query, "sort" to sortType, "genre" to tag, "page" to page, "page_size" to pageSize)
        val data = ApiClient.getRequest("worlds", true, params).decodeOrNull(WorldListData.serializer())
            ?: WorldListData(page = page)
        return WorldPage(data.items.map(AppUtils::toWorld), data.page, data.hasMore, null)
    }

    // endregion

    // region world detail and opening

    suspend fun getWorldDetail(worldId: String): WorldDetail {
        val dto = ApiClient.getRequest("worlds.$worldId", true).decodeOrThrow(WorldDetailDto.serializer())
        return WorldDetail(
            dto.id.ifEmpty { worldId }, dto.title, dto.description, AppUtils.genreLabel(dto.genre), AppUtils.ratingLabel(dto.rating), dto.tags,
            dto.author.id, dto.author.nickname, dto.updatedTime, dto.playCount, dto.likeCount, dto.commentCount,
            dto.isLiked, dto.isFaved, dto.coverUrl, dto.endingsCount, dto.finishCount,
            dto.myTimeline?.let { MyTimelineSummary(it.timelineId, it.status == "done", it.turnCount) },
            dto.myEndings.map { UnlockedEnding(it.id, it.name, TokenLookup.fromToken(it.kind), it.imageUrl) },
            dto.info.map { WorldInfoRow(it.icon, it.label, it.value) },
        )
    }

    /** The like state after the call, as (liked, count). */
    suspend fun likeWorld(worldId: String, liked: Boolean): LikeResultDto =
        ApiClient.postRequest("worlds.$worldId.like", mapOf("liked" to liked), true)
            .decodeOrThrow(LikeResultDto.serializer())

    suspend fun favoriteWorld(worldId: String, faved: Boolean): Boolean =
        ApiClient.postRequest("worlds.$worldId.favorite", mapOf("faved" to faved), true)
            .decodeOrThrow(FavoriteResultDto.serializer()).isFaved

    suspend fun getWorldTimelines(worldId: String): List<WorldTimelineItem> {
        val data = ApiClient.getRequest("worlds.$worldId.timelines", true).decodeOrNull(WorldTimelinesDto.serializer())
            ?: WorldTimelinesDto()
        return data.items.map(AppUtils::toWorldTimelineItem)
    }

    suspend fun getWorldOpening(worldId: String): WorldOpening {
        val dto = ApiClient.getRequest("worlds.$worldId.opening", true).decodeOrThrow(WorldOpeningDto.serializer())
        return WorldOpening(
            dto.worldId.ifEmpty { worldId }, dto.title, dto.cover, dto.hasSave, dto.saveId,
            dto.inputs.map {
                OpeningInput(
                    it.key, it.label, optionType(it.type), it.placeholder, it.options, it.description,
                    it.required, it.default, it.maxLen,
                )
            },
        )
    }

    // endregion

    // region timelines

    /**
     * Starts a timeline of [worldId] with the opening inputs. When the player already has a save of
     * this world and [restart] is false, the server answers [SAVE_EXISTS] with the save's id, and
     * this throws [TimelineSaveExistsException] carrying it.
     */
    suspend fun createTimeline(worldId: String, inputs: Map<String, String>, restart: Boolean): CreateTimelineResult {
        val resp = ApiClient.postRequest(
            "timelines",
            mapOf("world_id" to worldId, "inputs" to inputs, "restart" to restart),
            true,
        )
        if (resp.code == SAVE_EXISTS) {
            val existing = (resp.data as? JsonObject)?.get("existing")?.let { (it as? JsonPrimitive)?.contentOrNull }
            throw TimelineSaveExistsException(existing ?: "")
        }
        val dto = resp.decodeOrThrow(CreateTimelineDto.serializer())
        return CreateTimelineResult(
            dto.id, dto.opening, SaveStatusParser.parseStatus(dto.openingStatus), ArrayList(dto.setup.map(AppUtils::toSetupItem)),
        )
    }

    suspend fun initializeTimeline(timelineId: String): TimelineInitializationDto =
        ApiClient.postRequest("timelines.$timelineId.init", null, true)
            .decodeOrNull(TimelineInitializationDto.serializer()) ?: TimelineInitializationDto(timelineId)

    suspend fun getTimelineSnapshot(timelineId: String): TimelineSnapshot {
        val dto = ApiClient.getRequest("timelines.$timelineId", true).decodeOrThrow(TimelineSnapshotDto.serializer())
        val segments = ArrayList<Block>()
        // The opening is the first segment when the server has made it.
        dto.opening?.takeIf { it.isNotBlank() }?.let { segments.add(Narr(it, true)) }
        dto.recentTurns.forEach { turn -> turn.segments.mapNotNullTo(segments) { it.toBlock() } }
        return TimelineSnapshot(
            dto.id.ifEmpty { timelineId }, dto.worldId, dto.title ?: "", ArrayList(dto.setup.map(AppUtils::toSetupItem)),
            dto.state, SaveStatusParser.parseStatus(dto.openingStatus), dto.lastTurnSeq, segments,
            dto.status == "done", dto.isLatest, dto.ending?.toEnding(),
        )
    }

    suspend fun deleteSave(timelineId: String): Boolean =
        ApiClient.deleteRequest("timelines.$timelineId").decodeOrNull(DeletedDto.serializer())?.deleted ?: true

    /**
     * Plays one turn: posts it and hands each event of the answer's stream to [events], framed as
     * the stream decoder reads it (BlockInvoker kind 2: `event:` names it, `data:` lines are
     * joined, a blank line ends it). A refused turn throws its ApiException before any event.
     */
    suspend fun submitTurn(timelineId: String, input: String, mode: String, aiAssist: Boolean, modelTier: String?) {
        val params = mapOf("input" to input, "input_mode" to mode, "ai_assist" to aiAssist, "model_tier" to modelTier)
        var type: String? = null
        val data = StringBuilder()
        ApiClient.streamEvents("timelines.$timelineId.turns", params) { raw ->
            val line = raw.trimEnd('\r')
            if (line.isEmpty()) {
                type?.let { decodeStreamEvent(it, data.toString()) }?.let { events.tryEmit(it) }
                type = null
                data.setLength(0)
            } else if (line.startsWith("event:")) {
                type = line.substring(6).trim()
            } else if (line.startsWith("data:")) {
                if (data.isNotEmpty()) data.append('\n')
                data.append(line.substring(5).trim())
            }
        }
    }

    suspend fun getHistory(timelineId: String, filter: String, page: Int, pageSize: Int): HistoryPage {
        val params = mapOf("filter" to filter, "page" to page, "page_size" to pageSize)
        val resp = ApiClient.getRequest("timelines.$timelineId.history", true, params)
        if (!resp.isOk) throw resp.toException()
        val data = resp.data as? JsonObject ?: JsonObject(emptyMap())
        val cards = ArrayList<Labeled>()
        (data["cards"] as? JsonArray)?.forEach { element -> (element as? JsonObject)?.toHistoryCard()?.let(cards::add) }
        val filters = (data["filters"] as? JsonArray)?.mapNotNull { element ->
            when (element) {
                is JsonPrimitive -> element.contentOrNull?.let { HistoryFilterOption(it, it) }
                is JsonObject -> element.string("id")?.let { HistoryFilterOption(it, element.string("label") ?: it) }
                else -> null
            }
        } ?: emptyList()
        return HistoryPage(
            cards, data.string("filter") ?: filter, filters, data.int("page") ?: page,
            data.int("page_size") ?: pageSize, data.int("total") ?: cards.size, data.boolean("has_more") ?: false,
        )
    }

    suspend fun getStoryLore(timelineId: String): StoryLoreDto =
        ApiClient.getRequest("timelines.$timelineId.lore", true).decodeOrThrow(StoryLoreDto.serializer())

    // endregion

    // region scene images

    suspend fun startSceneImage(timelineId: String, seq: Int): SceneImageStartDto =
        ApiClient.postRequest("timelines.$timelineId.images", mapOf("seq" to seq), true)
            .decodeOrThrow(SceneImageStartDto.serializer())

    suspend fun getSceneImageStatus(timelineId: String, assetId: String): SceneImageStatusDto =
        ApiClient.getRequest("timelines.$timelineId.images.$assetId", true).decodeOrThrow(SceneImageStatusDto.serializer())

    suspend fun deleteSceneImage(timelineId: String, assetId: String): Boolean =
        ApiClient.deleteRequest("timelines.$timelineId.images.$assetId")
            .decodeOrNull(SceneImageDeleteDto.serializer())?.deleted ?: false

    // endregion

    // region saves and images

    suspend fun getSaves(status: SaveStatus, page: Int, pageSize: Int): SavesPage {
        val params = mapOf("status" to if (status == SaveStatus.DONE) "done" else "active", "page" to page, "page_size" to pageSize)
        val data = ApiClient.getRequest("saves", true, params).decodeOrNull(SavesPageDto.serializer()) ?: SavesPageDto(page = page)
        return SavesPage(ArrayList(data.items.map(AppUtils::toSaveItem)), data.counts.active, data.counts.done, data.page, data.hasMore)
    }

    suspend fun getUserImages(page: Int, pageSize: Int): UserImagesPage {
        val params = mapOf("page" to page, "page_size" to pageSize)
        val data = ApiClient.getRequest("user.me.images", true, params).decodeOrNull(UserImagesDto.serializer())
            ?: UserImagesDto(page = page)
        return UserImagesPage(
            data.page, ArrayList(data.items.map { UserImage(it.id, it.timelineId, it.worldTitle, it.imageUrl, it.createdAt, it.caption) }), data.hasMore,
        )
    }

    // endregion

    // region my worlds and the editor

    suspend fun getMyWorlds(): List<MineWorld> {
        val data = ApiClient.getRequest("worlds.mine", true).decodeOrNull(MineWorldListDto.serializer()) ?: MineWorldListDto()
        return data.items.map {
            MineWorld(it.id, it.title, it.isPublished, it.coverUrl, it.likeCount.toString(), it.playCount.toString())
        }
    }

    /** Creates an empty world and gives its id. */
    suspend fun createWorld(): String =
        ApiClient.postRequest("worlds", null, true).decodeOrThrow(CreateWorldDto.serializer()).id

    suspend fun getWorldDraft(worldId: String): WorldDraft {
        val dto = ApiClient.getRequest("worlds.$worldId.draft", true).decodeOrThrow(WorldDraftDto.serializer())
        return WorldDraft(
            dto.id.ifEmpty { worldId }, dto.title, dto.description, dto.genre,
            CardVisibility.entries.firstOrNull { it.name.equals(dto.rating, ignoreCase = true) },
            dto.tags, dto.opening,
            dto.plotComponents.map { plot ->
                val type = CardType.entries.firstOrNull { it.name.equals(plot.type, ignoreCase = true) } ?: CardType.BACKGROUND
                PlotComponent(type, plot.title ?: type.displayName, plot.content)
            },
        )
    }

    suspend fun saveWorld(draft: WorldDraft): PatchWorldDto {
        val body = linkedMapOf(
            "title" to draft.title,
            "description" to draft.description,
            "genre" to draft.genre,
            "rating" to draft.visibility?.name?.lowercase(),
            "tags" to draft.tags,
            "opening" to draft.opening,
            "plot_components" to draft.plotComponents.map {
                mapOf("type" to it.type.name.lowercase(), "title" to it.title, "content" to it.content)
            },
        )
        return ApiClient.patchRequest("worlds.${draft.id}", body).decodeOrNull(PatchWorldDto.serializer())
            ?: PatchWorldDto(draft.id)
    }

    suspend fun publishWorld(worldId: String): PublishWorldDto =
        ApiClient.postRequest("worlds.$worldId.publish", null, true).decodeOrNull(PublishWorldDto.serializer())
            ?: PublishWorldDto(worldId)

    suspend fun deleteWorld(worldId: String): Boolean =
        ApiClient.deleteRequest("worlds.$worldId").decodeOrNull(DeletedDto.serializer())?.deleted ?: true

    suspend fun getWorldCards(worldId: String): List<WorldCard> {
        val data = ApiClient.getRequest("worlds.$worldId.cards", true).decodeOrNull(TimelineCardListDto.serializer())
            ?: TimelineCardListDto()
        return data.items.map { it.toCard() }
    }

    suspend fun createCard(worldId: String, kind: CardKind, name: String, entry: String, extra: Map<String, Any?>): WorldCard {
        val body = linkedMapOf<String, Any?>("type" to kind.name.lowercase(), "name" to name, "entry" to entry)
        body.putAll(extra)
        return ApiClient.postRequest("worlds.$worldId.cards", body, true).decodeOrThrow(TimelineCardDto.serializer()).toCard()
    }

    suspend fun updateCard(worldId: String, card: WorldCard): WorldCard {
        val body = mapOf("type" to card.type.name.lowercase(), "name" to card.name, "entry" to card.entry, "triggers" to card.triggers)
        return ApiClient.patchRequest("worlds.$worldId.cards.${card.id}", body).decodeOrNull(TimelineCardDto.serializer())
            ?.toCard() ?: card
    }

    suspend fun deleteCard(worldId: String, cardId: String): Boolean =
        ApiClient.deleteRequest("worlds.$worldId.cards.$cardId").decodeOrNull(DeletedDto.serializer())?.deleted ?: true

    // endregion

    companion object {
        /**
         * One stream event as the canvas reads it (ActionLambda kind 2's mapping); unknown types,
         * blank thinking and undecodable data give null.
         */
        fun decodeStreamEvent(type: String, data: String): StreamEvent? = runCatching {
            val json = ApiResponse.ResponseJson
            val element = json.parseToJsonElement(data.ifBlank { "{}" })
            when (type) {
                "echo" -> json.decodeFromJsonElement(TimelineSegmentDto.serializer(), element).toBlock()?.let(::SegmentEcho)
                "delta" -> json.decodeFromJsonElement(TimelineSegmentDto.serializer(), element).toBlock()?.let(::SegmentDelta)
                "undo" -> json.decodeFromJsonElement(UndoDto.serializer(), element).let { UndoRequest(it.input, it.inputMode) }
                "error" -> ErrorResult(json.decodeFromJsonElement(StreamErrorDto.serializer(), element).code)
                "turn_start" -> TurnStart(json.decodeFromJsonElement(TurnStartDto.serializer(), element).seq)
                "turn_end" -> json.decodeFromJsonElement(TurnEndDto.serializer(), element).let {
                    TurnEndEvent(it.seq, it.status == "done", it.ending?.toEnding(), it.nextTurnBreak)
                }
                "credits" -> json.decodeFromJsonElement(CreditsDto.serializer(), element).let { Credits(it.balance, it.cost) }
                "thinking" -> json.decodeFromJsonElement(ThinkingDto.serializer(), element).text.takeIf { it.isNotBlank() }?.let(::ThinkingChunk)
                else -> null
            }
        }.getOrNull()

        /** The server's code for "this world already has a save"; data.existing names the save. */
        const val SAVE_EXISTS = 409300

        /** Throws the response's error unless it is OK; null when the body is empty or undecodable. */
        private fun <T> ApiResponse.decodeOrNull(deserializer: DeserializationStrategy<T>): T? {
            if (!isOk) throw toException()
            if (data is JsonNull) return null
            return runCatching { ApiResponse.ResponseJson.decodeFromJsonElement(deserializer, data) }.getOrNull()
        }

        /** As [decodeOrNull], but a missing body throws too, since the caller needs the data. */
        private fun <T> ApiResponse.decodeOrThrow(deserializer: DeserializationStrategy<T>): T =
            decodeOrNull(deserializer) ?: throw toException()

        private fun channelWire(channel: ChannelType): String = when (channel) {
            ChannelType.MAN -> "male"
            ChannelType.WOMAN -> "female"
            ChannelType.ALL -> "all"
        }

        private fun channelOf(wire: String): ChannelType = ChannelType.entries.firstOrNull { channelWire(it) == wire } ?: ChannelType.ALL

        private fun heroMode(wire: String): HeroMode =
            HeroMode.entries.firstOrNull { it.name.equals(wire, ignoreCase = true) } ?: HeroMode.FEATURED

        private fun optionType(wire: String): OptionType =
            OptionType.entries.firstOrNull { it.name.equals(wire, ignoreCase = true) } ?: OptionType.TEXT

        internal fun TimelineEndingDto.toEnding(): TimelineEnding = TimelineEnding(id, name, TokenLookup.fromToken(kind), epilogue)

        private fun TimelineCardDto.toCard(): WorldCard = WorldCard(
            id, CardKind.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: CardKind.CHARACTER,
            name, entry, triggers,
        )

        /** One transcript segment: narration, a dialogue line or an image; other kinds are skipped. */
        internal fun TimelineSegmentDto.toBlock(): Block? = when (kind) {
            "image" -> Image(caption ?: "", false, assetId, imageUrl)
            "narr" -> Narr(text, who != "player")
            "line" -> ChatBubble(text, side == "me", name ?: "", false)
            else -> null
        }

        private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
        private fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull
        private fun JsonObject.boolean(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull

        private fun JsonObject.strings(key: String): List<String> =
            (this[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()

        /** One history card by its "type": init, action, ai, chat or image; other types are skipped. */
        private fun JsonObject.toHistoryCard(): Labeled? {
            val seq = int("seq") ?: 0
            val time = string("time") ?: ""
            return when (string("type")) {
                "init" -> InitState(
                    string("opening") ?: "",
                    ArrayList((this["setup"] as? JsonArray)?.mapNotNull { item ->
                        (item as? JsonObject)?.let { SetupItem(it.string("key") ?: "", it.string("label") ?: "", it.string("value") ?: "") }
                    } ?: emptyList()),
                )
                "action" -> Action(seq, time, string("text") ?: "", string("mode") ?: "")
                "ai" -> AiMessage(seq, time, string("text") ?: "")
                "chat" -> ChatMessage(time, seq, strings("lines"))
                "image" -> ImageMessage(seq, time, ArrayList(strings("images")))
                else -> null
            }
        }
    }
}
