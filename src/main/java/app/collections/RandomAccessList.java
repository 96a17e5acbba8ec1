/*
 * Abstract base that combines AbstractList with the RandomAccess and Serializable markers and adds
 * no members of its own.
 */
package app.collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class RandomAccessList extends AbstractList implements RandomAccess, Serializable {
}
