/*
 * Renders the screen that matches the current AuthGate held in authState, when invoked with a
 * Composer and an integer flag. Each of the four states gets its own replace group. Loading builds
 * a full-size centered layout node by hand around a loading indicator. SignedIn and Registering
 * hand a user to their screens, and SignedOut shows the login screen with a view model remembered
 * for the current actions. The callbacks remembered here write into the same authState the branch
 * is chosen from, so firing one changes which branch the next composition takes; kinds 0 and 1 of
 * StateUpdater2 both store SignedIn for the given user.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.nav

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.auth.AuthScreens
import app.ui.UiHelpers
import app.session.AppBootstrap
import app.session.AuthRepository
import app.auth.AuthViewModel
import app.catalog.WorldRepository

/**
 * Shows the content that matches the current [AuthGate] state: a loading indicator, the signed-in host,
 * the registration screen or the login screen.
 */
class AuthGateContent(
    private val navController: WorldRepository,
    private val authViewModel: AuthViewModel,
    private val actions: AuthRepository,
    private val handlers: AppBootstrap,
    private val authState: MutableState<Any?>,
) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?) {
        val composer = p0 as Composer
        // The whole body is skipped only when the low two bits of the flag equal 2 and the
        // composer allows skipping. For example, flag 6 gives 6 and 3 = 2 and may skip, while flag
        // 1 gives 1 and runs. A skip goes to skipToGroupEnd, which keeps the previous output in
        // place.
        if ((p1 as Number).toInt() and 0b11 != 2 || !composer.skipping) {
            // The cast throws if authState holds null or any value that is not an AuthGate.
            when (val gate = authState.value as AuthGate) {
                is Loading -> {
                    // Each branch opens a replace group with its own key, so remembered slots of
                    // one state are not reused by another. Every start inside a branch is closed
                    // before the branch ends.
                    composer.startReplaceGroup(392969026)
                    // Box node holding the loading indicator
                    val modifier = Modifier.fillMaxSize()
                    // Centers the single child. The false keeps the incoming minimum constraints
                    // from being passed down to it.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    // compositeKeyHashCode is reduced to an Int with hashCode before it is stored
                    // on the node.
                    val groupId = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val composed = composer.materialize(modifier)
                    // The existing node is reused when recomposing, and a new one is created only
                    // while inserting. endNode below must close it before endReplaceGroup runs.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set applies a property only while inserting or when the value
                    // differs from the one recorded last time.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // The same check is written by hand for the key hash, so SetCompositeKeyHash
                    // runs on insert and whenever the hash stored in this slot differs.
                    if (composer.inserting || composer.rememberedValue() != groupId) {
                        composer.updateRememberedValue(groupId)
                        composer.apply(groupId, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(composed, ComposeUiNode.SetModifier)
                    // The indicator is emitted inside the node opened above, so it is laid out by
                    // the centered measure policy.
                    UiHelpers.LoadingIndicator(null, 0F, composer, 0, 3)
                    composer.endNode()
                    composer.endReplaceGroup()
                }

                is SignedIn -> {
                    composer.startReplaceGroup(393219072)
                    // Reads the state again and casts it; within this call it is the same value
                    // that selected the branch.
                    val user = (authState.value as SignedIn).user
                    val modifier = Modifier.fillMaxSize()
                    composer.startReplaceGroup(
                        -125858940
                    )
                    // or evaluates both checks, so both changedInstance slots are consumed on
                    // every pass; with || a true first result would skip the second check and
                    // shift every slot read after it. Identity, not equality, decides whether the
                    // callback is rebuilt.
                    val invalidateStored = composer.changedInstance(authViewModel) or composer.changedInstance(actions)
                    var resolveSessionHelper = composer.rememberedValue()
                    if (invalidateStored || resolveSessionHelper == Composer.Empty) {
                        resolveSessionHelper = ActionLambda(authViewModel, actions, authState, 1)
                        composer.updateRememberedValue(resolveSessionHelper)
                    }
                    val resolveSessionHelper2 = resolveSessionHelper as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-125848218)
                    var setWantsSignup = composer.rememberedValue()
                    // Remembered with no keys, so it is built once and kept while this group stays
                    // in the composition.
                    if (setWantsSignup == Composer.Empty) {
                        setWantsSignup = StateUpdater2(authState, 0)
                        composer.updateRememberedValue(setWantsSignup)
                    }
                    // Kind 0 stores SignedIn for the UserDto it receives, so calling it replaces
                    // the current SignedIn value with one for that user.
                    val onSkip = setWantsSignup as (Any?) -> Unit
                    composer.endReplaceGroup()
                    SignedInHost.Content(
                        navController,
                        resolveSessionHelper2,
                        user,
                        onSkip,
                        modifier,
                        composer,
                        27_648,
                    )
                    composer.endReplaceGroup()
                }

                is Registering -> {
                    composer.startReplaceGroup(-125843016)
                    val user = (authState.value as Registering).user
                    composer.startReplaceGroup(
                        -125837626
                    )
                    var resolveSessionHelper = composer.rememberedValue()
                    if (resolveSessionHelper == Composer.Empty) {
                        // Kind 1 also stores SignedIn, so completing registration switches
                        // authState from Registering to SignedIn with the user passed back.
                        resolveSessionHelper = StateUpdater2(authState, 1)
                        composer.updateRememberedValue(resolveSessionHelper)
                    }
                    val onRegistered = resolveSessionHelper as (Any?) -> Unit
                    composer.endReplaceGroup()
                    AuthScreens.RegistrationScreen(user, onRegistered, Modifier.fillMaxSize(), composer, 432)
                    composer.endReplaceGroup()
                }

                else -> {
                    // Any AuthGate other than the four handled kinds reaches this throw. The empty
                    // group keeps the start and end calls paired.
                    if (gate !is SignedOut) {
                        composer.startReplaceGroup(-125870889)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                    composer.startReplaceGroup(394167796)
                    composer.startReplaceGroup(
                        -125831498
                    )
                    // changed compares with equals, unlike changedInstance above, so a new
                    // AuthViewModel is built when actions is replaced by an unequal instance.
                    val invalidateStored = composer.changed(actions)
                    var resolveSessionHelper = composer.rememberedValue()
                    if (invalidateStored || resolveSessionHelper == Composer.Empty) {
                        // This view model is built here from actions and is separate from the
                        // authViewModel given to the constructor, which only the SignedIn branch
                        // uses.
                        resolveSessionHelper = AuthViewModel(actions)
                        composer.updateRememberedValue(resolveSessionHelper)
                    }
                    val resolveSessionHelper2 = resolveSessionHelper as AuthViewModel
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-125825794)
                    var setWantsSignup = composer.rememberedValue()
                    if (setWantsSignup == Composer.Empty) {
                        // Remembered once with no keys and tied to authState, the same state this
                        // content reads.
                        setWantsSignup = ActionLambda2(authState, 1)
                        composer.updateRememberedValue(setWantsSignup)
                    }
                    val onLoginEvent = setWantsSignup as (Any?, Any?) -> Unit
                    composer.endReplaceGroup()
                    AuthScreens.LoginScreen(
                        onLoginEvent, resolveSessionHelper2, handlers, Modifier.fillMaxSize(), composer, 3078
                    )
                    composer.endReplaceGroup()
                }
            }
        } else composer.skipToGroupEnd()
    }

}
