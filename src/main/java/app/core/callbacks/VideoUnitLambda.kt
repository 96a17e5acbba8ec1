package app.core.callbacks

import kotlin.jvm.internal.Lambda

/** A callback that does nothing; the id only tells the two shared instances apart. */
class VideoUnitLambda(id: Int) : Lambda<Unit>(0), () -> Unit {

    /**
     * Empty body, so calling either shared instance has no effect.
     */
    override fun invoke() {}

    companion object {
        @JvmField
        val NO_OP = VideoUnitLambda(0)

        @JvmField
        val NO_OP_ALT = VideoUnitLambda(1)
    }
}
