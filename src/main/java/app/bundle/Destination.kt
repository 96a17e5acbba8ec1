package app.bundle

/** A destination of the navigation graph (Navigation's NavDestination). */
open class Destination
