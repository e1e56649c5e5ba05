package app.session

/** The third-party sign-in providers ApiService.socialLogin accepts. */
enum class SocialProvider { GOOGLE, APPLE }
