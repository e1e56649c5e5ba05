package app.scroll;

import g3.f1_2;

public interface ScrollRequester {
    /**
     * Implementations invoke action0 to get the bounds to reveal, and those bounds may be null.
     */
    Object bringIntoView(f1_2 layoutCoordinates, tb.a_2 action0, mb.c_2 continuation);
}
