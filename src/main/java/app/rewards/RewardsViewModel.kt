package app.rewards

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.data.network.AdRewardStatusDto
import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.network.DailyRewardsDto
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.ApiException
import api.AppConfigRepository
import app.catalog.RemoteApiClient
import app.compose.AppStrings
import app.session.responseData
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The rewards screen's state: the daily-reward calendar (GET rewards.daily), today's claim (POST
 * rewards.daily.claim), and the rewarded-ad status and grant (GET rewards.ad, POST rewards.ad.claim).
 * [message] is the one-shot text the screen shows as a toast.
 */
class RewardsViewModel : ViewModel() {
    private val api = RemoteApiClient()

    val rewards = mutableStateOf<DailyRewardsDto?>(null)
    val adStatus = mutableStateOf<AdRewardStatusDto?>(null)
    /** The app config's "rewarded_ads" feature flag. */
    val adsAllowed = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    /** The load error's text; the screen shows it with a retry. */
    val error = mutableStateOf<String?>(null)
    val isClaiming = mutableStateOf(false)
    val isAdClaiming = mutableStateOf(false)
    val message = mutableStateOf<String?>(null)

    /** The first load; later entries keep what is shown. */
    fun load() {
        if (rewards.value == null && !isLoading.value) refresh()
    }

    fun refresh() {
        isLoading.value = true
        error.value = null
        viewModelScope.launch {
            try {
                rewards.value = api.fetchDailyRewards()
                adStatus.value = ApiClient.getRequest("rewards.ad", authenticated = true).orThrow()
                adsAllowed.value = AppConfigRepository.fetch()?.featureFlags?.get("rewarded_ads") == true
            } catch (e: ApiException) {
                error.value = e.toUserMessage()
            } finally {
                isLoading.value = false
            }
        }
    }

    fun setClaiming(claiming: Boolean) {
        isClaiming.value = claiming
    }

    /**
     * Claims today's reward under a fresh idempotency key; true when granted. The calendar and the
     * balance are reloaded after a grant; a refusal (409510 already claimed) becomes [message].
     * Clears [isClaiming] either way.
     */
    suspend fun claimToday(): Boolean = try {
        val claim = api.claimDailyReward(UUID.randomUUID().toString())
        message.value = AppStrings.getStringOrEmpty(R.string.rewards_claim_done).format(claim.day, claim.granted)
        rewards.value = runCatching { api.fetchDailyRewards() }.getOrElse { rewards.value?.copy(todayClaimed = true, balance = claim.balance) }
        true
    } catch (e: ApiException) {
        message.value = e.toUserMessage()
        false
    } finally {
        setClaiming(false)
    }

    /**
     * The rewarded ad was watched to its end: the server grants the ad reward (429020 at the daily
     * cap); [onGranted] runs after a grant.
     */
    fun onAdRewarded(onGranted: () -> Unit = {}) {
        isAdClaiming.value = true
        viewModelScope.launch {
            try {
                val status: AdRewardStatusDto = ApiClient.postRequest("rewards.ad.claim", authenticated = true).orThrow()
                adStatus.value = status
                rewards.value = rewards.value?.copy(balance = status.balance)
                message.value = AppStrings.getStringOrEmpty(R.string.rewards_ad_done).format(status.rewardAmount)
                onGranted()
            } catch (e: ApiException) {
                message.value = e.toUserMessage()
            } finally {
                isAdClaiming.value = false
            }
        }
    }

    fun clearMessage() {
        message.value = null
    }

    private fun ApiResponse.orThrow(): AdRewardStatusDto =
        (if (isOk) responseData(AdRewardStatusDto.serializer()) else null) ?: throw toException()
}
