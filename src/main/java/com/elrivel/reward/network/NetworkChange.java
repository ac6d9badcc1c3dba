/*
 * Lazily created single java.util.Observable that pushes a Network snapshot to every registered
 * observer each time notifyDataChange is called.
 */
package com.elrivel.reward.network;

import java.util.Observable;

public class NetworkChange extends Observable {

    private static NetworkChange instance;

     static public NetworkChange getInstance() {
        if (instance == null)  {
            instance = new NetworkChange();
        }
        return instance;
    }

    public void notifyDataChange(final Network network) {
        // notifyObservers does nothing unless the changed flag is set, so this must come first. It
        // also makes every call notify, even when the flags are the same as before.
        setChanged();
        notifyObservers(network);
    }
}
