// Stand-in for Samsung's enterprise device manager (the "enterprise_policy" system service). That
// service belongs to the device and can't be had here; the app reaches it only on such a device.
package android.app.enterprise;

public class EnterpriseDeviceManager {
    private final ApplicationPolicy applicationPolicy = new ApplicationPolicy();
    /**
     * Per-manager APN list, not the device's shared one.
     */
    private final ApnSettingsPolicy apnSettingsPolicy = new ApnSettingsPolicy();

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    public ApnSettingsPolicy getApnSettingsPolicy() {
        return apnSettingsPolicy;
    }
}
