/*
 * Declares asynchronous fetching of an installation ID and of a token, optionally refreshed.
 */
package app.installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsClient {
  Task<com.google.firebase.installations.InstallationTokenResult> getToken(boolean refresh);
  Task<String> getId();
}
