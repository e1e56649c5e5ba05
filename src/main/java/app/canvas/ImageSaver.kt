package app.canvas

/** Saves the image at [remoteImageUrl] to Downloads through the DownloadManager, with a toast. */
fun saveImageToDownloads(context: android.content.Context, remoteImageUrl: kotlin.String) {
    // Any failure, including DownloadManager.Request rejecting a non-http(s) URI, shows
    // the failure toast instead of propagating.
    try {
        val uri = android.net.Uri.parse(remoteImageUrl)
        // The name is the last path segment cut at '?', kept only if non-blank and
        // containing '.'. "…/img/cat.png" gives "cat.png", while "…/img/photo" falls back
        // to "rogue-image-<millis>.jpg".
        val lastSegment = uri.lastPathSegment?.let { segment ->
            val q = segment.indexOf('?')
            if (q == -1) segment else segment.substring(0, q)
        }?.takeIf { clean ->
            clean.isNotBlank() && '.' in clean
        } ?: "rogue-image-${System.currentTimeMillis()}.jpg"

        val downloadManager = context.getSystemService(android.content.Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
        val request = android.app.DownloadManager.Request(uri)
            .setTitle(lastSegment)
            .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, lastSegment)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        downloadManager.enqueue(request)
        android.widget.Toast.makeText(
            context,
            context.getString(ai.weic.rogue.R.string.canvas_image_download_started),
            android.widget.Toast.LENGTH_SHORT,
        ).show()
    } catch (t: kotlin.Throwable) {
        android.widget.Toast.makeText(
            context,
            context.getString(ai.weic.rogue.R.string.canvas_image_download_failed),
            android.widget.Toast.LENGTH_SHORT,
        ).show()
    }
}
