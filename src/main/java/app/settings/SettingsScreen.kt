package app.settings

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.data.network.AppContactDto
import ai.zalbemex.meeto.android.data.network.DailyRewardsDto
import ai.zalbemex.meeto.android.data.network.UserDto
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.genderOptions
import app.auth.selectableChip
import app.catalog.WorldRepository
import app.model.MineWorld
import app.ui.common.ScreenSurface
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import app.ui.theme.TypeTokens
import identity.DeviceIdentity
import settings.SettingsViewModel
import viewmodel.ProfileViewModel

/** The app's languages: the tag kept by DeviceIdentity and the name shown, in that language. */
private val languages = listOf("zh-Hans" to "简体中文", "zh-Hant" to "繁體中文", "en" to "English", "ja" to "日本語")

private val rowShape = RoundedCornerShape(10.dp)

/**
 * The profile tab: the user (nickname, email or linked providers, membership [tierLabel], credits
 * [balance]), the nickname and gender form, language and the notification switch, shortcuts
 * (daily rewards with [dailyRewards], feedback, my worlds from [repository]), contact links and
 * the ICP number, sign-out and account deletion. [onOpenWorld] takes a world id ("" for a new
 * world); [onUserUpdated] gets the user the server returns after an edit.
 */
@Composable
fun SettingsScreen(
    repository: WorldRepository,
    user: UserDto,
    balance: Any?,
    tierLabel: String?,
    dailyRewards: Any?,
    contact: AppContactDto?,
    icpNumber: String?,
    onOpenWorld: (Any?) -> Unit,
    onSignOut: () -> Unit,
    onUserUpdated: (UserDto) -> Unit,
    onAccountDeleted: () -> Unit,
    onOpenRewards: () -> Unit,
    onOpenFeedback: () -> Unit,
    modifier: Modifier,
) {
    val profile: ProfileViewModel = viewModel { ProfileViewModel() }
    val settings: SettingsViewModel = viewModel { SettingsViewModel() }
    val context = LocalContext.current
    val myWorlds = remember { mutableStateOf<List<MineWorld>?>(null) }
    LaunchedEffect(repository) { myWorlds.value = runCatching { repository.getMyWorlds() }.getOrNull() }
    var nickname by rememberSaveable(user.nickname) { mutableStateOf(user.nickname) }
    var gender by rememberSaveable(user.gender) { mutableStateOf(user.gender) }
    var choosingLanguage by remember { mutableStateOf(false) }
    var confirmingDelete by remember { mutableStateOf(false) }
    val notificationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) settings.setNotifyNewAdventure(true)
    }
    ScreenSurface {
        Column(
            modifier = modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The user: nickname, then the email, else the linked providers; tier and balance.
            Text(user.nickname, color = Color(ColorPalette.Color13.toULong()), style = TypeTokens.titleStyle(DimensionTokens.TextLarge))
            (user.getEmailTarget() ?: user.getSocialProviders().joinToString(" · ") { p -> p.replaceFirstChar { it.uppercase() } }.takeIf { it.isNotEmpty() })?.let {
                Text(it, color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                tierLabel?.let { Text(it, color = Color(ColorPalette.Color8.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium, FontWeight.Bold)) }
                (balance as? Int)?.let { Text(stringResource(R.string.profile_credits_format, it), color = Color(ColorPalette.Color14.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium)) }
            }

            SectionTitle(stringResource(R.string.profile_edit))
            OutlinedTextField(
                value = nickname,
                onValueChange = { nickname = it },
                label = { Text(stringResource(R.string.profile_nickname)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                for ((key, labelRes) in genderOptions) {
                    selectableChip(stringResource(labelRes), gender == key, Modifier.weight(1f)) { gender = key }
                }
            }
            profile.error.value?.let { Text(it, color = Color(ColorPalette.Color10.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium)) }
            SettingsRow(stringResource(R.string.profile_save), null) {
                profile.submit(nickname, gender, onUserUpdated)
            }

            SectionTitle(stringResource(R.string.profile_settings))
            val languageTag = remember(context) { DeviceIdentity.currentLanguageTag(context) }
            SettingsRow(stringResource(R.string.settings_language), languages.firstOrNull { it.first == languageTag }?.second) {
                choosingLanguage = !choosingLanguage
            }
            if (choosingLanguage) {
                for ((tag, name) in languages) {
                    SettingsRow(name, null) {
                        choosingLanguage = false
                        // The tag is kept, and the activity made again: MainActivity sees the
                        // changed tag and restarts the app in that language.
                        if (tag != languageTag) {
                            DeviceIdentity.setLanguageTag(context, tag)
                            context.findActivity()?.recreate()
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().clip(rowShape).background(Color(ColorPalette.Color2.toULong())).padding(horizontal = 14.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.settings_notifications), Modifier.weight(1f), color = Color(ColorPalette.Color13.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextLarge))
                Switch(settings.userSettings.value.notifyNewAdventure, { on ->
                    // Switching on asks for the notification permission first where the system has one.
                    if (on && Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        settings.setNotifyNewAdventure(on)
                    }
                })
            }

            SectionTitle(stringResource(R.string.profile_shortcuts))
            val rewards = dailyRewards as? DailyRewardsDto
            SettingsRow(
                stringResource(R.string.profile_rewards),
                rewards?.takeIf { !it.todayClaimed }?.let { stringResource(R.string.profile_rewards_today_format, it.todayAmount) },
                onOpenRewards,
            )
            SettingsRow(stringResource(R.string.profile_feedback), null, onOpenFeedback)
            SectionTitle(stringResource(R.string.profile_my_worlds))
            myWorlds.value?.forEach { world -> SettingsRow(world.title.ifBlank { stringResource(R.string.mine_untitled) }, null) { onOpenWorld(world.worldId) } }
            SettingsRow(stringResource(R.string.profile_new_world), null) { onOpenWorld("") }

            if (contact != null) {
                SectionTitle(stringResource(R.string.profile_contact))
                listOf(
                    R.string.profile_website to contact.website,
                    R.string.profile_faq to contact.faq,
                    R.string.profile_x to contact.x,
                    R.string.profile_wechat to contact.wechat,
                ).filter { it.second.isNotBlank() }.forEach { (label, url) ->
                    SettingsRow(stringResource(label), url) { context.open(Uri.parse(url)) }
                }
                if (contact.email.isNotBlank()) {
                    SettingsRow(stringResource(R.string.profile_email), contact.email) { context.open(Uri.parse("mailto:" + contact.email)) }
                }
            }

            SettingsRow(stringResource(R.string.profile_sign_out), null, onSignOut)
            SettingsRow(stringResource(R.string.profile_delete_account), null) { confirmingDelete = true }
            icpNumber?.takeIf { it.isNotBlank() }?.let {
                Text(it, Modifier.fillMaxWidth(), color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextSmall))
            }
        }
    }
    if (confirmingDelete) {
        AlertDialog(
            onDismissRequest = { confirmingDelete = false },
            text = { Text(stringResource(R.string.profile_delete_confirm)) },
            confirmButton = {
                TextButton({
                    confirmingDelete = false
                    profile.deleteAccount(onAccountDeleted)
                }) { Text(stringResource(R.string.profile_delete)) }
            },
            dismissButton = { TextButton({ confirmingDelete = false }) { Text(stringResource(R.string.settings_cancel)) } },
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(text, Modifier.padding(top = 8.dp), color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium, FontWeight.Bold))
}

/** A tappable row: [label], and [value] at its end when there is one. */
@Composable
private fun SettingsRow(label: String, value: String?, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(rowShape).background(Color(ColorPalette.Color2.toULong())).clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f), color = Color(ColorPalette.Color13.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextLarge))
        value?.let { Text(it, color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium)) }
    }
}

private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Opens [uri] in the app that handles it (browser, mail); nothing happens when none does. */
private fun Context.open(uri: Uri) {
    runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}
