/*
 * Common checked base for the PCS error types; it holds only a message.
 */
package com.baidu.pcs.error;

/**
 * @ClassName: PcsBaseException
 */
public class PcsBaseException extends Exception {

    public PcsBaseException(String errorMsg) {
        super(errorMsg);
    }

}
