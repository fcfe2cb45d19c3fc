// Stand-in for the Xiaomi game-center SDK's login listener (implemented by the game's Activity).
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, String uid);
}
