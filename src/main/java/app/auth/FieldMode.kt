package app.auth

/** The account the one-time code goes to. */
enum class FieldMode { EMAIL, PHONE }
