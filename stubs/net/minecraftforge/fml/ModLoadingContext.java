// Stand-in for Forge's ModLoadingContext: a config loads at once from config/<modid>-<type>.toml.
package net.minecraftforge.fml;

import java.nio.file.*;

import net.minecraftforge.common.*;
import net.minecraftforge.fml.config.*;

public class ModLoadingContext {
	private static final ModLoadingContext context = new ModLoadingContext();
	public String modId;

	public static ModLoadingContext get() {
		return context;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		spec.load(Path.of("config", modId + "-" + type.name().toLowerCase() + ".toml"));
	}
}
