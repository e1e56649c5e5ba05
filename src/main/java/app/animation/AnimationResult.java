/*
 * Pairs an end reason code with the final AnimationState and prints both in readable form.
 */
package app.animation;

import androidx.compose.animation.core.AnimationState;

public final class AnimationResult {
    public final AnimationState endState;
    public final int endReason;

    public AnimationResult(int endReason, AnimationState endState) {
        this.endState = endState;
        this.endReason = endReason;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AnimationResult(endReason=");
        int reason = endReason;
        // Only 1 and 2 have names, and any other code, such as 0, prints as "null". For example,
        // endReason=2 gives "AnimationResult(endReason=Finished, endState=" followed by the
        // state's own text.
        sb.append(reason == 1 ? "BoundReached" : (reason == 2 ? "Finished" : "null"));
        sb.append(", endState=");
        sb.append(endState);
        sb.append(')');
        return sb.toString();
    }
}
