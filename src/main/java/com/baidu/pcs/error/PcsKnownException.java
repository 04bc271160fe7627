/*
 * Turns a PCS JSON error body into an exception. The raw body becomes the message, and error_code
 * and error_msg are copied into public fields.
 */
package com.baidu.pcs.error;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * @ClassName: PcsKnownException
 *             PcsKnownException，PCS返回已知异常
 */
public class PcsKnownException extends PcsBaseException {

    public long   errorCode;
    public String errorMsg;

    public PcsKnownException(String strResponse) {
        super(strResponse);
        try {
            JSONObject jobject = (JSONObject) new JSONParser().parse(strResponse);
            // A missing error_code unboxes null and throws, so errorCode stays 0 and errorMsg gets
            // the fallback text below; any parse failure lands there too.
            this.errorCode = (Long) jobject.get("error_code");
            this.errorMsg = (String) jobject.get("error_msg");
        } catch (Exception e) {
            this.errorMsg = "parse response Json error " + strResponse;
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "PcsKnownException [errorCode=" + errorCode + ", errorMsg=" + errorMsg + "]";
    }
}
