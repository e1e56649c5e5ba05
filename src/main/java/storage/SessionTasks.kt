package storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.session.Tokens

/** The keys of the stored session in the session DataStore. */
object SessionKeys {
    val accessToken = stringPreferencesKey("access_token")
    val accessExpiresAt = longPreferencesKey("access_expires_at")
    val refreshToken = stringPreferencesKey("refresh_token")
    val refreshExpiresAt = longPreferencesKey("refresh_expires_at")
}

/** Edit that stores [tokens] as the session. */
class LoadingTask(private val tokens: Tokens) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SessionKeys.accessToken] = tokens.accessToken
        prefs[SessionKeys.accessExpiresAt] = tokens.accessExpiresAt
        prefs[SessionKeys.refreshToken] = tokens.refreshToken
        prefs[SessionKeys.refreshExpiresAt] = tokens.refreshExpiresAt
    }
}

/** Edit that removes the stored session. */
class ClearTask : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.clear()
    }
}
