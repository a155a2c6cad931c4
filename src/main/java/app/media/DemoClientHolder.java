package app.media;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;

public class DemoClientHolder {
    private static DbxRequestConfig client;

    public static DbxRequestConfig getClient() {
        if (client == null) {
            client = DbxRequestConfig.newBuilder("examples-v2-demo").withHttpRequestor(new OkHttp3Requestor(OkHttp3Requestor.defaultOkHttpClient())).build();
        }
        return client;
    }
}
