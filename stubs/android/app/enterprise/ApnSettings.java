// Stand-in for Samsung's enterprise APN record.
package android.app.enterprise;

public class ApnSettings {
    public long id;
    public String name;
    public String apn;
    public String password;
    public String server;
    public String mmsc;
    public String mmsProxy;
    public String mmsPort;
    public String mcc;
    public String mnc;
    public String type;
}
