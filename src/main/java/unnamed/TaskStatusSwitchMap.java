/*
 * Maps ModernAsyncTask.Status ordinals to switch case numbers: RUNNING to 1, FINISHED to 2, and
 * any other status to 0.
 */
package unnamed;

import androidx.loader.content.ModernAsyncTask;

/**
 * Switch map over the {@link ModernAsyncTask.Status} values.
 *
 * {@link #TASK_STATUS_SWITCH_MAP}
 */
public class TaskStatusSwitchMap {

    public static final int[] TASK_STATUS_SWITCH_MAP = new int[ModernAsyncTask.Status.values().length];

    static {
        // Each entry is set in its own try, so a status missing from the loaded enum raises
        // NoSuchFieldError and leaves only that entry at 0.
        try {
            TASK_STATUS_SWITCH_MAP[ModernAsyncTask.Status.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            TASK_STATUS_SWITCH_MAP[ModernAsyncTask.Status.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
