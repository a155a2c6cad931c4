// Stand-in for firebase-installations-interop's InstallationTokenResult: the installation auth token that app.installations.Installations.getToken gives.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
