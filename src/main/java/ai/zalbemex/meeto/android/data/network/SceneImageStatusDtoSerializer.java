/*
 * Returns the KSerializer that SceneImageStatusDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class SceneImageStatusDtoSerializer
{

    public final KSerializer serializer()
    {
        return SceneImageStatusDto.Companion.serializer();
    }

}
