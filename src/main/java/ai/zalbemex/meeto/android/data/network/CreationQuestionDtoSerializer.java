/*
 * Returns the KSerializer that CreationQuestionDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class CreationQuestionDtoSerializer
{

    public final KSerializer serializer()
    {
        return CreationQuestionDto.Companion.serializer();
    }

}
