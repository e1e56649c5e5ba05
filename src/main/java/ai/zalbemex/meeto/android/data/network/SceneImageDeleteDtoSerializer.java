/*
 * Returns the KSerializer that SceneImageDeleteDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class SceneImageDeleteDtoSerializer
{

    public final KSerializer serializer()
    {
        return SceneImageDeleteDto.Companion.serializer();
    }

}
