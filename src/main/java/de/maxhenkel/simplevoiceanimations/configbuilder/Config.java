/*
 * Exposes a config's stored entries as a map of string keys to string values.
 */
package de.maxhenkel.simplevoiceanimations.configbuilder;

import java.util.Map;

public interface Config {

    Map<String, String> getEntries();

}
