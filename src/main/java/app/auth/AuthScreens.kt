/*
 * Builds the sign-in and registration screens in Compose. authContent steps from a start button,
 * which fetches the bootstrap's allowed methods, to a list of sign-in options, and then to an
 * account-and-code form for e-mail or phone. Social buttons go through submitAuth, which gets a
 * provider token from SocialSignIn and hands it to the view model; the OTP form hands sending and
 * login to the view model too, whose sessionState supplies the countdown, loading flags and
 * message. profileSetup collects gender, age range and nickname in two steps and passes them to a
 * suspend callback, which registrationContent fills by updating the user through RemoteApiClient.
 */
package app.auth

import ai.zalbemex.meeto.android.data.network.UserDto
import ai.weic.rogue.R
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.catalog.RemoteApiClient
import app.session.AppBootstrap
import app.session.SocialProvider
import repository.SocialSignIn
import api.ApiException
import theme.AppColors
import theme.AppDimens
import theme.AppFontSizes
import theme.AppTypography
import ui.backButton

/**
 * Pairs each stored gender key with the string resource for its label; profileSetup saves the key
 * and compares keys for selection, while the label is only displayed.
 */
val genderOptions = listOf(
    "male" to R.string.settings_gender_male,
    "female" to R.string.settings_gender_female,
    "other" to R.string.settings_gender_other,
)

/**
 * Age-range keys with fixed display labels that are not localized; profileSetup lays them out two
 * per row with chunked(2), so these four options make two rows of two chips.
 */
val ageRangeOptions = listOf(
    "14_17" to "14-17",
    "18_24" to "18-24",
    "25_34" to "25-34",
    "35_plus" to "35+",
)

/**
 * Shows the consent sentence with the terms and privacy parts as tappable URL links. The text is
 * stitched from five string pieces in the order lead, terms, mid, privacy, tail, so each
 * translation must split its sentence at those same points.
 */
@Composable
fun agreeTerms() {
    val lead = stringResource(R.string.auth_agree_lead)
    val terms = stringResource(R.string.auth_terms)
    val mid = stringResource(R.string.auth_agree_mid)
    val privacy = stringResource(R.string.auth_privacy)
    val tail = stringResource(R.string.auth_agree_tail)
    val termsUrl = stringResource(R.string.url_terms)
    val privacyUrl = stringResource(R.string.url_privacy)
    // Both links share one style, underlined in the secondary color, which sets them apart from
    // the muted color the Text gives the rest of the sentence.
    val linkStyles = TextLinkStyles(
        style = SpanStyle(color = AppColors.textSecondary, textDecoration = TextDecoration.Underline),
    )
    val text = buildAnnotatedString {
        append(lead)
        // withLink wraps only the text appended inside its block, so just the terms words open
        // termsUrl; the same holds for the privacy words below.
        withLink(LinkAnnotation.Url(termsUrl, linkStyles)) {
            append(terms)
        }
        append(mid)
        withLink(LinkAnnotation.Url(privacyUrl, linkStyles)) {
            append(privacy)
        }
        append(tail)
    }
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
        color = AppColors.textMuted,
        textAlign = TextAlign.Center,
        style = AppTypography.body(12.sp).copy(lineHeight = 18.sp),
    )
}

/**
 * Runs the sign-in flow as a saved step number: 0 shows the start form, 1 the method list, and any
 * other value the OTP form. step, account, code and mode use rememberSaveable, so they outlast
 * rotation, while connecting, startError and the social loading flag use plain remember and reset
 * when the state is recreated.
 */
@Composable
fun authContent(
    onAuthenticated: (UserDto, Boolean) -> Unit,
    viewModel: AuthViewModel,
    appRepository: AppBootstrap,
    modifier: Modifier,
) {
    // Only onStart moves from 0 to 1, and only the e-mail and phone clicks move from 1 to 2;
    // nothing in this composable steps back.
    var step by rememberSaveable { mutableStateOf(0) }
    var account by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var mode by rememberSaveable { mutableStateOf(FieldMode.EMAIL) }
    var connecting by remember { mutableStateOf(false) }
    var startError by remember { mutableStateOf<String?>(null) }
    // Falls back to e-mail OTP when the bootstrap lists no methods.
    val authMethods = remember {
        mutableStateOf(
            appRepository.bootstrapData?.authMethods?.takeIf { it.isNotEmpty() } ?: listOf("email_otp"),
        )
    }
    // The highlighted method, defaulting to e-mail OTP without bootstrap data. If it names a
    // method that is not in the shown list, authOptions highlights no button at all.
    val authPrimary = remember {
        mutableStateOf(appRepository.bootstrapData?.authPrimary ?: "email_otp")
    }
    // Passed to submitAuth as a State object, so the click handler reads the loading flag current
    // at tap time rather than the one from the last composition.
    val uiState = viewModel.sessionState.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Kept across recompositions, so every social click goes through the same SocialSignIn.
    val socialSignIn = remember { SocialSignIn() }
    // A MutableState object rather than a delegated var because submitAuth sets and clears it from
    // outside this composable.
    val socialLoading = remember { mutableStateOf(false) }
    // Both strings are resolved here, during composition, because submitAuth runs from click
    // handlers where stringResource cannot be called.
    val socialFailed = stringResource(R.string.auth_social_failed)
    val socialNotConfigured = stringResource(R.string.auth_social_not_configured)

    // Refetches the bootstrap before showing methods, so the list comes from the server's current
    // answer rather than the data read on first composition. A null result still advances to step
    // 1 with the e-mail OTP fallback.
    val onStart: () -> Unit = {
        scope.launch {
            connecting = true
            // Clears an earlier failure so a retry does not keep showing a stale message.
            startError = null
            try {
                val data = appRepository.fetchBootstrap()
                authMethods.value = data?.authMethods?.takeIf { it.isNotEmpty() } ?: listOf("email_otp")
                authPrimary.value = data?.authPrimary ?: "email_otp"
                // Advances only after the fetch returns; on an exception the user stays on step 0
                // and sees the error.
                step = 1
            } catch (e: Exception) {
                // startForm shows the error only when it is non-null, so an exception without a
                // message leaves the form with no error text. A server's error shows its user text.
                startError = (e as? ApiException)?.toUserMessage() ?: e.message
            } finally {
                // Cleared in finally so the start button re-enables after both success and
                // failure.
                connecting = false
            }
        }
    }

    // Layers draw in order: the black backdrop, three animated embers, then the content column on
    // top of them.
    Box(modifier.fillMaxSize()) {
        backgroundOverlay(Modifier.fillMaxSize())
        // Arguments are size, x offset, y offset and start delay; delays of 0, 800 and 1600 ms
        // stagger the three pulses so they do not move together.
        ember(6.dp, 40.dp, 120.dp, 0)
        ember(4.dp, 280.dp, 220.dp, 800)
        ember(5.dp, 160.dp, 420.dp, 1600)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(horizontal = 22.dp)
                .padding(top = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            taglineText()
            Spacer(Modifier.height(24.dp))
            // Any step other than 0 or 1 shows the OTP form, whose code field keeps digits only
            // and at most six; account and code go to the view model's sendOtp and login exactly
            // as held here.
            when (step) {
                0 -> startForm(connecting, startError, onStart)
                // Apple and Google both go through submitAuth with the same arguments except the
                // provider; the list shows the view model's message, which is where submitAuth
                // reports social failures.
                1 -> authOptions(
                    availableMethods = authMethods.value,
                    primaryMethod = authPrimary.value,
                    onEmailClick = {
                        mode = FieldMode.EMAIL
                        step = 2
                    },
                    onPhoneClick = {
                        mode = FieldMode.PHONE
                        step = 2
                    },
                    onWeChatClick = { viewModel.setErrorMessage(socialNotConfigured) },
                    onAppleClick = {
                        submitAuth(
                            viewModel, scope, socialLoading, uiState, socialSignIn, context, onAuthenticated,
                            socialNotConfigured, socialFailed, SocialProvider.APPLE,
                        )
                    },
                    onGoogleClick = {
                        submitAuth(
                            viewModel, scope, socialLoading, uiState, socialSignIn, context, onAuthenticated,
                            socialNotConfigured, socialFailed, SocialProvider.GOOGLE,
                        )
                    },
                    socialLoading = socialLoading.value,
                    errorMessage = uiState.value.message,
                )
                else -> verifyOtpScreen(
                    mode = mode,
                    account = account,
                    onAccountChange = {
                        // A phone number keeps its digits only, at most 11; each edit clears the
                        // message.
                        account = if (mode == FieldMode.PHONE) it.filter(Char::isDigit).take(11) else it
                        viewModel.resetCooldown()
                    },
                    code = code,
                    onCodeChange = { code = it.filter(Char::isDigit).take(6) },
                    resendSecondsLeft = uiState.value.resendSecondsLeft,
                    sendingOtp = uiState.value.sendingOtp,
                    loggingIn = uiState.value.loading,
                    loginMessage = uiState.value.message,
                    onSendOtp = { viewModel.sendOtp(mode, account) },
                    onLogin = { viewModel.login(mode, account, code, onAuthenticated) },
                )
            }
        }
    }
}

/**
 * Draws one small blurred glowing dot at a fixed offset that drifts up 10 dp and brightens from
 * 0.18 to 0.5 alpha over 3 seconds, then reverses, forever. Both animations share the same tween
 * and start offset, so position and brightness stay in step; delayMillis only shifts when the
 * cycle begins.
 */
@Composable
fun ember(size: Dp, offsetX: Dp, offsetY: Dp, delayMillis: Int) {
    val transition = rememberInfiniteTransition(label = "ember")
    val dy by transition.animateFloat(
        initialValue = 0f,
        targetValue = -10f,
        animationSpec = infiniteRepeatable(tween(3000), RepeatMode.Reverse, StartOffset(delayMillis)),
        label = "ember_dy",
    )
    val alpha by transition.animateFloat(
        initialValue = 0.18f,
        targetValue = 0.5f,
        animationSpec = infiniteRepeatable(tween(3000), RepeatMode.Reverse, StartOffset(delayMillis)),
        label = "ember_alpha",
    )
    // The second offset adds the animated drift to the fixed position; dy runs from 0 to -10, so
    // the dot rises and then sinks back.
    Box(
        Modifier
            .offset(offsetX, offsetY)
            .offset(0.dp, dy.dp)
            .size(size)
            .alpha(alpha)
            .blur(2.dp)
            .background(
                Brush.radialGradient(listOf(AppColors.ember.copy(alpha = 0.9f), Color.Transparent)),
                CircleShape,
            ),
    )
}

/**
 * Small bold muted caption placed above a form field.
 */
@Composable
fun formLabel(label: String) {
    Text(
        text = label,
        color = AppColors.textMuted,
        style = AppTypography.label(AppFontSizes.small, FontWeight.Bold, 0.1.sp),
    )
}

/**
 * Centered pill with an icon glyph and the language label; the whole pill, padding included, is
 * the click target.
 */
@Composable
fun languageSelector(onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(AppColors.surface)
                .border(1.dp, AppColors.border, CircleShape)
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("\ud83c\udf10", style = AppTypography.body(AppFontSizes.medium))
            Text(
                text = stringResource(R.string.settings_language),
                color = AppColors.textSecondary,
                style = AppTypography.body(AppFontSizes.medium, FontWeight.Medium),
            )
        }
    }
}

/**
 * Plain black backdrop; fillMaxSize is applied again here, so callers get full size even when
 * passing a bare Modifier.
 */
@Composable
fun backgroundOverlay(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize().background(Color.Black))
}

/**
 * Single-line field drawn with BasicTextField and a custom decoration. The placeholder shows only
 * while the value is empty, the border switches to the focused color while the field has focus,
 * and with showClear a glyph appears that calls onValueChange with an empty string. Clearing goes
 * through the caller's handler, so its filters and side effects run as for any other edit.
 */
@Composable
fun inputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType,
    modifier: Modifier,
    showClear: Boolean = false,
) {
    // Local focus flag updated by onFocusChanged and used only to pick the border color.
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .height(48.dp)
            .clip(shape)
            .background(AppColors.surface)
            .border(1.dp, if (focused) AppColors.borderFocused else AppColors.border, shape)
            .onFocusChanged { focused = it.isFocused },
        textStyle = AppTypography.body(AppFontSizes.large).copy(color = AppColors.textPrimary),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        cursorBrush = SolidColor(AppColors.accent),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the text area all the width left over after the clear glyph.
                Box(Modifier.weight(1f)) {
                    if (value.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = AppColors.textMuted,
                            style = AppTypography.body(AppFontSizes.large),
                        )
                    }
                    // Drawn after the placeholder, so the real text field sits on top of it in the
                    // Box.
                    innerTextField()
                }
                // Hidden while the value is empty, since there is nothing to clear.
                if (showClear && value.isNotEmpty()) {
                    Text(
                        text = "\u00d7",
                        modifier = Modifier.clickable { onValueChange("") },
                        color = AppColors.textMuted,
                    )
                }
            }
        },
    )
}

/**
 * Lists one button per supported method in the order the server gave them and highlights the one
 * equal to primaryMethod. Apple and Google are disabled while socialLoading is true, while e-mail
 * and phone stay enabled. The error message and the consent text follow the buttons.
 */
@Composable
fun authOptions(
    availableMethods: List<String>,
    primaryMethod: String,
    onEmailClick: () -> Unit,
    onPhoneClick: () -> Unit,
    onWeChatClick: () -> Unit,
    onAppleClick: () -> Unit,
    onGoogleClick: () -> Unit,
    socialLoading: Boolean,
    errorMessage: String?,
) {
    // Only methods this screen can render are shown.
    val methods = remember(availableMethods) {
        // remember keyed on the list reruns the filter only when availableMethods changes, and the
        // filter keeps the server's order. Example: ["google", "passkey", "email_otp"] leaves
        // ["google", "email_otp"].
        availableMethods.filter { it in setOf("email_otp", "phone_otp", "apple", "google") }
    }
    Column {
        Text(
            text = stringResource(R.string.auth_options_title),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textStrong,
            textAlign = TextAlign.Center,
            style = AppTypography.title(22.sp, FontWeight.Bold),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.auth_options_subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.body(12.sp),
        )
        Spacer(Modifier.height(18.dp))
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            for (method in methods) {
                // Compared per button; when primaryMethod is not among the shown methods, every
                // button is unselected.
                val selected = method == primaryMethod
                when (method) {
                    "google" -> socialButton(
                        title = stringResource(R.string.auth_social_google),
                        onClick = onGoogleClick,
                        enabled = !socialLoading,
                        icon = {
                            Text(
                                text = "G",
                                color = Color.Black,
                                style = AppTypography.body(AppFontSizes.large, FontWeight.Bold),
                            )
                        },
                        selected = selected,
                    )
                    "phone_otp" -> Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // The phone option carries a note under its button, so it is wrapped in
                        // its own tighter column.
                        socialButton(
                            title = stringResource(R.string.auth_login_phone),
                            onClick = onPhoneClick,
                            icon = {
                                Text(
                                    text = "\ud83d\udcf1",
                                    color = if (selected) Color.Black else AppColors.textPrimary,
                                )
                            },
                            selected = selected,
                        )
                        Text(
                            text = stringResource(R.string.auth_phone_legacy_note),
                            modifier = Modifier.fillMaxWidth(),
                            color = AppColors.textSecondary,
                            textAlign = TextAlign.Center,
                            style = AppTypography.body(11.sp),
                        )
                    }
                    "wechat" -> socialButton(
                        title = "\ud83d\udcac " + stringResource(R.string.auth_social_wechat),
                        onClick = onWeChatClick,
                        selected = selected,
                    )
                    "apple" -> socialButton(
                        title = stringResource(R.string.auth_social_apple),
                        onClick = onAppleClick,
                        enabled = !socialLoading,
                        selected = selected,
                    )
                    "email_otp" -> socialButton(
                        title = stringResource(R.string.auth_login_email),
                        onClick = onEmailClick,
                        icon = {
                            Text(
                                text = "\u2709",
                                color = if (selected) Color.Black else AppColors.textPrimary,
                            )
                        },
                        selected = selected,
                    )
                }
            }
        }
        // Only a non-null message adds the gap and text; an empty string still takes up the space.
        if (errorMessage != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.accent,
                textAlign = TextAlign.Center,
                style = AppTypography.body(12.sp),
            )
        }
        // The consent line closes each step authContent shows: start form, method list and OTP
        // form.
        agreeTerms()
    }
}

/**
 * Full-width pill button; when disabled it is dimmed to 60% alpha and clickable ignores taps,
 * while the label keeps the same color.
 */
@Composable
fun primaryButton(text: String, onClick: () -> Unit, enabled: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(CircleShape)
            .alpha(if (!enabled) 0.6f else 1f)
            .background(AppColors.primary)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = AppColors.textPrimary,
            style = AppTypography.body(AppFontSizes.large, FontWeight.Bold),
        )
    }
}

/**
 * Title and subtitle emitted straight into the caller's column rather than wrapped in their own;
 * the subtitle carries the 18 dp gap before whatever follows.
 */
@Composable
fun headerText(title: String, subtitle: String) {
    Text(
        text = title,
        color = AppColors.textStrong,
        style = AppTypography.title(22.sp, FontWeight.Bold),
    )
    Spacer(Modifier.height(6.dp))
    Text(
        text = subtitle,
        modifier = Modifier.padding(bottom = 18.dp),
        color = AppColors.textSecondary,
        textAlign = TextAlign.Center,
        style = AppTypography.body(AppFontSizes.medium),
    )
}

/**
 * Chip whose fill, border and text color all switch on selected. It holds no state itself, so the
 * caller must change what it passes as selected from onClick.
 */
@Composable
fun selectableChip(label: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    Box(
        modifier = modifier
            .height(46.dp)
            .clip(shape)
            .background(if (selected) AppColors.primary else AppColors.surface)
            .border(1.dp, if (selected) AppColors.primary else AppColors.border, shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = if (selected) AppColors.textPrimary else AppColors.textSecondary,
            style = AppTypography.body(AppFontSizes.large, FontWeight.SemiBold),
        )
    }
}

/**
 * Two-step profile form: step 1 picks gender and age range, step 2 takes a nickname and submits
 * all three. The choices use rememberSaveable and survive going back, and the nickname starts from
 * the user's existing one when dto has it, or empty otherwise.
 */
@Composable
fun profileSetup(dto: UserDto?, onComplete: suspend (Map<String, String>) -> Unit, modifier: Modifier) {
    val scope = rememberCoroutineScope()
    // Starts at 1; only the Next button moves to 2 and only backButton returns to 1.
    var step by rememberSaveable { mutableStateOf(1) }
    var gender by rememberSaveable { mutableStateOf("") }
    var ageRange by rememberSaveable { mutableStateOf("") }
    var nickname by rememberSaveable { mutableStateOf(dto?.nickname.orEmpty()) }
    var saving by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Resolved during composition because it is needed inside the launched coroutine, where
    // stringResource cannot be called; shown when the thrown exception carries no message.
    val fallbackError = stringResource(R.string.auth_error_otp)

    Box(modifier.fillMaxSize()) {
        backgroundOverlay(Modifier.fillMaxSize())
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(horizontal = 22.dp)
                .padding(top = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (step == 1) {
                headerText(
                    stringResource(R.string.registration_title),
                    stringResource(R.string.registration_subtitle),
                )
                formLabel(stringResource(R.string.registration_gender))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Destructures each pair into the stored key and its label resource.
                    for ((key, labelRes) in genderOptions) {
                        selectableChip(
                            label = stringResource(labelRes),
                            selected = gender == key,
                            modifier = Modifier.weight(1f),
                            onClick = { gender = key },
                        )
                    }
                }
                Spacer(Modifier.height(18.dp))
                formLabel(stringResource(R.string.registration_age_range))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // chunked(2) splits the options into rows of two; with an odd count the last
                    // row would hold one chip, which its weight stretches to the full width.
                    for (row in ageRangeOptions.chunked(2)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            for ((key, label) in row) {
                                selectableChip(
                                    label = label,
                                    selected = ageRange == key,
                                    modifier = Modifier.weight(1f),
                                    onClick = { ageRange = key },
                                )
                            }
                        }
                    }
                }
                Spacer(Modifier.height(24.dp))
                // Enabled only once both a gender and an age range are chosen; this step sends
                // nothing.
                primaryButton(
                    text = stringResource(R.string.registration_next),
                    onClick = { step = 2 },
                    enabled = gender.isNotEmpty() && ageRange.isNotEmpty(),
                )
            } else {
                headerText(
                    stringResource(R.string.registration_nickname_title),
                    stringResource(R.string.registration_nickname_sub),
                )
                // The nickname is not filtered as it is typed; it is trimmed only when checked and
                // when sent.
                inputField(
                    value = nickname,
                    onValueChange = { nickname = it },
                    placeholder = stringResource(R.string.registration_nickname_placeholder),
                    keyboardType = KeyboardType.Text,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(24.dp))
                // Enabled only with a non-blank nickname and no save running, which keeps a second
                // tap from starting another save.
                primaryButton(
                    text = if (saving) {
                        stringResource(R.string.registration_saving)
                    } else {
                        stringResource(R.string.registration_done)
                    },
                    onClick = {
                        scope.launch {
                            // Both flags change inside the launched coroutine, before onComplete
                            // suspends, so the button shows the saving label during the call.
                            saving = true
                            errorMessage = null
                            try {
                                // onComplete suspends until the profile is saved, so its
                                // failures are caught and shown here.
                                onComplete(
                                    mapOf(
                                        "nickname" to nickname.trim(),
                                        "gender" to gender,
                                        "age_range" to ageRange,
                                    ),
                                )
                            } catch (e: Exception) {
                                // The exception's message is shown as is; registrationContent
                                // turns API errors into user text before they reach here.
                                errorMessage = e.message ?: fallbackError
                            } finally {
                                // Reset in finally so the button re-enables after a failure as
                                // well as after success.
                                saving = false
                            }
                        }
                    },
                    enabled = nickname.trim().isNotEmpty() && !saving,
                )
                // Copied to a local so the null check can smart-cast; a delegated var cannot be
                // smart-cast.
                val error = errorMessage
                if (error != null) {
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = error,
                        color = AppColors.accent,
                        style = AppTypography.body(AppFontSizes.medium),
                    )
                }
                Spacer(Modifier.height(14.dp))
                // Going back keeps the nickname and any error message, which shows again on return
                // to step 2.
                backButton(onClick = { step = 1 })
            }
        }
    }
}

/**
 * Full-width pill used for every sign-in option: a selected button is white with black text and no
 * border, an unselected one uses the surface color with a border, and a disabled one shows muted
 * text. The optional icon sits left of the title.
 */
@Composable
fun socialButton(
    title: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    selected: Boolean,
) {
    // Disabled wins over selected, so a selected but disabled button shows muted text on its white
    // fill.
    val textColor = if (!enabled) {
        AppColors.textMuted
    } else if (selected) {
        Color.Black
    } else {
        AppColors.textPrimary
    }
    // Built as a var so the border is added only for the unselected look; clickable is attached
    // last, after clipping, so ripples stay inside the pill.
    var background = Modifier
        .fillMaxWidth()
        .height(50.dp)
        .clip(CircleShape)
        .background(if (selected) Color.White else AppColors.surface)
    if (!selected) {
        background = background.border(1.dp, AppColors.border, CircleShape)
    }
    Box(
        modifier = background.clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                icon()
            }
            Text(
                text = title,
                color = textColor,
                style = AppTypography.body(AppFontSizes.large, FontWeight.Bold),
            )
        }
    }
}

/**
 * Send or resend control for the code, disabled while a send is in flight or the countdown is
 * above zero. The label prefers sending, then the countdown, then the plain send text; for example
 * 42 seconds left with no send running shows the resend format filled with 42.
 */
@Composable
fun resendButton(resendSecondsLeft: Int, sendingOtp: Boolean, onClick: () -> Unit) {
    val counting = resendSecondsLeft > 0
    val disabled = counting || sendingOtp
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    Box(
        modifier = Modifier
            .height(48.dp)
            .clip(shape)
            .background(AppColors.surface)
            .border(1.dp, AppColors.border, shape)
            .clickable(enabled = !disabled, onClick = onClick)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        val label = if (sendingOtp) {
            stringResource(R.string.auth_sending)
        } else if (counting) {
            // The format string receives the remaining seconds as its only argument.
            stringResource(R.string.auth_resend_format, resendSecondsLeft)
        } else {
            stringResource(R.string.auth_send_otp)
        }
        Text(
            text = label,
            color = if (disabled) AppColors.textMuted else AppColors.accent,
            style = AppTypography.body(AppFontSizes.medium, FontWeight.Bold),
        )
    }
}

/**
 * First step: a language shortcut, the start button that runs onStart, any start error, and the
 * consent text.
 */
@Composable
fun startForm(connecting: Boolean, errorMessage: String?, onStart: () -> Unit) {
    val context = LocalContext.current
    Column {
        // Opens the system locale settings rather than changing the language inside the app.
        languageSelector(onClick = { context.startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS)) })
        Spacer(Modifier.height(16.dp))
        // While connecting, the label switches and the button is disabled, so onStart cannot be
        // started again from here until it finishes.
        primaryButton(
            text = if (connecting) {
                stringResource(R.string.auth_connecting)
            } else {
                stringResource(R.string.auth_start)
            },
            onClick = onStart,
            enabled = !connecting,
        )
        if (errorMessage != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.accent,
                textAlign = TextAlign.Center,
                style = AppTypography.body(12.sp),
            )
        }
        agreeTerms()
    }
}

/**
 * Headline built from three strings with the middle part in the accent color.
 */
@Composable
fun taglineText() {
    val lead = stringResource(R.string.auth_tagline_lead)
    val accent = stringResource(R.string.auth_tagline_accent)
    val tail = stringResource(R.string.auth_tagline_tail)
    val text = buildAnnotatedString {
        append(lead)
        withStyle(SpanStyle(color = AppColors.accent)) {
            append(accent)
        }
        append(tail)
    }
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.textStrong,
        textAlign = TextAlign.Center,
        style = AppTypography.base,
    )
}

/**
 * Stateless OTP form: the caller owns account and code and receives every edit, and mode only
 * switches labels, hints and keyboard between e-mail and phone. The resend and login buttons
 * report through onSendOtp and onLogin, while the countdown, sending and logging-in flags and the
 * message all come in from the caller.
 */
@Composable
fun verifyOtpScreen(
    mode: FieldMode,
    account: String,
    onAccountChange: (String) -> Unit,
    code: String,
    onCodeChange: (String) -> Unit,
    resendSecondsLeft: Int,
    sendingOtp: Boolean,
    loggingIn: Boolean,
    loginMessage: String?,
    onSendOtp: () -> Unit,
    onLogin: () -> Unit,
) {
    val isEmail = mode == FieldMode.EMAIL
    Column {
        Text(
            text = stringResource(R.string.auth_verify_title),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textStrong,
            textAlign = TextAlign.Center,
            style = AppTypography.title(22.sp, FontWeight.Bold),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = stringResource(if (isEmail) R.string.auth_verify_email_sub else R.string.auth_verify_phone_sub),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textMuted,
            textAlign = TextAlign.Center,
            style = AppTypography.body(12.sp),
        )
        Spacer(Modifier.height(18.dp))
        formLabel(stringResource(if (isEmail) R.string.auth_method_email else R.string.auth_method_phone))
        Spacer(Modifier.height(7.dp))
        // The keyboard type only suggests a layout; the digit filter for phone numbers lives in
        // the caller's onAccountChange.
        inputField(
            value = account,
            onValueChange = onAccountChange,
            placeholder = stringResource(
                if (isEmail) R.string.auth_input_email_hint else R.string.auth_input_phone_hint,
            ),
            keyboardType = if (isEmail) KeyboardType.Email else KeyboardType.Phone,
            modifier = Modifier.fillMaxWidth(),
            showClear = true,
        )
        Spacer(Modifier.height(14.dp))
        formLabel(stringResource(R.string.auth_label_code))
        Spacer(Modifier.height(7.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // NumberPassword asks for a digit keypad; the weight leaves room for the resend button
            // beside the field.
            inputField(
                value = code,
                onValueChange = onCodeChange,
                placeholder = stringResource(R.string.auth_otp_hint),
                keyboardType = KeyboardType.NumberPassword,
                modifier = Modifier.weight(1f),
                showClear = true,
            )
            resendButton(resendSecondsLeft, sendingOtp, onSendOtp)
        }
        if (loginMessage != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = loginMessage,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.accent,
                textAlign = TextAlign.Center,
                style = AppTypography.body(12.sp),
            )
        }
        Spacer(Modifier.height(20.dp))
        // Login is disabled only while a login runs; an empty account or code is not blocked here.
        primaryButton(
            text = if (loggingIn) {
                stringResource(R.string.auth_logging_in)
            } else {
                stringResource(R.string.auth_login)
            },
            onClick = onLogin,
            enabled = !loggingIn,
        )
        agreeTerms()
    }
}

/**
 * Runs one social sign-in for the given provider: it marks socialLoading, asks SocialSignIn for a
 * token inside the caller's scope, and passes a token to viewModel.authenticate along with
 * onAuthenticated. A null token shows the not-configured message, any exception shows the failed
 * message, and socialLoading is cleared in every case. It is a plain function, so the strings
 * arrive already resolved.
 */
fun submitAuth(
    viewModel: AuthViewModel,
    scope: CoroutineScope,
    socialLoading: MutableState<Boolean>,
    uiState: State<AuthUiState>,
    socialSignIn: SocialSignIn,
    context: Context,
    onAuthenticated: (UserDto, Boolean) -> Unit,
    notConfiguredMessage: String,
    failedMessage: String,
    provider: SocialProvider,
) {
    // Ignored while a social sign-in or another login is already running.
    if (!socialLoading.value && !uiState.value.loading) {
        // Set before launching, so a second tap before the coroutine starts already sees true and
        // is ignored.
        socialLoading.value = true
        viewModel.resetCooldown()
        scope.launch {
            try {
                val token = socialSignIn.signIn(context, provider)
                // A null token is treated as the provider not being set up rather than as a
                // failure.
                if (token == null) {
                    viewModel.setErrorMessage(notConfiguredMessage)
                } else {
                    viewModel.authenticate(provider, token, onAuthenticated)
                }
            } catch (e: Exception) {
                // The exception's own text is dropped; users see only the fixed failure string.
                viewModel.setErrorMessage(failedMessage)
            } finally {
                // Cleared in finally, after authenticate returns or throws, so the Apple and
                // Google buttons re-enable.
                socialLoading.value = false
            }
        }
    }
}

/**
 * The registration screen the gate shows: [profileSetup], whose fields are saved to the user
 * (PATCH user.me) before [onRegistered] gets the updated user.
 */
@Composable
fun registrationContent(user: UserDto, onRegistered: (UserDto) -> Unit, modifier: Modifier) {
    // One client per composition of this screen, kept by remember.
    val api = remember { RemoteApiClient() }
    // The keys read here must match those profileSetup builds: nickname, gender and age_range.
    profileSetup(user, { fields ->
        try {
            // The third argument is always false here; onRegistered receives the user that
            // updateUser returns.
            onRegistered(api.updateUser(fields["nickname"], fields["gender"], false, fields["age_range"]))
        } catch (e: ApiException) {
            // Rethrown as a plain Exception carrying the user message, because profileSetup shows
            // e.message to the user.
            throw Exception(e.toUserMessage())
        }
    }, modifier)
}
