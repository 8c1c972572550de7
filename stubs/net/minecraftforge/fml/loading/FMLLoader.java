// Stand-in for Forge's loader: loads each jar in mods/ and constructs its @Mod classes.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.jar.*;

import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.loading.moddiscovery.*;

public class FMLLoader {
	public record LoadingModList(List<ModInfo> getMods) {
	}

	private static final LoadingModList loadingModList = new LoadingModList(new ArrayList<>());

	public static LoadingModList getLoadingModList() {
		return loadingModList;
	}

	public static void loadMods() throws Exception {
		for (File jar : new File("mods").listFiles((dir, name) -> name.endsWith(".jar"))) {
			// Gives each jar its own class loader, so a mod cannot load classes from another mod's
			// jar, unlike Forge, which loads all mods together.
			ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()});
			try (JarFile file = new JarFile(jar)) {
				Config toml = new TomlParser().parse(file.getInputStream(file.getEntry("META-INF/mods.toml")));
				for (Config mod : toml.<List<Config>>get("mods")) {
					loadingModList.getMods().add(new ModInfo(mod.get("modId"), new ModInfo.ModFileInfo(new ModInfo.ModFile(jar.toPath()))));
				}
				for (JarEntry entry : Collections.list(file.entries())) {
					if (entry.getName().endsWith(".class")) {
						Class<?> type = loader.loadClass(entry.getName().replace('/', '.').replace(".class", ""));
						if (type.isAnnotationPresent(Mod.class)) {
							ModLoadingContext.get().modId = type.getAnnotation(Mod.class).value();
							type.getConstructor().newInstance();
						}
					}
				}
			}
		}
	}
}
