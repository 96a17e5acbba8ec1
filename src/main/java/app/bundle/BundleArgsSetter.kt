package app.bundle

import android.os.Bundle
import kotlin.jvm.internal.Ref

/**
 * Marks [done] and hands the received entry, together with [destination] and [args],
 * to [viewModel] with no restored entries.
 */
class BundleArgsSetter(
    val done: Ref.BooleanRef,
    val viewModel: VideoViewModel,
    val destination: Destination,
    val args: Bundle,
) : Function1<PlaylistFragment, Unit> {

    override fun invoke(fragment: PlaylistFragment) {
        // Set before binding, so the holder of done sees delivery even if bind throws.
        done.element = true
        viewModel.bind(destination, args, fragment, emptyList())
    }
}
