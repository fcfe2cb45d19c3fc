/*
 * Result hook with a success method and a failure method, each taking an integer result code.
 */
package com.torroro.tssdk.channel;

public interface PayCallback {
    public void onsuccess(int resultCode);

    public void onfail(int resultCode);

}
