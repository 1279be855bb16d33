/*
 * Collects wave sources from network state updates and, each frame, spawns, ages and expires waves
 * from them before handing the live ones to WorldColorPass. state adds, refreshes or drops a
 * source; render drops stale sources, spawns at most one wave per source once its cooldown passes,
 * removes waves older than LIFE ticks and draws. All maps belong to a single level object; when it
 * changes or goes away, everything is cleared.
 */
package de.sylaria.dmzbetterbroly.client;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.dragonminez.common.init.entities.ki.KiBlastEntity;

import de.sylaria.dmzbetterbroly.BrolyNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class WorldColorWaves {
	public record Wave(int owner, Vec3 origin, long born, float strength, int palette) {
	}

	private static final Map<Integer, BrolyNetwork.State> SOURCES = new LinkedHashMap<>();
	private static final Map<Integer, Long> SEEN = new HashMap<>();
	private static final Map<Integer, Long> NEXT = new HashMap<>();
	private static final List<Wave> WAVES = new ArrayList<>();
	/**
	 * Level the stored data belongs to, compared by identity with the current one.
	 */
	private static Object world;
	/**
	 * Increments with every wave, so palettes cycle 0 to 4.
	 */
	private static int sequence;
	private static final int LIFE = 50;
	private static final int MAX_WAVES = 8;

	public static void state(BrolyNetwork.State state) {
		var mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		if (world != mc.f_91073_) {
			clear();
			world = mc.f_91073_;
		}
		// A source is dropped when its tier is negative or, when not raging, its charge is below
		// 125; charge 130 is kept.
		if (state.tier() < 0 || (!state.rage() && state.charge() < 125.f)) {
			remove(state.entity());
			return;
		}
		SOURCES.put(state.entity(), state);
		// Game time of the last update; render drops sources silent for more than 40 ticks.
		SEEN.put(state.entity(), mc.f_91073_.m_46467_());
	}

	private static void remove(int owner) {
		SOURCES.remove(owner);
		SEEN.remove(owner);
		NEXT.remove(owner);
		WAVES.removeIf(w -> w.owner() == owner);
	}

	public static void clear() {
		SOURCES.clear();
		SEEN.clear();
		NEXT.clear();
		WAVES.clear();
		world = null;
		sequence = 0;
	}

	public static void render(Matrix4f view, Matrix4f projection, float partial) {
		var mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || world != mc.f_91073_) {
			clear();
			WorldColorPass.release();
			return;
		}
		long now = mc.f_91073_.m_46467_();
		// Iterates over a copy of the keys because remove changes SOURCES during the loop.
		for (int owner : List.copyOf(SOURCES.keySet())) {
			var state = SOURCES.get(owner);
			var entity = mc.f_91073_.m_6815_(owner);
			if (entity == null || !entity.m_6084_() || now - SEEN.getOrDefault(owner, 0L) > 40L) {
				remove(owner);
				continue;
			}
			if (!BrolyClientConfig.COLORS.get() || !BrolyClientConfig.WAVES.get()
					|| now < NEXT.getOrDefault(owner, 0L))
				continue;
			Vec3 origin = null;
			// When not raging, the origin is the first AbstractKiProjectile with isFiring false,
			// m_213877_ false and this entity from m_19749_; with none, no wave spawns.
			if (!state.rage()) {
				for (var candidate : mc.f_91073_.m_104735_()) {
					if (candidate instanceof AbstractKiProjectile attack && !attack.isFiring()
							&& !attack.m_213877_() && attack.m_19749_() == entity) {
						origin = attack.m_20318_(partial);
						if (attack instanceof KiBlastEntity)
							origin = origin.m_82520_(0, attack.m_20206_() * .5, 0);
						break;
					}
				}
			} else
				origin = entity.m_20318_(partial).m_82520_(0, entity.m_20206_() * .55, 0);
			// Sources farther than three times RADIUS from the camera are skipped, compared
			// squared; RADIUS 10 allows 30 blocks.
			if (origin == null
					|| origin.m_82557_(mc.f_91063_.m_109153_().m_90583_()) > Math.pow(BrolyClientConfig.RADIUS.get() * 3.0, 2))
				continue;
			// When not raging, strength scales with charge: 150 gives half of INTENSITY, 200 and
			// above give the full value, and the 125 floor gives a quarter.
			float strength = (float) (BrolyClientConfig.INTENSITY.get()
					* (state.rage() ? 1.f : Math.min(1.f, (state.charge() - 100.f) / 100.f)));
			if (BrolyClientConfig.REDUCED.get())
				strength *= .45f;
			// At most 8 waves exist; the oldest is dropped first.
			if (WAVES.size() >= MAX_WAVES)
				WAVES.remove(0);
			WAVES.add(new Wave(owner, origin, now, strength, sequence++ % 5));
			// Cooldown is FREQUENCY ticks, doubled when REDUCED; FREQUENCY 10 at time 1000 gives
			// 1010, or 1020.
			NEXT.put(owner, now + BrolyClientConfig.FREQUENCY.get() * (BrolyClientConfig.REDUCED.get() ? 2 : 1));
		}
		// Waves older than LIFE ticks expire, which keeps the age passed to the pass at about 1 or
		// below.
		WAVES.removeIf(w -> now - w.born() > LIFE);
		if (!BrolyClientConfig.COLORS.get() || !BrolyClientConfig.WAVES.get()) {
			WAVES.clear();
			return;
		}
		if (!WAVES.isEmpty())
			WorldColorPass.render(view, projection, partial, List.copyOf(WAVES), LIFE);
	}
}
