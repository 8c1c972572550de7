// Stand-in for the game client: its connection and main render target, of the window's size.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.*;

import net.minecraft.network.*;

public record Minecraft(Connection connection, RenderTarget m_91385_) {
	public static Minecraft instance;

	public static Minecraft m_91087_() {
		return instance;
	}
}
