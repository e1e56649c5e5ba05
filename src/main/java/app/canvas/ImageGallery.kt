package app.canvas

import app.model.Image

/*
 * ImageGallery — a keyed list of image segments.
 */
internal data class ImageGallery(override val key: String, val images: List<Image>) : Keyed
