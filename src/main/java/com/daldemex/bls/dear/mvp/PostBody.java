package com.daldemex.bls.dear.mvp;

/**
 * One key/value field of a POST body; the value keeps its boxed type (String, Integer, Long,
 * Boolean, Double, Float...) so it is put into the JSON body as that type.
 */
public class PostBody {
    /**
     * Both fields are final, so a PostBody cannot change once it is built.
     */
    private final String key;
    /**
     * Kept as Object so numbers and booleans are not turned into strings.
     */
    private final Object value;

    public PostBody(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
