/*
 * Declares a single no-argument callback, end(), which a lambda can implement.
 */
package com.calbevik.common.myinterface;

public interface WebpListener {
  void end();
}
