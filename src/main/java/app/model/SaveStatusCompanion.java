package app.model;

import ai.zalbemex.meeto.android.model.SaveStatus;

import kotlinx.serialization.KSerializer;

/** Gives access to the cached SaveStatus serializer. */
public final class SaveStatusCompanion {
    public final KSerializer serializer() {
        return SaveStatus.Companion.serializer();
    }
}
