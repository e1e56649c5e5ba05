/*
 * Renders the saves screen, where a tab row switches between active saves, finished saves and a
 * gallery of user images, each backed by paged data held in SavesViewModel. showSavesScreen gets
 * the view model, starts one reload, and on every recomposition picks a loading, error, empty or
 * content state from the view model's mode, lists and flags. The list and grid hold no state of
 * their own except the image being previewed. They report opens, refreshes and page requests back
 * through callbacks. Both ask for the next page through a trailing item that exists only while
 * more pages are available.
 */
package app.saves.ui

import ai.zalbemex.meeto.android.model.SaveStatus
import ai.weic.rogue.R
import app.catalog.WorldRepository
import app.model.SaveItem
import app.model.UserImage
import app.ui.theme.ColorPalette
import app.theme.FontSizes
import app.theme.Radius
import app.theme.textStyle
import app.theme.textStyleWithLineHeight
import app.ui.components.ImagePreviewDialog
import app.ui.components.RemoteImage
import app.ui.components.ScreenHeader
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.math.roundToInt

/**
 * Shared by the save cards for both clipping and border, so the outline follows the rounded
 * corners.
 */
internal val cardShape = RoundedCornerShape(Radius.Card)

/**
 * Used for every pill button and the tab row; clip, background and border all take this shape so
 * they line up.
 */
internal val pillShape = CircleShape

/**
 * Centred single message that fills the remaining space, used for the loading text and for the
 * empty text of the images tab.
 */
@Composable
fun showMessage(
  text: String,
) {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Text(text = text, color = ColorPalette.TextSecondary, style = textStyle(FontSizes.Body))
  }
}

/**
 * Empty state for the save tabs only; the images tab shows a plain message instead.
 */
@Composable
fun showEmptyState(onGoHome: () -> Unit) {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Column(
      modifier = Modifier,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(text = stringResource(R.string.saves_empty), color = ColorPalette.TextSecondary, style = textStyle(FontSizes.Body))
      // The padding before clip adds the top gap outside the pill, and the padding after clickable
      // insets the label inside the tap area.
      Box(
        modifier = Modifier
          .padding(top = 14.dp)
          .height(36.dp)
          .clip(pillShape)
          .background(ColorPalette.Accent)
          .clickable(onClick = onGoHome)
          .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center,
      ) {
        Text(
          text = stringResource(R.string.saves_empty_cta),
          color = ColorPalette.OnAccent,
          style = textStyle(FontSizes.Body, FontWeight.SemiBold),
        )
      }
    }
  }
}

/**
 * Shown only when a list is empty and an error is set; with items on screen, errors do not replace
 * the content.
 */
@Composable
fun showErrorState(
  message: String,
  onRetry: () -> Unit,
) {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Column(
      modifier = Modifier,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(text = message, color = ColorPalette.TextSecondary, style = textStyle(FontSizes.Body))
      Box(
        modifier = Modifier
          .padding(top = 14.dp)
          .height(36.dp)
          .clip(pillShape)
          .background(ColorPalette.Surface)
          .border(1.dp, ColorPalette.PillBorder, pillShape)
          .clickable(onClick = onRetry)
          .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center,
      ) {
        Text(
          text = stringResource(R.string.saves_retry),
          color = ColorPalette.TextAccent,
          style = textStyle(FontSizes.Body, FontWeight.SemiBold),
        )
      }
    }
  }
}

/**
 * Paged list of save cards; the bottom padding of 96dp plus the navigation bar inset keeps the
 * last card clear of the system bar.
 */
@Composable
@JvmName("showSaveList")
fun showSaveList(
  items: List<SaveItem>,
  hasMore: Boolean,
  loading: Boolean,
  bottomInset: Dp,
  onLoadMore: () -> Unit,
  onOpen: (SaveItem) -> Unit,
) {
  LazyColumn(
    modifier = Modifier.fillMaxSize(),
    contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 96.dp + bottomInset),
    verticalArrangement = Arrangement.spacedBy(10.dp),
  ) {
    items(items) { item ->
      showSaveItem(item = item, onOpen = { onOpen(item) })
    }
    // Reaching the end of the list asks for the next page.
    if (hasMore) {
      item {
        // Keyed on the item count and the loading flag, the effect runs again whenever a page
        // arrives or loading ends while this trailing item is still composed, so a short page
        // keeps requesting until the list fills the screen or hasMore turns false.
        LaunchedEffect(items.size, loading) {
          if (!loading) onLoadMore()
        }
      }
    }
  }
}

/**
 * The whole card and the trailing pill both call onOpen, so either one opens the save.
 */
@Composable
fun showSaveItem(
  item: SaveItem,
  onOpen: () -> Unit,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clip(cardShape)
      .background(ColorPalette.Surface)
      .border(1.dp, ColorPalette.CardBorder, cardShape)
      .clickable(onClick = onOpen)
      .padding(10.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    RemoteImage(
      url = item.coverUrl,
      modifier = Modifier.size(width = 64.dp, height = 84.dp).clip(RoundedCornerShape(Radius.Thumbnail)),
    )
    Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
      Text(
        text = item.worldTitle,
        color = ColorPalette.TextPrimary,
        style = textStyleWithLineHeight(FontSizes.Title, FontWeight.Medium),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
      )
      // A blank genre drops the line entirely, so the progress bar moves up rather than leaving an
      // empty gap.
      if (item.genre.isNotBlank()) {
        Text(
          text = item.genre,
          modifier = Modifier.padding(top = 5.dp),
          color = ColorPalette.TextSecondary,
          style = textStyleWithLineHeight(12.sp, lineHeight = 18.sp),
          maxLines = 2,
          overflow = TextOverflow.Ellipsis,
        )
      }
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 8.dp)
          .height(4.dp)
          .clip(CircleShape)
          .background(ColorPalette.ProgressTrack),
      ) {
        // The fill width is the progress fraction clamped to 0..1, so out-of-range values never
        // overflow the track or go negative; for example, 0.456 fills 45.6% of the track.
        Box(
          modifier = Modifier
            .fillMaxWidth(item.progress.toFloat().coerceIn(0f, 1f))
            .height(4.dp)
            .background(ColorPalette.ProgressFill),
        )
      }
      Row(modifier = Modifier.fillMaxWidth().padding(top = 6.dp)) {
        // The percentage comes from the unclamped progress, rounded, so 0.456 is shown as 46 and a
        // value above 1 would print above 100.
        Text(
          text = stringResource(R.string.saves_progress_format, (item.progress * 100).roundToInt(), item.turnCount),
          color = ColorPalette.TextSecondary,
          style = textStyle(FontSizes.Small),
        )
        // The spacer takes the leftover width, pushing the excerpt to the right end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = item.lastExcerpt, color = ColorPalette.TextSecondary, style = textStyle(FontSizes.Small))
      }
    }
    Box(
      modifier = Modifier
        .height(32.dp)
        .clip(pillShape)
        .background(ColorPalette.Accent)
        .clickable(onClick = onOpen)
        .padding(horizontal = 16.dp),
      contentAlignment = Alignment.Center,
    ) {
      // Only the DONE status selects the reread label; every other status shows the continue
      // label.
      Text(
        text = stringResource(if (item.status == SaveStatus.DONE) R.string.saves_cta_reread else R.string.saves_cta_continue),
        color = ColorPalette.OnAccent,
        style = textStyle(FontSizes.Body, FontWeight.SemiBold),
      )
    }
  }
}

/**
 * fillMaxSize here fills the row's 36dp height minus its 2dp inner padding, and the weight passed
 * in by the caller splits the width.
 */
@Composable
fun showTab(
  text: String,
  selected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier,
) {
  // The modifier from the caller comes first so that its weight applies inside the parent Row
  // before the size and clip.
  Box(
    modifier = modifier
      .fillMaxSize()
      .clip(pillShape)
      .background(if (selected) ColorPalette.Accent else Color.Transparent)
      .clickable(onClick = onClick),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = text,
      color = if (selected) ColorPalette.OnAccent else ColorPalette.TextSecondary,
      style = textStyle(FontSizes.Body, if (selected) FontWeight.SemiBold else FontWeight.Normal),
    )
  }
}

/**
 * Three equal-weight tabs share the pill-shaped track, each taking a third of the width less the
 * 2dp gaps.
 */
@Composable
fun showTabRow(
  tab: SavesTab,
  activeCount: Int,
  doneCount: Int,
  onSelect: (SavesTab) -> Unit,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp, vertical = 8.dp)
      .height(36.dp)
      .clip(pillShape)
      .background(ColorPalette.Surface)
      .border(1.dp, ColorPalette.PillBorder, pillShape)
      .padding(2.dp),
    horizontalArrangement = Arrangement.spacedBy(2.dp),
  ) {
    val savesLabel = stringResource(R.string.saves_tab_active_format, activeCount)
    showTab(text = savesLabel, selected = tab == SavesTab.ACTIVE, onClick = {
      onSelect(SavesTab.ACTIVE)
    }, modifier = Modifier.weight(1f))
    val doneLabel = stringResource(R.string.saves_tab_done_format, doneCount)
    showTab(text = doneLabel, selected = tab == SavesTab.DONE, onClick = {
      onSelect(SavesTab.DONE)
    }, modifier = Modifier.weight(1f))
    val galleryLabel = stringResource(R.string.saves_tab_images)
    showTab(text = galleryLabel, selected = tab == SavesTab.IMAGES, onClick = {
      onSelect(SavesTab.IMAGES)
    }, modifier = Modifier.weight(1f))
  }
}

/**
 * PullToRefreshBox is experimental in Material 3, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSavesScreen(
  repository: WorldRepository,
  onOpenDetail: (SaveItem) -> Unit,
  onGoHome: () -> Unit,
  modifier: Modifier,
) {
  // The factory lambda runs only when no SavesViewModel exists yet for the current owner, so the
  // repository is captured once.
  val viewModel =
    viewModel<SavesViewModel> {
      SavesViewModel(repository = repository)
    }
  // The Unit key runs the reload once when the screen first enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) {
    viewModel.reload()
  }
  // Status and navigation bar insets are read here and passed down so the content clears both
  // system bars.
  val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
  val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
  Box(modifier = modifier.fillMaxSize()) {
    Column(modifier = Modifier.fillMaxSize()) {
      // Reserves the status bar height plus 50dp, because ScreenHeader is drawn over this column
      // at the top of the Box.
      Spacer(modifier = Modifier.height(topInset + 50.dp))
      showTabRow(
        tab = viewModel.mode,
        activeCount = viewModel.total.value,
        doneCount = viewModel.pageCount.value,
        onSelect = viewModel::selectTab,
      )
      // Branch order matters: the loading, error and empty checks apply only while the current
      // list is empty, so a refresh or an error with items loaded keeps the content on screen.
      if (viewModel.mode == SavesTab.IMAGES && viewModel.imageList.isEmpty() && viewModel.isLoading) {
        showMessage(stringResource(R.string.saves_loading))
      } else if (viewModel.mode == SavesTab.IMAGES && viewModel.imageList.isEmpty() && viewModel.error != null) {
        // The preceding condition has already checked that the error is non-null.
        showErrorState(message = viewModel.error!!, onRetry = viewModel::refresh)
      } else if (viewModel.mode == SavesTab.IMAGES && viewModel.imageList.isEmpty()) {
        showMessage(stringResource(R.string.saves_images_empty))
      } else if (viewModel.mode == SavesTab.IMAGES) {
        // The same loading flag drives the pull indicator and the sentinel's page requests.
        PullToRefreshBox(
          isRefreshing = viewModel.isLoading,
          onRefresh = viewModel::refresh,
          modifier = Modifier.fillMaxSize(),
        ) {
          showImageGrid(
            images = viewModel.imageList,
            hasMore = viewModel.imagesHasMore.value,
            loading = viewModel.isLoading,
            bottomInset = bottomInset,
            onLoadMore = viewModel::loadMore,
            onSave = viewModel::saveImage,
            onDelete = viewModel::deleteImage,
          )
        }
      } else if (viewModel.saveList.isEmpty() && viewModel.isLoading) {
        // This and the following branches cover the active and done tabs, which both read
        // saveList.
        showMessage(stringResource(R.string.saves_loading))
      } else if (viewModel.saveList.isEmpty() && viewModel.error != null) {
        showErrorState(message = viewModel.error!!, onRetry = viewModel::refresh)
      } else if (viewModel.saveList.isEmpty()) {
        showEmptyState(onGoHome = onGoHome)
      } else {
        // Reached only when saveList has items, so a pull here reloads in place.
        PullToRefreshBox(
          isRefreshing = viewModel.isLoading,
          onRefresh = viewModel::refresh,
          modifier = Modifier.fillMaxSize(),
        ) {
          showSaveList(
            items = viewModel.saveList,
            hasMore = viewModel.savesHasMore.value,
            loading = viewModel.isLoading,
            bottomInset = bottomInset,
            onLoadMore = viewModel::loadMore,
            onOpen = onOpenDetail,
          )
        }
      }
    }
    // Declared after the column, so it draws on top of the scrolling content.
    ScreenHeader(modifier = Modifier.align(Alignment.TopCenter)) {
      Text(text = stringResource(R.string.saves_title), color = ColorPalette.TextPrimary, style = textStyle(FontSizes.Title, FontWeight.SemiBold))
    }
  }
}

/**
 * Tile for one user image; its caption overlay appears only when the caption is not blank.
 */
@Composable
fun showImageTile(
  item: UserImage,
  onClick: () -> Unit,
) {
  // aspectRatio 1.5 makes the height the width divided by 1.5, for example a 150dp-wide tile is
  // 100dp tall.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .aspectRatio(1.5f)
      .clip(RoundedCornerShape(Radius.Tile))
      .border(1.dp, ColorPalette.CardBorder, RoundedCornerShape(Radius.Tile))
      .clickable(onClick = onClick),
  ) {
    RemoteImage(url = item.imageUrl, modifier = Modifier.fillMaxSize())
    if (item.caption.isNotBlank()) {
      Box(
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .fillMaxWidth()
          .background(Color.Black.copy(alpha = 0.62f))
          .padding(horizontal = 8.dp, vertical = 7.dp),
      ) {
        Text(
          text = item.caption,
          color = ColorPalette.TextPrimary,
          style = textStyle(FontSizes.Small, FontWeight.Medium),
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
        )
      }
    }
  }
}

/**
 * Grid of user images with a preview dialog; onSave and onDelete are suspend functions handed to
 * the dialog to run.
 */
@Composable
@JvmName("showImageGrid")
fun showImageGrid(
  images: List<UserImage>,
  hasMore: Boolean,
  loading: Boolean,
  bottomInset: Dp,
  onLoadMore: () -> Unit,
  onSave: suspend (UserImage) -> Unit,
  onDelete: suspend (UserImage) -> Boolean,
) {
  // Image currently shown in the preview dialog, if any.
  val previewImage = remember { mutableStateOf<UserImage?>(null) }
  // Adaptive cells fit as many columns of at least 150dp as the width allows; on a 360dp screen,
  // 328dp remains after the side padding, 2×150 + 12 fits and 3×150 + 24 does not, so two columns.
  LazyVerticalGrid(
    columns = GridCells.Adaptive(150.dp),
    modifier = Modifier.fillMaxSize(),
    contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 96.dp + bottomInset),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
  ) {
    items(images) { image ->
      showImageTile(item = image, onClick = { previewImage.value = image })
    }
    // Reaching the end of the grid asks for the next page.
    if (hasMore) {
      item {
        // Like the save list, this sentinel is keyed on the count and loading flag, so it requests
        // again after each page or each change in loading while still visible.
        LaunchedEffect(images.size, loading) {
          if (!loading) onLoadMore()
        }
      }
    }
  }
  // Read once into a local so the dialog's callbacks capture that image even if the state changes
  // later.
  val selected = previewImage.value
  if (selected != null) {
    ImagePreviewDialog(
      imageUrl = selected.imageUrl,
      id = selected.id,
      onDismiss = { previewImage.value = null },
      onSave = { onSave(selected) },
      onDelete = { onDelete(selected) },
    )
  }
}
