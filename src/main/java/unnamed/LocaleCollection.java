/*
 * Indexed view of locales with lookup by index or locale, size and emptiness checks, matching
 * against tags, a combined language tag and the backing object.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public interface LocaleCollection
{
    Locale get(int index);

    /**
     * The result can be -1, the lowest allowed value.
     */
    @IntRange(from = -1)
    int indexOf(Locale locale);

    boolean isEmpty();

    @IntRange(from = 0)
    int size();

    @Nullable
    Locale findLocale(@NonNull String[] tags);

    String getLanguageTag();

    Object getBacking();
}
