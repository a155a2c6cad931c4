// Replacement for Merlin's connect callback (see Merlin).
package com.novoda.merlin;

public interface Connectable {

    void onConnect();
}
