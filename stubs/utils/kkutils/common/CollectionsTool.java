// Replacement of the utility library utils.kkutils (not served), written from its callers: null/empty collection tests.
package utils.kkutils.common;

import java.util.Collection;

public class CollectionsTool {
    public static boolean isEmptyList(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean NotEmptyList(Collection<?> c) {
        return !isEmptyList(c);
    }
}
