/*
 * Records this task's time and name on the owner's tracker. On first run, it builds the tracker
 * with ResultBuilder from the owner's source and this callback. The tracker is kept on the owner
 * through static getters and setters, so later tasks reuse it, and it is read again after
 * creation.
 */
package unnamed;

public final class AsyncCallbackTask implements Runnable {
    public final AnalyticsCallback callback;
    public final AnalyticsOwner owner;
    public final long time;
    public final String name;

    public AsyncCallbackTask(AnalyticsOwner owner, AnalyticsCallback callback, long time, String name) {
        this.owner = owner;
        this.callback = callback;
        this.time = time;
        this.name = name;
    }

    @Override
    public final void run() {
        // Create the tracker lazily on first use
        if (AnalyticsOwner.getTracker(this.owner) == null) {
            ResultBuilder builder = ResultBuilder.newBuilder();
            builder.init(AnalyticsOwner.getSource(this.owner), this.callback);
            AnalyticsOwner.setTracker(this.owner, builder.build());
        }

        AnalyticsOwner.getTracker(this.owner).record(this.time, this.name);
    }
}
