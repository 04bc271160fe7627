/*
 * Checked exception that carries only a message string.
 */
package com.baidu.pcs.http;

public class PcsIoException extends Exception {

    public PcsIoException(String str) {
        super(str);
    }

}
