package rewards;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The rewards screen as its route body (RouteContentLambda kind 2) calls it, with its explicit
 * composer: it is RewardsScreen of rewards/RewardsScreens.kt.
 */
public final class RewardsRoute {
    private RewardsRoute() {
    }

    public static void RewardsScreen(Function0<Unit> onBack, Function0<Unit> onClaimed, String userId,
                                     Function1<? super String, Unit> onAdRewarded, Modifier modifier,
                                     Composer composer, int changed) {
        RewardsScreens.RewardsScreen(onBack, onClaimed, userId, onAdRewarded, modifier, composer, changed);
    }
}
