/*
 * A function that takes one argument and returns a value.
 */
package com.prilatec.libs.core;

@FunctionalInterface
public interface Func1<T, R> {
    R invoke(T t);
}
