package app.installations;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

/** Access to the app's installation ID and installation auth token. */
public interface Installations {

  /**
   * Returns the installation ID.
   *
   * @return Task containing the installation ID
   */
  public Task<String> getId();

  /**
   * Returns the installation auth token.
   *
   * @param forceRefresh whether a fresh token is requested
   * @return Task containing the installation auth token
   */
  public Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
