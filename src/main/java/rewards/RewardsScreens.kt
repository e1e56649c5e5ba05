/*
 * Compose UI for a daily rewards screen. RewardsScreen gets a RewardsViewModel, starts its load
 * and a rewarded-ad preload once, shows each view-model message as a toast and then clears it, and
 * hands the view model, insets and callbacks to RewardsContent inside ScreenSurface, with the
 * TopBar drawn over it. The other composables are stateless pieces that RewardsContent can
 * assemble: header, stats row, day-card grid, claim button, ad card, error and plain-message
 * views. Every action box adds its clickable modifier only when its computed flag allows it, so a
 * disabled box ignores taps instead of reacting to them.
 */
@file:JvmName("RewardsScreens")

package rewards

import ai.zalbemex.meeto.android.data.network.AdRewardStatusDto
import ai.zalbemex.meeto.android.data.network.RewardDayDto
import ai.weic.rogue.R
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.rewards.RewardsViewModel
import app.ui.common.ScreenSurface
import app.ui.common.TopBar
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import app.ui.theme.ShapeTokens
import app.ui.theme.TypeTokens
import ui.backButton

/**
 * Each shape is passed to both clip and border, so the border follows the same rounded edge the
 * background is cut to.
 */
val cardShape = RoundedCornerShape(ShapeTokens.Corner2)
val btnShape = RoundedCornerShape(ShapeTokens.Corner2)

@Composable
fun CenteredMessage(text: String) {
    // Fills all available space so the text sits in the middle of the whole area, not just at the
    // top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = text,
            color = Color(ColorPalette.Color15.toULong()),
            style = TypeTokens.bodyStyle(DimensionTokens.TextMedium)
        )
    }
}

@Composable
fun ClaimButton(claimed: Boolean, claiming: Boolean, onClaim: () -> Unit) {
    // The button is tappable only when the reward is neither claimed nor in flight; otherwise it
    // gets muted colors and no click handler.
    val enabled = !claimed && !claiming
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 22.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .height(44.dp)
                .widthIn(min = 180.dp)
                .clip(RoundedCornerShape(ShapeTokens.Corner3))
                .background(if (enabled) Color(ColorPalette.Color8.toULong()) else Color(ColorPalette.Color3.toULong()))
                .then(if (enabled) Modifier.clickable(onClick = onClaim) else Modifier)
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // claimed is checked before claiming, so claimed = true with claiming = true still
            // shows the claimed label.
            val text = when {
                claimed -> stringResource(R.string.rewards_claimed)
                claiming -> stringResource(R.string.rewards_claiming)
                else -> stringResource(R.string.rewards_claim_format)
            }
            Text(
                text = text,
                color = if (enabled) Color(ColorPalette.Color13.toULong()) else Color(ColorPalette.Color16.toULong()),
                style = TypeTokens.bodyStyle(DimensionTokens.TextLarge, FontWeight.Bold)
            )
        }
    }
}

@Composable
fun RewardDayCard(day: RewardDayDto, modifier: Modifier) {
    // state is compared with the literal strings "done" and "today"; any other value, including
    // null, leaves both flags false and the card in its plain style.
    val isDone = day.state == "done"
    val isToday = day.state == "today"
    // Day 7 gets its own background whatever its state.
    val isSeventh = day.day == 7

    Box(
        modifier = modifier
            .clip(cardShape)
            .background(if (isSeventh) Color(ColorPalette.Color11.toULong()) else Color(ColorPalette.Color2.toULong()))
            .border(
                width = 1.dp,
                color = if (!isSeventh && !isToday) Color(ColorPalette.Color5.toULong()) else Color(ColorPalette.Color8.toULong()),
                shape = cardShape
            )
            .padding(vertical = 12.dp)
    ) {
        // The check mark is aligned inside the Box, outside the Column, so it overlays the corner
        // without shifting the centered content.
        if (isDone) {
            Text(
                text = "✓",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 2.dp, end = 6.dp),
                color = Color(ColorPalette.Color17.toULong()),
                style = TypeTokens.bodyStyle(11.sp)
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.rewards_day_format, day.day),
                color = Color(ColorPalette.Color15.toULong()),
                style = TypeTokens.labelStyle(9.sp, FontWeight.Bold, 0.1.sp)
            )
            Text(text = "\ud83d\udc8e", fontSize = 18.sp)
            Text(
                text = "+${day.amount}",
                color = if (isToday) Color(ColorPalette.Color10.toULong()) else Color(ColorPalette.Color14.toULong()),
                style = TypeTokens.bodyStyle(12.sp, FontWeight.Bold)
            )
        }
    }
}

@Composable
fun RewardsMonthBlock(calendar: List<RewardDayDto>) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // chunked(4) makes rows of four; a 7-day list gives rows of 4 and 3, and an empty list
        // draws no rows.
        calendar.chunked(4).forEach { days ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // weight(1f) gives each card an equal share of the row width left after the 10 dp
                // gaps, so all cards are the same width.
                days.forEach { RewardDayCard(it, Modifier.weight(1f)) }
                // 不满 4 的末行用占位撑满一行
                repeat(4 - days.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

@Composable
fun ErrorMessage(message: String, onRetry: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Centered alignment keeps multi-line error text balanced under the centered column.
            Text(
                text = message,
                color = Color(ColorPalette.Color14.toULong()),
                textAlign = TextAlign.Center,
                style = TypeTokens.bodyStyle(DimensionTokens.TextMedium)
            )
            // The retry box is always clickable; onRetry decides what a repeat attempt does.
            Box(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .clip(btnShape)
                    .background(Color(ColorPalette.Color2.toULong()))
                    .border(1.dp, Color(ColorPalette.Color6.toULong()), btnShape)
                    .clickable(onClick = onRetry)
                    .padding(horizontal = 18.dp, vertical = 8.dp)
            ) {
                Text(
                    text = stringResource(R.string.rewards_retry),
                    color = Color(ColorPalette.Color13.toULong()),
                    style = TypeTokens.bodyStyle(DimensionTokens.TextMedium, FontWeight.Bold)
                )
            }
        }
    }
}

@Composable
fun RewardsHeader() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_gift),
            contentDescription = null,
            modifier = Modifier.size(56.dp)
        )
        Text(
            text = stringResource(R.string.rewards_title),
            modifier = Modifier.padding(top = 8.dp),
            color = Color(ColorPalette.Color12.toULong()),
            style = TypeTokens.titleStyle(22.sp)
        )
        // The subtitle is the localized prefix followed by a fixed literal in the accent color;
        // that amount comes from this code, not from the view model.
        val subtitle = buildAnnotatedString {
            append(stringResource(R.string.rewards_subtitle_prefix))
            withStyle(SpanStyle(color = Color(ColorPalette.Color10.toULong()))) {
                append("88\ud83d\udc8e")
            }
        }
        Text(
            text = subtitle,
            modifier = Modifier.padding(top = 8.dp),
            color = Color(ColorPalette.Color15.toULong()),
            style = TypeTokens.titleStyle(13.sp)
        )
    }
}

@Composable
fun RewardsScreen(
    onBack: () -> Unit,
    onOpenDetails: () -> Unit,
    source: String,
    onNavigate: (String) -> Unit,
    modifier: Modifier
) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so recompositions
    // reuse the same view model and its state.
    val vm: RewardsViewModel = viewModel()
    // A Unit key runs this once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) { vm.load() }
    val context = LocalContext.current
    // Preloading at screen entry gives the ad time to load before the user taps the watch button.
    LaunchedEffect(Unit) { RewardedAds.preload(context) }
    // The message is read during composition so the effect below restarts whenever it changes.
    val message = vm.message.value
    // Keyed on the message: each new value shows one toast, and clearMessage is called right after
    // so the same text is not shown again on later recompositions; the null check makes a run with
    // no message do nothing.
    LaunchedEffect(message) {
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            vm.clearMessage()
        }
    }
    // The insets are measured here and passed to RewardsContent instead of being applied as
    // padding on this Box, so the surface itself can reach the screen edges.
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    Box(modifier = modifier.fillMaxSize()) {
        ScreenSurface {
            RewardsContent(topInset, vm, bottomInset, onOpenDetails, source, context, onNavigate)
        }
        // Declared after ScreenSurface in the same Box, so the TopBar draws on top of the content.
        TopBar(
            modifier = Modifier.align(Alignment.TopCenter),
            navigationIcon = { backButton(onClick = onBack) }
        )
    }
}

@Composable
fun StatItem(value: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = value,
            color = Color(ColorPalette.Color12.toULong()),
            style = TypeTokens.titleStyle(19.sp)
        )
        Text(
            text = label,
            modifier = Modifier.padding(top = 2.dp),
            color = Color(ColorPalette.Color15.toULong()),
            style = TypeTokens.labelStyle(DimensionTokens.TextSmall, FontWeight.Bold, 0.1.sp)
        )
    }
}

@Composable
fun RewardsStats(creditBalance: Int, streakDays: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // "%,d" groups digits with the default locale's separator; e.g. 12345 shows as "12,345" in
        // an English locale.
        StatItem("%,d".format(creditBalance), stringResource(R.string.rewards_stat_credits))
        Spacer(Modifier.width(28.dp))
        Box(
            Modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(Color(ColorPalette.Color5.toULong()))
        )
        Spacer(Modifier.width(28.dp))
        StatItem(
            stringResource(R.string.rewards_stat_streak_format, streakDays),
            stringResource(R.string.rewards_stat_streak)
        )
    }
}

@Composable
fun AdCard(
    ad: AdRewardStatusDto,
    claiming: Boolean,
    adReady: Boolean,
    adsAllowed: Boolean,
    onWatchAd: () -> Unit
) {
    // All four conditions must hold; e.g. remaining = 0 disables the button even when an ad is
    // loaded and ads are allowed.
    val canWatch = !claiming && ad.remaining > 0 && adReady && adsAllowed
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .height(44.dp)
                .widthIn(min = 180.dp)
                .clip(RoundedCornerShape(ShapeTokens.Corner3))
                .background(Color(ColorPalette.Color2.toULong()))
                .border(1.dp, Color(ColorPalette.Color6.toULong()), RoundedCornerShape(ShapeTokens.Corner3))
                .then(if (canWatch) Modifier.clickable(onClick = onWatchAd) else Modifier)
                .padding(horizontal = 24.dp)
                .alpha(if (canWatch) 1.0f else 0.55f),
            contentAlignment = Alignment.Center
        ) {
            // While a claim is running the spinner replaces the label, and canWatch is false, so
            // the button also ignores taps.
            if (claiming) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color(ColorPalette.Color14.toULong()),
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = stringResource(R.string.rewards_watch_ad, ad.rewardAmount),
                    color = Color(ColorPalette.Color14.toULong()),
                    style = TypeTokens.bodyStyle(DimensionTokens.TextLarge, FontWeight.Bold)
                )
            }
        }
        // The usage line always shows, even when watching is disabled, as used-today out of the
        // daily cap.
        Text(
            text = stringResource(R.string.rewards_watch_ad_count, ad.usedToday, ad.dailyCap),
            color = Color(ColorPalette.Color15.toULong()),
            style = TypeTokens.bodyStyle(DimensionTokens.TextSmall)
        )
    }
}
