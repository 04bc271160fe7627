/*
 * Checked exception that keeps a numeric code and a message, joined as "code:message" for
 * getMessage.
 */
package com.baidu.pcs.http;

public class PcsErrorException extends Exception {

    public int    errorCode;
    public String errorMsg;

    public PcsErrorException(int errorCode, String errorMsg) {
        super(errorCode + ":" + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
