// Stand-in for the LoginRadius Android SDK's AsyncHandler, which no registry here serves.
package com.loginradius.androidsdk.handler;

/** Receives the answer of a LoginRadius call: its data, or why it failed. */
public interface AsyncHandler<T> {
    void onSuccess(T data);

    void onFailure(Throwable error, String errorcode);
}
