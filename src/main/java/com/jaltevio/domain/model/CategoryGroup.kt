package com.jaltevio.domain.model

/**
 * A named group of topics, as the config groups them.
 */
class CategoryGroup(val name: String, val topics: List<Topic>)
