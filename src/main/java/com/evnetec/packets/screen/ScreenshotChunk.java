/*
 * Carries one piece of a screenshot from client to server and puts the pieces back together per
 * player. The server handler appends each chunk to the buffer that ScreenDataPacket created for
 * the sender's UUID. Once that buffer is full, it is taken out of the map and its bytes are
 * written to screenshots/<uuid>.png. A chunk that arrives when the player has no buffer is
 * ignored.
 */
package com.evnetec.packets.screen;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ScreenshotChunk {
    /**
     * Largest chunk the client sends; on the wire each chunk also carries a length prefix.
     */
    public static final int maxSize = 32000;
    // The screenshot each player is sending, filled as its chunks come
    public static HashMap<UUID, ByteBuffer> screens = new HashMap<>();

    private byte[] data;

    public ScreenshotChunk(byte[] data)
    {
        this.data = data;
    }

    public ScreenshotChunk(FriendlyByteBuf buf)
    {
        data = buf.m_130052_();
    }

    public static void encode(ScreenshotChunk pkt, FriendlyByteBuf buf)
    {
        buf.m_130087_(pkt.data);
    }

    public static void handle(ScreenshotChunk pkt, Supplier<NetworkEvent.Context> ctx)
    {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            UUID playerUuid = ctx.get().getSender().m_142081_();
            ByteBuffer screen = screens.get(playerUuid);
            if (screen != null) {
                // If the chunks add up to more than the announced length, ByteBuffer.put throws
                // BufferOverflowException and writes nothing.
                screen.put(pkt.data);
                // Save the screenshot once all of its bytes have come
                if (!screen.hasRemaining()) {
                    // The entry is removed before the write, so further chunks from this player
                    // are ignored until a new length is announced.
                    screens.remove(playerUuid);
                    try {
                        Files.createDirectories(Path.of("screenshots"));
                        // The buffer is full, so array() holds exactly the announced bytes;
                        // Files.write with no options replaces an earlier screenshot from the same
                        // player.
                        Files.write(Path.of("screenshots", playerUuid + ".png"), screen.array());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        c.setPacketHandled(true);
    }
}
