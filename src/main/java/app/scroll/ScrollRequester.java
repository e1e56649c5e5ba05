/*
 * Suspending contract for bringing the rectangle returned by action0, placed relative to
 * layoutCoordinates, into view.
 */
package app.scroll;

import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface ScrollRequester {
    Object bringIntoView(LayoutCoordinates layoutCoordinates, Function0 action0, Continuation continuation);
}
