package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Helper class to parse a compact trie encoding into a map of keys to entry types.
 */
@GwtCompatible
public class TrieParser {
    /**
     * Parses the encoded sequence, segment by segment, into a map of keys to entry types.
     */
    public static ImmutableMap<String, EntryType> buildTrie(CharSequence entities) {
        ImmutableMap.Builder<String, EntryType> builder = ImmutableMap.builder();

        // Each top-level segment starts with a fresh, empty path. consumed then advances by the
        // count that parseSegment returns.
        for (int size = entities.length(), consumed = 0; consumed < size; ) {
            consumed += parseSegment(
                    Lists.newLinkedList(),
                    entities.subSequence(consumed, size),
                    builder);
        }

        return builder.build();
    }

    public static final Joiner joiner = Joiner.on("");

    // Parses one segment and its nested segments; returns the number of characters consumed.
    public static int parseSegment(List<CharSequence> path, CharSequence next, ImmutableMap.Builder<String, EntryType> output) {
        char c = 0;

        int idx = 0;
        for (int size = next.length(); idx < size && (c = next.charAt(idx)) != '&'; ++idx) {
            if (c == '?' || c == '!' || c == ':' || c == ',') break;
        }

        // Each label is reversed and pushed to the front, so the joined key is the reverse of the
        // full path. An outer "ab" with a nested "cd" gives path ["dc","ba"] and key "dcba".
        path.add(0, reverse(next.subSequence(0, idx)));

        if (c == '!' || c == '?' || c == ':' || c == ',') {
            String key = joiner.join(path);
            // An empty key is never stored.
            if (key.length() > 0) {
                output.put(key, EntryType.fromCode(c));
            }
        }

        int lastConsumed = idx + 1;

        // A '?' or ',' ends this segment; otherwise nested segments follow until one of them is reached.
        if (c != '?' && c != ',') {
            while (lastConsumed < next.length()) {
                lastConsumed += parseSegment(path, next.subSequence(lastConsumed, next.length()), output);
                if (next.charAt(lastConsumed) == '?' || next.charAt(lastConsumed) == ',') {
                    ++lastConsumed;
                    break;
                }
            }
        }

        // Pops this label so that sibling segments see only their parent's path.
        path.remove(0);
        return lastConsumed;
    }

    public static CharSequence reverse(CharSequence in) {
        final int strSize = in.length();
        if (strSize <= 1) return in;

        char[] chars = new char[strSize];
        chars[0] = in.charAt(strSize - 1);

        for (int i = 1; i < strSize; ++i) {
            chars[i] = in.charAt(strSize - i - 1);

            // Reversing puts the low surrogate before its high one, and swapping restores the
            // pair. For example a,H,L reverses to L,H,a and becomes H,L,a.
            if (Character.isSurrogatePair(chars[i], chars[i - 1])) {
                swap(chars, i - 1, i);
            }
        }

        return new String(chars);
    }

    public static void swap(char[] chars, int i, int j) {
        char tmp = chars[i];
        chars[i] = chars[j];
        chars[j] = tmp;
    }
}
