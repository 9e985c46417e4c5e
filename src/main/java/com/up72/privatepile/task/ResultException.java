package com.up72.privatepile.task;

/**
 * A reply whose envelope says it failed; the message is what the user is shown. Unchecked, since
 * converters declare no exceptions.
 */
public class ResultException extends RuntimeException {

    public ResultException(String message) {
        super(message);
    }
}
