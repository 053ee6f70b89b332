/*
 * Retrofit converter factory that hands back any response declared as String as the raw body text.
 */
package com.obnefen.volafox.core.http.retrofit.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把响应体原样作为 String 交出，由 RequestLauncher.postConvert 解析。
 */
public class PlainTextConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit ask the next registered factory to handle non-String types.
        if (type != String.class) {
            return null;
        }
        return (Converter<ResponseBody, String>) ResponseBody::string;
    }
}
