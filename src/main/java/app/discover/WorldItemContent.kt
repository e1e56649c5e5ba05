/*
 * Draws one row of a list by index: switchId picks whether the element of worlds at that index is
 * cast to World or to MineWorld and handed to the matching card, with both callbacks bound to that
 * same element.
 */
package app.discover

import ai.zalbemex.meeto.android.model.World
import androidx.compose.runtime.Composer
import app.model.MineWorld
import app.ui.UiHelpers
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * 列表项内容：根据 [switchId] 把 [worlds] 中对应位置的元素交给 [DiscoverUi.showWorldCard]（[World]）
 * 或 [UiHelpers.ListItemCard]（[MineWorld]）渲染，两个回调都以该元素为参数。
 */
internal class WorldItemContent(
    private val worlds: List<Any?>,
    private val onFirstAction: (Any?) -> Unit,
    private val onSecondAction: (Any?) -> Unit,
    private val switchId: Int,
) : Lambda<Unit>(4), Function4<Any?, Int, Composer?, Int, Unit> {
    /**
     * 按 [switchId] 选分支将列表项交给不同卡片渲染：
     * - `0`（[World]）：`showWorldCard(world, { onFirstAction(world) }, { onSecondAction(world) }, composer, 0)`
     * - `else`（[MineWorld]）：`ListItemCard(world, { onFirstAction(world) }, { onSecondAction(world) }, composer, 0)`
     */
    override fun invoke(p1: Any?, p2: Int, p3: Composer?, p4: Int) {
        // The row's data comes only from index p2 into worlds, so worlds must hold more than p2
        // entries.
        val i = p2
        when (switchId) {
            0 -> {
                // An element that is not a World here throws ClassCastException.
                val world = worlds.get(i) as World
                DiscoverUi.showWorldCard(world, { onFirstAction(world) }, { onSecondAction(world) }, p3, 0)
            }
            else -> {
                val world = worlds.get(i) as MineWorld
                // This branch needs a non-null composer, unlike branch 0, which passes p3 as it
                // comes.
                UiHelpers.ListItemCard(world, { onFirstAction(world) }, { onSecondAction(world) }, p3!!, 0)
            }
        }
    }
}
