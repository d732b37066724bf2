package com.common.sns.callback;

/**
 * Answer of an ApiRequester call, on the main thread: the response body as a String, or the error.
 */
public interface ApiCallback {
    void onSuccess(Object result);

    void onFail(Object error);
}
