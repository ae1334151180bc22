package com.obnevel.comics.base.utils.http;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Turns a JSON answer into an object of the mapping class.
 */
public class JsonParser<T> {

	private final Class<T> type;
	private final ObjectMapper mapper = new ObjectMapper();

	public JsonParser(Class<T> type) {
		this(type, false);
	}

	/**
	 * @param strict whether a property the mapping class lacks fails the parse
	 */
	public JsonParser(Class<T> type, boolean strict) {
		this.type = type;
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, strict);
	}

	public T parseData(String json) throws IOException {
		return mapper.readValue(json, type);
	}
}
