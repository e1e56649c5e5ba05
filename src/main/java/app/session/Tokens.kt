/*
 * Holds access and refresh tokens, each with an expiry value.
 */
package app.session

data class Tokens(
    val accessToken: String,
    val accessExpiresAt: Long,
    val refreshToken: String,
    val refreshExpiresAt: Long,
)
