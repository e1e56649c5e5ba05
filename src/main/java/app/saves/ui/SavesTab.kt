package app.saves.ui

/** The saves screen's tabs: saves in progress, finished saves, and the user's generated images. */
enum class SavesTab { ACTIVE, DONE, IMAGES }
