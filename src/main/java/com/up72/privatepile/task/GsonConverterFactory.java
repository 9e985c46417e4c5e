package com.up72.privatepile.task;

import retrofit2.Converter;

/**
 * Converter for the {returnCode|success, returnMsg|msg, code, data} envelope (task.Result) of the
 * pile services built by Task: MakePileGsonConverterFactory reading Result.
 */
public final class GsonConverterFactory {

    public static Converter.Factory create(boolean isNeedBase64Decoder, boolean needURLDecoder) {
        return MakePileGsonConverterFactory.create(Result.class, isNeedBase64Decoder, needURLDecoder);
    }
}
