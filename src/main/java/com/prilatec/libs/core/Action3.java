/*
 * A callback that takes three arguments and returns nothing.
 */
package com.prilatec.libs.core;

@FunctionalInterface
public interface Action3<T1, T2, T3> {
    void invoke(T1 t1, T2 t2, T3 t3);
}
