package app.canvas;

import ai.weic.rogue.R;

/**
 * Mode 0 handles playback completion and mode 1 handles playback errors. Both act only while the
 * generation still matches.
 */
public final class PlaybackCoroutine extends mb.i_2 implements tb.e_2 {
    public final int mode;
    public final VoicePlayer player;
    public final int generation;

    public PlaybackCoroutine(int generation, int mode, kb.c_2 continuation, VoicePlayer voicePlayer) {
        super(2, continuation);
        this.mode = mode;
        this.player = voicePlayer;
        this.generation = generation;
    }

    @Override
    public final kb.c_2 create(Object obj, kb.c_2 continuation) {
        // The copy keeps generation, mode and player and binds only the new continuation.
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
        fc.y_2 coroutineScope = (fc.y_2) obj;
        kb.c_2 continuation = (kb.c_2) obj2;
        switch (i) {
            case 0:
                return ((PlaybackCoroutine) create(coroutineScope, continuation)).invokeSuspend(gb.z_2.a);
            default:
                return ((PlaybackCoroutine) create(coroutineScope, continuation)).invokeSuspend(gb.z_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                lb.a_2 coroutineSingletons = lb.a_2.COROUTINE_SUSPENDED;
                fd.d_2.Z(obj);
                // A mismatched generation means the player has moved on since this callback was
                // created, so the event is ignored.
                if (this.player.generation == this.generation) {
                    this.player.release();
                }
                return gb.z_2.a;
            default:
                lb.a_2 coroutineSingletons2 = lb.a_2.COROUTINE_SUSPENDED;
                fd.d_2.Z(obj);
                if (this.player.generation == this.generation) {
                    // The failure message is recorded before release, and only for the current
                    // generation.
                    this.player.setErrorResId(new Integer(R.string.canvas_voice_failed));
                    this.player.release();
                }
                return gb.z_2.a;
        }
    }
}
