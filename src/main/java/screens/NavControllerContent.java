package screens;

import android.os.Bundle;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import app.nav.NavigationAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import report.ReportDialogKt;

/**
 * Body of a route that needs only the NavHostController; kind 2 is the report form
 * (report?mode=&targetType=&targetId=&title=&cover=): mode "general" is the full-screen general
 * report, any other mode a report about the target.
 */
public final class NavControllerContent implements Function4<Object, Object, Object, Object, Unit> {
    private final NavHostController navController;
    private final int kind;

    public NavControllerContent(NavHostController navController, int kind) {
        this.navController = navController;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object scope, Object entry, Object c, Object changed) {
        AnimatedContentScope animatedScope = (AnimatedContentScope) scope;
        Composer composer = (Composer) c;
        Bundle args = ((NavBackStackEntry) entry).getArguments();
        String mode = args == null ? null : args.getString("mode");
        String targetType = args == null ? null : args.getString("targetType");
        String targetId = args == null ? null : args.getString("targetId");
        String title = args == null ? null : args.getString("title");
        String cover = args == null ? null : args.getString("cover");
        composer.startReplaceGroup(-725650722);
        boolean update = composer.changedInstance(navController);
        Object value = composer.rememberedValue();
        if (update || value == Composer.Companion.getEmpty()) {
            value = new NavigationAction(navController, 16);
            composer.updateRememberedValue(value);
        }
        Function0 onBack = (Function0) value;
        composer.endReplaceGroup();
        ReportDialogKt.reportContent(!"target".equals(mode), onBack, Modifier.Companion,
                targetType == null ? "" : targetType, targetId == null ? "" : targetId, title,
                cover == null ? "" : cover, composer, 0);
        return Unit.INSTANCE;
    }
}
