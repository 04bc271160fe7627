/*
 * Wraps a stream in a three-byte pushback buffer and peeks at its first bytes in the constructor.
 * Whatever is not a byte-order mark is pushed back, so later reads start at the text itself.
 */
package com.evrator.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads another stream without its UTF-8 or UTF-16 byte-order mark. getEncoding() gives the
 * encoding the mark names, or the given one when there is no mark.
 */
public class Utf8BomReader extends InputStream {

  private final PushbackInputStream in;
  private String encoding;

  public Utf8BomReader(InputStream in, String encoding) throws IOException {
    this.in = new PushbackInputStream(in, 3);
    this.encoding = encoding;
    byte[] head = new byte[3];
    int n = 0;
    int r;
    // read may return fewer bytes than asked, so this loops until three bytes are in or the stream
    // ends; an empty stream leaves n at 0 and the given encoding.
    while (n < 3 && (r = this.in.read(head, n, 3 - n)) > 0) {
      n += r;
    }
    int skip = 0;
    // Bytes are masked with 0xff because Java bytes are signed.
    if (n == 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf) {
      this.encoding = "UTF-8";
      skip = 3;
    } else if (n >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
      this.encoding = "UTF-16BE";
      skip = 2;
    } else if (n >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
      this.encoding = "UTF-16LE";
      skip = 2;
    }
    // Example: FE FF 00 41 gives n=3 and skip=2, so the single 00 is pushed back and reads return
    // 00 41. With no mark, all n bytes go back.
    if (n > skip) {
      this.in.unread(head, skip, n - skip);
    }
  }

  public String getEncoding() {
    return encoding;
  }

  public int read() throws IOException {
    return in.read();
  }

  public int read(byte[] b, int off, int len) throws IOException {
    return in.read(b, off, len);
  }

  public void close() throws IOException {
    in.close();
  }
}
