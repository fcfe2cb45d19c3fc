/*
 * Wraps another OkHttp request body so its upload can be tracked. writeTo sends the delegate's
 * bytes through a CountingSink, which forwards each chunk and then reports the running total and
 * the delegate's length to the Listener.
 */
package com.misarex.utils.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 负责上传进度控制的RequestBody
 */
public class CountingRequestBody extends RequestBody {
    protected RequestBody delegate;
    protected Listener listener;
    protected CountingSink countingSink;

    public CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // Returns -1, the unknown-length value, when the delegate cannot report its size, so
        // listeners then get -1 as the total.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new sink is made on each call, so the count restarts at zero every time the body is
        // written.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Pushes bytes still buffered through CountingSink before returning, so the last chunk is
        // both sent and reported.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Running total, e.g. chunks of 8192, 8192 and 3616 bytes of a 20000-byte body report
            // 8192, 16384, then 20000.
            bytesWritten += byteCount;
            CountingRequestBody.this.listener.onRequestProgress(bytesWritten, CountingRequestBody.this.contentLength());
        }
    }

    /**
     * 上传进度监听器
     */
    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }
}
