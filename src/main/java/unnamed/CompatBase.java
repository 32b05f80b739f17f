/*
 * Declares an empty subclass of EmptyPlaceholder that adds no members.
 */
package unnamed;

public class CompatBase extends EmptyPlaceholder {

}
