// Stand-in for Forge's SimpleChannel. send() encodes the message with its index into a
// FriendlyByteBuf, and the client side of this JVM (when it is in a level) decodes it and hands
// it to the registered consumer; each received message is printed.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final boolean compatible;
    private final Map<Integer, MessageBuilder<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, boolean compatible) { this.name = name; this.compatible = compatible; }

    /**
     * The direction is ignored here; Forge checks it against the side that receives the message.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) { return new MessageBuilder<>(this, type, index); }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;
        MessageBuilder(SimpleChannel channel, Class<M> type, int index) { this.channel = channel; this.type = type; this.index = index; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
        public void add() { channel.byIndex.put(index, this); channel.byType.put(type, this); }
        private void handle(FriendlyByteBuf buffer) {
            M message = decoder.apply(buffer);
            System.out.println("[client] " + channel.name + " " + message);
            NetworkEvent.Context context = new NetworkEvent.Context();
            consumer.accept(message, () -> context);
        }
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        MessageBuilder<M> builder = (MessageBuilder<M>) byType.get(message.getClass());
        if (builder == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.m_130130_(builder.index);
        builder.encoder.accept(message, buffer);
        // Unlike Forge, the target goes unused and delivery is not queued: the encoded bytes are
        // decoded and handled at once on this thread, or dropped when the version check failed or
        // the client has no level.
        if (!compatible || Minecraft.m_91087_().f_91073_ == null) return;
        byIndex.get(buffer.m_130242_()).handle(buffer);
    }
}
