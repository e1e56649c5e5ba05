package rewards

/** A reward prompt that was shown: step [step] of [steps]. */
data class Shown(val step: Int, val steps: Int)

/** Where SuspendAction kind 7 reports a shown reward prompt (from its invokeSuspend, so not suspending). */
fun interface RewardsState {
    fun emit(shown: Shown)
}
