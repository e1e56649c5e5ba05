/*
 * Turns a NavController and a kind into a no-argument action: invoke performs the route change for
 * that kind and returns Unit. Most branches navigate to a fixed route string, while the tab routes
 * saves and home add a NavigationHandler options lambda.
 */
package app.nav;

import android.net.Uri;

import app.catalog.StringHelpers;

import androidx.navigation.NavController;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Performs one navigation step per kind, and several kinds share a branch. Kinds 3, 8 and any
 * unlisted kind all open rewards, and nine kinds only pop the router's back stack.
 */
public final class NavigationAction implements Function0 {

    public final int kind;
    public final NavController router;

    /**
     * Kind is fixed per instance, so one router needs a separate action for each target.
     */
    public NavigationAction(NavController appRouter, int i) {
        this.kind = i;
        this.router = appRouter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // These plain navigate calls pass no options lambda, so the tab-specific options
                // used for saves and home don't apply.
                this.router.navigate("mine");
                break;
            case 1:
                this.router.navigate("discover");
                break;
            case 2:
                Set set = MainScreenKt.tabRoutes;
                final NavController appRouter = this.router;
                final String name = "saves";
                // Saves and home navigate with the NavigationHandler tab options, unlike the other
                // routes.
                appRouter.navigate(name, (Function1) new NavigationHandler(appRouter, 1));
                break;
            case 3:
            case 8:
                this.router.navigate("rewards");
                break;
            case 4:
            case 5:
            case 6:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                this.router.popBackStack();
                break;
            case 7:
                Set set2 = MainScreenKt.tabRoutes;
                final NavController appRouter2 = this.router;
                final String name2 = "home";
                appRouter2.navigate(name2, (Function1) new NavigationHandler(appRouter2, 1));
                break;
            case 9:
                final NavController router = this.router;
                final String name3 = "report?mode=general";
                router.navigate(name3);
                break;
            case 11:
                // The id checked here is empty, so isBlank is true and the route is plain
                // "editor"; a non-blank id would be URI-encoded into the query, so "a b" would
                // give "editor?worldId=a%20b".
                final boolean blank = StringsKt.isBlank("");
                String s;
                if (blank) {
                    s = "editor";
                } else {
                    final String encode = Uri.encode("");
                    s = StringHelpers.concat2("editor?worldId=", encode);
                }
                this.router.navigate(s);
                break;
            case 17:
                // When popBackStack() returns false, the action goes to home instead, using NavigationHandler
                // tag 15.
                boolean b = this.router.popBackStack();
                // A true result means a screen was popped and nothing else happens.
                if (b == false) {
                    final NavController router2 = this.router;
                    final String name4 = "home";
                    router2.navigate(name4, (Function1) new NavigationHandler(router2, 15));
                }
                break;
            default:
                // Besides 3 and 8, this catches 18 and up and every negative kind.
                this.router.navigate("rewards");
                break;
        }
        return Unit.INSTANCE;
    }
}
