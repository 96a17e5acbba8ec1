/*
 * Static helper that treats any Object as a result, where only a ResultFailure counts as a
 * failure.
 */
package app.common;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final int INITIAL = 0;

    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof ResultFailure) {
            return ((ResultFailure) obj).exception;
        }
        return null;
    }
}
