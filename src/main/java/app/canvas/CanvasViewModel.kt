/*
 * Holds the state of a story timeline screen as Compose state and mutates it only from
 * viewModelScope, whose default dispatcher is the main thread, so the fields need no locking.
 * Repository events reach handleEvent. Content segments go through submit into actionQueue, which
 * one drain coroutine empties: the newest typed block is revealed through notice by streamText and
 * then committed to messages. The generation counter lets cancelPending and resetAndDrain cut off
 * a running drain. While an opening is being generated, startStream polls snapshots through
 * refreshScene into loadSnapshot, and buildItems groups messages into render rows.
 */
package app.canvas

import ai.weic.rogue.R
import api.ApiException
import app.catalog.Credits
import app.catalog.ErrorResult
import app.catalog.SegmentDelta
import app.catalog.SegmentEcho
import app.catalog.StreamEvent
import app.catalog.ThinkingChunk
import app.catalog.TurnEndEvent
import app.catalog.TurnStart
import app.catalog.UndoRequest
import app.catalog.WorldRepository
import app.lore.LoreUi
import app.model.Block
import app.model.ChatBubble
import app.model.Image
import app.model.Narr
import app.model.OpeningStatus
import app.model.SceneAction
import app.model.TimelineEnding
import app.model.TimelineSnapshot
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 画布（游戏流画面）ViewModel。
 *
 * 持有时间线状态：事件逐段入队，文字段以打字机效果上屏，图片直接入画布。
 */
class CanvasViewModel(
    internal val repository: WorldRepository,
    internal val sceneId: String,
) : ViewModel() {

    /**
     * The committed timeline. Entries at or after cutoffIndex arrived after the last snapshot
     * load, and selectScene can roll them back.
     */
    val messages = mutableStateListOf<Block>()
    val title = mutableStateOf("")
    val sceneName = mutableStateOf("")
    private val status = mutableStateOf(OpeningStatus.READY)
    private val progress = mutableStateOf(0)
    /**
     * Whether a new turn must start on a fresh break. It comes from the last TurnEndEvent or
     * snapshot and is cleared while a break is being consumed.
     */
    private var hasMessages = false
    /**
     * pendingRetry is armed by TurnStart and consumed once by submit; retryConsumed records that
     * consumption, so a rollback or error can restore hasMessages.
     */
    private var pendingRetry = false
    private var retryConsumed = false
    private val loadFailure = mutableStateOf<String?>(null)
    internal val loading = mutableStateOf(true)
    private val notice = mutableStateOf<String?>(null)
    private val hint = mutableStateOf<String?>(null)
    internal val isLimited = mutableStateOf(false)
    private val isLocked = mutableStateOf(false)
    val errorCode = mutableStateOf<Int?>(null)
    val errorText = mutableStateOf<String?>(null)
    /**
     * Equals messages.size right after loadSnapshot. selectScene truncates back to it.
     */
    val cutoffIndex = mutableStateOf(0)
    val actionMode = mutableStateOf(SceneAction.DO)
    val lastInput = mutableStateOf("")
    val retryCount = mutableStateOf(0)

    // 每次回填输入后自增，通知界面重新提交。
    val resubmitSignal = mutableStateOf(0)
    val attachment = mutableStateOf<TimelineEnding?>(null)
    val isSheetVisible = mutableStateOf(false)
    val isDialogVisible = mutableStateOf(false)
    val dialogMessage = mutableStateOf<String?>(null)
    val errorDetail = mutableStateOf<String?>(null)
    /**
     * At most one image poll runs at a time, because generateImage cancels the previous one before
     * launching.
     */
    var pollJob: Job? = null
    var lastActionTime = 0L
    private var imageDeleting = false
    private var streamJob: Job? = null
    /**
     * Segments waiting to be typed or committed, in arrival order.
     */
    private val actionQueue = ArrayDeque<Block>()
    /**
     * True while a drain coroutine owns actionQueue, so later submits only enqueue.
     */
    private var flushScheduled = false
    /**
     * Bumped to invalidate any running drain or typewriter. Each of them captured the value at
     * launch and stops once it differs.
     */
    private var generation = 0
    /**
     * The block currently being typed. resetAndDrain commits it if typing is cut short.
     */
    internal var pendingMessage: Block? = null
    /**
     * Consumed once: appendMessage swaps it in as the text of the next user narration, and submit
     * uses the value "continue" to retag the next AI narration.
     */
    var pendingAction: String? = null
    /**
     * usedKey and usedAction are the input that ErrorResult refills. TurnEndEvent and selectScene
     * clear them.
     */
    var usedKey: String? = null
    var usedAction: String? = null
    internal var isActive = true
    private var eventsJob: Job? = null

    // The screen's names for the states above.
    /** The credit balance of the last turn, handed to the host. */
    val endingEvent = mutableStateOf<Int?>(null)
    /** Bumped when a turn has ended, so the host refreshes the account. */
    val limitSignal = mutableStateOf(0)
    val isSaving = mutableStateOf(false)
    /**
     * These getters return the same state objects under a second name, so writes through either
     * name are shared.
     */
    val deleting get() = isSaving
    val isTrimmed = mutableStateOf(false)
    val closeRequested get() = isTrimmed
    val footer = mutableStateOf<String?>(null)
    val warning get() = footer
    val info get() = errorText
    val focusSignal get() = resubmitSignal
    val blocks get() = messages
    val endingState get() = attachment
    val turnMode get() = actionMode
    /** The turn being streamed; null between turns. */
    val pendingTurn = mutableStateOf<Job?>(null)
    var pendingInput: String? = null
    var initJob: Job? = null
    val autoStartStream = true
    /** An old save or an ended story takes no more turns. */
    val isFrozen get() = isLocked.value || attachment.value != null

    fun loadError() = getLoadFailure()
    fun isBusy() = isLoading()
    fun streamingText() = getNotice()
    fun hasContent() = messages.isNotEmpty()
    fun hasMessages() = messages.isNotEmpty()
    fun openingStatus() = getStatus()
    fun isParametersLocked() = isFrozen
    fun getInputText() = lastInput.value
    fun getInputMode() = actionMode.value
    fun updateInput(text: String) {
        lastInput.value = text
    }
    fun selectMode(mode: SceneAction) {
        actionMode.value = mode
    }
    fun itemCount() = countItems()

    fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> setActive(true)
            Lifecycle.Event.ON_PAUSE -> setActive(false)
            else -> {}
        }
    }

    /** A failed opening is asked for again, then polled until it is ready or fails. */
    fun retryOpening() {
        // Failures of initializeTimeline are swallowed, so polling starts either way. startStream
        // still returns early if the screen is paused or a load failure is set.
        setStatus(OpeningStatus.PENDING)
        viewModelScope.launch {
            runCatching { repository.initializeTimeline(sceneId) }
            startStream()
        }
    }

    fun retryLoad() {
        // Prevents a second load from running alongside one that is still active.
        if (initJob?.isActive == true) return
        initJob = viewModelScope.launch { ItemLoadTask(this@CanvasViewModel, 1)(this) }
    }

    fun deleteWorld() {
        if (isSaving.value) return
        viewModelScope.launch { ItemLoadTask(this@CanvasViewModel, 0)(this) }
    }

    init {
        eventsJob?.cancel()
        eventsJob = viewModelScope.launch {
            // Collected for the ViewModel's lifetime, so every stream event mutates state on the
            // main thread.
            repository.events.collect { handleEvent(it) }
        }
        initJob = viewModelScope.launch { ItemLoadTask(this@CanvasViewModel, 1)(this) }
    }

    /**
     * Consecutive AI narration and the player's own bubbles merge into one Prose row, other
     * bubbles stand alone, and adjacent images form one gallery. For example, [Narr, own bubble,
     * Image, Image, Narr] becomes Prose with two runs, a gallery with two images, then Prose with
     * one run.
     */
    fun buildItems(): ArrayList<RenderItem> {
        val order = arrayListOf<RenderItem>()
        var proseParts = mutableListOf<ProseRun>()
        var imagesParts = mutableListOf<Image>()
        var proseId = 0
        var imagesId = 0

        fun flushProse() {
            if (proseParts.isNotEmpty()) {
                order += Prose(key = ResourceText.key(proseId++, "p"), runs = proseParts.toList())
                proseParts = mutableListOf()
            }
        }

        fun flushImages() {
            if (imagesParts.isNotEmpty()) {
                order += ImageGallery(key = ResourceText.key(imagesId++, "img"), images = imagesParts.toList())
                imagesParts = mutableListOf()
            }
        }

        // Rows can only look pending while a turn is limited or text is being typed.
        val pendingGenerating = isLimited.value || getNotice() != null
        var firstPendingRendered = false

        // A block for which LoreUi.isActiveState holds closes any open prose and gallery and is
        // preceded by a TurnDivider keyed by its index.
        messages.forEachIndexed { idx, msg ->
            if (LoreUi.isActiveState(msg)) {
                flushProse()
                flushImages()
                order += TurnDivider(key = ResourceText.key(idx, "sep"))
            }
            when (msg) {
                is Narr -> {
                    flushImages()
                    // 生成中只动待刷新消息 + 末尾提示。
                    val minder = msg.ai && idx >= cutoffIndex.value
                    val active = pendingGenerating && minder
                    val secondary = minder && pendingGenerating && !firstPendingRendered
                    if (secondary) firstPendingRendered = true
                    proseParts += ProseRun(msg.text, msg.ai, active, secondary, msg.mode)
                }
                is ChatBubble -> {
                    if (msg.isMe) {
                        flushImages()
                        proseParts += ProseRun(msg.text, isNarration = false, isFaded = false, isPending = false, mode = "say")
                    } else {
                        flushProse()
                        flushImages()
                        order += Bubble(key = ResourceText.key(idx, "b"), bubble = msg)
                    }
                }
                is Image -> {
                    flushProse()
                    imagesParts += msg
                }
            }
        }
        flushImages()

        // The thinking hint joins the final prose row as a trailing run with a leading space,
        // instead of forming a row of its own.
        val tip = hint.value
        if (tip != null) {
            proseParts += ProseRun(" $tip", isNarration = false, isFaded = false, isPending = false, mode = null)
        }
        flushProse()
        return order
    }

    fun cancelPending() {
        // Stops the drain loop and streamText at their next check. Clearing flushScheduled lets
        // the next submit start a fresh drain.
        generation += 1
        actionQueue.clear()
        pendingMessage = null
        flushScheduled = false
    }

    fun setLoadFailure(s: String?) {
        loadFailure.value = s
    }

    fun setActive(value: Boolean) {
        if (isActive == value) return
        isActive = value
        // Pausing stops snapshot polling. Resuming restarts it only when the opening can still
        // start, nothing is loading and no failure is recorded.
        if (!value) {
            streamJob?.cancel()
        } else if (getStatus().canStart() && !loading.value && loadFailure.value == null) {
            startStream()
        }
    }

    fun setStatus(s: OpeningStatus) {
        status.value = s
    }

    fun setNotice(s: String?) {
        notice.value = s
    }

    fun setHint(s: String?) {
        hint.value = s
    }

    fun startStream() {
        if (!isActive) return
        // Three early returns keep a single poller running, and only while the screen is active
        // and the opening can start.
        if (!getStatus().canStart() || loadFailure.value != null) return
        if (streamJob?.isActive == true) return
        streamJob = viewModelScope.launch {
            // 开场生成期间反复拉取时间线快照，直到终态、出错或暂停。
            while (this@CanvasViewModel.isActive && getStatus().canStart() && getLoadFailure() == null) {
                refreshScene()
            }
        }
    }

    // 打字机效果：逐步展示文字，完成后落入画布。
    private suspend fun streamText(msg: Block, gen: Int) {
        val text = when (msg) {
            is Narr -> msg.text
            is ChatBubble -> msg.text
            is Image -> ""
        }
        // Images have no text and are committed at once.
        if (text.isEmpty()) {
            appendMessage(msg)
            return
        }
        pendingMessage = msg
        // The step is at least 2 and scales with length, so long text takes about 150 frames. For
        // example, 600 chars gives a step of 4, which is 150 frames of 18 ms, roughly 2.7 s. 100
        // chars gives a step of 2, which is 50 frames.
        val step = maxOf(2, text.length / 150)
        var n = 0
        setNotice("")
        while (n < text.length) {
            // A stale generation leaves without committing. resetAndDrain commits pendingMessage
            // instead.
            if (gen != generation) return
            n = minOf(n + step, text.length)
            setNotice(text.substring(0, n))
            delay(18)
        }
        if (gen == generation) {
            messages += msg
            pendingMessage = null
            setNotice(null)
        }
    }

    fun selectScene(scene: String, action: String) {
        // Undoes submit's clearing of hasMessages when the consumed break belonged to the turn now
        // being rolled back.
        if (retryConsumed) {
            hasMessages = true
        }
        pendingRetry = false
        retryConsumed = false
        cancelPending()
        setHint(null)
        setNotice(null)
        // Clamped, so a cutoff beyond the list removes nothing. For example, a cutoff of 10 with
        // 14 messages removes the last 4.
        val max = cutoffIndex.value.coerceIn(0, messages.size)
        while (messages.size > max) {
            messages.removeAt(messages.size - 1)
        }
        // An empty scene only rolls back. Otherwise the input is refilled, the mode is set if a
        // SceneAction key matches, and the bumped signal prompts a resubmit.
        if (scene.isNotEmpty()) {
            lastInput.value = scene
            SceneAction.entries.find { it.key == action }?.let { actionMode.value = it }
            resubmitSignal.value = resubmitSignal.value + 1
        }
        usedKey = null
        usedAction = null
    }

    fun appendMessage(msg: Block) {
        // Only non-AI narration is rewritten, and pendingAction is cleared so it applies once.
        if (msg is Narr && !msg.ai && pendingAction != null) {
            messages.add(msg.copy(text = pendingAction!!))
            pendingAction = null
        } else {
            messages.add(msg)
        }
    }

    fun loadSnapshot(snapshot: TimelineSnapshot) {
        setStatus(snapshot.openingStatus)
        messages.clear()
        messages.addAll(snapshot.segments)
        cutoffIndex.value = messages.size
        hasMessages = messages.isNotEmpty()
        pendingRetry = false
        retryConsumed = false
        progress.value = snapshot.lastTurnSeq
        // Title fallback: a non-blank snapshot title, else a non-blank setup entry keyed "name",
        // else worldId.
        title.value = snapshot.title?.takeUnless { it.isBlank() }
            ?: snapshot.setup.firstOrNull { it.key == "name" }?.value.orEmpty().ifBlank { snapshot.worldId }
        sceneName.value = snapshot.worldId
        // Snapshots other than the latest are locked, and an ending is attached only when the
        // snapshot is done.
        isLocked.value = !snapshot.isLatest
        attachment.value = if (snapshot.isDone) snapshot.ending else null
    }

    fun getProgress() = progress.value
    fun getLoadFailure() = loadFailure.value
    fun isLoading() = loading.value
    fun isReady() = getStatus() == OpeningStatus.READY
    fun getStatus() = status.value
    fun isLimited() = isLimited.value
    fun getNotice() = notice.value
    fun isLocked() = isLocked.value

    fun countItems(): Int {
        // Adds one row while text is typing, or two when the typed block also gets a divider. It
        // adds a trailing row when there are messages, no ending and no load in progress.
        var n = buildItems().size
        if (getNotice() != null) {
            n += if (pendingMessage != null && LoreUi.isActiveState(pendingMessage!!)) 2 else 1
        }
        if (attachment.value == null && !isLoading() && messages.isNotEmpty()) {
            n += 1
        }
        return n
    }

    fun hasPendingImage(): Boolean = messages.any { it is Image && it.loading }

    fun removeImage(assetId: String) {
        val idx = indexOfImage(assetId)
        // An unknown id gives index -1, and getOrNull turns that into a no-op.
        if (messages.getOrNull(idx) is Image) {
            messages.removeAt(idx)
        }
    }

    fun indexOfImage(assetId: String): Int =
        messages.indexOfFirst { it is Image && it.assetId == assetId }

    fun markFailed(assetId: String, message: String) {
        // 失败即移除占位图，并记录错误说明。
        removeImage(assetId)
        errorDetail.value = message
    }

    fun submit(msg: Block) {
        var processed = msg
        // 断点接力：本轮出首条内容时在其前切一轮，新段落另起一行。
        if (pendingRetry && !retryConsumed) {
            retryConsumed = true
            hasMessages = false
            processed = when (processed) {
                is Narr -> processed.copy(breakBefore = true)
                is ChatBubble -> processed.copy(breakBefore = true)
                is Image -> processed.copy(breakBefore = true)
            }
        }
        // 「继续」动作不落用户气泡，把 AI 叙事标成 continue。
        if (processed is Narr && (processed as Narr).ai && pendingAction == "continue") {
            pendingAction = null
            processed = (processed as Narr).copy(mode = "continue")
        }
        actionQueue.addLast(processed)
        if (flushScheduled) return
        flushScheduled = true
        val gen = generation
        viewModelScope.launch {
            // The drain checks generation on every pass. Segments that pile up while one is typing
            // are appended directly, and only the newest typed block in the queue gets the
            // typewriter.
            while (gen == generation && actionQueue.isNotEmpty()) {
                val msg = actionQueue.removeFirst()
                // True when this block is the last one queued right now.
                val isNew = actionQueue.isEmpty()
                val isTyped = when (msg) {
                    is Narr -> msg.ai
                    is ChatBubble -> !msg.isMe
                    is Image -> false
                }
                if (isTyped && isNew) {
                    streamText(msg, gen)
                } else {
                    appendMessage(msg)
                }
            }
            // After an invalidation, flushScheduled belongs to whoever bumped generation, so it is
            // left untouched.
            if (gen == generation) {
                flushScheduled = false
            }
        }
    }

    fun resetAndDrain() {
        // Invalidates the drain, then commits the half-typed block and everything queued at once,
        // without typing.
        generation += 1
        pendingMessage?.let {
            messages.add(it)
            pendingMessage = null
        }
        while (actionQueue.isNotEmpty()) {
            appendMessage(actionQueue.removeFirst())
        }
        flushScheduled = false
        isLimited.value = false
        setNotice(null)
        setHint(null)
    }

    /**
     * 轮询图片生成结果：就绪后把占位图换成真实图片，
     * 已删除则移除占位，失败或超时则移除占位并记录说明。
     */
    suspend fun pollImageStatus(assetId: String, imageId: String) {
        // At most 30 polls 2 s apart, about 60 s. A failed request skips that poll, and an
        // unrecognised status keeps waiting.
        repeat(30) {
            delay(2_000)
            val status = runCatching { repository.getSceneImageStatus(sceneId, imageId) }.getOrNull() ?: return@repeat
            when (status.status) {
                // deleted = 该图已在后续回合被回滚，移除占位。
                "deleted" -> {
                    removeImage(assetId)
                    return
                }
                "ready" -> {
                    // The placeholder is replaced in place. It now carries the server imageId, so
                    // later lookups use that id. If the placeholder is already gone, polling just
                    // stops.
                    val idx = indexOfImage(assetId)
                    val placeholder = messages.getOrNull(idx) as? Image ?: return
                    messages[idx] = placeholder.copy(loading = false, assetId = imageId, imageUrl = status.imageUrl)
                    return
                }
                "failed" -> {
                    markFailed(assetId, R.string.canvas_image_failed.str)
                    return
                }
            }
        }
        markFailed(assetId, R.string.canvas_image_timeout.str)
    }

    private suspend fun refreshScene() {
        val snapshot = runCatching { repository.getTimelineSnapshot(sceneId) }
            .onFailure {
                // Rethrown so that cancelling streamJob actually ends the poll.
                if (it is CancellationException) throw it
                if (it is ApiException) {
                    // 客户端配置 / 崩溃类错误码不展示。
                    if (it.code != -1 && it.code != -2 && it.code !in 500000 until 600000) {
                        setLoadFailure(it.toUserMessage())
                    }
                }
            }.getOrNull()

        if (isActive) {
            if (snapshot != null) {
                loadSnapshot(snapshot)
                // A terminal status returns without the delay, and startStream's loop condition
                // decides whether to go on.
                if (getStatus() == OpeningStatus.READY || getStatus() == OpeningStatus.FAILED) return
            }
            // Other failures and non-terminal snapshots wait 1.6 s before the next poll.
            if (getLoadFailure() == null) delay(1_600)
        }
    }

    suspend fun deleteSceneImage(imageId: String): Boolean {
        // Refused while the opening is not ready, something is loading, or another delete is in
        // flight.
        if (!isReady() || isLoading() || imageDeleting) return false
        imageDeleting = true
        return try {
            val ok = repository.deleteSceneImage(sceneId, imageId)
            if (ok) {
                // Matches on assetId, which after a successful poll is the server imageId.
                messages.removeAll { it is Image && it.assetId == imageId }
            }
            imageDeleting = false
            ok
        } catch (_: Throwable) {
            imageDeleting = false
            false
        }
    }

    /** The number of the last local placeholder (`local_image_<n>`). */
    var timestamp = 0

    /**
     * Paints the current turn: a placeholder is appended, the server starts the image and it is
     * polled until ready; a refused start drops the placeholder with the server's reason.
     */
    fun generateImage() {
        // Needs content, an unlocked and unfinished turn, no load in progress and no image already
        // pending.
        if (hasMessages() && !(isLocked() || isLimited() || attachment.value != null) && !isBusy() && !hasPendingImage()) {
            timestamp++
            val imageId = "local_image_$timestamp"
            messages.add(Image(loading = true, assetId = imageId))
            pollJob?.cancel(null)
            pollJob = viewModelScope.launch {
                val start = try {
                    // The current turn seq from progress selects which turn is painted.
                    repository.startSceneImage(sceneId, getProgress())
                } catch (e: ApiException) {
                    markFailed(imageId, e.toUserMessage())
                    return@launch
                }
                // Any returned balance goes to the host through endingEvent.
                start.balance?.let { endingEvent.value = it }
                pollImageStatus(imageId, start.assetId)
            }
        }
    }

    fun handleEvent(event: StreamEvent) {
        when (event) {
            // TURN_START：更新进度，已有内容时标记需断点接力。
            is TurnStart -> {
                progress.value = event.seq
                // A break is armed only if the previous turn asked for one and the canvas has
                // content.
                pendingRetry = hasMessages && messages.isNotEmpty()
                retryConsumed = false
            }
            // 正在思考：只更新灰字，不落画布。
            is ThinkingChunk -> setHint(event.text)
            // 用户气泡，覆盖思考灰字。
            is SegmentEcho -> {
                setHint(null)
                submit(event.segment)
            }
            // 完成段正文，覆盖思考灰字后入画布。
            is SegmentDelta -> {
                setHint(null)
                submit(event.segment)
            }
            // 记录余额。
            is Credits -> endingEvent.value = event.balance
            // TURN_END：更新进度 / 收尾；写入结语时挂为结算卡。
            is TurnEndEvent -> {
                setHint(null)
                progress.value = event.seq
                // 下一轮是否需要断点接力。
                hasMessages = event.nextTurnBreak
                pendingRetry = false
                retryConsumed = false
                usedKey = null
                usedAction = null
                // An ending is attached only on a finished turn that carries one.
                if (event.isDone) {
                    event.ending?.let { attachment.value = it }
                }
            }
            // 撤销：回滚到截断点并回填输入。
            is UndoRequest -> selectScene(event.input, event.mode)
            // 本回合失败：清理流程；有待重发的输入则回填，否则提示网络中断。
            is ErrorResult -> {
                setHint(null)
                if (retryConsumed) {
                    hasMessages = true
                }
                pendingRetry = false
                retryConsumed = false
                pendingAction = null
                val code = event.code
                cancelPending()
                setNotice(null)
                val scene = usedKey
                val action = usedAction
                // Only codes 402500 and 402300 count as isNetwork here; they bump retryCount
                // instead of showing the interrupted text.
                val isNetwork = code == 402500 || code == 402300
                // The input is refilled only when both the key and the action are non-empty.
                // selectScene then also rolls back to cutoffIndex.
                if (scene != null && scene.isNotEmpty() && action != null && action.isNotEmpty()) {
                    selectScene(scene, action)
                } else if (!isNetwork) {
                    errorText.value = R.string.canvas_network_interrupted.str
                }
                if (isNetwork) {
                    retryCount.value = retryCount.value + 1
                }
            }
        }
    }

    companion object
}
