package app.sync;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import fc.CoroutineUtils;

import w1.ComposeChangedFlags;
import w1.MutableState;

public final class CooldownViewModel extends ViewModel {
    /**
     * 3000 ms, so a second send within 3 seconds is held back unless forced.
     */
    public final long cooldownMillis = 3000L;
    public final MutableState emailState;
    public final MutableState phoneState;
    public final MutableState codeState;
    public final MutableState sendingState;
    public long lastSentAt;
    public boolean cooldownActive;

    public CooldownViewModel() {
        emailState = ComposeChangedFlags.mutableStateOf(null);
        phoneState = ComposeChangedFlags.mutableStateOf(null);
        codeState = ComposeChangedFlags.mutableStateOf(null);
        sendingState = ComposeChangedFlags.mutableStateOf(Boolean.FALSE);
    }

    /**
     * Returns every field to its initial value, so the next cooldown check passes.
     */
    public final void reset() {
        cooldownActive = false;
        emailState.setValue(null);
        phoneState.setValue(null);
        codeState.setValue(null);
        setSending(false);
        lastSentAt = 0L;
    }

    public final void sendCode() {
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null,
                new StateMachineCoroutine(this, null), 3);
    }

    public final void startCooldown(boolean state) {
        // Runs when forced or when at least 3000 ms have passed; after reset lastSentAt is 0, so
        // the elapsed time is the whole epoch time and the check passes.
        if (state || System.currentTimeMillis() - this.lastSentAt >= this.cooldownMillis) {
            CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null,
                    new CooldownCoroutine(this, null, 0), 3);
        }
    }

    public final void setSending(boolean state) {
        sendingState.setValue(state);
    }
}
