// Stand-in for Forge's ModInfo: a mod id and its jar.
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.*;

public record ModInfo(String getModId, ModFileInfo getOwningFile) {
	public String getNamespace() {
		return getModId;
	}

	public record ModFileInfo(ModFile getFile) {
	}

	public record ModFile(Path getFilePath) {
	}
}
