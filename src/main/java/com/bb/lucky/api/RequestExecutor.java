/*
 * Bridges the map form built by ApiService to RetrofitRequest. It also adapts the library's
 * result, failure and completion callbacks to the app's Subscriber.
 */
package com.bb.lucky.api;

import com.emar.util.Subscriber;
import com.emar.util.net.RetrofitRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the request that an ApiService map describes through RetrofitRequest: onStart, then onNext
 * with the parsed result or onError with an ApiException, then onCompleted.
 */
public class RequestExecutor {

    @SuppressWarnings("unchecked")
    public static <T> void execute(final Subscriber<T> subscriber, Map<String, Object> request) {
        // Works on a copy, so removing the reserved keys leaves the caller's map intact and
        // reusable.
        Map<String, Object> params = new HashMap<>(request);
        String path = (String) params.remove(ApiService.PATH);
        String method = (String) params.remove(ApiService.METHOD);
        // A map not built by ApiService lacks these entries, which leaves path, method and type
        // null.
        Type type = (Type) params.remove(ApiService.TYPE);
        // Called on the calling thread, before the request is sent.
        subscriber.onStart();
        RetrofitRequest.INSTANCE.send(method, path, params, type, new com.emar.util.net.Subscriber<Object>() {
            @Override
            public void onResult(Object result) {
                // Unchecked cast: if the map's TYPE does not match T, the ClassCastException
                // appears where the subscriber uses the value, not here.
                subscriber.onNext((T) result);
            }

            @Override
            public void onAfterFailure(int code, String message) {
                subscriber.onError(new ApiException(code, message));
            }

            @Override
            public void onComplete() {
                subscriber.onCompleted();
            }
        });
    }

    /** A refusal of the server (or -1 for a network fault) with its code and message. */
    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        @Override
        public String toString() {
            return "ApiException " + code + ": " + getMessage();
        }
    }
}
