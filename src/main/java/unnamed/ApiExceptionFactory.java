/*
 * Adapter for PendingResultUtil that turns a Status into an ApiException by delegating to
 * ApiExceptionUtil.fromStatus; it holds no state, so one instance can be shared.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.PendingResultUtil;

public final class ApiExceptionFactory implements PendingResultUtil.zaa {
    @Override
    public final ApiException zaf(Status status) {
        return ApiExceptionUtil.fromStatus(status);
    }
}
