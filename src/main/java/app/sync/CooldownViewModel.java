package app.sync;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CooldownViewModel extends ViewModel {
    /**
     * 3000 ms, so a second send within 3 seconds is held back unless forced.
     */
    public final long cooldownMillis = 3000L;
    public final MutableState membershipState;
    public final MutableState creditsState;
    public final MutableState codeState;
    public final MutableState sendingState;
    public long lastSentAt;
    public boolean cooldownActive;

    public CooldownViewModel() {
        membershipState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        creditsState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        codeState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        sendingState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Returns every field to its initial value, so the next cooldown check passes.
     */
    public final void reset() {
        cooldownActive = false;
        membershipState.setValue(null);
        creditsState.setValue(null);
        codeState.setValue(null);
        setSending(false);
        lastSentAt = 0L;
    }

    public final void sendCode() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new StateMachineCoroutine(this, null));
    }

    public final void startCooldown(boolean state) {
        // Runs when forced or when at least 3000 ms have passed; after reset lastSentAt is 0, so
        // the elapsed time is the whole epoch time and the check passes.
        if (state || System.currentTimeMillis() - this.lastSentAt >= this.cooldownMillis) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new CooldownCoroutine(this, null, 0));
        }
    }

    public final void setSending(boolean state) {
        sendingState.setValue(state);
    }

    /** The balance a realtime credits event reports. */
    public final void updateCredits(int balance) {
        creditsState.setValue(balance);
    }
}
