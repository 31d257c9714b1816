/*
 * A callback that takes no arguments and returns nothing.
 */
package com.prilatec.libs.core;

@FunctionalInterface
public interface Action {
    void invoke();
}
