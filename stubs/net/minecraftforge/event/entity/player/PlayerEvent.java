// Stand-in for Forge's PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.server.level.*;

public class PlayerEvent {
	public record PlayerLoggedInEvent(ServerPlayer getPlayer) {
	}
}
