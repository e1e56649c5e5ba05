/*
 * Returns the KSerializer that SceneImageStartDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class SceneImageStartDtoSerializer
{

    public final KSerializer serializer()
    {
        return SceneImageStartDto.Companion.serializer();
    }

}
