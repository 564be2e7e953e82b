package com.draledor.xike.network.util;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body of one uploaded file that reports, after each chunk written, the bytes sent so far,
 * the file length and the file name. The last report has progress equal to the length.
 */
public class FileProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void transferred(long progress, long contentLength, String fileName);
    }

    private static final int SEGMENT_SIZE = 8 * 1024;

    private final File file;
    private final String contentType;
    private ProgressListener listener;

    public FileProgressRequestBody(File file, String contentType) {
        this.file = file;
        this.contentType = contentType;
    }

    public void setOnProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = contentLength();
        long sent = 0;
        Source source = Okio.source(file);
        try {
            long read;
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                sent += read;
                sink.flush();
                if (listener != null) {
                    listener.transferred(sent, length, file.getName());
                }
            }
        } finally {
            source.close();
        }
    }
}
