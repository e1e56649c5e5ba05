/*
 * Finishes a VoicePlayer playback after a MediaPlayer callback, but only if the player's
 * generation still equals the one captured when the callback was registered. Mode 0 releases the
 * player; mode 1 first sets the error resource to canvas_voice_failed, then releases. create
 * copies generation, mode and player into a new instance for the given continuation. invoke builds
 * one and runs invokeSuspend with Unit, which never suspends.
 */
package app.canvas;

import ai.weic.rogue.R;

public final class PlaybackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int mode;
    public final VoicePlayer player;
    public final int generation;

    public PlaybackCoroutine(int generation, int mode, kotlin.coroutines.Continuation continuation, VoicePlayer voicePlayer) {
        super(2, continuation);
        this.mode = mode;
        this.player = voicePlayer;
        this.generation = generation;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Any nonzero mode is copied as 1, so create yields only modes 0 and 1.
        switch (this.mode) {
            case 0:
                return new PlaybackCoroutine(this.generation, 0, continuation, this.player);
            default:
                return new PlaybackCoroutine(this.generation, 1, continuation, this.player);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (i) {
            case 0:
                return ((PlaybackCoroutine) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((PlaybackCoroutine) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows a failed resume before the generation check runs.
                kotlin.ResultKt.throwOnFailure(obj);
                // Example: a captured generation of 2 against a player now at 3 means a newer
                // playback started, so this stale callback leaves it running.
                if (this.player.generation == this.generation) {
                    this.player.release();
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                if (this.player.generation == this.generation) {
                    // The error is set only inside the generation check, so a stale error callback
                    // cannot mark a newer playback as failed.
                    this.player.setErrorResId(new Integer(R.string.canvas_voice_failed));
                    this.player.release();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
