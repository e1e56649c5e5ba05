/*
 * Offers an abstract base class whose subclasses supply intents, result parsing, view lookup,
 * state switches and client construction, plus a companion of static helpers that share no mutable
 * state apart from the `shared` slot. Network DTOs become app models through the `to…` converters,
 * which lean on `genreLabel`, `ratingLabel`, `relativeTime` and `formatCount` for display text.
 * These four read `RogueApp.appContext` when it is set and fall back to built-in strings
 * otherwise. Parcel fields are written by pairing `beginVariableData` with `finishVariableData`
 * around the payload, so every variable-length writer must call them in that order. The rest are
 * Compose helpers, index checks, array edits and a `Bundle` builder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.util2

import ai.zalbemex.meeto.android.RogueApp
import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.network.SaveItemDto
import ai.zalbemex.meeto.android.data.network.SetupItemDto
import ai.zalbemex.meeto.android.data.network.TimelineSegmentDto
import ai.zalbemex.meeto.android.data.network.WorldSummaryDto
import ai.zalbemex.meeto.android.data.network.WorldTimelineItemDto
import ai.zalbemex.meeto.android.data.realtime.RealtimeEnvelope
import ai.zalbemex.meeto.android.model.SaveStatus
import ai.zalbemex.meeto.android.model.World
import ai.weic.rogue.R

import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.LongSparseArray
import android.util.Pair
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.inputmethod.ExtractedText
import android.view.translation.ViewTranslationResponse

import androidx.activity.result.contract.ActivityResultContract

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.detectDownAndDragGesturesWithObserver
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandle
import androidx.compose.foundation.text.selection.visibleBounds
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LocalLifecycleOwner

import app.canvas.AdvancedSettingsSheet
import app.canvas.SettingsTab
import app.canvas.VoiceCatalogRepository
import app.components.OptionChip
import app.model.Block
import app.model.TextBlock
import app.model.ChatBubble
import app.model.EndingKind
import app.model.Image
import app.model.ListBlock
import app.model.Narr
import app.model.SaveItem
import app.model.SetupItem
import app.model.TimelineEnding
import app.model.UnlockedEnding
import app.model.WorldTimelineItem
import app.play.KeyValueUpdate
import app.play.MessageAppended
import app.play.MessageUpdated
import app.play.Notice
import app.play.ProgressChanged
import app.play.TurnCompleted
import app.play.TurnError
import app.play.TurnStarted
import app.play.TurnUpdate
import app.stream.Custom
import app.stream.Progress
import app.stream.SegmentAppended
import app.stream.SegmentUpdated
import app.stream.TextEvent
import app.stream.TurnEvent
import app.stream.TurnFailed
import app.stream.TurnFinished
import app.stream.TurnStart
import app.theme.AppColors
import app.theme.AppTextStyles
import app.theme.AppTypography
import app.voice.selectVoice

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.tasks.TaskCompletionSource

import java.io.IOException
import java.io.Serializable
import java.util.Collections
import java.util.Locale
import java.util.UUID

import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList
import kotlin.jvm.internal.Ref

import identity.DeviceIdentity

import kotlinx.serialization.json.JsonObject

abstract class AppUtils {

    /**
     * Builds the intent to launch for the given input; subclasses must supply it.
     */
    abstract fun createIntent(context: Context, input: Any?): Intent

    /**
     * Returns null by default, meaning no result is available without launching the intent;
     * subclasses may override to short-circuit the launch.
     */
    open fun getSynchronousResult(context: Context, input: Any?): ActivityResultContract.SynchronousResult<Any?>? {
        return null
    }

    /**
     * Subclasses supply the lookup; null means no view with that id.
     */
    abstract fun findViewById(id: Int): View?

    abstract fun hasView(): Boolean

    /**
     * Turns the activity result code and data into the caller's result value.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    abstract fun setEnabledState(enabled: Boolean)

    /**
     * Subclasses decide what the active flag toggles; `setEnabledState` is the separate enabled
     * switch.
     */
    abstract fun setActiveState(active: Boolean)

    /**
     * Adapts the public callback types to the internal ones and delegates to the overload below,
     * so a subclass only needs to override that one.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        connectionCallbacks: GoogleApiClient.ConnectionCallbacks,
        failedListener: GoogleApiClient.OnConnectionFailedListener,
    ): Api.Client {
        // The casts throw ClassCastException unless the passed callbacks also implement the
        // internal interfaces.
        return buildClient(
            context,
            looper,
            settings,
            options,
            connectionCallbacks as ConnectionCallbacks,
            failedListener as OnConnectionFailedListener,
        )
    }

    /**
     * Default refuses to build a client; any subclass used to build clients must override this
     * overload.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        connectionCallbacks: ConnectionCallbacks,
        failedListener: OnConnectionFailedListener,
    ): Api.Client {
        // Reached whenever neither overload is overridden, including through the delegating
        // overload above.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    companion object {
        /**
         * Single static slot shared by every caller through the class; starts null and is mutable
         * from Java as a plain field.
         */
        @JvmField
        var shared: Any? = null

        /**
         * Wraps the exception in Kotlin's internal Result.Failure so `throwOnFailure` can later
         * recognise and rethrow it.
         */
        @JvmStatic
        fun createFailure(exception: Throwable): Any = Result.Failure(exception)

        /**
         * For each translation response, looks up the semantics node whose id equals the response
         * key and hands it the translated text through its SetTextSubstitution action.
         */
        @JvmStatic
        fun applyTranslationResponses(
            manager: AndroidContentCaptureManager,
            responses: LongSparseArray<ViewTranslationResponse>,
        ) {
            val size = responses.size()
            for (i in 0 until size) {
                val key = responses.keyAt(i)
                // Entries with no response, no "android:text" value, no text or no current
                // semantics node are skipped rather than failing the whole batch.
                val response = responses.get(key) ?: continue
                val value = response.getValue("android:text") ?: continue
                val text = value.text ?: continue
                // Sparse-array keys are longs; node ids are ints, so the key is narrowed before
                // the lookup.
                val node = manager.currentSemanticsNodes[key.toInt()]?.semanticsNode ?: continue
                // Nodes without the substitution action are silently left untouched.
                node.unmergedConfig.getOrNull(SemanticsActions.SetTextSubstitution)
                    ?.action
                    ?.invoke(AnnotatedString(text.toString()))
            }
        }

        /**
         * Wraps the array as an EnumEntries list without copying it through another collection.
         */
        @JvmStatic
        fun <E : Enum<E>> entriesOf(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)

        /**
         * Bit 33 (8589934592 = 1 shl 33) sits above the 32 float bits that `packTextUnit` keeps,
         * so it never collides with the value; the sp helpers use bit 32 instead.
         */
        @JvmStatic
        fun toTextUnitEm(value: Double): Long = packTextUnit(value.toFloat(), 8589934592L)

        /**
         * Asks the platform through reflection for its emoji consistency set, so the code runs on
         * releases where that class is absent.
         */
        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            try {
                // A null result, a missing class or method, or any other throwable all end in the
                // empty set.
                val result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.EMPTY_SET
                // If the result is not a Set the cast throws and the catch below turns it into the
                // empty set.
                val set = result as Set<*>
                // Only a set made up entirely of code point arrays is usable.
                for (item in set) {
                    // One non-IntArray element is enough to discard the whole set; a partly valid
                    // set is never returned.
                    if (item !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.EMPTY_SET
            }
        }

        /** Packs the drag position into a long: x in the high 32 bits, y in the low 32 bits. */
        @JvmStatic
        fun dragPosition(event: DragAndDropEvent): Long {
            // Reads the position from the underlying platform drag event.
            val dragEvent = event.toAndroidDragEvent()
            val x = dragEvent.x
            val y = dragEvent.y
            // The mask on y matters: a float with its sign bit set gives a negative Int whose sign
            // extension would otherwise fill the high 32 bits and overwrite x.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        /**
         * Bit 32 (4294967296 = 1 shl 32) is the unit marker here, one bit below the em helper's,
         * so the two units stay distinguishable.
         */
        @JvmStatic
        fun toTextUnitSp(value: Double): Long = packTextUnit(value.toFloat(), 4294967296L)

        /**
         * Same packing as `toTextUnitSp`, starting from an int; large ints lose precision when
         * converted to float.
         */
        @JvmStatic
        fun intToTextUnitSp(value: Int): Long = packTextUnit(value.toFloat(), 4294967296L)

        /**
         * Extracts the 5-bit group of the index at the given shift, a value from 0 to 31; for
         * index 100 and shift 5, 100 shr 5 = 3 and 3 and 31 = 3.
         */
        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 0x1f

        /**
         * Reports whether the chosen handle's position lies inside the visible bounds of the text
         * field's layout.
         */
        @JvmStatic
        fun isSelectionHandleInVisibleBound(manager: TextFieldSelectionManager, isStartHandle: Boolean): Boolean {
            // Without a text field state or layout coordinates the handle is treated as not
            // visible.
            val coordinates = manager.state?.layoutCoordinates ?: return false
            val bounds = coordinates.visibleBounds()
            val position = manager.getHandlePosition(isStartHandle)
            val x = position.x
            // Both comparisons are inclusive, so a handle exactly on an edge counts as visible.
            if (bounds.left <= x && x <= bounds.right) {
                val y = position.y
                if (bounds.top <= y && y <= bounds.bottom) {
                    return true
                }
            }
            return false
        }

        /**
         * Maps a genre key to a display label, preferring a string resource and using built-in
         * labels when no application context exists.
         */
        @JvmStatic
        fun genreLabel(genre: String?): String {
            // Null and empty keys both give an empty label, not a fallback.
            if (genre.isNullOrEmpty()) {
                return ""
            }
            // The context can be null, for example before the application object has set it, so
            // resource lookup is optional.
            val context = RogueApp.appContext
            if (context != null) {
                // Zero marks a key with no resource; such a key then reaches the fallback mapping
                // below, whose else branch returns the key itself, so "horror" gives the resource
                // text and "foo" gives "foo".
                val resId = when (genre) {
                    "xianxia" -> R.string.genre_xianxia
                    "female_supremacy" -> R.string.genre_female_supremacy
                    "apocalyptic" -> R.string.genre_apocalyptic
                    "urban_occult" -> R.string.genre_urban_occult
                    "palace_intrigue" -> R.string.genre_palace_intrigue
                    "tomb_raiding" -> R.string.genre_tomb_raiding
                    "infinite_flow" -> R.string.genre_infinite_flow
                    "campus" -> R.string.genre_campus
                    "modern_romance" -> R.string.genre_modern_romance
                    "horror" -> R.string.genre_horror
                    "isekai" -> R.string.genre_isekai
                    "fantasy" -> R.string.genre_fantasy
                    "farming" -> R.string.genre_farming
                    "zombie" -> R.string.genre_zombie
                    "mythology" -> R.string.genre_mythology
                    "fairytale" -> R.string.genre_fairytale
                    "spy" -> R.string.genre_spy
                    "war" -> R.string.genre_war
                    "mecha" -> R.string.genre_mecha
                    "scifi" -> R.string.genre_scifi
                    "wuxia" -> R.string.genre_wuxia
                    "history" -> R.string.genre_history
                    "steampunk" -> R.string.genre_steampunk
                    "cthulhu" -> R.string.genre_cthulhu
                    "western" -> R.string.genre_western
                    "romance" -> R.string.genre_romance
                    "mystery" -> R.string.genre_mystery
                    "cyberpunk" -> R.string.genre_cyberpunk
                    "age_of_sail" -> R.string.genre_age_of_sail
                    "qi_revival" -> R.string.genre_qi_revival
                    "showbiz" -> R.string.genre_showbiz
                    else -> 0
                }
                // With a context, only unknown keys continue past this point; without one, every
                // non-empty key does.
                if (resId != 0) {
                    return context.getString(resId)
                }
            }
            // Fallback labels when no context is available
            return when (genre) {
                "xianxia" -> "\u4ed9\u4fa0"
                "female_supremacy" -> "\u5973\u5c0a"
                "apocalyptic" -> "\u672b\u4e16\u5e9f\u571f"
                "urban_occult" -> "\u90fd\u5e02\u7075\u5f02"
                "palace_intrigue" -> "\u5bab\u6597"
                "tomb_raiding" -> "\u76d7\u5893"
                "infinite_flow" -> "\u65e0\u9650\u6d41"
                "campus" -> "\u6821\u56ed"
                "modern_romance" -> "\u73b0\u4ee3\u8a00\u60c5"
                "horror" -> "\u6050\u6016"
                "isekai" -> "\u5f02\u4e16\u754c"
                "fantasy" -> "\u5947\u5e7b"
                "farming" -> "\u79cd\u7530"
                "zombie" -> "\u4e27\u5c38\u672b\u65e5"
                "mythology" -> "\u795e\u8bdd"
                "fairytale" -> "\u7ae5\u8bdd"
                "spy" -> "\u8c0d\u6218"
                "war" -> "\u6218\u4e89"
                "mecha" -> "\u673a\u7532"
                "scifi" -> "\u79d1\u5e7b"
                "wuxia" -> "\u6b66\u4fa0"
                "history" -> "\u5386\u53f2"
                "steampunk" -> "\u84b8\u6c7d\u670b\u514b"
                "cthulhu" -> "\u514b\u82cf\u9c81\u602a\u8c08"
                "western" -> "\u897f\u90e8"
                "romance" -> "\u8a00\u60c5"
                "mystery" -> "\u60ac\u7591\u63a8\u7406"
                "cyberpunk" -> "\u8d5b\u535a\u670b\u514b"
                "age_of_sail" -> "\u5927\u822a\u6d77"
                "qi_revival" -> "\u7075\u6c14\u590d\u82cf"
                "showbiz" -> "\u5a31\u4e50\u5708"
                else -> genre
            }
        }

        /**
         * Maps the three known rating keys to fixed labels; any other value is returned unchanged,
         * with no resource lookup.
         */
        @JvmStatic
        fun ratingLabel(rating: String): String {
            return when (rating) {
                "everyone" -> "\u6240\u6709\u4eba"
                "teen" -> "\u9752\u5c11\u5e74"
                "mature" -> "\u6210\u4eba"
                else -> rating
            }
        }

        /**
         * Serialises a client-side realtime envelope of the given type and payload to JSON using
         * the shared ApiResponse configuration.
         */
        @JvmStatic
        fun encodeClientEnvelope(type: String, payload: JsonObject): String {
            val json = ApiResponse.ResponseJson
            // A fresh random UUID with its dashes removed gives 32 lowercase hex characters, so
            // ids look like "evtc_" followed by 32 hex digits; Locale.ROOT keeps lowercasing
            // independent of the device language.
            val id = "evtc_" + UUID.randomUUID().toString().replace("-", "").lowercase(Locale.ROOT)
            // The timestamp is wall-clock milliseconds at the moment of encoding.
            val envelope = RealtimeEnvelope(id, type, 0, payload, System.currentTimeMillis())
            return json.encodeToString(RealtimeEnvelope.serializer(), envelope)
        }

        /** Scales the color's alpha by [alpha] unless it is NaN or at least 1. */
        @JvmStatic
        fun modulateAlpha(alpha: Float, color: Color): Color {
            // An alpha of 0.5 on a colour whose alpha is 0.8 gives 0.4; negative factors are not
            // rejected here.
            if (!alpha.isNaN() && alpha < 1.0f) {
                return color.copy(alpha = color.alpha * alpha)
            }
            return color
        }

        /** Combines the unit type bits with the raw float bits of [value]. */
        @JvmStatic
        fun packTextUnit(value: Float, unitType: Long): Long {
            // Masking keeps only the low 32 float bits so a negative value's sign extension cannot
            // clobber the unit bits held in the high half.
            return unitType or (value.toRawBits().toLong() and 0xffffffffL)
        }

        /**
         * Formats how long ago `updatedAt` was, relative to `now`, in minutes, hours, days or
         * 30-day months, always rounding down.
         */
        @JvmStatic
        fun relativeTime(updatedAt: Long, now: Long): String {
            // Zero or negative timestamps are treated as unknown and give an empty string.
            if (updatedAt <= 0L) {
                return ""
            }
            // A future `updatedAt` gives a negative elapsed time, which falls under the first
            // threshold and reads as just now.
            val elapsed = now - updatedAt
            val hour = 60 * 60000L
            val day = 24 * hour
            // Worked example: 5,400,000 ms (90 minutes) is at least one hour (3,600,000) but under
            // a day, so it reports 5,400,000 / 3,600,000 = 1 hour.
            if (elapsed < 60000L) {
                return RogueApp.appContext?.getString(R.string.time_just_now) ?: "\u521a\u521a"
            }
            if (elapsed < hour) {
                return formatCount(R.string.time_minutes_ago, (elapsed / 60000L).toInt(), "\u5206\u949f\u524d")
            }
            if (elapsed < day) {
                return formatCount(R.string.time_hours_ago, (elapsed / hour).toInt(), "\u5c0f\u65f6\u524d")
            }
            // A month is a fixed 30 days here, so 45 days gives 1 month and 29 days gives 29 days.
            val month = 30 * day
            if (elapsed < month) {
                return formatCount(R.string.time_days_ago, (elapsed / day).toInt(), "\u5929\u524d")
            }
            // There is no year unit; 400 days reports 13 months.
            return formatCount(R.string.time_months_ago, (elapsed / month).toInt(), "\u4e2a\u6708\u524d")
        }

        /**
         * Completes the task source from a Play services status: success carries `result`, failure
         * carries an exception built from the status.
         */
        @JvmStatic
        fun completeTask(status: Status, result: Any?, source: TaskCompletionSource<Any?>) {
            // Status codes of zero or below count as success.
            if (status.statusCode <= 0) {
                source.setResult(result)
                return
            }
            // A status that carries a resolution becomes ResolvableApiException so callers can
            // start the resolution; others become a plain ApiException.
            val exception = if (status.resolution != null) ResolvableApiException(status) else ApiException(status)
            source.setException(exception)
        }

        /**
         * Counterpart of `createFailure`: rethrows the wrapped exception, and returns normally for
         * any other value, including null.
         */
        @JvmStatic
        fun throwOnFailure(result: Any?) {
            if (result is Result.Failure) {
                throw result.exception
            }
        }

        /**
         * With a context, the count is passed as the resource's format argument; without one, the
         * result is the count, a space and the suffix, such as "5 " plus the suffix.
         */
        @JvmStatic
        fun formatCount(resId: Int, count: Int, suffix: String): String {
            return RogueApp.appContext?.getString(resId, count) ?: "$count $suffix"
        }

        /**
         * Converts a timeline segment into a chat block by its kind, returning null for any kind
         * other than image, narr and line.
         */
        @JvmStatic
        fun toChatMessage(dto: TimelineSegmentDto): Block? {
            // A null image caption becomes an empty string, and a null line name does too; narr
            // passes false as the flag only when `who` is "player", and line passes true only when
            // `side` is "me".
            return when (dto.kind) {
                "image" -> Image(dto.caption ?: "", false, dto.assetId, dto.imageUrl)
                "narr" -> Narr(dto.text, dto.who != "player")
                "line" -> ChatBubble(dto.text, dto.side == "me", dto.name ?: "", false)
                else -> null
            }
        }

        /**
         * Shows the advanced settings content in a modal bottom sheet that opens fully expanded,
         * since the partially expanded state is skipped.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun LevelSheet(
            level: SettingsTab,
            onPick: (SettingsTab) -> Unit,
            aiEnabled: Boolean,
            onToggleAi: (Boolean) -> Unit,
            onDismiss: () -> Unit,
            onClose: (() -> Unit)?,
        ) {
            // Dismissing the sheet, by swipe or scrim tap, calls `onDismiss`; `onClose` is passed
            // separately to the sheet content.
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                containerColor = AppColors.sheetBackground,
            ) {
                // A null `onClose` is replaced by a no-op; the call's result is invoked at once to
                // emit the sheet content.
                AdvancedSettingsSheet(onClose ?: {}, level, onPick, aiEnabled, onToggleAi)()
            }
        }

        /**
         * Field-for-field copy from the DTO into the model.
         */
        @JvmStatic
        fun toSetupItem(dto: SetupItemDto): SetupItem {
            return SetupItem(dto.key, dto.label, dto.value)
        }

        /**
         * Thin composable wrapper that forwards every argument to Compose's LazyLayout unchanged.
         */
        @Composable
        @JvmStatic
        fun LazyItemsLayout(
            itemProvider: () -> LazyLayoutItemProvider,
            modifier: Modifier,
            prefetchState: LazyLayoutPrefetchState?,
            measurePolicy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult,
        ) {
            // The library's LazyLayout keeps the newest provider in updated state and holds the
            // items' saveable state.
            LazyLayout(itemProvider, modifier, prefetchState, measurePolicy)
        }

        /**
         * Turns the lines gathered so far into one TextBlock, joined with newlines, and starts a
         * new empty list; with no lines nothing is added.
         */
        @JvmStatic
        fun flushTextBlock(lines: Ref.ObjectRef<List<String>>, blocks: ArrayList<Any>, index: Int, title: String) {
            // The ObjectRef lets the caller share a replaceable list variable with this helper, so
            // the reset below is visible to the caller.
            if (lines.element.isNotEmpty()) {
                blocks.add(TextBlock(index, title, lines.element.joinToString("\n")))
                // Assigning a new list instead of clearing the old one keeps the list just joined
                // untouched.
                lines.element = ArrayList()
            }
        }

        /**
         * Same flush step as `flushTextBlock`, but it keeps the lines as separate list entries;
         * note ListBlock takes the title before the index.
         */
        @JvmStatic
        fun flushListBlock(lines: Ref.ObjectRef<List<String>>, blocks: ArrayList<Any>, index: Int, title: String) {
            if (lines.element.isNotEmpty()) {
                // `toList()` copies the lines so the stored block does not depend on the list
                // being replaced next.
                blocks.add(ListBlock(title, index, lines.element.toList()))
                lines.element = ArrayList()
            }
        }

        /**
         * Runs `effects` each time the lifecycle resumes and runs the pause action it returns on
         * pause or disposal, restarting whenever a key or the owner changes.
         */
        @Composable
        @JvmStatic
        fun LifecycleEffect(
            key1: Boolean?,
            key2: Any?,
            lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
            effects: LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult,
        ) {
            // A change to either key or to the owner yields a new scope, and the implementation's
            // DisposableEffect is keyed on the scope, so the observer is torn down and registered
            // again.
            val scope = remember(key1, key2, lifecycleOwner) {
                LifecycleResumePauseEffectScope(lifecycleOwner.lifecycle)
            }
            // Both helpers are Java statics, so this call is a plain composable call.
            LifecycleEffectImpl(lifecycleOwner, scope, effects)
        }

        /**
         * Writes the bundle as a variable-length field; a null bundle writes nothing at all, so
         * the field is simply absent.
         */
        @JvmStatic
        fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            // Header and size placeholder first, then the payload, then the size is patched in by
            // `finishVariableData`.
            val start = beginVariableData(parcel, id)
            parcel.writeBundle(bundle)
            finishVariableData(parcel, start)
        }

        /**
         * Registers a lifecycle observer for as long as this composition entry lives and pairs
         * each resume with exactly one pause action.
         */
        @Composable
        @JvmStatic
        fun LifecycleEffectImpl(
            lifecycleOwner: LifecycleOwner,
            scope: LifecycleResumePauseEffectScope,
            effects: LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult,
        ) {
            // Keyed on owner and scope, so either changing disposes the old observer and registers
            // a new one.
            DisposableEffect(lifecycleOwner, scope) {
                // Holds the pause action from the latest resume; null means no resume is pending a
                // pause.
                var pauseResult: LifecyclePauseOrDisposeEffectResult? = null
                // Adding an observer to a lifecycle that is already resumed delivers ON_RESUME
                // right away, so the effect also starts when this runs inside a resumed screen.
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        // Each resume replaces the stored pause action with the one `effects`
                        // returns.
                        Lifecycle.Event.ON_RESUME -> pauseResult = scope.effects()
                        Lifecycle.Event.ON_PAUSE -> {
                            // Runs the stored action at most once, then clears it so disposal
                            // after a pause does not run it again.
                            pauseResult?.runPauseOrOnDisposeEffect()
                            pauseResult = null
                        }
                        else -> {}
                    }
                }
                // Registered inside the effect so the matching removal in onDispose always
                // happens.
                lifecycleOwner.lifecycle.addObserver(observer)
                // On disposal the observer is removed first so no further events arrive, and a
                // still-pending pause action runs once.
                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    pauseResult?.runPauseOrOnDisposeEffect()
                }
            }
        }

        /**
         * Byte array as a variable-length field; null writes nothing.
         */
        @JvmStatic
        fun writeByteArray(parcel: Parcel, id: Int, bytes: ByteArray?) {
            if (bytes == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeByteArray(bytes)
            finishVariableData(parcel, start)
        }

        /**
         * Strong binder as a variable-length field; null writes nothing.
         */
        @JvmStatic
        fun writeIBinder(parcel: Parcel, id: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeStrongBinder(binder)
            finishVariableData(parcel, start)
        }

        /**
         * The parcelable writes itself between the header and the size patch; null writes nothing.
         */
        @JvmStatic
        fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
            if (parcelable == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            // The size recorded afterwards covers exactly the bytes this object wrote.
            parcelable.writeToParcel(parcel, flags)
            finishVariableData(parcel, start)
        }

        /**
         * Draws one text field selection handle that follows the manager's handle position and
         * reacts to drag gestures.
         */
        @Composable
        @JvmStatic
        fun TextFieldSelectionHandle(
            isStartHandle: Boolean,
            direction: ResolvedTextDirection,
            manager: TextFieldSelectionManager,
        ) {
            // The drag observer is kept across recompositions and rebuilt only when the handle
            // side or manager changes.
            val observer = remember(isStartHandle, manager) { manager.handleDragObserver(isStartHandle) }
            // The provider reads the position lazily each time it is asked, so the handle follows
            // later selection changes without rebuilding the provider.
            val positionProvider = remember(manager, isStartHandle) {
                OffsetProvider { manager.getHandlePosition(isStartHandle) }
            }
            val value: TextFieldValue = manager.value
            // A reversed selection means the start lies after the end, and the handle is told so
            // through `handlesCrossed`.
            val handlesCrossed = value.selection.reversed
            // The handle gets DpSize.Zero as its size and the line height of its side;
            // pointerInput is keyed on the observer, so gesture detection restarts when the
            // observer changes.
            SelectionHandle(
                positionProvider,
                isStartHandle,
                direction,
                handlesCrossed,
                DpSize.Zero,
                manager.getHandleLineHeight(isStartHandle),
                Modifier.pointerInput(observer) { detectDownAndDragGesturesWithObserver(observer) },
            )
        }

        /**
         * String as a variable-length field; null writes nothing, so null and absent cannot be
         * told apart.
         */
        @JvmStatic
        fun writeString(parcel: Parcel, id: Int, value: String?) {
            if (value == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeString(value)
            finishVariableData(parcel, start)
        }

        /**
         * Shows one chip per voice for the device language and highlights the voice whose slot is
         * stored in preferences.
         */
        @Composable
        @JvmStatic
        fun CanvasVoicePicker() {
            val context = LocalContext.current
            // Reduced to "zh", "ja" or "en", with every other language tag falling back to "en";
            // `remember` has no keys, so a language change is not seen until this composable
            // leaves and re-enters composition.
            val language = remember {
                val tag = DeviceIdentity.currentLanguageTag(context).lowercase(Locale.ROOT)
                if (tag.startsWith("zh")) {
                    "zh"
                } else if (tag.startsWith("ja")) {
                    "ja"
                } else {
                    "en"
                }
            }
            // With no voices for the language the picker renders nothing, not even its label.
            val voices = VoiceCatalogRepository.instance.voicesFor(language)
            if (voices.isEmpty()) {
                return
            }
            // The slot is read once from private preferences, per language, defaulting to 0; later
            // changes go through the state passed to `selectVoice`.
            val selectedSlot = remember {
                mutableIntStateOf(
                    context.getSharedPreferences("app_prefs", 0).getInt("canvas_voice_slot_$language", 0)
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    stringResource(R.string.canvas_voice_label),
                    color = AppColors.textSecondary,
                    style = AppTypography.withWeight(AppTextStyles.label, FontWeight.SemiBold),
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Chips are numbered per gender by counting same-gender voices whose slot is
                    // not higher, so female slots 1, 3 and 4 become numbers 1, 2 and 3.
                    for (voice in voices) {
                        // Number voices per gender in slot order
                        val number = voices.count { it.gender == voice.gender && it.slot <= voice.slot }
                        // Any gender value other than "male" gets the female label.
                        val label = stringResource(
                            if (voice.gender == "male") R.string.voice_male else R.string.voice_female
                        ) + " " + number
                        // Selection is matched by slot number alone.
                        val selected = selectedSlot.value == voice.slot
                        // The click lambda is remembered per voice and context so recompositions
                        // do not allocate a new one.
                        val onClick = remember(voice, context) {
                            { selectVoice(voice, context, language, selectedSlot) }
                        }
                        // Chip order follows the order in which the catalog returns the voices.
                        OptionChip(label, selected, onClick)
                    }
                }
            }
        }

        /**
         * String array as a variable-length field, null entries allowed; a null array writes
         * nothing.
         */
        @JvmStatic
        fun writeStringArray(parcel: Parcel, id: Int, values: Array<String?>?) {
            if (values == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeStringArray(values)
            finishVariableData(parcel, start)
        }

        /**
         * Returns a new array with `key` and `value` inserted at `index` and `index + 1`; for
         * example [a, b, c, d] with index 2 becomes [a, b, k, v, c, d].
         */
        @JvmStatic
        fun insertKeyValue(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            // The input is never modified; each call allocates a copy two slots longer.
            val newArray = arrayOfNulls<Any?>(array.size + 2)
            // Elements before `index` keep their positions.
            array.copyInto(newArray, endIndex = index)
            // Elements from `index` on shift right by two; an index outside 0..size makes copyInto
            // throw.
            array.copyInto(newArray, index + 2, index, array.size)
            newArray[index] = key
            newArray[index + 1] = value
            return newArray
        }

        @JvmStatic
        fun writeStringList(parcel: Parcel, id: Int, values: List<String?>?) {
            if (values == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeStringList(values)
            finishVariableData(parcel, start)
        }

        /**
         * Inverse of `insertKeyValue`: drops the pair at `index` and `index + 1`, so [a, b, k, v,
         * c, d] with index 2 becomes [a, b, c, d].
         */
        @JvmStatic
        fun removeKeyValue(index: Int, array: Array<Any?>): Array<Any?> {
            // Needs at least two elements and room for a whole pair at `index`, otherwise the
            // allocation or the copy throws.
            val newArray = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index, index + 2, array.size)
            return newArray
        }

        /** Writes each element as a presence flag followed by its size and contents. */
        @JvmStatic
        fun writeTypedArray(parcel: Parcel, id: Int, values: Array<out Parcelable?>?, flags: Int) {
            // A null array writes nothing; an empty one writes a field whose only content is the
            // zero count.
            if (values == null) {
                return
            }
            // Field layout: header, size placeholder, element count, then one int per element
            // optionally followed by that element's bytes.
            val start = beginVariableData(parcel, id)
            val length = values.size
            // The count lets a reader know how many element slots follow.
            parcel.writeInt(length)
            for (i in 0 until length) {
                val value = values[i]
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    // Remembers where the per-element int goes so it can be rewritten once the
                    // element's length is known.
                    val sizePosition = parcel.dataPosition()
                    parcel.writeInt(1)
                    val dataStart = parcel.dataPosition()
                    value.writeToParcel(parcel, flags)
                    val dataEnd = parcel.dataPosition()
                    // The int first written as 1 is overwritten here with the number of bytes the
                    // element produced, so a present element is marked by its length and a null
                    // one by 0.
                    parcel.setDataPosition(sizePosition)
                    parcel.writeInt(dataEnd - dataStart)
                    // Restoring the position to the element's end lets the next element follow
                    // directly.
                    parcel.setDataPosition(dataEnd)
                }
            }
            finishVariableData(parcel, start)
        }

        /**
         * Returns a copy without the element at `index`, so [a, b, c] with index 1 becomes [a, c];
         * an index outside the array throws.
         */
        @JvmStatic
        fun removeElement(index: Int, array: Array<Any?>): Array<Any?> {
            val newArray = arrayOfNulls<Any?>(array.size - 1)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index, index + 1, array.size)
            return newArray
        }

        /**
         * Same layout as `writeTypedArray`, but each element is always written with flags 0.
         */
        @JvmStatic
        fun writeTypedList(parcel: Parcel, id: Int, values: List<Parcelable?>?) {
            if (values == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            val size = values.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                val value = values[i]
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePosition = parcel.dataPosition()
                    parcel.writeInt(1)
                    val dataStart = parcel.dataPosition()
                    // Unlike the array version, no caller-supplied flags reach the elements.
                    value.writeToParcel(parcel, 0)
                    val dataEnd = parcel.dataPosition()
                    parcel.setDataPosition(sizePosition)
                    parcel.writeInt(dataEnd - dataStart)
                    parcel.setDataPosition(dataEnd)
                }
            }
            finishVariableData(parcel, start)
        }

        /**
         * Maps each streamed turn event to the matching play-side update.
         */
        @JvmStatic
        fun toTurnUpdate(event: TurnEvent): TurnUpdate {
            // The `when` has no else branch, so every new TurnEvent subtype needs a branch here or
            // the code stops compiling.
            return when (event) {
                is TurnStart -> TurnStarted(event.turn)
                is TextEvent -> Notice(event.text)
                is SegmentAppended -> {
                    val segment = event.segment
                    // Segments of unknown kind are not dropped here: they fall back to a Narr
                    // built from the segment text, so every appended or updated segment yields a
                    // message.
                    val message = toChatMessage(segment) ?: Narr(segment.text, segment.who != "player")
                    MessageAppended(message)
                }
                is SegmentUpdated -> {
                    val segment = event.segment
                    val message = toChatMessage(segment) ?: Narr(segment.text, segment.who != "player")
                    MessageUpdated(message)
                }
                is Progress -> ProgressChanged(event.current, event.total)
                is TurnFinished -> {
                    // Only the status "done" counts as done; every other status becomes false.
                    val done = event.status == "done"
                    val endingDto = event.ending
                    val ending = if (endingDto != null) {
                        TimelineEnding(
                            endingDto.id,
                            endingDto.name,
                            EndingKind.fromKey(endingDto.kind),
                            endingDto.epilogue,
                        )
                    } else {
                        null
                    }
                    // A missing ending stays null; a present one is turned into a TimelineEnding,
                    // carrying its epilogue through.
                    TurnCompleted(event.turn, done, ending, event.isFinal)
                }
                is TurnFailed -> TurnError(event.turn)
                is Custom -> KeyValueUpdate(event.key, event.value)
            }
        }

        /**
         * Maps the query-info type string to an int code, with 2 for a missing, empty or unknown
         * type.
         */
        @JvmStatic
        fun queryInfoRequesterType(extras: Bundle): Int {
            // When the nested bundle under the adapter key exists, only it is searched, and the
            // outer extras are not consulted even if the nested one lacks the type.
            val adMobExtras = extras.getBundle("com.google.ads.mediation.admob.AdMobAdapter")
            // `getString` returns null for a missing key, and TextUtils.isEmpty treats null as
            // empty.
            val type = (adMobExtras ?: extras).getString("query_info_type")
            if (!TextUtils.isEmpty(type)) {
                when (type) {
                    "requester_type_0" -> return 1
                    "requester_type_1" -> return 3
                    "requester_type_2" -> return 4
                    "requester_type_3" -> return 5
                    "requester_type_4" -> return 6
                    "requester_type_5" -> return 7
                    "requester_type_6" -> return 8
                    "requester_type_7" -> return 9
                    "requester_type_8" -> return 10
                }
            }
            // For example "requester_type_0" gives 1, "requester_type_1" gives 3, and
            // "requester_type_9" falls through to 2.
            return 2
        }

        /**
         * Describes the whole field value to the input method as ExtractedText.
         */
        @JvmStatic
        fun toExtractedText(value: TextFieldValue): ExtractedText {
            val extracted = ExtractedText()
            val text = value.annotatedString.text
            extracted.text = text
            extracted.startOffset = 0
            extracted.partialEndOffset = text.length
            // A partial start offset of -1 tells the input method that the full text is reported,
            // not a changed range.
            extracted.partialStartOffset = -1
            val selection = value.selection
            // min and max put the selection in ascending order even when it was made backwards.
            extracted.selectionStart = selection.min
            extracted.selectionEnd = selection.max
            // Flag 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text has no newline.
            extracted.flags = if (!value.annotatedString.text.contains('\n')) 1 else 0
            return extracted
        }

        /** Writes the field header with a placeholder size and returns where the data starts. */
        @JvmStatic
        fun beginVariableData(parcel: Parcel, id: Int): Int {
            // Setting the whole high half to ones distinguishes this header from `writeHeader`,
            // which puts an explicit size there; the int that follows is a zero size placeholder.
            parcel.writeInt(id or 0xFFFF0000.toInt())
            parcel.writeInt(0)
            // The position returned is just after the placeholder, so the placeholder itself sits
            // 4 bytes before it.
            return parcel.dataPosition()
        }

        /**
         * Builds a SaveItem from its DTO; the relative time label is computed once here against
         * the current clock, so it goes stale if the item is kept around.
         */
        @JvmStatic
        fun toSaveItem(dto: SaveItemDto): SaveItem {
            // Progress is clamped into 0.0..1.0, a missing excerpt becomes empty, and any status
            // other than "done" counts as ACTIVE.
            return SaveItem(
                dto.timelineId,
                dto.worldId,
                dto.worldTitle,
                dto.coverUrl,
                genreLabel(dto.genre),
                if (dto.status == "done") SaveStatus.DONE else SaveStatus.ACTIVE,
                dto.turnCount,
                dto.progress.coerceIn(0.0, 1.0),
                dto.lastExcerpt ?: "",
                dto.lastTurnSeq,
                dto.updatedAt,
                relativeTime(dto.updatedAt, System.currentTimeMillis()),
            )
        }

        /**
         * Maps a type string to a short label: missing or empty gives "unspecified", the nine
         * known types give their digit, and others are returned unchanged, so the result is never
         * null.
         */
        @JvmStatic
        fun requesterTypeLabel(type: String?): String? {
            // TextUtils.isEmpty covers both null and "".
            if (TextUtils.isEmpty(type)) {
                return "unspecified"
            }
            return when (type) {
                "requester_type_0" -> "0"
                "requester_type_1" -> "1"
                "requester_type_2" -> "2"
                "requester_type_3" -> "3"
                "requester_type_4" -> "4"
                "requester_type_5" -> "5"
                "requester_type_6" -> "6"
                "requester_type_7" -> "7"
                "requester_type_8" -> "8"
                else -> type
            }
        }

        /**
         * Builds a World from a summary DTO, using display labels for genre and rating and string
         * forms of the like and play counts.
         */
        @JvmStatic
        fun toWorld(dto: WorldSummaryDto): World {
            // The int id is the string's hash, so two remote ids can share it. worldId keeps the
            // full string.
            val hashCode = dto.id.hashCode()
            // Kept as the model's `worldId`, the identifier to use wherever the full value
            // matters.
            val id = dto.id
            val coverUrl = dto.coverUrl
            val title = dto.title
            val genre = genreLabel(dto.genre)
            val rating = ratingLabel(dto.rating)
            val description = dto.description ?: ""
            val likes = dto.likeCount.toString()
            val plays = dto.playCount.toString()
            val tags: List<String> = dto.tags
            // The empty strings and the false flag fill model fields this summary DTO does not
            // supply; a null description becomes empty.
            return World(
                hashCode, "", title, genre, "", false, "", rating, description, likes, plays, tags,
                worldId = id,
                coverUrl = coverUrl,
            )
        }

        /** Fills in the size placeholder written by [beginVariableData]. */
        @JvmStatic
        fun finishVariableData(parcel: Parcel, start: Int) {
            // Worked example: placeholder at 104 and `start` at 108; writing 20 bytes leaves `end`
            // at 128, 20 is written at 104, and the position goes back to 128.
            val end = parcel.dataPosition()
            // Four bytes back is the size placeholder, because `beginVariableData` returned the
            // position just past it.
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        /**
         * Builds a timeline list item from its DTO; only status "done" counts as done.
         */
        @JvmStatic
        fun toWorldTimelineItem(dto: WorldTimelineItemDto): WorldTimelineItem {
            val timelineId = dto.timelineId
            val ordinal = dto.ordinal
            val done = dto.status == "done"
            val coverUrl = dto.coverUrl
            val latest = dto.isLatest
            val turnCount = dto.turnCount
            val ending = dto.ending
            // The fourth ending argument is always null here, whereas `toTurnUpdate` fills the
            // epilogue.
            val unlocked = if (ending != null) {
                UnlockedEnding(ending.id, ending.name, EndingKind.fromKey(ending.kind), null)
            } else {
                null
            }
            return WorldTimelineItem(timelineId, ordinal, done, coverUrl, latest, turnCount, unlocked)
        }

        /**
         * Appends one element to the builder in the way joinToString-style helpers do.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform, when given, wins over every type-based branch below.
            if (transform != null) {
                (builder as Appendable).append(transform(element))
                return
            }
            // A null element goes through Appendable.append(CharSequence), which appends the text
            // "null".
            if (element == null || element is CharSequence) {
                (builder as Appendable).append(element as CharSequence?)
                return
            }
            // Chars are appended as the single character, not as a number.
            if (element is Char) {
                (builder as Appendable).append(element)
                return
            }
            (builder as Appendable).append(element.toString())
        }

        /**
         * Packs the size into the high 16 bits and the id into the low 16, so id 3 with size 4
         * gives 0x00040003; sizes above 0xFFFF do not fit.
         */
        @JvmStatic
        fun writeHeader(parcel: Parcel, id: Int, size: Int) {
            // The id is not masked, so an id above 0xFFFF would spill into the size bits.
            parcel.writeInt(id or (size shl 16))
        }

        /**
         * Builds a Bundle from key-value pairs, choosing the typed put method from each value's
         * runtime type and throwing for types a Bundle cannot hold.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun bundleOf(vararg pairs: kotlin.Pair<String, Any?>): Bundle {
            // The pair count is only a capacity hint; a repeated key keeps its last value.
            val bundle = Bundle(pairs.size)
            for ((key, value) in pairs) {
                when (value) {
                    // A null value is stored as a null String under the key, so the key is present
                    // with no value.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Typed arrays are dispatched on their element class; String is tested
                        // before CharSequence because String is itself a CharSequence, so String
                        // arrays go through putStringArray.
                        val componentType = value.javaClass.componentType!!
                        // Arrays are matched before the Serializable branch below because Java
                        // arrays are Serializable and would otherwise all go there; primitive
                        // arrays have already been matched above.
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            // Arrays of other element types are accepted only if the element class
                            // is Serializable, so an array of plain objects throws.
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                val canonicalName = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $canonicalName for key \"$key\""
                                )
                            }
                            bundle.putSerializable(key, value)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        /**
         * Valid element indexes are 0 until size, so size 3 accepts 0, 1 and 2 and rejects 3.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Negative indexes and any index at or past the end throw.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Positions may equal size, the slot after the last element, so size 3 accepts 0 through
         * 3.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Checks a half-open range from `fromIndex` up to `toIndex` against a list of `size`
         * elements.
         */
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked first, so (-1, 2, 3) throws IndexOutOfBoundsException and (5, 2,
            // 3) passes them and reaches the ordering check.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            // An inverted range throws IllegalArgumentException, not IndexOutOfBoundsException; an
            // empty range with equal ends is allowed.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }
    }
}
