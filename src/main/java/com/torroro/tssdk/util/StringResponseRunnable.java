/*
 * Delivers a raw response string to its listener on the main thread, where HttpSender's Handler
 * runs it.
 */
package com.torroro.tssdk.util;

class StringResponseRunnable implements Runnable {

    final HttpSender sender;
    final StringResponseListener listener;
    final String response;

    StringResponseRunnable(HttpSender sender, StringResponseListener listener, String response) {
        this.sender = sender;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        if (listener != null) {
            try {
                // Listener exceptions are caught and printed so they do not escape onto the main
                // looper.
                listener.onResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
