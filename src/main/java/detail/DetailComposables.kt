@file:JvmName("DetailComposables")

package detail

import ai.weic.rogue.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.catalog.WorldRepository
import app.detail.DetailViewModel
import app.model.WorldDetail
import app.model.WorldTimelineItem
import components.CoverImage
import components.PrimaryButton
import components.SecondaryButton
import theme.AppColors
import theme.AppDimens
import theme.AppFontSizes
import theme.AppTypography

/**
 * A world's detail (route detail/{worldId}): cover, title, genre, rating, tags, author, counts,
 * info rows, my progress and endings, my chapters, the action bar, and start or new run.
 * onStart and onNewRun open character creation, onOpenTimeline a timeline by id, onReport the
 * report form with (worldId, title, cover).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WorldDetailScreen(
    repository: WorldRepository,
    worldId: String,
    onBack: () -> Unit,
    onStart: (Any?) -> Unit,
    modifier: Modifier,
    onOpenTimeline: (Any?) -> Unit,
    onNewRun: (Any?) -> Unit,
    onReport: (Any?, Any?, Any?) -> Unit,
) {
    val vm: DetailViewModel = viewModel(key = "detail/$worldId") { DetailViewModel(repository, worldId) }
    LaunchedEffect(vm) { vm.start() }
    val confirmNewRun = remember { mutableStateOf(false) }
    val world = vm.detail.value
    Column(modifier.background(AppColors.background)) {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("\u2190", Modifier.clip(CircleShape).clickable(onClick = onBack).padding(8.dp), color = AppColors.textPrimary)
            if (world != null) {
                Text(
                    stringResource(R.string.detail_report),
                    Modifier.clip(CircleShape).clickable { onReport(world.worldId, world.title, world.coverUrl ?: "") }.padding(8.dp),
                    color = AppColors.textSecondary,
                )
            }
        }
        val error = vm.errorMessage.value
        if (world == null) {
            Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                if (error != null) {
                    Text(error, color = AppColors.textSecondary)
                    SecondaryButton(text = stringResource(R.string.detail_retry), enabled = true, onClick = vm::reload)
                } else {
                    Text(stringResource(R.string.detail_loading), color = AppColors.textMuted)
                }
            }
            return@Column
        }
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            CoverImage(world.coverUrl ?: "", Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(AppDimens.cornerRadius)))
            Text(world.title, color = AppColors.textStrong, style = AppTypography.title(22.sp, FontWeight.SemiBold))
            Text(listOf(world.genre, world.rating).filter { it.isNotBlank() }.joinToString(" · "), color = AppColors.textSecondary, style = AppTypography.body(AppFontSizes.medium))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                world.tags.forEach { TagChip(it) }
            }
            Text(stringResource(R.string.detail_author, world.authorName), color = AppColors.textSecondary)
            Text(
                stringResource(R.string.detail_counts, world.playCount, world.commentCount, world.endingsCount, world.finishCount),
                color = AppColors.textMuted, style = AppTypography.body(AppFontSizes.medium),
            )
            ActionBar(world, vm.liked.value, vm.favorited.value, vm.likeCount.value.toString(), vm::toggleLike, vm::toggleFavorite)
            Text(world.description, color = AppColors.textPrimary, style = AppTypography.body(AppFontSizes.large))
            world.info.forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(row.icon)
                    Text(row.label, color = AppColors.textMuted)
                    Text(row.value, color = AppColors.textPrimary)
                }
            }
            val mine = world.myTimeline
            if (mine != null) {
                Text(
                    stringResource(if (mine.isDone) R.string.detail_progress_done else R.string.detail_progress, mine.turnCount),
                    color = AppColors.textSecondary,
                )
                PrimaryButton(text = stringResource(R.string.detail_continue), enabled = true, onClick = { onOpenTimeline(mine.timelineId) })
            }
            if (world.myEndings.isNotEmpty()) {
                Text(stringResource(R.string.detail_my_endings), color = AppColors.accent)
                world.myEndings.forEach { Text("\u2605 " + it.name, color = AppColors.textPrimary) }
            }
            if (vm.timelines.value.isNotEmpty()) {
                Text(stringResource(R.string.detail_chapters), color = AppColors.accent)
                vm.timelines.value.forEach { item -> HistoryItem(item) { onOpenTimeline(item.timelineId) } }
            }
        }
        BottomBar({ onStart(world.worldId) }, { confirmNewRun.value = true })
    }
    if (confirmNewRun.value) {
        AlertDialog(
            onDismissRequest = { confirmNewRun.value = false },
            title = { Text(stringResource(R.string.detail_new_run_title)) },
            text = { Text(stringResource(R.string.detail_new_run_body)) },
            confirmButton = {
                Text(
                    stringResource(R.string.detail_new_run),
                    Modifier.clickable { confirmNewRun.value = false; onNewRun(worldId) }.padding(8.dp),
                )
            },
            dismissButton = {
                Text(stringResource(R.string.detail_cancel), Modifier.clickable { confirmNewRun.value = false }.padding(8.dp))
            },
        )
    }
}

/** Like (with its count), favourite, and the comment count. */
@Composable
fun ActionBar(
    detail: WorldDetail,
    liked: Boolean,
    favorited: Boolean,
    likeCount: String,
    onLike: () -> Any?,
    onFavorite: () -> Any?,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            stringResource(if (liked) R.string.detail_liked else R.string.detail_like, likeCount),
            Modifier.clip(CircleShape).clickable { onLike() }.padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (liked) AppColors.accent else AppColors.textSecondary,
        )
        Text(
            stringResource(if (favorited) R.string.detail_favorited else R.string.detail_favorite),
            Modifier.clip(CircleShape).clickable { onFavorite() }.padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (favorited) AppColors.accent else AppColors.textSecondary,
        )
        Text(stringResource(R.string.detail_comments, detail.commentCount), Modifier.padding(vertical = 6.dp), color = AppColors.textMuted)
    }
}

/** One of my chapters in this world. */
@Composable
fun HistoryItem(item: WorldTimelineItem, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(AppDimens.cornerRadius)).background(AppColors.surface)
            .clickable(onClick = onClick).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.detail_chapter, item.ordinal, item.turnCount), color = AppColors.textPrimary)
        item.ending?.let { Text(it.name, color = AppColors.accent) }
        if (item.isLatest) Text(stringResource(R.string.detail_latest), color = AppColors.textMuted)
    }
}

@Composable
fun TagChip(name: String) {
    Text(
        name,
        Modifier.clip(CircleShape).border(1.dp, AppColors.border, CircleShape).padding(horizontal = 10.dp, vertical = 4.dp),
        color = AppColors.textSecondary,
        style = AppTypography.body(AppFontSizes.small),
    )
}

/** Start a story, and a new run (which asks first). */
@Composable
fun BottomBar(onStart: () -> Unit, onNewRun: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        SecondaryButton(text = stringResource(R.string.detail_new_run), enabled = true, onClick = onNewRun, modifier = Modifier.weight(1f))
        PrimaryButton(text = stringResource(R.string.detail_start), enabled = true, onClick = onStart, modifier = Modifier.weight(1f))
    }
}
