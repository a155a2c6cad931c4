package app.media;

import remote.CloudClient;

public class ApiClientHolder {
    private static CloudClient client;

    public static CloudClient getClient() {
        CloudClient current = client;
        if (current != null) {
            return current;
        }
        throw new IllegalStateException("Client not initialized.");
    }

    public static void initClient(String id) {
        if (client == null) {
            client = new CloudClient(DemoClientHolder.getClient(), id);
        }
    }
}
