package app.bundle

/** A navigation graph (Navigation's NavGraph): a destination that holds destinations by id. */
open class e0_2 : Destination() {
    /** Id of the start destination. */
    @JvmField
    var D: Int = 0

    val nodes = HashMap<Int, Destination>()

    /** The destination with [id] in this graph (it has no parent to search further up). */
    fun k(id: Int, searchParents: Boolean): Destination? = nodes[id]
}
