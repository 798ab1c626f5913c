/*
 * Carries a value that may be null through Rx streams, which reject null items. of accepts null
 * and builds a new empty instance rather than returning EMPTY, and no equals is defined, so test
 * emptiness with isPresent.
 */
package com.ixvevo.bucketlist.utils;

import java.util.NoSuchElementException;

/**
 * A value that may be missing, for streams that cannot carry null.
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * Throws NoSuchElementException when the value is missing; getSafely returns null instead.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T getSafely() {
        return value;
    }
}
