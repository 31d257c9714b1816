/*
 * A callback that takes one argument and returns nothing.
 */
package com.prilatec.libs.core;

@FunctionalInterface
public interface Action1<T> {
    void invoke(T t);
}
