/*
 * Carries the client's jar size in bytes to the server. The server clears the sender from
 * VersionWatcher.lastSeen only when the size equals EvneTec.jarSize, and any other value leaves
 * the player to be kicked after the timeout.
 */
package com.evnetec.packets.version;

import com.evnetec.EvneTec;
import com.evnetec.common.VersionWatcher;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class JarSizeReportPacket {
	
	public JarSizeReportPacket(int jarSize)
	{
		this.jarSize = jarSize;
	}
	
	public JarSizeReportPacket(FriendlyByteBuf buf)
	{
		// Read as a 4-byte int, matching the single writeInt in encode.
		jarSize = buf.readInt();
	}
	
	public static void encode(JarSizeReportPacket pkt, FriendlyByteBuf buf)
	{
		buf.writeInt(pkt.jarSize);
	}
	
	public static void handle(JarSizeReportPacket pkt, Supplier<NetworkEvent.Context> ctx)
	{
		NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() ->
        {
        	if(pkt.jarSize == EvneTec.jarSize) {
        		VersionWatcher.lastSeen.remove(ctx.get().getSender().m_142081_());
        	}
        });
        c.setPacketHandled(true);
	}
	
	private int jarSize = 0;
}
