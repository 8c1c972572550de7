// Stand-in for Forge's ForgeConfigSpec: loading puts back the default of an entry that is missing or fails its check.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.*;
import com.electronwill.nightconfig.toml.*;

import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import org.apache.commons.lang3.tuple.*;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;

	private ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	public void load(Path path) {
		path.getParent().toFile().mkdirs();
		try (CommentedFileConfig config = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().build()) {
			config.load();
			for (ConfigValue<?> value : values) {
				if (!value.validator.test(config.get(value.path))) {
					config.set(value.path, value.defaultValue);
				}
				config.setComment(value.path, value.comment);
				value.value[0] = config.get(value.path);
			}
			config.save();
		}
	}

	// value holds what was loaded
	public record ConfigValue<T>(List<String> path, Object defaultValue, String comment, Predicate<Object> validator, Object[] value) {
		@SuppressWarnings("unchecked")
		public T get() {
			// Gives null before loading, unlike Forge, which throws IllegalStateException when a
			// value is read before its config is loaded.
			return (T) value[0];
		}
	}

	public static class Builder {
		private final List<String> section = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment;

		public Builder push(String name) {
			// Adds the name as one section, unlike Forge, which splits a dotted name into nested
			// sections.
			section.add(name);
			return this;
		}

		public Builder pop() {
			section.remove(section.size() - 1);
			return this;
		}

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public <T> ConfigValue<T> define(String name, T defaultValue) {
			return define(name, defaultValue, defaultValue.getClass()::isInstance);
		}

		public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
			return define(name, defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
		}

		public ConfigValue<Integer> defineInRange(String name, int defaultValue, int min, int max) {
			return define(name, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
		}

		private <T> ConfigValue<T> define(String name, Object defaultValue, Predicate<Object> validator) {
			List<String> path = new ArrayList<>(section);
			path.add(name);
			values.add(new ConfigValue<>(path, defaultValue, comment, validator, new Object[1]));
			comment = null;
			return (ConfigValue<T>) values.get(values.size() - 1);
		}

		public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
			return Pair.of(consumer.apply(this), new ForgeConfigSpec(values));
		}
	}
}
