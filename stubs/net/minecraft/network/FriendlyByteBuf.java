// Stand-in for the game's FriendlyByteBuf, a netty buffer.
package net.minecraft.network;

import io.netty.buffer.*;

import java.nio.charset.*;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	public FriendlyByteBuf(ByteBuf source) {
		super(source);
	}

	public byte[] m_130052_() {
		// The length is read as a four-byte int here, whereas the game's FriendlyByteBuf puts a
		// VarInt length before byte arrays and strings, so the bytes on the wire differ from the
		// game's.
		byte[] bytes = new byte[readInt()];
		readBytes(bytes);
		return bytes;
	}

	public FriendlyByteBuf m_130087_(byte[] bytes) {
		writeInt(bytes.length).writeBytes(bytes);
		return this;
	}

	public String m_130277_() {
		return new String(m_130052_(), StandardCharsets.UTF_8);
	}

	public FriendlyByteBuf m_130070_(String text) {
		return m_130087_(text.getBytes(StandardCharsets.UTF_8));
	}
}
