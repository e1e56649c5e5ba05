package app.model;

import ai.zalbemex.meeto.android.model.HeroMode;

import kotlinx.serialization.KSerializer;

/** Gives access to the cached HeroMode serializer. */
public final class HeroModeCompanion {
    public final KSerializer serializer() {
        // Returns whatever the delegate holds, cast; any other type fails with ClassCastException.
        return (KSerializer) HeroMode.$cachedSerializer$delegate.getValue();
    }
}
