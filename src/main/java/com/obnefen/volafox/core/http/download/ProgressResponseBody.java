/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress. Length and type are delegated,
 * and source() returns a buffered view of the original source whose every read tells the listener
 * the running byte count. The wrapped source is built once and cached, so repeated source() calls
 * share one counter.
 */
package com.obnefen.volafox.core.http.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 响应体
 */
public class ProgressResponseBody extends ResponseBody {

    private BufferedSource bufferedSource;

    private ResponseBody responseBody;

    private ProgressListener listener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    // 包装Source以统计读取进度
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //已读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // read()返回read的字节数，若完成，则返回-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                if (listener != null) {
                    // The total is the wrapped body's contentLength, which is -1 when the length
                    // is unknown; the done flag is true on the read that reaches the end.
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };

    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Caching matters, because a new wrapper on each call would restart totalBytesRead at
        // zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }
}
