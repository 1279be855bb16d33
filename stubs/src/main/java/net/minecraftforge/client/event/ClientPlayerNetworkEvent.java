// Stand-in for Forge's ClientPlayerNetworkEvent.LoggingOut: the client leaves the server.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut { }
}
