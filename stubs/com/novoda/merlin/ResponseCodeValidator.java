// Replacement for Merlin's response-code check: kept by the Builder, never called since nothing is pinged (see Merlin).
package com.novoda.merlin;

public interface ResponseCodeValidator {

    boolean isResponseCodeValid(int responseCode);
}
