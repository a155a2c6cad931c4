// Settings given to app.client.wrapper.ClientWrapper; it reads none of them.
package config;

public class ClientConfig {
}
