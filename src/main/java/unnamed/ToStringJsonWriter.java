package unnamed;

import java.io.IOException;

import net.minidev.json.JSONStyle;
import net.minidev.json.reader.JsonWriterI;

/**
 * Writes an object by appending its toString() value as is.
 */
public class ToStringJsonWriter implements JsonWriterI<Object> {

    @Override
    public void writeJSONString(Object value, Appendable writer, JSONStyle compression)
            throws IOException {

        // The text is appended with no quoting or escaping, so a null value throws.
        writer.append(value.toString());
    }
}
