/*
 * Supplier whose get always returns the data source DataSources.immediateFailedDataSource builds
 * from the stored Throwable, for callers that expect a Supplier of DataSource.
 */
package unnamed;

import com.facebook.common.internal.Supplier;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;

public final class FailedDataSourceSupplier implements Supplier {
    public final Throwable error;

    public FailedDataSourceSupplier(Throwable error) {
        this.error = error;
    }

    @Override
    public DataSource get() {
        return DataSources.immediateFailedDataSource(this.error);
    }
}
