// Stand-in for a platform interface that Android removed after API 25 and Fresco 0.9.0 still uses.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
