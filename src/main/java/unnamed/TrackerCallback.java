/*
 * Storage operation that logs one analytics event through EventLogger.write. It combines the key,
 * name, tag, path and flags fixed at construction with the owner's session id and environment.
 */
package unnamed;

public class TrackerCallback implements MeasurementStorage.Operation {
    public final String path;
    public final int flags;
    public final String name;
    public final String tag;
    public final String key;
    public final MeasurementStorage owner;

    public TrackerCallback(MeasurementStorage measurementStorage, String key, String name, String tag, String path, int flags) {
        this.owner = measurementStorage;
        this.key = key;
        this.name = name;
        this.tag = tag;
        this.path = path;
        this.flags = flags;
    }

    @Override
    public void execute(AnalyticsEvent analyticsEvent) throws Exception {
        // The session id and environment are read from the owner when execute runs, not at
        // construction.
        EventLogger.write(analyticsEvent, this.key, MeasurementStorage.getSession(this.owner).id, this.name, this.tag, this.path, this.flags, MeasurementStorage.getEnvironment(this.owner));
    }
}
