/*
 * A client-to-server packet whose only field is the byte length of a screenshot about to follow in
 * chunks. On the server, handling it allocates an empty buffer of exactly that length for the
 * sender's UUID in ScreenshotChunk.screens, and later chunks fill it.
 */
package com.evnetec.packets.screen;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ScreenDataPacket {
    private int length;

    public ScreenDataPacket(int length)
    {
        this.length = length;
    }

    public ScreenDataPacket(FriendlyByteBuf buf)
    {
        length = buf.readInt();
    }

    public static void encode(ScreenDataPacket pkt, FriendlyByteBuf buf)
    {
        buf.writeInt(pkt.length);
    }

    public static void handle(ScreenDataPacket pkt, Supplier<NetworkEvent.Context> ctx)
    {
        NetworkEvent.Context c = ctx.get();
        // The buffer is created on the main thread, where ScreenshotChunk also queues its work, so
        // the map is touched from one thread only. A new announcement replaces any half-filled
        // buffer the player still had.
        c.enqueueWork(() -> {
            // Make room for the chunks of the screenshot that follow
            ScreenshotChunk.screens.put(ctx.get().getSender().m_142081_(), ByteBuffer.allocate(pkt.length));
        });
        c.setPacketHandled(true);
    }
}
