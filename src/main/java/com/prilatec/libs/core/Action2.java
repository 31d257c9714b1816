/*
 * A callback that takes two arguments and returns nothing.
 */
package com.prilatec.libs.core;

@FunctionalInterface
public interface Action2<T1, T2> {
    void invoke(T1 t1, T2 t2);
}
