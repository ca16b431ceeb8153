/*
 * Callback trio for an update prompt: update, dismiss or exit.
 */
package com.calbevik.common.myinterface;

public interface UpdateListener {
    void update();

    void dismiss();

    void exit();
}
