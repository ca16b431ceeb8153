/*
 * Callback contract passing one checked position index to its implementer.
 */
package com.garrivo.gudianshi.myinterface;

public interface SceneListener {
    void setSceneCheck(int checkPosition);
}
