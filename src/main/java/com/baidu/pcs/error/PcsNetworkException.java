/*
 * Subtype of PcsBaseException that adds nothing beyond the message.
 */
package com.baidu.pcs.error;

/**
 * @ClassName: PcsNetworkException
 */
public class PcsNetworkException extends PcsBaseException {

    public PcsNetworkException(String errMsg) {
        super(errMsg);
    }

}
