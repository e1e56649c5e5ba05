package rewards

import ai.weic.rogue.R
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.rewards.RewardsViewModel
import kotlinx.coroutines.launch

/**
 * The rewards screen's body under its overlaid top bar: the loading text, the load error with a
 * retry, or the header, stats, calendar, claim button and rewarded-ad card. [onClaimed] runs after
 * a granted claim (the host reloads its daily-reward status), [onNavigate] with [source] (the
 * user's id) after a granted ad (the host reloads its balance).
 */
@Composable
fun RewardsContent(
    topInset: Dp,
    vm: RewardsViewModel,
    bottomInset: Dp,
    onClaimed: () -> Unit,
    source: String,
    context: Context,
    onNavigate: (String) -> Unit,
) {
    val rewards = vm.rewards.value
    val error = vm.error.value
    Box(Modifier.fillMaxSize().padding(top = topInset + 50.dp, bottom = bottomInset)) {
        when {
            rewards != null -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                RewardsHeader()
                RewardsStats(rewards.balance, rewards.streak)
                Spacer(Modifier.height(20.dp))
                RewardsMonthBlock(rewards.days)
                // The claim handler of DeferredAction kind 17.
                ClaimButton(rewards.todayClaimed, vm.isClaiming.value) {
                    val current = vm.rewards.value
                    if (current != null && !vm.isClaiming.value && !current.todayClaimed) {
                        vm.setClaiming(true)
                        vm.viewModelScope.launch { if (vm.claimToday()) onClaimed() }
                    }
                }
                vm.adStatus.value?.let { ad ->
                    AdCard(ad, vm.isAdClaiming.value, RewardedAds.isReady.value, vm.adsAllowed.value) {
                        RewardedAds.show(context) { vm.onAdRewarded { onNavigate(source) } }
                    }
                }
                Spacer(Modifier.height(24.dp))
            }
            error != null -> ErrorMessage(error) { vm.refresh() }
            else -> CenteredMessage(stringResource(R.string.rewards_loading))
        }
    }
}
