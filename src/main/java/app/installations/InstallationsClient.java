package app.installations;

import com.google.android.gms.tasks.c_2;

public interface InstallationsClient {
  c_2<com.google.firebase.installations.f_2> getToken(boolean refresh);
  c_2<String> getId();
}
