package com.up72.privatepile.task;

/**
 * What MakePileGsonConverterFactory reads from a response envelope: Result for the services that
 * Task builds, MakePileResult for the {status, messge, data} one.
 */
abstract class Envelope {

    abstract boolean isSuccess();

    abstract String getMessage();

    abstract String getData();
}
