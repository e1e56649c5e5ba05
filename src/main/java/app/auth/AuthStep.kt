package app.auth

/** The sign-in screen's steps: the choice of account, then the one-time code. */
enum class AuthStep { OPTIONS, VERIFY }
