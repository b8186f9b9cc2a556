// Stand-in for Hyphenate 3.x com.hyphenate.EMConnectionListener, called on the IM hub's thread.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
