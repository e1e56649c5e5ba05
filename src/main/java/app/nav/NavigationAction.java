package app.nav;

import android.net.Uri;

import app.catalog.StringHelpers;

import gb.z_2;

import java.util.Set;

import tb.a_2;

import x5.b0_2;

/**
 * Performs one navigation step per kind, and several kinds share a branch. Kinds 3, 8 and any
 * unlisted kind all open rewards, and nine kinds only call the router's n().
 */
public final class NavigationAction implements a_2 {

    public final int kind;
    public final b0_2 router;

    public NavigationAction(b0_2 appRouter, int i) {
        this.kind = i;
        this.router = appRouter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                b0_2.m(this.router, "mine", null, 6);
                break;
            case 1:
                b0_2.m(this.router, "discover", null, 6);
                break;
            case 2:
                Set set = MainScreenKt.tabRoutes;
                final b0_2 appRouter = this.router;
                final String name = "saves";
                // Saves and home go through k() with a NavigationHandler rather than m() like the
                // other routes.
                appRouter.k(name, new NavigationHandler(appRouter, 1));
                break;
            case 3:
            case 8:
                b0_2.m(this.router, "rewards", null, 6);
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
                this.router.n();
                break;
            case 7:
                Set set2 = MainScreenKt.tabRoutes;
                final b0_2 appRouter2 = this.router;
                final String name2 = "home";
                appRouter2.k(name2, new NavigationHandler(appRouter2, 1));
                break;
            case 9:
                final b0_2 router = this.router;
                // The query string fixes the report mode to general.
                final String name3 = "report?mode=general";
                b0_2.m(router, name3, null, 6);
                break;
            case 11:
                final boolean blank = cc.j_2.U0("");
                String s;
                if (blank) {
                    s = "editor";
                } else {
                    // Uri.encode stops reserved characters from breaking the query. For example,
                    // an id "a b" gives "editor?worldId=a%20b".
                    final String encode = Uri.encode("");
                    s = StringHelpers.concat2("editor?worldId=", encode);
                }
                b0_2.m(this.router, s, null, 6);
                break;
            case 17:
                // When n() returns false, the action goes to home instead, using NavigationHandler
                // tag 15.
                boolean b = this.router.n();
                if (b == false) {
                    final b0_2 router2 = this.router;
                    final String name4 = "home";
                    router2.k(name4, new NavigationHandler(router2, 15));
                }
                break;
            default:
                b0_2.m(this.router, "rewards", null, 6);
                break;
        }
        return z_2.a;
    }
}
