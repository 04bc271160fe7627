/*
 * Checks that PcsKnownException reads error_code and error_msg from a JSON body, and that a
 * non-JSON body gives code 0 and a message prefixed to the raw body.
 */
package com.baidu.pcs.error;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PcsKnownExceptionTest {

  @Test
  public void readsCodeAndMessageOfJsonBodyElseKeepsRawBody() {
    PcsKnownException e = new PcsKnownException("{\"error_code\":110,\"error_msg\":\"bad token\"}");
    assertEquals(110L, e.errorCode);
    assertEquals("bad token", e.errorMsg);
    e = new PcsKnownException("<html>busy</html>");
    assertEquals(0L, e.errorCode);
    assertEquals("parse response Json error <html>busy</html>", e.errorMsg);
  }
}
