/*
 * Callback contract that hands one name string to its implementer.
 */
package com.garrivo.gudianshi.myinterface;

public interface AddNetListener {
    void addNetListener(String name);

}
