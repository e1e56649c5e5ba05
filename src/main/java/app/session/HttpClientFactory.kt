package app.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first
import storage.SessionKeys

/** The stored session (access and refresh tokens) in the app's files. */
class HttpClientFactory(context: Context) {
    /** Edited with storage.LoadingTask / ClearTask. */
    val loader: DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.applicationContext.preferencesDataStoreFile("session") }

    /** The stored tokens, or null with no complete session stored. */
    suspend fun loadTokens(): Tokens? {
        val prefs = loader.data.first()
        return Tokens(
            accessToken = prefs[SessionKeys.accessToken] ?: return null,
            accessExpiresAt = prefs[SessionKeys.accessExpiresAt] ?: return null,
            refreshToken = prefs[SessionKeys.refreshToken] ?: return null,
            refreshExpiresAt = prefs[SessionKeys.refreshExpiresAt] ?: return null,
        )
    }
}
