// Replacement for Merlin's disconnect callback (see Merlin).
package com.novoda.merlin;

public interface Disconnectable {

    void onDisconnect();
}
