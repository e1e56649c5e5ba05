package app.nav;

import app.sync.CooldownViewModel;

import gb.z_2;

import kb.c_2;

import coroutines.i_2;

import tb.e_2;

/**
 * Coroutine body for three view-model jobs picked by kind. create() copies kind and the view
 * model, so each launch runs on a fresh instance.
 */
public final class LoadCoroutine extends i_2 implements e_2 {

    public final int kind;
    public final CooldownViewModel viewModel;

    public LoadCoroutine(CooldownViewModel cooldownViewModel, c_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.viewModel = cooldownViewModel;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        switch (this.kind) {
            case 0:
                return new LoadCoroutine(this.viewModel, continuation, 0);
            case 1:
                return new LoadCoroutine(this.viewModel, continuation, 1);
            default:
                return new LoadCoroutine(this.viewModel, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // All three branches build a fresh instance and run its body with the unit value. The
        // method returns unit, not the body's result.
        LoadCoroutine result;
        Object invokeSuspend;
        switch (this.kind) {
            case 0:
                result = (LoadCoroutine) create((fc.y_2) p0, (c_2) p1);
                invokeSuspend = z_2.a;
                result.invokeSuspend(invokeSuspend);
                break;
            case 1:
                result = (LoadCoroutine) create((fc.y_2) p0, (c_2) p1);
                invokeSuspend = z_2.a;
                result.invokeSuspend(invokeSuspend);
                break;
            default:
                result = (LoadCoroutine) create((fc.y_2) p0, (c_2) p1);
                invokeSuspend = z_2.a;
                result.invokeSuspend(invokeSuspend);
                break;
        }
        return invokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        z_2 unit = z_2.a;
        switch (this.kind) {
            case 0:
                // Every branch hands the resume value to fd.d_2.Z before touching the view model.
                fd.d_2.Z(obj);
                // The flag is set before sendCode, so any later run of kind 0 sees it true and
                // sends nothing.
                if (!this.viewModel.cooldownActive) {
                    this.viewModel.cooldownActive = true;
                    this.viewModel.sendCode();
                    break;
                }
                break;
            case 1:
                fd.d_2.Z(obj);
                // Kind 1 sends without reading or setting cooldownActive.
                this.viewModel.sendCode();
                break;
            default:
                fd.d_2.Z(obj);
                // The default kind starts a cooldown with false, where VisibilityAction passes
                // true.
                this.viewModel.startCooldown(false);
                break;
        }
        return unit;
    }
}
