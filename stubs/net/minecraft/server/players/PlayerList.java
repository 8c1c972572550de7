// Stand-in for the game's PlayerList.
package net.minecraft.server.players;

import java.util.*;
import java.util.concurrent.*;

import net.minecraft.server.level.*;

public class PlayerList {
	public final Map<UUID, ServerPlayer> players = new ConcurrentHashMap<>();

	public ServerPlayer m_11259_(UUID uuid) {
		return players.get(uuid);
	}
}
