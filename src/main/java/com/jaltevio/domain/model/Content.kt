package com.jaltevio.domain.model

/**
 * One stored content item of an article (a paragraph, an image, an embed, ...). Caches key their
 * entries by the instance.
 */
class Content
