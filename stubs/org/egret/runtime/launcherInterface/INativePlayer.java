// Stand-in for Egret's runtime (the Egret engine is not rebuilt): the player that the game script
// talks to by named interfaces.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    void setExternalInterface(String name, INativeInterface nativeInterface);

    void callExternalInterface(String name, String message);

    interface INativeInterface {
        void callback(String message);
    }
}
