// Stand-in for Minecraft's PlayerList: the players online and each one's saved data (his
// capabilities as NBT), read back when he joins again.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.INBTSerializable;

public class PlayerList {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> saved = new HashMap<>();

    /**
     * Matches names case-sensitively, unlike Minecraft's lookup, which ignores case.
     */
    public ServerPlayer byName(String name) { return players.stream().filter(p -> p.m_6302_().equals(name)).findFirst().orElse(null); }

    @SuppressWarnings("unchecked")
    public void join(ServerPlayer player) {
        CompoundTag data = saved.get(player.m_20148_());
        if (data != null) for (Map.Entry<Capability<?>, Object> cap : player.capabilities.entrySet())
            if (cap.getValue() instanceof INBTSerializable<?> s && data.m_128441_(cap.getKey().name())) ((INBTSerializable<CompoundTag>) s).deserializeNBT(data.m_128469_(cap.getKey().name()));
        players.add(player);
        player.m_9236_().add(player);
    }

    /**
     * Unlike Minecraft, which writes player data to disk, this keeps it in memory only.
     */
    public void m_11302_() {
        for (ServerPlayer player : players) {
            CompoundTag data = new CompoundTag();
            for (Map.Entry<Capability<?>, Object> cap : player.capabilities.entrySet())
                if (cap.getValue() instanceof INBTSerializable<?> s) data.m_128365_(cap.getKey().name(), (CompoundTag) s.serializeNBT());
            saved.put(player.m_20148_(), data);
        }
    }
}
