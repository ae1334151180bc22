package com.obnevel.comics.activity.main;

/**
 * Schemes of the resource URIs that a module description names (ModulePage.ModuleDescription
 * titleName): a drawable or string resource by name, or a literal string.
 */
public enum FileScheme {
	DRAWABLE_ID("drawable_id"), STRING_ID("string_id"), STRING("string"), UNKNOWN("");

	private final String prefix;

	FileScheme(String scheme) {
		prefix = scheme + "://";
	}

	public static FileScheme ofUri(String uri) {
		if (uri != null) {
			for (FileScheme scheme : values()) {
				if (scheme != UNKNOWN && uri.startsWith(scheme.prefix)) {
					return scheme;
				}
			}
		}
		return UNKNOWN;
	}

	public String crop(String uri) {
		return uri.substring(prefix.length());
	}
}
