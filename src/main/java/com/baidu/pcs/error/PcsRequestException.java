/*
 * Subtype of PcsBaseException that adds nothing beyond the message.
 */
package com.baidu.pcs.error;

/**
 * @ClassName: PcsRequestException
 */
public class PcsRequestException extends PcsBaseException {

    public PcsRequestException(String errMsg) {
        super(errMsg);
    }
}
