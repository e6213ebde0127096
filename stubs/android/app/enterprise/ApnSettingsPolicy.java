// Stand-in for Samsung's enterprise APN policy: keeps the APNs it is given and the preferred one.
package android.app.enterprise;

import java.util.ArrayList;
import java.util.List;

public class ApnSettingsPolicy {
    private final List<ApnSettings> apns = new ArrayList<>();
    private ApnSettings preferred;

    public ApnSettings getPreferredApnSettings() {
        return preferred;
    }

    public List<ApnSettings> getApnList() {
        return new ArrayList<>(apns);
    }

    public boolean setPreferredApn(long id) {
        for (ApnSettings apn : apns) {
            if (apn.id == id) {
                preferred = apn;
                return true;
            }
        }
        return false;
    }

    public long createApnSettings(ApnSettings settings) {
        // Ids count this in-memory list; the real policy creates the APN in the device's settings.
        settings.id = apns.size() + 1;
        apns.add(settings);
        return settings.id;
    }
}
