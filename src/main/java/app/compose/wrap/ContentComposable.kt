package app.compose.wrap

import ai.zalbemex.meeto.android.RogueApp
import ai.zalbemex.meeto.android.data.network.StoryLoreDto
import ai.weic.rogue.R
import android.content.Context
import detail.DetailComposables
import app.detail.DetailViewModel
import app.model.ContentDetail
import app.model.FilterOption
import app.model.InputHint
import app.ui.canvas.CanvasAction
import app.canvas.CanvasScreenKt
import app.canvas.CanvasViewModel
import app.ui.canvas.PlaybackAction
import app.canvas.PlaybackState
import app.canvas.VoicePlayer
import app.ui.common.ComposeHelpers
import app.discover.DiscoverUi
import app.ui.filter.FilterSelectAction
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import app.ui.theme.TextStyles
import app.catalog.StringHelpers
import kotlin.reflect.KFunction

/**
 * Composable content bodies, selected by [kind].
 */
class ContentComposable : (Any?, Any?, Any?) -> Any? {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(kind: Int, secondary: Any?, primary: String?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(primary: e2.f_2?, secondary: e2.f_2?) {
        kind = 2
        // loads the shared lambdas before this instance is used
        SharedComposables.baseContent
        this.primary = primary
        this.secondary = secondary
    }

    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Slot values are compared by identity with this sentinel to detect a slot that has never
        // been filled.
        val empty = w1.l_2.a
        when (kind) {
            0 -> {
                val inner = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as w1.p_2
                var changed = (p3 as Number).toInt()
                // When bits 1 and 2 are both clear, the inner bits are filled in: 4 if h reports
                // inner as changed, otherwise 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.h(inner)) 4 else 2
                }
                // The masked bits must equal 18 (16 + 2): bits 16 and 2 set and bit 1 clear. Only
                // then does W run, provided F is also true.
                if ((changed and 0x13) == 18 && composer.F()) {
                    composer.W()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, 12f, 0.0f, 2)
                    val alignment = i2.c_2.w
                    val text = primary as String
                    val placeholder = secondary as String
                    val measurePolicy = c1.p_2.e(alignment, false)
                    val keyHash = w1.w_2.r(composer)
                    val localMap = composer.l()
                    val materialized = i2.a_2.c(modifier, composer)
                    val factory = g3.j_2.b
                    // g0 opens a node that must be closed by q(true) after inner. Each c0 group is
                    // closed by q(false).
                    composer.g0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.q0()
                    }
                    w1.w_2.B(measurePolicy, g3.j_2.f, composer)
                    w1.w_2.B(localMap, g3.j_2.e, composer)
                    val setKeyHash = g3.j_2.g
                    if (composer.S || composer.Q() != keyHash) {
                        StringHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    w1.w_2.B(materialized, g3.j_2.d, composer)
                    composer.c0(-630977636)
                    // The placeholder shows only while text is empty. Inner is invoked either way,
                    // so the field stays composed under it.
                    if (text.length == 0) {
                        TextStyles.base
                        val style = TextStyles.plainTextStyle(DimensionTokens.bodyFontSize, null, 6)
                        s1.d2_2.b(placeholder, null, ColorPalette.placeholderText, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 384, 0, 65530)
                    }
                    composer.q(false)
                    // Only the inner-parameter bits, changed and 0xe, are forwarded to inner.
                    inner.invoke(composer, changed and 0xe)
                    composer.q(true)
                }
            }
            1 -> {
                val inner = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as w1.p_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.h(inner)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.F()) {
                    composer.W()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.d_2.c, 12f)
                    val alignment = i2.c_2.t
                    val field = secondary as w3.t_2
                    val placeholder = primary as String
                    val measurePolicy = c1.p_2.e(alignment, false)
                    val keyHash = w1.w_2.r(composer)
                    val localMap = composer.l()
                    val materialized = i2.a_2.c(modifier, composer)
                    val factory = g3.j_2.b
                    composer.g0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.q0()
                    }
                    w1.w_2.B(measurePolicy, g3.j_2.f, composer)
                    w1.w_2.B(localMap, g3.j_2.e, composer)
                    val setKeyHash = g3.j_2.g
                    if (composer.S || composer.Q() != keyHash) {
                        StringHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    w1.w_2.B(materialized, g3.j_2.d, composer)
                    composer.c0(672247680)
                    // The placeholder depends on the text held in field, not on a separate string
                    // as in kind 0.
                    if (field.a.u.length == 0) {
                        TextStyles.base
                        val style = TextStyles.textStyle(DimensionTokens.bodyFontSize, null, 0L, 6)
                        s1.d2_2.b(placeholder, null, ColorPalette.placeholderText, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 384, 0, 65530)
                    }
                    composer.q(false)
                    inner.invoke(composer, changed and 0xe)
                    composer.q(true)
                }
            }
            2 -> {
                val scope = p1 as l7.w_2
                val composer = p2 as w1.p_2
                var changed = (p3 as Number).toInt()
                // The scope bits are checked under mask 0xe, and the skip test uses 0x5b. As in
                // the other kinds, the skip needs the pattern 18 (16 + 2).
                if ((changed and 0xe) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if ((changed and 0x5b) == 18 && composer.F()) {
                    composer.W()
                } else {
                    val value = scope.b.K.value as l7.i_2
                    // Primary handles l7.g_2, the shared stateContent handles l7.h_2, and
                    // secondary handles l7.f_2. Every branch closes its group before moving on.
                    if (value is l7.g_2) {
                        composer.d0(1739512213)
                        (primary as e2.f_2).a(scope, value, composer, changed and 0xe or 0x40)
                        composer.q(false)
                    } else if (value is l7.h_2) {
                        composer.d0(1739605461)
                        SharedComposables.stateContent.a(scope, value, composer, changed and 0xe or 0x40)
                        composer.q(false)
                    } else if (value is l7.f_2) {
                        composer.d0(1739696601)
                        (secondary as e2.f_2).a(scope, value, composer, changed and 0xe or 0x40)
                        composer.q(false)
                    } else {
                        // Any state outside the four known types closes its group and then throws,
                        // so the group count stays balanced.
                        if (value !is l7.e_2) {
                            composer.d0(-82435959)
                            composer.q(false)
                            throw com.google.android.gms.internal.ads.vr0()
                        }
                        composer.d0(1739782316)
                        composer.q(false)
                        l7.u_2.f(scope, null, null, null, null, 0.0f, false, composer, changed and 0xe)
                    }
                }
            }
            3 -> {
                val scope = p1 as c1.s0_2
                val composer = p2 as w1.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.W()
                } else {
                    val options = primary as List<FilterOption>
                    val selectedKey = secondary as w1.x0_2<*>
                    for (option in options) {
                        val label = option.label
                        val key = option.key
                        DiscoverUi.chipIcon
                        // SelectedKey must hold a non-null String. The cast throws for null or any
                        // other type.
                        val selected = key == (selectedKey.value as String)
                        composer.c0(-1995836578)
                        // The action is rebuilt only when f reports option as changed or the slot
                        // is still empty. Otherwise the remembered instance is reused.
                        val invalid = composer.f(option)
                        var action = composer.Q()
                        if (invalid || action === empty) {
                            action = FilterSelectAction(option, 11, selectedKey)
                            // n0 stores the new action in the current slot, so the next
                            // recomposition reads it back through Q.
                            composer.n0(action)
                        }
                        val onClick = action as () -> Any?
                        composer.q(false)
                        DiscoverUi.FilterChip(384, label, onClick, composer, selected)
                    }
                }
            }
            4 -> {
                val scope = p1 as c1.p1
                val composer = p2 as w1.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.W()
                } else {
                    ComposeHelpers.BackButton(primary as () -> Any?, null, 0.0f, composer, 0, 6)
                    c1.b_2.b(androidx.compose.foundation.layout.d_2.l(i2.m_2.t, 12f), composer)
                    val value = (secondary as w1.x0_2<*>).value as StoryLoreDto?
                    val title = value?.title ?: ""
                    val loreTitle = ComposeHelpers.stringResource(R.string.lore_title, composer)
                    // The title is joined to the lore heading with " · " only when U0 is false for
                    // it; otherwise the heading stands alone.
                    val heading = if (!cc.j_2.U0(title)) StringHelpers.concat(loreTitle, " \u00b7 ", title) else loreTitle
                    TextStyles.base
                    val style = TextStyles.textStyle(DimensionTokens.titleFontSize, v3.k_2.x, 0L, 4)
                    s1.d2_2.b(heading, null, ColorPalette.titleText, 0L, 0L, null, 0L, 0, false, 1, 0, style, composer, 384, 3072, 57338)
                }
            }
            5 -> {
                val inner = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as w1.p_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.h(inner)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.F()) {
                    composer.W()
                } else {
                    composer.c0(-1678711467)
                    // The hint shows only while primary is empty; inner always follows it.
                    if ((primary as String).length == 0) {
                        val hint = secondary as InputHint
                        val context: Context? = RogueApp.appContext
                        // falls back to the built-in text when no context is available
                        val string = context?.getString(hint.textRes) ?: hint.defaultText
                        TextStyles.base
                        val style = TextStyles.textStyle(DimensionTokens.bodyFontSize, null, 0L, 6)
                        s1.d2_2.b(string, null, ColorPalette.hintText, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 384, 0, 65530)
                    }
                    composer.q(false)
                    // No node is opened in this kind, so only the c0 group is closed and no
                    // q(true) follows.
                    inner.invoke(composer, changed and 0xe)
                }
            }
            6 -> {
                val scope = p1 as d1.b_2
                val composer = p2 as w1.p_2
                val changed = (p3 as Number).toInt()
                val viewModel = secondary as CanvasViewModel
                val onAction = primary as (Any?) -> Any?
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.W()
                } else {
                    composer.c0(-114016248)
                    // The non-short-circuit or runs both checks, so the viewModel check still runs
                    // when onAction has changed.
                    val invalid = composer.f(onAction) or composer.h(viewModel)
                    var action = composer.Q()
                    if (invalid || action === empty) {
                        // The action is remembered per onAction and viewModel pair and rebuilt
                        // when either changes.
                        action = CanvasAction(onAction, viewModel, 0)
                        composer.n0(action)
                    }
                    val onClick = action as () -> Any?
                    composer.q(false)
                    CanvasScreenKt.ContinueButton(onClick, composer, 0)
                }
            }
            7 -> {
                val scope = p1 as d1.b_2
                val composer = p2 as w1.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.W()
                } else {
                    val top = 6f
                    val modifier = androidx.compose.foundation.layout.a_2.m(i2.m_2.t, 0.0f, top, 0.0f, 0.0f, 13)
                    val player = primary as VoicePlayer
                    val viewModel = secondary as CanvasViewModel
                    val measurePolicy = c1.m1_2.a(c1.i_2.a, i2.c_2.C, composer, 0)
                    val keyHash = w1.w_2.r(composer)
                    val localMap = composer.l()
                    val materialized = i2.a_2.c(modifier, composer)
                    val factory = g3.j_2.b
                    composer.g0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.q0()
                    }
                    w1.w_2.B(measurePolicy, g3.j_2.f, composer)
                    w1.w_2.B(localMap, g3.j_2.e, composer)
                    val setKeyHash = g3.j_2.g
                    if (composer.S || composer.Q() != keyHash) {
                        StringHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    w1.w_2.B(materialized, g3.j_2.d, composer)
                    // The playback state is recomputed from the current turn count on every
                    // recomposition that is not skipped.
                    val state: PlaybackState = player.stateFor(viewModel.turnCount())
                    composer.c0(-2001718010)
                    // The action is rebuilt when either player or viewModel changes.
                    val invalid = composer.h(player) or composer.h(viewModel)
                    var action = composer.Q()
                    if (invalid || action === empty) {
                        action = PlaybackAction(player, viewModel, 1)
                        composer.n0(action)
                    }
                    val onClick = action as () -> Any?
                    composer.q(false)
                    CanvasScreenKt.PlaybackBar(state, false, onClick, composer, 48)
                    composer.q(true)
                }
            }
            8 -> {
                val scope = p1 as c1.p1
                val composer = p2 as w1.p_2
                val changed = (p3 as Number).toInt()
                val viewModel = secondary as CanvasViewModel
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.W()
                } else if (!viewModel.isFinished() && (primary as String?) == null && viewModel.isReady()) {
                    val turns = ComposeHelpers.formattedStringResource(R.string.canvas_turn_count, arrayOf<Any?>(viewModel.turnCount()), composer)
                    TextStyles.base
                    val style = TextStyles.plainTextStyle(DimensionTokens.captionFontSize, null, 6)
                    s1.d2_2.b(turns, null, ColorPalette.captionText, 0L, 0L, null, 0L, 0, false, 1, 0, style, composer, 384, 3072, 57338)
                }
            }
            else -> {
                val scope = p1 as d1.b_2
                val composer = p2 as w1.p_2
                val changed = (p3 as Number).toInt()
                val viewModel = secondary as DetailViewModel
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.W()
                } else {
                    val detail = primary as ContentDetail
                    val liked = viewModel.liked.value as Boolean
                    val favorited = viewModel.favorited.value as Boolean
                    // The count is truncated to an integer before formatting: a value of 12.7
                    // shows as "12".
                    val likeCount = (viewModel.likeCount.value as Number).toInt().toString()
                    composer.c0(1059429)
                    // Both toggle references depend only on viewModel, each in its own group, so a
                    // new viewModel replaces both.
                    val likeInvalid = composer.h(viewModel)
                    var likeAction = composer.Q()
                    if (likeInvalid || likeAction === empty) {
                        likeAction = viewModel::toggleLike
                        composer.n0(likeAction)
                    }
                    val onLike = likeAction as KFunction<*>
                    composer.q(false)
                    // The remembered references are cast to zero-argument functions. Kotlin
                    // function references to these members implement that type, so the casts
                    // succeed.
                    val onLikeClick = onLike as () -> Any?
                    composer.c0(1060201)
                    val favoriteInvalid = composer.h(viewModel)
                    var favoriteAction = composer.Q()
                    if (favoriteInvalid || favoriteAction === empty) {
                        favoriteAction = viewModel::toggleFavorite
                        composer.n0(favoriteAction)
                    }
                    val onFavorite = favoriteAction as KFunction<*>
                    composer.q(false)
                    DetailComposables.ActionBar(detail, liked, favorited, likeCount, onLikeClick, onFavorite as () -> Any?, composer, 0)
                }
            }
        }
        return Unit
    }
}
