/*
 * Writes a String value as JSON by passing it to the given JSONStyle's writeString, so quoting and
 * escaping follow that style's settings.
 */
package unnamed;

import java.io.IOException;

import net.minidev.json.JSONStyle;
import net.minidev.json.reader.JsonWriter;
import net.minidev.json.reader.JsonWriterI;

public class StringJsonWriter implements JsonWriterI<String> {

    public final JsonWriter owner;

    public StringJsonWriter(JsonWriter owner) {
        this.owner = owner;
    }

    @Override
    public void writeJSONString(String v, Appendable out, JSONStyle s) throws IOException {
        s.writeString(out, v);
    }
}
