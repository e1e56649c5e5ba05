package app.session

/** The session repository the auth screens and the gate name; ApiService holds it. */
typealias AuthRepository = ApiService
