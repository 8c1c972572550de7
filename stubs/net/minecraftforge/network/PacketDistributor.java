// Stand-in for Forge's PacketDistributor: ALL, every player, is its one target.
package net.minecraftforge.network;

public class PacketDistributor {
	public static final PacketDistributor ALL = new PacketDistributor();

	/**
	 * Returns this distributor, unlike Forge, which returns a PacketTarget.
	 */
	public PacketDistributor noArg() {
		return this;
	}
}
