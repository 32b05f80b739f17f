package unnamed;

/**
 * Composite factory delegating to multiple {@link MessageInfoFactory}'s
 *
 */
public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    /**
     * Order matters: the first factory that supports a class wins.
     */
    public MessageInfoFactory[] factories;

    public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
        this.factories = factories;
    }

    /**
     * Checks if any of the factories supports the message class
     */
    @Override
    public final boolean isSupported(Class<?> clazz) {
        // With an empty array this always returns false.
        for (MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns message info for class using any of available factories
     */
    @Override
    public final MessageInfo messageInfoFor(Class<?> clazz) {
        // Only the first supporting factory is asked, so later factories cannot override earlier
        // ones for the same class.
        for (MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(clazz)) {
                return factory.messageInfoFor(clazz);
            }
        }
        String str = "No factory is available for message type: ";
        String valueOf = String.valueOf(clazz.getName());
        // Thrown when no factory supports the class, including when the array is empty.
        throw new UnsupportedOperationException(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
    }
}
