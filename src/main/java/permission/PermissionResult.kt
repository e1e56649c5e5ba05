package permission

/** The answer to a runtime permission request, as StateUpdater2 kind 9 stores it. */
interface PermissionResult {
    fun isGranted(): Boolean
}
