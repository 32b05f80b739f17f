/*
 * An empty public class with no state or behaviour of its own.
 */
package unnamed;

public class EmptyPlaceholderThree {
}
