package app.article.detail

/**
 * Logged when a link to the publication's own site (other than an image gallery) is tapped in an
 * article's web page; the link still opens.
 */
class ImageGalleryLink : Exception("Link to the publication's own site")
