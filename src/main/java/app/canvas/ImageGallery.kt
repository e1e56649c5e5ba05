package app.canvas

/*
 * ImageGallery — a keyed list of image segments.
 */
internal data class ImageGallery(override val key: String, val segments: List<ImageSegment>) : Keyed
