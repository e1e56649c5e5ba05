/*
 * Holds the arguments for one route screen and replays them when Compose calls invoke with a
 * Composer; the second argument is ignored and Unit is returned. Four constructors fix kind to 0,
 * 1, 2 or 5, while the general one takes kind from its last parameter, which is how kinds 3 and 4
 * are reached. Each branch casts the untyped fields back to the types that screen takes, passing
 * modifier and action unchanged.
 */
package app.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ai.zalbemex.meeto.android.data.network.UserDto;

import app.catalog.WorldRepository;
import app.lore.LoreUi;
import app.model.PlotComponent;
import rewards.RewardsScreens;
import profile.ProfileScreens;
import worlddetail.WorldDetailScreens;

/**
 * Forwards its stored arguments to one route screen picked by kind. Which field holds what depends
 * on the constructor used, so read each branch's casts before building one. Kind 1 (the editor's
 * PlotCardEditor, a composable no file holds) is left out: it draws nothing.
 */
public final class RouteAction implements Function2 {

    public final int kind;
    /**
     * Usually a WorldRepository; a PlotComponent for kind 1 and the second Function0 for kind 5.
     */
    public final Object subject;
    public final Function handler;
    public final Object extra;
    public final Function0 action;
    public final Modifier modifier;

    /**
     * The second-to-last int is unused and the last becomes kind; kinds 3 and 4 read subject as
     * WorldRepository and extra as a String, both as stored here.
     */
    public RouteAction(WorldRepository worldRepository, String str, Function0 action0, Function function, Modifier uiModifier, int i, int i2) {
        this.kind = i2;
        this.subject = worldRepository;
        this.extra = str;
        this.action = action0;
        this.handler = function;
        this.modifier = uiModifier;
    }

    /**
     * Fixes kind 0, keeping the UserDto in extra and a Function1 handler for mainContent; the last
     * int is unused.
     */
    public RouteAction(WorldRepository worldRepository, Function0 action0, UserDto userDto, Function1 composeFunction1, Modifier uiModifier, int i) {
        this.kind = 0;
        this.subject = worldRepository;
        this.action = action0;
        this.extra = userDto;
        this.handler = composeFunction1;
        this.modifier = uiModifier;
    }

    /**
     * Fixes kind 1, whose branch draws nothing, so these stored values are never read by invoke.
     */
    public RouteAction(PlotComponent plotComponent, Function1 composeFunction1, Function1 composeFunction12, Function0 action0, Modifier uiModifier, int i) {
        this.kind = 1;
        this.subject = plotComponent;
        this.handler = composeFunction1;
        this.extra = composeFunction12;
        this.action = action0;
        this.modifier = uiModifier;
    }

    /**
     * Fixes kind 2; handler and extra both hold Function1 values and ProfileScreen takes handler
     * first.
     */
    public RouteAction(WorldRepository worldRepository, Function0 action0, Function1 composeFunction1, Function1 composeFunction12, Modifier uiModifier, int i) {
        this.kind = 2;
        this.subject = worldRepository;
        this.action = action0;
        this.handler = composeFunction1;
        this.extra = composeFunction12;
        this.modifier = uiModifier;
    }

    /**
     * Fixes kind 5, which reaches the default branch, so subject is a Function0 there and the
     * first action goes first to RewardsScreen.
     */
    public RouteAction(Function0 action0, Function0 action02, String str, Function1 composeFunction1, Modifier uiModifier, int i) {
        this.kind = 5;
        this.action = action0;
        this.subject = action02;
        this.extra = str;
        this.handler = composeFunction1;
        this.modifier = uiModifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int nI = 1;
        switch (this.kind) {
            case 0:
                // Only this branch rebuilds flags from 27649; every other drawing branch uses
                // 24577.
                MainScreenKt.mainContent((WorldRepository) this.subject, this.action, (UserDto) this.extra, (Function1) this.handler, this.modifier, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(27649));
                break;
            case 1:
                break;
            case 2:
                ProfileScreens.ProfileScreen((WorldRepository) this.subject, this.action, (Function1) this.handler, (Function1) this.extra, this.modifier, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(24577));
                break;
            case 3:
                WorldDetailScreens.WorldDetailScreen((WorldRepository) this.subject, (String) this.extra, this.action, (Function1) this.handler, this.modifier, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(24577));
                break;
            case 4:
                // Kind 4 casts handler to Function0, unlike kind 3, so a handler of another type
                // throws ClassCastException here.
                LoreUi.LoreRoute((WorldRepository) this.subject, (String) this.extra, this.action, (Function0) this.handler, this.modifier, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(24577));
                break;
            default:
                RewardsScreens.RewardsScreen(this.action, (Function0) this.subject, (String) this.extra, (Function1) this.handler, this.modifier, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(24577));
                break;
        }
        return Unit.INSTANCE;
    }
}
