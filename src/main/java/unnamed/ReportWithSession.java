package unnamed;

import com.crashlytics.android.core.Report;

/**
 * Holds a session ID and its report.
 */
public class ReportWithSession {
    public final String sessionId;
    public final Report report;

    public ReportWithSession(String sessionId, Report report) {
        // Both values are stored as given, with no null check.
        this.sessionId = sessionId;
        this.report = report;
    }
}
