// Stand-in for zhy OkHttpUtils (OkHttp 2 request builders): postFile() sends one file as the POST body through OkHttp 2 (com.squareup.okhttp), whose Response the callers read.
package com.zhy.http.okhttp;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpUtils {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    /** A POST whose body is one file, with the given headers. */
    public static class PostFileBuilder {
        private String url;
        private File file;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public PostFileBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFileBuilder file(File file) {
            this.file = file;
            return this;
        }

        public PostFileBuilder headers(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(OCTET_STREAM, file));
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return new RequestCall(builder.build());
        }
    }

    /** A built request, run on the calling thread by execute(). */
    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public Response execute() throws IOException {
            return CLIENT.newCall(request).execute();
        }
    }
}
