/*
 * Declares an empty public class that adds no fields or methods.
 */
package unnamed;

public class EmptyPlaceholderTwo {
}
