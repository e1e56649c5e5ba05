package app.lifecycle.tasks

import android.content.pm.PackageManager
import android.graphics.Rect
import android.util.LayoutDirection
import android.view.View
import android.view.View.FOCUS_BACKWARD
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_FORWARD
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import android.view.ViewGroup
import android.view.ViewParent
import java.util.ArrayList
import java.util.Collections

class FocusFinder {

    /** Used for sorting the candidate set, kept around so its internal data structures can be reused. */
    val sorter: FocusSorter = FocusSorter(com.google.firebase.c_2(this))

    val focusables = ArrayList<View>()

    companion object {

        val sortByPosition = cd.c_2(12)

        // Collapses rect to a zero-size point at the bottom-right of the visible area, in scrolled
        // coordinates. With scrollX 0, width 100, scrollY 50 and height 200 the point is (100,
        // 250).
        fun setRectToScrollEnd(parent: ViewGroup, rect: Rect) {
            val scrollDelta: Int = parent.scrollY + parent.height
            val rightEdge: Int = parent.scrollX + parent.width
            rect.set(rightEdge, scrollDelta, rightEdge, scrollDelta)
        }
    }

    /**
     * Scratch rects reused on every call: focusedRect by findNextFocus, offsetRect and otherRect
     * by findNearestInDirection. Each call overwrites the values left by the previous one.
     */
    val focusedRect: Rect = Rect()
    val offsetRect: Rect = Rect()
    val otherRect: Rect = Rect()

    /**
     * direction takes the View FOCUS_* values: 1 and 2 are backward and forward, and 17, 33, 66
     * and 130 are left, up, right and down. Any other value throws IllegalArgumentException.
     */
    fun findNextFocus(direction: Int, lastKey: Rect?, focused: View?, parentView: ViewGroup, candidates: ArrayList<View>): View? {
        val scrollRect = focusedRect

        if (focused != null) {
            // Use the focused view's bounds as the focus rect:
            focused.getFocusedRect(scrollRect)
            // Candidates are compared in parentView's coordinates, so the focused bounds are
            // converted first.
            parentView.offsetDescendantRectToMyCoords(focused, scrollRect)
        } else if (lastKey != null) {
            // No focused view, use the given rect as the focus rect:
            scrollRect.set(lastKey)
        } else {
            // With nothing to start from, forward begins at the top-left in left-to-right layouts
            // and backward at the bottom-right; right-to-left swaps them. Left and up begin at the
            // bottom-right, right and down at the top-left.
            when (direction) {
                1 -> {
                    if (parentView.layoutDirection == LayoutDirection.RTL) {
                        val scrollDelta: Int = parentView.scrollY
                        val rightEdge: Int = parentView.scrollX
                        scrollRect.set(rightEdge, scrollDelta, rightEdge, scrollDelta)
                    } else {
                        setRectToScrollEnd(parentView, scrollRect)
                    }
                }
                else -> if (direction == 2) {
                    if (parentView.layoutDirection == LayoutDirection.RTL) {
                        setRectToScrollEnd(parentView, scrollRect)
                    } else {
                        val scrollDelta: Int = parentView.scrollY
                        val rightEdge: Int = parentView.scrollX
                        scrollRect.set(rightEdge, scrollDelta, rightEdge, scrollDelta)
                    }
                } else if (direction == 17 || direction == 33) {
                    setRectToScrollEnd(parentView, scrollRect)
                } else if (direction == 66 || direction == 130) {
                    val scrollDelta: Int = parentView.scrollY
                    val rightEdge: Int = parentView.scrollX
                    scrollRect.set(rightEdge, scrollDelta, rightEdge, scrollDelta)
                }
            }
        }
        if (direction == 1 || direction == 2) {
            val localSorter = sorter
            try {
                localSorter.prepare(candidates, parentView)
                Collections.sort(candidates, localSorter)
            } finally {
                // Clearing in finally empties the reused sorter even when sorting throws, so no
                // views carry over to the next call.
                localSorter.heads.a()
                localSorter.visited.b()
                localSorter.order.a()
                localSorter.links.a()
            }
            if (candidates.size < 2) {
                // no contest: zero or one choice
                return null
            }
            var result: View? = null
            when (direction) {
                FOCUS_BACKWARD -> {
                    if (candidates.size < 2) return null // no contest: 0 or 1 choice
                    result = if (focused != null) {
                        // Backward wraps around: with [A, B, C], A goes to C. A focused view that
                        // is not in the list also yields the last entry.
                        val idx = candidates.indexOf(focused)
                        if (idx > 0) {
                            candidates[idx - 1]
                        } else {
                            candidates[candidates.size - 1]
                        }
                    } else {
                        candidates[candidates.size - 1]
                    }
                }

                FOCUS_FORWARD -> {
                    if (candidates.size < 2) return null // no contest: 0 or 1 choice
                    result = if (focused != null) {
                        // Forward uses the last occurrence and wraps to the first entry. A focused
                        // view that is not in the list yields the first entry.
                        val idx = candidates.lastIndexOf(focused)
                        if (idx >= 0) {
                            val nextIdx: Int = idx + 1
                            if (nextIdx < candidates.size) {
                                candidates[nextIdx]
                            } else {
                                candidates[0]
                            }
                        } else {
                            candidates[0]
                        }
                    } else {
                        candidates[0]
                    }
                }

                FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT, FOCUS_DOWN -> {
                    result = findNearestInDirection(direction, scrollRect, focused, parentView, candidates)
                }
            }

            result = result ?: candidates[candidates.size - 1]
            return result
        }
        // Directional searches skip sorting and return null when no candidate is accepted.
        if (direction == FOCUS_LEFT || direction == FOCUS_UP || direction == FOCUS_RIGHT || direction == FOCUS_DOWN) {
            return findNearestInDirection(direction, scrollRect, focused, parentView, candidates)
        }
        throw IllegalArgumentException("Unknown direction: $direction")
    }

    fun searchNextFocusable(direction: Int, focused: View?, parentView: ViewGroup): View? {
        // Do not search outside the group that key events are dispatched to, or outside the
        // outermost touch-blocking ancestor of the focused view below that group:
        val predicate: ViewGroup = if ((focused == null) || (focused === parentView)) parentView else {
            var lastValidParent: ViewGroup? = null
            var scope: ViewGroup = parentView
            var parent: ViewParent? = focused.parent
            while (parent is ViewGroup) {
                if (parent === parentView) {
                    if (lastValidParent != null) {
                        scope = lastValidParent
                    }
                    break
                }
                // This only counts on devices with a touchscreen. The outermost such ancestor
                // below parentView becomes the scope, and if parentView is never reached the scope
                // stays parentView.
                if (parent.touchscreenBlocksFocus && focused.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
                    lastValidParent = parent
                }
                parent = parent.parent
            }
            scope
        }

        var break_when_no_flag_block = false
        var next: View? = AuthGateState.nextInTraversal(focused, predicate, direction)
        var nextNext: View? = next
        var success = false
        while (next != null) { // Check for view visibility until we find the first focusable view:
            // A candidate must be focusable and visible; in touch mode it must also be focusable
            // in touch mode.
            success = next!!.isFocusable && next!!.visibility == View.VISIBLE
            if ((next as View).isInTouchMode()) {
                success = success && next!!.isFocusableInTouchMode
            }
            if (success) {
                return next
            }
            next = AuthGateState.nextInTraversal(next, predicate, direction)
            // A 2-pointer loop detection: the slow pointer advances every second step
            if (break_when_no_flag_block) {
                nextNext = if ((nextNext != null)) AuthGateState.nextInTraversal(nextNext, predicate, direction) else null
                // Meeting means the traversal cycles without finding an acceptable view, so fall
                // back to the scope scan.
                if (nextNext === next) break
            }
            break_when_no_flag_block = !break_when_no_flag_block
        }
        // Fall back to searching all focusables of the scope:
        val focusables: ArrayList<View> = this.focusables
        try {
            // The list is cleared before and after use, so the reused list never keeps views past
            // one call.
            focusables.clear()
            predicate.addFocusables(focusables, direction, if ((predicate.isInTouchMode())) View.FOCUSABLES_TOUCH_MODE else View.FOCUSABLES_ALL)
            if (!(focusables.isEmpty())) {
                return findNextFocus(direction, null, focused, predicate, focusables)
            }
        } finally {
            focusables.clear()
        }
        return null
    }

    /**
     * Find the nearest focusable view in the given direction.
     *
     * @param direction The direction to look.
     * @param rect      The focus rectangle to search from, in the coordinates of [parentView].
     * @param currFocus The currently focused view, which is skipped.
     * @param parentView    The ViewGroup where is looking for the nearest view.
     * @return The nearest focusable view, or {@code null} if none can be found.
     */
    fun findNearestInDirection(direction: Int, rect: Rect, currFocus: View?, parentView: ViewGroup, focusables: ArrayList<View>): View? {
        var nearestOutRange: View? = null
        val size: Int = focusables.size
        val offset = offsetRect
        // The start rect sits one pixel beyond rect on the far side. For example, a 40 px tall
        // rect searched upward starts 41 px lower, so the first accepted candidate replaces it.
        offset.set(rect)
        // Start from a rect just outside the given one, on the opposite side
        when (direction) {
            FOCUS_UP -> offset.offset(0, rect.height() + 1)
            FOCUS_DOWN -> offset.offset(0, -rect.height() - 1)
            FOCUS_LEFT -> offset.offset(rect.width() + 1, 0)
            FOCUS_RIGHT -> offset.offset(-rect.width() - 1, 0)
        }

        for (idx in 0 until size) {
            val view = focusables[idx]
            if (view != currFocus && view != parentView) {
                // get focus bounds of other view in same coordinate system
                view.getFocusedRect(otherRect)
                parentView.offsetDescendantRectToMyCoords(view, otherRect)
                if (n2.f_2.o(p2.m_2.y(otherRect), p2.m_2.y(offset), p2.m_2.y(rect), (n2.f_2.D(direction)?.a ?: 1))) {
                    // The accepted view's rect becomes the comparison rect for every later
                    // candidate.
                    offset.set(otherRect)
                    nearestOutRange = view
                }
            }
        }
        return nearestOutRange
    }
}
