// Stand-in for the game's ServerPlayer, with the offline UUID of its name.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.*;
import net.minecraft.server.network.*;

public class ServerPlayer {
	public final String name;
	public final ServerGamePacketListenerImpl f_8906_;

	public ServerPlayer(String name, Connection connection) {
		this.name = name;
		f_8906_ = new ServerGamePacketListenerImpl(connection, this);
	}

	/**
	 * The UUID is always derived from the name, as for an offline login, so two players with the
	 * same name share it. The game's ServerPlayer instead returns the UUID it was created with.
	 */
	public UUID m_142081_() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
	}
}
