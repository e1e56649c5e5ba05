package app.model;

import ai.zalbemex.meeto.android.model.HeroMode;

import kotlinx.serialization.KSerializer;

/** Gives access to the cached HeroMode serializer. */
public final class HeroModeCompanion {
    public final KSerializer serializer() {
        // The enum's generated companion returns its cached serializer.
        return HeroMode.Companion.serializer();
    }
}
