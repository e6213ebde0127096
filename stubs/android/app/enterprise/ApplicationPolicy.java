// Stand-in for Samsung's enterprise application policy: silent installs and removals belong to
// the device; this records each call in the log.
package android.app.enterprise;

import android.util.Log;

public class ApplicationPolicy {
    public boolean installApplication(String path, boolean installOnSdCard) {
        Log.i("ApplicationPolicy", "install " + path);
        // Always true here, though nothing was installed.
        return true;
    }

    public boolean uninstallApplication(String packageName, boolean keepData) {
        Log.i("ApplicationPolicy", "uninstall " + packageName);
        return true;
    }
}
