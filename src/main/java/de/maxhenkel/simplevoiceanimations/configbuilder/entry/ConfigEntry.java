package de.maxhenkel.simplevoiceanimations.configbuilder.entry;

/**
 * One value of a config file. Setting it changes only the value in memory until save is called.
 */
public interface ConfigEntry<T> {

    T get();

    ConfigEntry<T> set(T value);

    void save();

}
