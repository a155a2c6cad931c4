package app.media;

import cloud.TimeUpEvent;
import http.HttpRequestor;

public class DemoClientHolder {
    private static TimeUpEvent client;

    public static TimeUpEvent getClient() {
        if (client == null) {
            client = TimeUpEvent.newBuilder("examples-v2-demo").withRequestor(new HttpRequestor(HttpRequestor.defaultClient())).build();
        }
        return client;
    }
}
