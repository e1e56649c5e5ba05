package app.nav

import app.session.AppBootstrap

import androidx.compose.runtime.ProduceStateScope

/** Refreshes the app config, then publishes its contact (type 0) or ICP number (other types) into [state]. */
suspend fun loadAppConfigValue(
    type: Int,
    state: ProduceStateScope<Any?>,
    appBootstrapRepository: AppBootstrap,
) {
    // The refresh is awaited first, so the value published comes from the refreshed config. A null
    // config publishes null.
    appBootstrapRepository.refreshConfig()
    val v = appBootstrapRepository.appConfig
    when (type) {
        0 -> state.value = v?.contact
        else -> state.value = v?.icpNumber
    }
}
