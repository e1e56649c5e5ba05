package app.nav;

import ai.zalbemex.meeto.android.data.network.UserDto;

import app.catalog.WorldRepository;
import app.discover.DiscoverUi;
import app.lore.LoreUi;
import app.model.PlotComponent;
import rewards.RewardsScreens;
import app.screens.ScreenComposables;
import app.util.AppUtils;

/**
 * Forwards its stored arguments to one route screen picked by kind. Which field holds what depends
 * on the constructor used, so read each branch's casts before building one.
 */
public final class RouteAction implements tb.e_2 {

    public final int kind;
    public final Object subject;
    public final gb.e_2 handler;
    public final Object extra;
    public final tb.a_2 action;
    public final i2.p_2 modifier;

    /**
     * Kind comes from the last argument and the string goes into extra. Only kinds 3 and 4 read a
     * repository and a string from these fields.
     */
    public RouteAction(WorldRepository worldRepository, String str, tb.a_2 action0, gb.e_2 function, i2.p_2 uiModifier, int i, int i2) {
        this.kind = i2;
        this.subject = worldRepository;
        this.extra = str;
        this.action = action0;
        this.handler = function;
        this.modifier = uiModifier;
    }

    /**
     * Fixes kind 0. Extra holds the user and handler holds the callback for mainContent.
     */
    public RouteAction(WorldRepository worldRepository, tb.a_2 action0, UserDto userDto, tb.c_2 composeFunction1, i2.p_2 uiModifier, int i) {
        this.kind = 0;
        this.subject = worldRepository;
        this.action = action0;
        this.extra = userDto;
        this.handler = composeFunction1;
        this.modifier = uiModifier;
    }

    /**
     * Fixes kind 1. Handler and extra hold the two editor callbacks, in that order.
     */
    public RouteAction(PlotComponent plotComponent, tb.c_2 composeFunction1, tb.c_2 composeFunction12, tb.a_2 action0, i2.p_2 uiModifier, int i) {
        this.kind = 1;
        this.subject = plotComponent;
        this.handler = composeFunction1;
        this.extra = composeFunction12;
        this.action = action0;
        this.modifier = uiModifier;
    }

    /**
     * Fixes kind 2. Handler and extra hold the two discover callbacks, in that order.
     */
    public RouteAction(WorldRepository worldRepository, tb.a_2 action0, tb.c_2 composeFunction1, tb.c_2 composeFunction12, i2.p_2 uiModifier, int i) {
        this.kind = 2;
        this.subject = worldRepository;
        this.action = action0;
        this.handler = composeFunction1;
        this.extra = composeFunction12;
        this.modifier = uiModifier;
    }

    /**
     * Fixes kind 5, which reaches the default branch. The second action is stored in subject, and
     * the rewards screen reads it from there.
     */
    public RouteAction(tb.a_2 action0, tb.a_2 action02, String str, tb.c_2 composeFunction1, i2.p_2 uiModifier, int i) {
        this.kind = 5;
        this.action = action0;
        this.subject = action02;
        this.extra = str;
        this.handler = composeFunction1;
        this.modifier = uiModifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Each screen call passes its own fixed flag constant, so keep each constant with its call
        // when moving branches.
        int nI = 1;
        switch (this.kind) {
            case 0:
                MainScreenKt.mainContent((WorldRepository) this.subject, this.action, (UserDto) this.extra, (tb.c_2) this.handler, this.modifier, (w1.p_2) p0, w1.w_2.E(27649));
                break;
            case 1:
                AppUtils.PlotCardEditor((PlotComponent) this.subject, (tb.c_2) this.handler, (tb.c_2) this.extra, this.action, this.modifier, (w1.p_2) p0, w1.w_2.E(nI));
                break;
            case 2:
                DiscoverUi.showDiscoverScreen((WorldRepository) this.subject, this.action, (tb.c_2) this.handler, (tb.c_2) this.extra, this.modifier, (w1.p_2) p0, w1.w_2.E(24577));
                break;
            case 3:
                ScreenComposables.screenWithAction((WorldRepository) this.subject, (String) this.extra, this.action, (tb.c_2) this.handler, this.modifier, (w1.p_2) p0, w1.w_2.E(24577));
                break;
            case 4:
                // Kind 4 casts handler to tb.a_2, unlike kind 3, so a handler of another type
                // throws ClassCastException here.
                LoreUi.LoreRoute((WorldRepository) this.subject, (String) this.extra, this.action, (tb.a_2) this.handler, this.modifier, (w1.p_2) p0, w1.w_2.E(24577));
                break;
            default:
                RewardsScreens.RewardsScreen(this.action, (tb.a_2) this.subject, (String) this.extra, (tb.c_2) this.handler, this.modifier, (w1.p_2) p0, w1.w_2.E(24577));
                break;
        }
        return gb.z_2.a;
    }
}
