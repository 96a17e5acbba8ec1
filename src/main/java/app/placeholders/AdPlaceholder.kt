package app.placeholders

/**
 * Marks the ad slot among a list's items.
 */
class AdPlaceholder
