/*
 * Stand-in for Fast Android Networking, which Maven Central does not serve: only the members that
 * this library calls, doing a real GET with OkHttp. The listener is called on the calling thread
 * before getAsString returns.
 */
package com.androidnetworking;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AndroidNetworking {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AndroidNetworking() {
    }

    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    public static class GetRequestBuilder {
        private final Request.Builder request;

        GetRequestBuilder(String url) {
            request = new Request.Builder().url(url).get();
        }

        public GetRequestBuilder setUserAgent(String userAgent) {
            request.header("User-Agent", userAgent);
            return this;
        }

        public GetRequest build() {
            return new GetRequest(request.build());
        }
    }

    public static class GetRequest {
        private final Request request;

        GetRequest(Request request) {
            this.request = request;
        }

        public void getAsString(StringRequestListener listener) {
            String body;
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // An error status reaches onError with only a message here, while the
                    // library's ANError also carries the status code and the error body.
                    listener.onError(new ANError("HTTP " + response.code() + " for " + request.url()));
                    return;
                }
                body = response.body().string();
            } catch (IOException e) {
                listener.onError(new ANError(e));
                return;
            }
            listener.onResponse(body);
        }
    }
}
