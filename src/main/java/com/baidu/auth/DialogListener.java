package com.baidu.auth;

import android.os.Bundle;

/**
 * 手动授权过程一些可能的回调结果。
 *
 */
public interface DialogListener {

    /**
     * 完成手动授权过程。
     *
     * @param values 授权相关信息键值对
     */
    void onComplete(Bundle values);

    /**
     * 出现错误。
     *
     * @param e   错误
     */
    void onError(String e);

    /**
     * 取消手动授权。
     */
    void onCancel();
}
