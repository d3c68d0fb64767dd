// Stand-in for Oppo's game-centre SDK (not rebuilt): told when the player leaves the game.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
