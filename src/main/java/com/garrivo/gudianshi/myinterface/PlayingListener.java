/*
 * Callback contract reporting a path plus an integer position to its implementer.
 */
package com.garrivo.gudianshi.myinterface;

public interface PlayingListener {
    void playingListener(String path,int position);
}
