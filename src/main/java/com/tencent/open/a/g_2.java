package com.tencent.open.a;

import java.io.IOException;

/**
 * The answer to one HTTP request: a() the body text, b() the declared body length, c() the
 * request type, d() the status code.
 */
interface g_2
{
  String a()
    throws IOException;

  int b();

  int c();

  int d();
}
