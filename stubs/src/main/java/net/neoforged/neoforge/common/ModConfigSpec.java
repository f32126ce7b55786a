// NeoForge stand-in.
package net.neoforged.neoforge.common;

import java.util.*;

public record ModConfigSpec(Map<String, ConfigValue<?>> values) {
    public void load(Map<String, Object> file) { values.forEach((path, value) -> value.load(file.get(path))); }

    public static class Builder {
        final Map<String, ConfigValue<?>> values = new HashMap<>();

        /**
         * Drops the comment, which the game writes into the config file.
         */
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String path, boolean defaultValue) { return add(path, new BooleanValue(defaultValue)); }
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(path, new IntValue(defaultValue, min, max)); }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
        <V extends ConfigValue<?>> V add(String path, V value) { values.put(path, value); return value; }
    }

    public static class ConfigValue<T> {
        final T defaultValue;
        T value;

        ConfigValue(T defaultValue) { value = this.defaultValue = defaultValue; }
        void load(Object raw) { value = defaultValue.getClass().isInstance(raw) ? (T) raw : defaultValue; }
        public T get() { return value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        final int min, max;

        IntValue(int defaultValue, int min, int max) { super(defaultValue); this.min = min; this.max = max; }
        void load(Object raw) { value = raw instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : defaultValue; }
    }
}
