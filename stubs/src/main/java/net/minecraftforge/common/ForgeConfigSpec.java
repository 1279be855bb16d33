// Stand-in for Forge's ForgeConfigSpec: typed values at dotted paths, loaded from a TOML file
// through NightConfig. A missing, mistyped or out-of-range value is put back to its default and
// the file is saved, as Forge does.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /**
     * Unlike Forge, which keeps the file open, watches it and reloads edited values, this reads
     * the file once and closes it, so later set calls never reach it.
     */
    public void load(Path file) {
        try { Files.createDirectories(file.toAbsolutePath().getParent()); } catch (IOException e) { throw new UncheckedIOException(e); }
        boolean dirty = !Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).build()) {
            if (!dirty) config.load();
            // Keys in the file that no value defines are kept here, whereas Forge's correction
            // removes them.
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                if (!value.accept(raw)) { config.set(value.path, value.stored()); dirty = true; }
                if (value.comment != null) config.setComment(value.path, value.comment);
            }
            if (dirty) config.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;
        public Builder push(String name) { path.addAll(Arrays.asList(name.split("\\."))); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String text) { comment = text; return this; }
        private <V extends ConfigValue<?>> V add(String name, V value) {
            value.path = new ArrayList<>(path);
            value.path.addAll(Arrays.asList(name.split("\\.")));
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }
        public BooleanValue define(String name, boolean fallback) { return add(name, new BooleanValue(fallback)); }
        public IntValue defineInRange(String name, int fallback, int min, int max) { return add(name, new IntValue(fallback, min, max)); }
        public DoubleValue defineInRange(String name, double fallback, double min, double max) { return add(name, new DoubleValue(fallback, min, max)); }
        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E fallback) { return add(name, new EnumValue<>(fallback)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        List<String> path;
        String comment;
        private final T fallback;
        private final Function<Object, T> reader;
        private T value;
        ConfigValue(T fallback, Function<Object, T> reader) { this.fallback = fallback; this.reader = reader; value = fallback; }
        /** Takes the raw file value when it reads as valid; otherwise keeps the default. */
        boolean accept(Object raw) { T read = raw == null ? null : reader.apply(raw); value = read == null ? fallback : read; return read != null; }
        Object stored() { return value instanceof Enum<?> e ? e.name() : value; }
        public T get() { return value; }
        /**
         * Changes only the value held here; Forge's set also writes into the loaded config.
         */
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean fallback) { super(fallback, raw -> raw instanceof Boolean b ? b : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int fallback, int min, int max) { super(fallback, raw -> raw instanceof Number n && n.doubleValue() == n.intValue() && n.intValue() >= min && n.intValue() <= max ? n.intValue() : null); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double fallback, double min, double max) { super(fallback, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null); }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(E fallback) { super(fallback, raw -> Arrays.stream(fallback.getDeclaringClass().getEnumConstants()).filter(e -> e.name().equals(raw)).findFirst().orElse(null)); }
    }
}
