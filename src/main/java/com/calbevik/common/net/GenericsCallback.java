/*
 * Base callback for HttpBuiler requests. It reads its result type from the generic argument of the
 * subclass, so callers use an anonymous subclass with a plain class argument.
 */
package com.calbevik.common.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 请求回调，返回类型取自子类的泛型参数（String 为原始内容）
 */
public abstract class GenericsCallback<T> {
    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    @SuppressWarnings("unchecked")
    T parseResponse(String body) {
        // This works only on a direct subclass with a concrete argument, like new
        // GenericsCallback<PublicData>(...){}. A parameterized argument such as List<X> fails the
        // cast, and the failure reaches onError.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            // For String the raw body is returned with no parsing.
            return (T) body;
        }
        return serializator.transform(body, (Class<T>) type);
    }
}
