/*
 * Keeps one process-wide Dropbox client: initClient builds it from RequestConfigHolder's config
 * and the given id, later calls keep the first client, and getClient throws until initClient has
 * run.
 */
package app.media;

import com.dropbox.core.v2.DbxClientV2;

public class ApiClientHolder {
    private static DbxClientV2 client;

    public static DbxClientV2 getClient() {
        DbxClientV2 current = client;
        if (current != null) {
            return current;
        }
        throw new IllegalStateException("Client not initialized.");
    }

    public static void initClient(String id) {
        if (client == null) {
            client = new DbxClientV2(RequestConfigHolder.getConfig(), id);
        }
    }
}
