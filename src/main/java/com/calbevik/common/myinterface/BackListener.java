/*
 * Single-method callback that lets an owner react through backListener.
 */
package com.calbevik.common.myinterface;

public interface BackListener {
    void backListener();
}
