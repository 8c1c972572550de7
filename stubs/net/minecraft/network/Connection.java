// Stand-in for the game's Connection: frames, each after its length, over a socket.
package net.minecraft.network;

import io.netty.buffer.*;

import java.io.*;
import java.net.*;

public class Connection {
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	public Connection(Socket socket) throws IOException {
		this.socket = socket;
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	// Sends the rest of the buffer as one frame; a connection that fails is closed
	public synchronized void send(FriendlyByteBuf buf) {
		try {
			out.writeInt(buf.readableBytes());
			buf.readBytes(out, buf.readableBytes());
			out.flush();
		} catch (IOException e) {
			close();
		}
	}

	public FriendlyByteBuf read() throws IOException {
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		return new FriendlyByteBuf(Unpooled.wrappedBuffer(frame));
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}
}
