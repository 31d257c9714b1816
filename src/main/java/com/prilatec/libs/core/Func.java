/*
 * A supplier that takes no arguments and returns a value.
 */
package com.prilatec.libs.core;

@FunctionalInterface
public interface Func<R> {
    R invoke();
}
