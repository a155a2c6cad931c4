/*
 * Holds no state; the constructor accepts a ClientConfig and does nothing with it.
 */
package app.client.wrapper;

import config.ClientConfig;

public class ClientWrapper{

    public ClientWrapper(ClientConfig config){
    }
}
