package com.obnevel.comics.base.utils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * JSON to beans and back (Jackson 1.x, public fields by name). Fields the bean lacks are skipped.
 */
public class JacksonUtils {

    private static final JacksonUtils sInstance = new JacksonUtils();

    private final ObjectMapper mapper = new ObjectMapper();

    private JacksonUtils() {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static JacksonUtils shareJacksonUtils() {
        return sInstance;
    }


    /** Null when the text is not JSON of that type. */
    public <T> T parseJson2Obj(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            Log.e("JacksonUtils", "parseJson2Obj " + type.getSimpleName() + ": " + e);
            return null;
        }
    }

    /** Null when the object cannot be written. */
    public String toJson(Object obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (Exception e) {
            Log.e("JacksonUtils", "toJson: " + e);
            return null;
        }
    }
}
