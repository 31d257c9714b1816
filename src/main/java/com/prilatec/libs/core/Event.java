package com.prilatec.libs.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of handlers; invoke hands each one to the caller, which calls it with its own arguments.
 */
public class Event<T> {
    private final List<T> handlers = new ArrayList<>();

    public void invoke(Action1<T> call) {
        // Looping over a copy lets a handler change the list during the loop without a
        // ConcurrentModificationException.
        for (T handler : new ArrayList<>(handlers)) {
            call.invoke(handler);
        }
    }
}
