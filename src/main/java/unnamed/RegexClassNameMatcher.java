package unnamed;

import java.util.regex.Pattern;

import org.apache.commons.io.serialization.ClassNameMatcher;

/**
 * Tests class names against a {@link Pattern}.
 */
public final class RegexClassNameMatcher implements ClassNameMatcher {

    /** The {@link Pattern} to test against. */
    public final Pattern pattern;

    /**
     * Constructs a matcher that attempts to match a fully-qualified class name
     * against a given {@link Pattern}.
     *
     * @param pattern the pattern to match names against
     */
    public RegexClassNameMatcher(Pattern pattern) {
        // Rejecting null here means matches never needs to check for it.
        if (pattern == null) {
            throw new IllegalArgumentException("Null pattern");
        }
        this.pattern = pattern;
    }

    @Override
    public boolean matches(String className) {
        // The whole name must fit the pattern. For example, java\.lang\..* accepts
        // java.lang.String, but String alone does not.
        return pattern.matcher(className).matches();
    }

}
