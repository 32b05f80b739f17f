package unnamed;

import java.util.concurrent.Callable;

/**
 * Writes a timestamped value to the storage's log unless the storage is handling an exception.
 */
public class StorageWriteCallable implements Callable<Void> {

    public final MeasurementStorage storage;
    public final long timestamp;
    public final String value;

    public StorageWriteCallable(MeasurementStorage storage, long timestamp, String value) {
        this.storage = storage;
        this.timestamp = timestamp;
        this.value = value;
    }

    /**
     * Writes are skipped while the storage is handling an exception; null is returned either way.
     */
    public Void call() throws Exception {
        if (!this.storage.isHandlingException()) {
            MeasurementStorage.getLogWriter(this.storage).writeToLog(this.timestamp, this.value);
        }
        return null;
    }

}
