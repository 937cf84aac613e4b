/*
 * Wraps an OkHttp response as a g_2 result. It captures the status code, request type and body
 * length at construction and reads the body text lazily. The first call to a() reads the body as a
 * string and caches it, so later calls return the same text without touching the response again.
 */
package com.tencent.open.a;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

class d_2 implements g_2
{
  private int c;
  private int d;
  private int e;
  private Response a;
  private String b = null;
  
  d_2(Response response, int requestType)
  {
    this.a = response;
    this.d = requestType;
    this.c = this.a.code();
    ResponseBody body = this.a.body();
    if (body != null) {
      // contentLength() is -1 when the length is unknown, so e can hold -1; the long is narrowed
      // to int.
      this.e = ((int)body.contentLength());
    } else {
      this.e = 0;
    }
  }
  
  public String a()
    throws IOException
  {
    ResponseBody body;
    if (this.b == null)
    {
      body = this.a.body();
      if (body != null) {
        // string() consumes the body, which is why the text is cached in b.
        this.b = body.string();
      }
      if (this.b == null) {
        // A missing body or null text becomes the empty string, so a() never returns null.
        this.b = "";
      }
    }
    return this.b;
  }
  
  public int b()
  {
    return this.e;
  }
  
  public int c()
  {
    return this.d;
  }
  
  public int d()
  {
    return this.c;
  }
  
  public String toString()
  {
    // Before a() has run, b is null and is appended as the text "null".
    return new StringBuilder(super.getClass().getSimpleName()).append('@').append(hashCode()).append(this.b).append(this.c).append(this.d).append(this.e).toString();
  }
}
