/*
 * Converts Retrofit request and response bodies with Gson around a server envelope. Requests are
 * serialized straight to UTF-8 JSON. A response is read as text, optionally Base64-decoded and
 * then URL-decoded, and parsed into the envelope class chosen at creation. The envelope is checked
 * for success, and only then is its data parsed as the declared return type; a failed envelope
 * becomes a ResultException instead of a value. The decode flags and envelope class are set only
 * in the constructor, so a Retrofit instance with another wire format needs its own factory.
 */
package com.up72.privatepile.task;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.up72.privatepile.security.BASE64Decoder;
import com.up72.privatepile.utils.Log;
import com.up72.privatepile.utils.LogUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter for a {status, messge, data} envelope (MakePileResult), or for the Envelope class given to
 * create(Class, ...). A response succeeds when the envelope's isSuccess() holds, for MakePileResult
 * only when status is "200".
 * The data field is written back to JSON and parsed as the declared return type, so data "abc" for
 * Observable<String> becomes "\"abc\"" and then abc.
 */
final class MakePileGsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private boolean isNeedBase64Decoder = false;
    private Log log = new Log(getClass());
    private boolean needURLDecoder = false;
    /**
     * The whole response is parsed into this Envelope subclass. Its isSuccess, getMessage and
     * getData decide the outcome of every response this factory converts.
     */
    private final Class<? extends Envelope> envelope;

    /**
     * The fields are assigned before the null check, but a null gson still aborts construction
     * with a NullPointerException.
     */
    private MakePileGsonConverterFactory(Gson gson, boolean isNeedBase64Decoder, boolean needURLDecoder, Class<? extends Envelope> envelope) {
        this.envelope = envelope;
        this.isNeedBase64Decoder = isNeedBase64Decoder;
        this.needURLDecoder = needURLDecoder;
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static MakePileGsonConverterFactory create() {
        return create(new Gson(), false, false);
    }

    public static MakePileGsonConverterFactory create(boolean isNeedBase64Decoder, boolean needURLDecoder) {
        return create(new Gson(), isNeedBase64Decoder, needURLDecoder);
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static MakePileGsonConverterFactory create(Gson gson, boolean isNeedBase64Decoder, boolean needURLDecoder) {
        return new MakePileGsonConverterFactory(gson, isNeedBase64Decoder, needURLDecoder, MakePileResult.class);
    }

    /**
     * Package-private, so only this package can choose another envelope, such as Result with its
     * different success codes. This overload always uses a default Gson.
     */
    static MakePileGsonConverterFactory create(Class<? extends Envelope> envelope, boolean isNeedBase64Decoder, boolean needURLDecoder) {
        return new MakePileGsonConverterFactory(new Gson(), isNeedBase64Decoder, needURLDecoder, envelope);
    }

    /**
     * Returns a converter for every type. Once this factory is registered, Retrofit never asks a
     * later factory for a response body converter.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * Returns null for null input; a decoding failure throws an IllegalArgumentException carrying
     * the cause.
     */
    private String getFromBASE64(String s) {
        if (s == null) return null;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] b = decoder.decodeBuffer(s);
            return new String(b, UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("Response body is not valid Base64", e);
        }
    }

    private final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final TypeAdapter<T> adapter;
        private final Gson gson;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // The JSON is buffered in memory and sent as UTF-8 application/json, whatever the
            // declared parameter type.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * Non-static so that convert can read the factory's decode flags, envelope class and
     * getFromBASE64.
     */
    private final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;
        private final Gson gson;

        GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) {
            try {
                String result = value.string();
                // Base64 decoding runs before URL decoding, so with both flags on, the body must
                // be the Base64 of URL-encoded JSON. URL decoding also turns every plus sign into
                // a space, so a literal plus inside the JSON survives only if sent as %2B.
                if (isNeedBase64Decoder) {
                    result = getFromBASE64(result);
                }
                if (needURLDecoder) {
                    result = URLDecoder.decode(result, UTF_8.displayName());
                }
                LogUtil.d("json--", result);
                Envelope result1 = gson.fromJson(result, envelope);
                // A failure message that contains a Chinese character, e.g. "参数错误", reaches the
                // caller unchanged. Any other text, e.g. "Internal Server Error", is replaced with
                // the generic network error.
                if (!result1.isSuccess()) {
                    if (isContainChinese(result1.getMessage())) {
                        throw new ResultException(result1.getMessage());
                    } else {
                        throw new ResultException("无法连接网络");
                    }
                }
                if (result1.getData() == null) {
                    return null;
                }
                String data = result1.getData();
                return adapter.fromJson(data);
            } catch (IOException e) {
                // ResultException is thrown from a method with no throws clause, so it is
                // unchecked and passes this catch. Only I/O failures while reading the body are
                // rewritten to the network message.
                throw new RuntimeException("无法连接网络");
            } finally {
                // Closes the response body on every path, failures included.
                value.close();
            }
        }
    }

    /**
     * 判断字符串是否包含中文
     */
    private boolean isContainChinese(String str) {
        // Matches any one character from U+4E00 to U+9FA5, the common CJK ideographs. The pattern
        // is recompiled on every call.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }
}
