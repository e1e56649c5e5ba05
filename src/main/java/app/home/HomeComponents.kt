/*
 * Builds the home screen in Jetpack Compose. showHomeScreen gets a HomeViewModel for the given
 * repository, starts its load and, from its state, shows one of three bodies: a pulsing skeleton
 * grid, a retry message, or a pull-to-refresh two-column staggered grid. That grid puts full-width
 * rows for the hero card, the saves carousel and two filter chip rows above the world cards, and a
 * top bar is drawn over everything. The smaller composables are building blocks that take their
 * data and click callbacks as parameters. Apart from the skeleton's animation they keep no state,
 * and they share the shape fields declared on the object.
 */
package app.home

import ai.zalbemex.meeto.android.model.HeroItem
import ai.zalbemex.meeto.android.model.HeroMode
import ai.weic.rogue.R
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import components.ComposeHelpers
import app.model.ChannelType
import app.model.DiscoverOption
import app.model.SaveItem
import app.catalog.WorldRepository
import theme.AppTextStyles
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import theme.FontSizes

object HomeComponents {
    /**
     * Despite the name, showProgressRing uses these values as aspect ratios for its placeholder
     * tiles, so the list's four entries produce four tiles. The width/height ratio sets each
     * tile's height: 0.75 gives a tile taller than wide, and 1f gives a square.
     */
    val alphaLevels = listOf(0.75f, 1f, 0.8f, 0.6f)
    /**
     * These shapes are created once and reused. Each one is passed to both clip and border so the
     * outline follows the same rounded corners as the clipped content.
     */
    val heroShape = RoundedCornerShape(DimensionTokens.RadiusHero)
    val ctaShape = RoundedCornerShape(DimensionTokens.RadiusButton)
    val saveCardShape = RoundedCornerShape(DimensionTokens.RadiusCard)

    @Composable
    fun showBrandHeader() {
        // The logo mark is a small white rounded square with black text, followed by the localized
        // wordmark, vertically centred in one row.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(14.dp).clip(RoundedCornerShape(5.dp)).background(Color.White),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "AI",
                    color = Color.Black,
                    style = AppTextStyles.textStyle(7.sp).copy(fontWeight = FontWeight.Bold, letterSpacing = 0.02.em),
                )
            }
            Text(
                text = stringResource(R.string.brand_wordmark),
                color = Color.White,
                style = AppTextStyles.textStyle(22.sp, FontWeight.Medium),
            )
        }
    }

    @Composable
    fun showRetryState(message: String, onRetry: () -> Unit) {
        // This is the full-screen error state. The message sits centred above a pill-shaped
        // button, and tapping the pill calls onRetry; the home screen wires that to vm.retry().
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = message, color = ColorPalette.TextMuted, style = AppTextStyles.bodyStyle(FontSizes.Body))
                // clickable sits after clip and border but before the inner padding. The ripple is
                // therefore clipped to the circle, and the whole 36dp pill, including its
                // horizontal padding, responds to taps.
                Box(
                    modifier = Modifier
                        .padding(top = 14.dp)
                        .height(36.dp)
                        .clip(CircleShape)
                        .background(ColorPalette.Surface)
                        .border(1.dp, ColorPalette.Border, CircleShape)
                        .clickable(onClick = onRetry)
                        .padding(horizontal = 18.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.common_retry),
                        color = ColorPalette.TextSecondary,
                        style = AppTextStyles.bodyStyle(FontSizes.Body, FontWeight.SemiBold),
                    )
                }
            }
        }
    }

    @Composable
    fun showActionCard(modifier: Modifier, text: String, onClick: () -> Unit, selected: Boolean, enabled: Boolean) {
        // The selected flag switches four things together: accent background, primary border,
        // primary text colour and semibold weight. When enabled is false, clickable ignores taps
        // but the pill is still drawn.
        Box(
            modifier = Modifier
                .height(36.dp)
                .clip(CircleShape)
                .background(if (selected) ColorPalette.Accent else ColorPalette.Surface)
                .border(1.dp, if (selected) ColorPalette.Primary else ColorPalette.Border, CircleShape)
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A single line with ellipsis keeps long labels from growing the pill past its fixed
            // 36dp height.
            Text(
                text = text,
                color = if (selected) ColorPalette.TextPrimary else ColorPalette.TextSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTextStyles.bodyStyle(
                    FontSizes.Body,
                    if (selected) FontWeight.SemiBold else FontWeight.Normal,
                ),
            )
        }
    }

    @Composable
    fun showSectionTitle(text: String, modifier: Modifier) {
        // The background is the screen background at 72% opacity, so the pill stays readable while
        // some of the cover image shows through. showTurnSummary uses it for the turn count in the
        // corner of each save card.
        Box(
            modifier = modifier
                .clip(CircleShape)
                .background(ColorPalette.Background.copy(alpha = 0.72f))
                .border(1.dp, ColorPalette.Border, CircleShape)
                .padding(horizontal = 7.dp, vertical = 2.dp),
        ) {
            Text(
                text = text,
                color = ColorPalette.TextHighlight,
                style = AppTextStyles.bodyStyle(9.sp, FontWeight.SemiBold),
            )
        }
    }

    @Composable
    fun showCountBadge(label: String, onClick: () -> Unit, icon: Int?) {
        // This draws a 36dp circular icon button that calls onClick. The top bar uses it for
        // search and rewards.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(ColorPalette.IconButtonBackground)
                .border(1.dp, ColorPalette.IconButtonBorder, CircleShape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // When icon is null, an empty text of the same font size keeps the circle drawn with
            // nothing inside it.
            if (icon != null) {
                Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(21.dp))
            } else {
                Text(text = "", fontSize = 17.sp)
            }
        }
    }

    @Composable
    fun showHeroCard(item: HeroItem, onClick: () -> Unit) {
        // The badge shows the item's kind and genre for featured items, and a localized continue
        // label in the two continue modes. For example, a featured item with kind "Story" and
        // genre "Horror" shows "Story · Horror".
        val modeBadge = when (item.mode) {
            HeroMode.FEATURED -> "${item.kind} · ${item.genre}"
            HeroMode.CONTINUE_PLAY -> stringResource(R.string.home_hero_badge_continue_play)
            HeroMode.CONTINUE_CREATE -> stringResource(R.string.home_hero_badge_continue_create)
        }
        // Only the continue modes append the genre here, because the featured badge already
        // contains it. For example, CONTINUE_PLAY with genre "Horror" becomes "<continue label> ·
        // Horror", while a blank genre leaves the label alone.
        val typeBadge = if (item.mode != HeroMode.FEATURED && !item.genre.isBlank()) {
            "$modeBadge · ${item.genre}"
        } else {
            modeBadge
        }
        // A blank title falls back to the localized untitled-draft string, so the card never shows
        // an empty headline.
        val title = if (item.title.isBlank()) stringResource(R.string.home_hero_untitled_draft) else item.title
        // The call-to-action label depends on the mode. The two continue modes get a play-arrow
        // prefix in front of their localized text, and a featured item gets the plain view label.
        val cta = when (item.mode) {
            HeroMode.FEATURED -> stringResource(R.string.home_hero_cta_view)
            HeroMode.CONTINUE_PLAY -> "▶ " + stringResource(R.string.home_hero_cta_continue_play)
            HeroMode.CONTINUE_CREATE -> "▶ " + stringResource(R.string.home_hero_cta_continue_create)
        }
        // Children of this Box are drawn in order, each above the last: cover image, faded icon,
        // gradient, then the text column. The height is fixed at 280dp, so a long description is
        // cut by its maxLines rather than stretching the card.
        Box(
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth()
                .height(280.dp)
                .clip(heroShape)
                .border(1.dp, ColorPalette.Border, heroShape)
                .drawWithContent { drawContent() },
        ) {
            ComposeHelpers.coverImage(item.coverUrl, Modifier.fillMaxSize())
            // Large faded emoji behind the text
            Text(text = item.ico, modifier = Modifier.align(Alignment.Center).alpha(0.16f), fontSize = 96.sp)
            // This gradient runs from transparent at the top to black at the bottom. It darkens
            // the lower part of the cover, where the badge, title, description and button sit.
            Box(
                modifier = Modifier.fillMaxSize().drawBehind {
                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                },
            )
            Column(modifier = Modifier.align(Alignment.BottomStart).padding(20.dp)) {
                Text(
                    text = typeBadge,
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = ColorPalette.Primary,
                    style = AppTextStyles.labelStyle(FontSizes.Caption, FontWeight.SemiBold, 0.1.em),
                )
                Text(
                    text = title,
                    color = ColorPalette.TextPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTextStyles.textStyle(30.sp, lineHeight = 34.sp),
                )
                // The description is left out entirely when blank, which also removes its 10dp top
                // padding, so the button moves up under the title.
                if (!item.desc.isBlank()) {
                    Text(
                        text = item.desc,
                        modifier = Modifier.padding(top = 10.dp),
                        color = ColorPalette.TextSecondary,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTextStyles.textStyle(14.sp, lineHeight = 22.sp),
                    )
                }
                showCallToAction(cta, onClick)
            }
        }
    }

    @Composable
    fun showCallToAction(text: String, onClick: () -> Unit) {
        // The button fills the card's width. Its ripple is clipped to ctaShape because clip comes
        // before clickable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp)
                .height(48.dp)
                .clip(ctaShape)
                .background(ColorPalette.Accent)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                color = ColorPalette.TextHighlight,
                style = AppTextStyles.bodyStyle(FontSizes.Label, FontWeight.SemiBold),
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showHomeScreen(
        repository: WorldRepository,
        onWorldClick: (String) -> Unit,
        onPlayClick: (String) -> Unit,
        onSearchClick: () -> Unit,
        onDraftClick: (String) -> Unit,
        onMoreSavesClick: () -> Unit,
        onRewardsClick: () -> Unit,
        modifier: Modifier,
    ) {
        // viewModel() only runs this factory when the current ViewModelStoreOwner has no
        // HomeViewModel yet. Later recompositions reuse the existing instance, even if a different
        // repository is passed in.
        val vm: HomeViewModel = viewModel(
            factory = viewModelFactory {
                initializer { HomeViewModel(repository) }
            },
        )
        // The Unit key makes this run once each time the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { vm.load() }
        val feed = vm.feed.value
        val worlds = vm.worlds
        val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        // The status-bar inset is raised to at least 28dp. For example, a 24dp status bar gives
        // 28dp, while a 40dp one stays 40dp. The grid's top padding then becomes 50dp plus this
        // value, for example 78dp.
        val topPadding = maxOf(statusBarTop, 28.dp)
        val saves = feed.saves
        val gridState = rememberLazyStaggeredGridState()
        // The effect restarts whenever the grid state, the number of worlds or vm.hasMore changes.
        // Each restart cancels the previous loadMoreOnScroll coroutine and launches a new one.
        LaunchedEffect(gridState, worlds.size, vm.hasMore) {
            vm.loadMoreOnScroll(gridState)
        }
        // Content counts as empty only when there are no worlds and no hero. The saves list plays
        // no part in this check.
        val isEmpty = worlds.isEmpty() && feed.hero == null
        Box(modifier = modifier.fillMaxSize()) {
            // The loading check comes before the error check, so a spinner wins while a load runs.
            // Both full-screen states apply only when isEmpty is true; otherwise the grid keeps
            // showing existing content even during a load or after an error.
            if (vm.isLoading && isEmpty) {
                showProgressRing(topPadding, bottomPadding)
            } else if (vm.error.value != null && isEmpty) {
                showRetryState(vm.error.value!!) { vm.retry() }
            } else {
                // Pulling down calls vm.refresh(), and the indicator follows vm.isRefreshing. This
                // is separate from isLoading, which only swaps in the skeleton when the screen has
                // no content.
                PullToRefreshBox(
                    isRefreshing = vm.isRefreshing,
                    onRefresh = { vm.refresh() },
                    modifier = Modifier.fillMaxSize(),
                ) {
                    LazyVerticalStaggeredGrid(
                        columns = StaggeredGridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState,
                        contentPadding = PaddingValues(16.dp, 50.dp + topPadding, 16.dp, 96.dp + bottomPadding),
                        verticalItemSpacing = 12.dp,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        feed.hero?.let { hero ->
                            // A blank worldId navigates nowhere; a draft opens the editor.
                            item(span = StaggeredGridItemSpan.FullLine) {
                                showHeroCard(hero) {
                                    // Both FEATURED and CONTINUE_PLAY go through onWorldClick;
                                    // only CONTINUE_CREATE is routed to onDraftClick.
                                    hero.worldId.takeIf(String::isNotBlank)?.let {
                                        if (hero.mode == HeroMode.CONTINUE_CREATE) onDraftClick(it) else onWorldClick(it)
                                    }
                                }
                            }
                        }
                        // The saves row is added only when saves exist. Tapping a save card plays
                        // that save's world through onPlayClick.
                        if (saves.isNotEmpty()) {
                            item(span = StaggeredGridItemSpan.FullLine) {
                                Column {
                                    showMoreLink(stringResource(R.string.home_my_saves), onMoreSavesClick)
                                    Spacer(Modifier.height(10.dp))
                                    showChipList(saves) { onPlayClick(it.worldId) }
                                }
                            }
                        }
                        item(span = StaggeredGridItemSpan.FullLine) {
                            // Chips count as busy during both the initial load and a pull refresh,
                            // so loading is passed to both filter rows.
                            val loading = vm.isLoading || vm.isRefreshing
                            Column {
                                showMoreLink(stringResource(R.string.home_recommended))
                                Row(Modifier.padding(top = 10.dp).horizontalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) {
                                    // Every ChannelType entry gets a chip, in declaration order.
                                    // The first argument, 0 here and 1 for genres, is passed to
                                    // FilterChipContent along with the list, the current selection
                                    // and the busy flag. FilterChipContent returns a function that
                                    // is called once per index inside this Row's scope.
                                    val channels = ChannelType.entries
                                    // The selection callback receives an untyped item, so it is
                                    // cast back to ChannelType here, and to DiscoverOption in the
                                    // genre row, before the ViewModel is updated.
                                    val chip = FilterChipContent(0, channels, vm.recommendationChannel.value, loading) { vm.selectChannel(it as ChannelType) }
                                    channels.indices.forEach { chip(this, it) }
                                }
                                Row(Modifier.padding(top = 8.dp).horizontalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) {
                                    val genres = vm.genres.value
                                    val chip = FilterChipContent(1, genres, vm.recommendationGenre.value, loading) { vm.selectGenre((it as DiscoverOption).id) }
                                    genres.indices.forEach { chip(this, it) }
                                }
                            }
                        }
                        // World cards are ordinary staggered-grid items, so they fill the two
                        // columns one by one below the full-line rows. Tapping a card opens its
                        // world.
                        items(worlds) { world ->
                            ComposeHelpers.worldCard(world) { onWorldClick(world.worldId) }
                        }
                    }
                }
            }
            // Declared after the body inside the same Box, the top bar is drawn over the grid,
            // spinner or retry state, and stays visible in all three.
            ComposeHelpers.topBar(
                Modifier.align(Alignment.TopCenter),
                { showBrandHeader() },
                {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        showCountBadge("", onSearchClick, R.drawable.home_search)
                        showCountBadge("", onRewardsClick, R.drawable.home_rewards)
                    }
                },
            )
        }
    }

    @Composable
    fun showProgressRing(topPadding: Dp, bottomPadding: Dp) {
        // The placeholder grid uses the same columns, padding and spacing as the real grid, so the
        // skeleton tiles sit where the real cards will appear.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp, 50.dp + topPadding, 16.dp, 96.dp + bottomPadding),
            verticalItemSpacing = 12.dp,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The index chooses each tile's aspect ratio from alphaLevels, so the tiles have
            // different heights and the staggered layout looks uneven, like real content.
            items(alphaLevels.size) { index ->
                showSkeleton(Modifier.fillMaxWidth().aspectRatio(alphaLevels[index]), saveCardShape)
            }
        }
    }

    @Composable
    fun showFilterGroup(
        channel: ChannelType,
        selectedTag: String,
        tags: List<String>,
        loading: Boolean,
        onChannelClick: (ChannelType) -> Unit,
        onTagClick: (String) -> Unit,
    ) {
        // While loading, the whole row is dimmed to 65% opacity and each chip is disabled through
        // showActionCard's enabled flag.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (loading) 0.65f else 1f)
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Tapping the selected tag calls onChannelClick with the group's channel, and tapping
            // any other tag calls onTagClick with that tag. Selection is a plain string comparison
            // with selectedTag.
            items(tags) { tag ->
                showActionCard(
                    Modifier,
                    tag,
                    { if (tag == selectedTag) onChannelClick(channel) else onTagClick(tag) },
                    tag == selectedTag,
                    !loading,
                )
            }
        }
    }

    @Composable
    fun showMoreLink(title: String, onMoreClick: (() -> Unit)? = null) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 2.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(text = title, color = ColorPalette.TextHighlight, style = AppTextStyles.textStyle(18.sp))
            if (onMoreClick != null) {
                // The weighted spacer pushes the "more" link to the row's end edge.
                Spacer(Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.home_more) + " ›",
                    modifier = Modifier.clickable(onClick = onMoreClick),
                    color = ColorPalette.TextMuted,
                    style = AppTextStyles.bodyStyle(FontSizes.Body),
                )
            }
        }
    }

    @Composable
    fun showTurnSummary(save: SaveItem, onClick: () -> Unit) {
        // Each save card has a fixed width of 200dp so the cards line up at one size in the
        // horizontal carousel. Tapping anywhere on the card calls onClick.
        Column(
            modifier = Modifier
                .width(200.dp)
                .clip(saveCardShape)
                .background(ColorPalette.Surface)
                .border(1.dp, ColorPalette.BorderSubtle, saveCardShape)
                .clickable(onClick = onClick),
        ) {
            Box(modifier = Modifier.fillMaxWidth().aspectRatio(1.6f)) {
                ComposeHelpers.coverImage(save.coverUrl, Modifier.fillMaxSize())
                // The turn count is formatted by a localized string resource and pinned to the
                // cover's top-end corner, over the image.
                showSectionTitle(
                    stringResource(R.string.home_turns_format, save.turnCount),
                    Modifier.align(Alignment.TopEnd).padding(8.dp),
                )
            }
            Column(modifier = Modifier.padding(10.dp)) {
                Text(
                    text = save.worldTitle,
                    color = ColorPalette.TextPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTextStyles.textStyle(15.sp, lineHeight = 20.sp),
                )
                Text(
                    text = save.lastExcerpt,
                    modifier = Modifier.padding(top = 5.dp),
                    color = ColorPalette.TextMuted,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTextStyles.textStyle(12.sp, lineHeight = 18.sp),
                )
                // Progress track with the filled part on top
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 9.dp)
                        .height(4.dp)
                        .clip(CircleShape)
                        .background(ColorPalette.Track),
                ) {
                    // Progress is clamped to the range 0 to 1 before it sets the fill fraction.
                    // For example, 0.4 fills 40% of the track, 1.3 fills all of it, and -0.2 draws
                    // no fill. clip on the parent rounds the fill's ends along with the track.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(save.progress.toFloat().coerceIn(0f, 1f))
                            .height(4.dp)
                            .background(ColorPalette.Primary),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 7.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = save.worldTitle,
                        color = ColorPalette.TextMuted,
                        style = AppTextStyles.bodyStyle(FontSizes.Caption),
                    )
                    Spacer(Modifier.weight(1f))
                    // The continue link calls the same onClick as the whole card, so either place
                    // starts the same action.
                    Text(
                        text = stringResource(R.string.home_save_continue) + " ›",
                        modifier = Modifier.clickable(onClick = onClick),
                        color = ColorPalette.Primary,
                        style = AppTextStyles.bodyStyle(FontSizes.Caption),
                    )
                }
            }
        }
    }

    @Composable
    fun showChipList(saves: List<SaveItem>, onSaveClick: (SaveItem) -> Unit) {
        // The saves carousel is a horizontal lazy row spaced 12dp apart. Each card click reports
        // the SaveItem it was drawn from.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(saves) { save ->
                showTurnSummary(save) { onSaveClick(save) }
            }
        }
    }

    @Composable
    fun showSkeleton(modifier: Modifier, shape: Shape) {
        // The infinite transition is remembered, so the animation keeps running across
        // recompositions instead of restarting.
        val transition = rememberInfiniteTransition(label = "skeleton")
        // The pulse runs from 1 down to 0.45 over 900 ms, then reverses back, and repeats for as
        // long as the skeleton is shown.
        val pulse by transition.animateFloat(
            initialValue = 1f,
            targetValue = 0.45f,
            animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
            label = "skeletonPulse",
        )
        // Alpha is applied before the background, so the pulse fades only this tile's surface fill
        // and leaves the rest of the screen untouched.
        Box(modifier = modifier.clip(shape).alpha(pulse).background(ColorPalette.Surface))
    }
}
