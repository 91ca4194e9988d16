// Stand-in for Forge's ForgeConfigSpec: named values with defaults, read from the loaded config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private UnmodifiableConfig config;

    public void setConfig(UnmodifiableConfig config) { this.config = config; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Comments only go into a written file, and this stand-in writes none. */
        public Builder comment(String... lines) { return this; }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        private <C extends ConfigValue<?>> C add(C value) {
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            for (ConfigValue<?> value : values) value.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> {
        protected final String path;
        protected final T defaultValue;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() {
            // Before a config is loaded, or with no file, this gives the default; Forge's
            // ConfigValue throws before loading.
            return spec == null || spec.config == null ? defaultValue : read(spec.config);
        }

        /**
         * The read value is not checked against the spec, where Forge corrects invalid entries to
         * their defaults.
         */
        protected T read(UnmodifiableConfig config) { return config.getOrElse(path, defaultValue); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue) {
            super(path, defaultValue);
        }

        @Override
        protected T read(UnmodifiableConfig config) { return config.getEnumOrElse(path, defaultValue); }
    }
}
