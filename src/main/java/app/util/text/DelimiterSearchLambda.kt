/*
 * Two-argument function whose kind picks the behaviour. Kind 0 searches a CharSequence from a
 * start index for any delimiter char, honouring ignoreCase; any other kind adds an element to a
 * coroutine context.
 */
package app.util.text

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

class DelimiterSearchLambda(
    val delimiters: Serializable?,
    val ignoreCase: Boolean,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val sequence = p1 as CharSequence
                val startIndex = (p2 as Number).toInt()

                val index = sequence.indexOfAny(delimiters as CharArray, startIndex, ignoreCase)

                // Each match is one char long, so the pair is (index, 1). For example, "a,b"
                // searched from 0 with ',' gives (1, 1), and no match gives null.
                if (index < 0) null else Pair(index, 1)
            }
            else -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                context.plus(element)
            }
        }
    }
}
