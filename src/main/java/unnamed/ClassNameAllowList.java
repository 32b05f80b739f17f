/*
 * Class name matcher that accepts only exact, case-sensitive matches against the names given at
 * construction.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.serialization.ClassNameMatcher;

public final class ClassNameAllowList implements ClassNameMatcher {

    public final Set<String> names;


    public ClassNameAllowList(final String... names) {
        // The names are copied into a new set, so later edits to the passed array do not change
        // matching, and duplicates collapse.
        this.names = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(names)));
    }

    @Override
    public boolean matches(final String name) {
        return names.contains(name);
    }
}
