/*
 * Callback contract delivering one integer video type to its implementer.
 */
package com.garrivo.gudianshi.myinterface;

public interface SelectVideoListener {
    void selectTypeListener(int videoType);
}
