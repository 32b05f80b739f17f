package unnamed;

/**
 * ThrowableSuppressionStrategy implementation that doesn't do anything.
 */
public final class NoOpThrowableSuppressor extends ThrowableSuppressionStrategy {
    @Override
    public final void addSuppressed(Throwable throwable, Throwable exception) {

    }
}
