package teasers

/**
 * A row of a teaser list.
 */
interface TeaserItem
