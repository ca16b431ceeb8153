/*
 * The button callbacks PublicTextDialog calls after it dismisses itself.
 */
package com.calbevik.common.myinterface;

public interface PublicTextDialogInterface {
    void enterClick();

    void cancleClick();
}
