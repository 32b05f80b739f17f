package unnamed;

/**
 * Reports a failed typeface request to the holder's callback.
 */
public class TypefaceFailureRunnable implements Runnable {
    public final TypefaceRequestHolder holder;
    public final int resultCode;

    public TypefaceFailureRunnable(TypefaceRequestHolder holder, int resultCode) {
        this.holder = holder;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // The result code is handed on unchanged to the callback.
        holder.callback.onTypefaceRequestFailed(resultCode);
    }
}
