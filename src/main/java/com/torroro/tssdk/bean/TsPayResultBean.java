/*
 * Mutable result handed to the game's callbacks; code reads 0 and msg null until set, and toString
 * prints both.
 */
package com.torroro.tssdk.bean;

/**
 * 回调给游戏的支付结果：code 200 为成功，其余为失败或未完成。
 */
public class TsPayResultBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "TsPayResultBean{code=" + code + ", msg=" + msg + "}";
    }
}
