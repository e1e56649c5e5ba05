/*
 * Draws one item of a world grid, a detailed world grid, a home list or a saves list, chosen by
 * caseIndex, from the element at the given index of worlds. Each branch first merges the caller's
 * change flags with the composer's view of the scope and index, and skips when nothing needs
 * recomposing. Otherwise it remembers a click action built from onWorldClick and the element,
 * keyed on both, and passes it to the card or row composable. Cases 0 and 1 expect World elements;
 * cases 2 and 3 expect nullable EnvelopePayload.
 */
package app.discover

import ai.zalbemex.meeto.android.model.World
import common.ComposeHelpers
import core.Unit
import functions.Action0
import functions.ComposeFunction1
import functions.QuadFunction
import home.EntryClickLambda
import app.home.HomeComponents
import kotlin.jvm.internal.Lambda
import lazygrid.LazyGridItemScope
import lazylist.LazyItemScope
import model.EnvelopePayload
import runtime.Composer
import runtime.Composers
import app.saves.ui.SavesScreenKt

/**
 * onWorldClick is shared by all four cases. Each case wraps it together with its element in a
 * click lambda that is handed to the drawing call.
 */
class WorldItemLambda(
    @JvmField val caseIndex: Int,
    @JvmField val worlds: List<*>,
    @JvmField val onWorldClick: ComposeFunction1<*, *>?,
) : Lambda<Any?>(4), QuadFunction<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = p1 as LazyGridItemScope?
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // The bits under 6 hold the scope's state: they are kept when the caller set them,
                // or else become 4 if the composer sees a new scope and 2 if not. The index uses
                // 32 and 16 in the same way.
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skipping needs the 0x93 bits to equal 146. That means scope and index unchanged
                // (2 and 16), 128 supplied by the caller, the value 1 clear, and a skipping
                // composer.
                if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Elements must be World; any other type throws ClassCastException.
                    val world = worlds[index] as World
                    composer.startReplaceGroup(-74545861)
                    val title = world.title
                    val likes = world.likes
                    val plays = world.plays
                    // Cycle through the preset aspect ratios by position
                    val aspectRatios = DiscoverUi.AspectRatios
                    // The ratio repeats every AspectRatios.size items: with three ratios, index 4
                    // picks the one at 4 % 3 = 1. AspectRatios must be non-empty, or the modulo
                    // throws.
                    val imageAspectRatio = (aspectRatios[index % aspectRatios.size] as Number).toFloat()
                    val coverUrl = world.coverUrl
                    composer.startReplaceGroup(1383076176)
                    val onWorldClick = this.onWorldClick
                    // The click lambda is rebuilt only when onWorldClick or the world changed, or
                    // on first composition. Otherwise the remembered one is reused.
                    val invalid = composer.changed(onWorldClick) or composer.changedInstance(world)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composers.Empty) {
                        onClick = WorldClickLambda(onWorldClick, world, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Action0<*>?
                    composer.endGroup(false)
                    // This grid card gets the cycled aspect ratio and the cover URL, but passes
                    // null for tags and description.
                    ComposeHelpers.ThemedCard(
                        title, likes, plays, onClickAction, null, imageAspectRatio, coverUrl, null, null,
                        composer, 0, 400,
                    )
                    composer.endGroup(false)
                }
                return Unit.INSTANCE
            }

            1 -> {
                val scope = p1 as LazyGridItemScope?
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val world = worlds[index] as World
                    composer.startReplaceGroup(-1826923693)
                    val title = world.title
                    val likes = world.likes
                    val plays = world.plays
                    composer.startReplaceGroup(-1721493557)
                    val onWorldClick = this.onWorldClick
                    val invalid = composer.changed(onWorldClick) or composer.changedInstance(world)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composers.Empty) {
                        onClick = WorldClickLambda(onWorldClick, world, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Action0<*>?
                    composer.endGroup(false)
                    // Unlike case 0, this card passes 0.0f as its ratio and adds the world's tags
                    // and description.
                    ComposeHelpers.ThemedCard(
                        title, likes, plays, onClickAction, null, 0.0f, world.coverUrl, world.tags,
                        world.desc, composer, 0, 48,
                    )
                    composer.endGroup(false)
                }
                return Unit.INSTANCE
            }

            2 -> {
                val scope = p1 as LazyItemScope?
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Elements here are nullable EnvelopePayload. A null preview still gets a
                    // click lambda and is passed on as it is.
                    val preview = worlds[index] as EnvelopePayload?
                    composer.startReplaceGroup(187863755)
                    composer.startReplaceGroup(-1102317669)
                    val onWorldClick = this.onWorldClick
                    // The preview is compared with changed, while the World cases use
                    // changedInstance.
                    val invalid = composer.changed(onWorldClick) or composer.changed(preview)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composers.Empty) {
                        onClick = EntryClickLambda(onWorldClick, preview, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Action0<*>?
                    composer.endGroup(false)
                    // The home list shows each preview as a turn summary row wired to the
                    // remembered click action.
                    HomeComponents.showTurnSummary(preview, onClickAction, composer, 0)
                    composer.endGroup(false)
                }
                return Unit.INSTANCE
            }

            else -> {
                val scope = p1 as LazyItemScope?
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val preview = worlds[index] as EnvelopePayload?
                    composer.startReplaceGroup(-395589253)
                    composer.startReplaceGroup(-289854679)
                    val onWorldClick = this.onWorldClick
                    val invalid = composer.changed(onWorldClick) or composer.changed(preview)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composers.Empty) {
                        // This differs from the home list branch only in its group keys, the
                        // argument 1 given to EntryClickLambda, and drawing through showSaveItem.
                        onClick = EntryClickLambda(onWorldClick, preview, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Action0<*>?
                    composer.endGroup(false)
                    SavesScreenKt.showSaveItem(preview, onClickAction, composer, 0)
                    composer.endGroup(false)
                }
                return Unit.INSTANCE
            }
        }
    }
}
