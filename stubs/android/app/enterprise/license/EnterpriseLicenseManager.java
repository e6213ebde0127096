// Stand-in for Samsung's enterprise licence manager. The licence server can't be had here, so
// every activation is refused, and the refusal is broadcast as the real service reports it.
package android.app.enterprise.license;

import android.content.Context;
import android.content.Intent;

public class EnterpriseLicenseManager {
    public static final String ACTION_LICENSE_STATUS = "edm.intent.action.license.status";
    public static final String EXTRA_LICENSE_STATUS = "edm.intent.extra.license.status";

    private final Context context;

    private EnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static EnterpriseLicenseManager getInstance(Context context) {
        return new EnterpriseLicenseManager(context);
    }

    /**
     * licenseKey is never read; the refusal goes out at once, with no server round trip.
     */
    public void activateLicense(String licenseKey) {
        context.sendBroadcast(new Intent(ACTION_LICENSE_STATUS).setPackage(context.getPackageName())
                .putExtra(EXTRA_LICENSE_STATUS, "fail"));
    }
}
