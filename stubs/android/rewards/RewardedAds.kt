// Stand-in, not rebuilt: the ads SDK (Google Mobile Ads rewarded ads) is a service this build does
// not hold. Its "ad" is ready as soon as it is preloaded, and showing it reports the reward at once,
// as the SDK's earned-reward callback does after a watched ad; the grant itself is the app's own
// call to the server (POST rewards.ad.claim).
package rewards

import android.content.Context
import androidx.compose.runtime.mutableStateOf

object RewardedAds {
    /** Whether a rewarded ad is loaded and can be shown. */
    val isReady = mutableStateOf(false)

    /** Loads the next rewarded ad. */
    fun preload(context: Context) {
        isReady.value = true
    }

    /** Shows the loaded ad; [onRewarded] runs when it has been watched to its end. The next ad then loads. */
    fun show(context: Context, onRewarded: () -> Unit) {
        if (!isReady.value) return
        isReady.value = false
        onRewarded()
        preload(context)
    }
}
