/*
 * Lazily builds one shared Dropbox request config whose OkHttp client rewrites the scheme, host
 * and port of every request while keeping its path and query.
 */
package app.media;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;

public class RequestConfigHolder {
    private static DbxRequestConfig config;

    public static DbxRequestConfig getConfig() {
        // The first call builds the config, and every later call returns that same instance.
        if (config == null) {
            config = DbxRequestConfig.newBuilder("examples-v2-demo").withHttpRequestor(new OkHttp3Requestor(OkHttp3Requestor.defaultOkHttpClient().newBuilder().addInterceptor(RequestConfigHolder::toLocalServer).build())).build();
        }
        return config;
    }

    // The upload service can't be had here: every request goes to the local stand-in named by okan.dropboxUrl (stubs/server/DropboxServer).
    private static okhttp3.Response toLocalServer(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.HttpUrl local = okhttp3.HttpUrl.get(System.getProperty("okan.dropboxUrl", "http://127.0.0.1:8788"));
        return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build()).build());
    }
}
