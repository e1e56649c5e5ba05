// Stand-in, not rebuilt: Google and Apple sign-in (Play services / Sign in with Apple) are
// services this build does not hold. It hands the app's code an unsigned id token shaped as a
// JWT whose subject is one fixed account per provider; the stub server (stubs/) accepts it.
package repository

import android.content.Context
import android.util.Base64
import app.session.SocialProvider

class SocialSignIn {
    /** The provider's id token for the signed-in account, or null when the provider is not set up. */
    suspend fun signIn(context: Context, provider: SocialProvider): String? {
        val name = provider.name.lowercase()
        val claims = """{"sub":"stand-in-$name-user","name":"${provider.name.lowercase().replaceFirstChar(Char::uppercase)} user"}"""
        return listOf("""{"alg":"none"}""", claims, "").joinToString(".") { part ->
            Base64.encodeToString(part.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
    }
}
