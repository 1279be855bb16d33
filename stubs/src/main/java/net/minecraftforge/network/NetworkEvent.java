// Stand-in for Forge's NetworkEvent.Context: the context a received message is handled in.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private boolean handled;
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
