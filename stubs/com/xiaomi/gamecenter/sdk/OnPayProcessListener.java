// Stand-in for the Xiaomi game-center SDK's pay listener (implemented by the game's Activity).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
