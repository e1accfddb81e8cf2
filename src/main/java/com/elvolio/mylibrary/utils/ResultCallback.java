/*
 * One-method callback that hands a single result of type T back.
 */
package com.elvolio.mylibrary.utils;

/**
 * @Description: 通用结果回调
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
