// Replacement for Merlin's endpoint: the URL is only kept (see Merlin).
package com.novoda.merlin;

public class Endpoint {

    private final String endpoint;

    private Endpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public static Endpoint from(String endpoint) {
        return new Endpoint(endpoint);
    }

    @Override
    public String toString() {
        return endpoint;
    }
}
