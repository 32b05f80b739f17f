package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Attribute map that validates keys and values before storing them.
 */
public class AttributeMap {

    /** Validator associated with this map. */
    public final AttributeValidator validator;

    /**
     * Standard constructor.
     * @param av AttributeValidator, used to validate all attribute-related
     *           input.
     */
    public AttributeMap(AttributeValidator av) {
        this.validator = av;
    }

    // Use a map which can be directly serialized by JSONObject.
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * Associate the specified key with the specified value. Keys or values
     * rejected by the validator are ignored.
     * @param key A String key.
     * @param value A String value.
     */
    public void putString(String key, String value) {
        // Key and value are validated in raw form, but the sanitized forms are what gets stored.
        if (validator.isInvalid(key, "key")) {
            return;
        }
        if (validator.isInvalid(value, "value")) {
            return;
        }
        // putObject checks the sanitized key again against the whole map, so a key that passes
        // isInvalid can still be dropped.
        putObject(validator.sanitize(key), (Object) validator.sanitize(value));
    }

    /**
     * Returns a json string version of the stored values.
     */
    @Override
    public String toString() {
        // JSON of the map as it is now. ConcurrentHashMap iteration is weakly consistent, so
        // concurrent puts may or may not appear.
        return new JSONObject(values).toString();
    }

    /**
     * Associate the specified key with the specified number. Keys or values
     * rejected by the validator are ignored.
     * @param key A String key.
     * @param value A Number.
     */
    public void putNumber(String key, Number value) {
        if (validator.isInvalid(key, "key")) {
            return;
        }
        if (validator.isInvalid(value, "value")) {
            return;
        }
        putObject(validator.sanitize(key), value);
    }

    /**
     * Stores the value unless the validator rejects the key for this map.
     * @param key A String key.
     * @param value The value to store.
     */
    public void putObject(String key, Object value) {
        if (validator.isRejected(values, key)) {
            return;
        }
        // ConcurrentHashMap throws NullPointerException on a null key or value. A duplicate key
        // replaces the earlier value.
        values.put(key, value);
    }
}
