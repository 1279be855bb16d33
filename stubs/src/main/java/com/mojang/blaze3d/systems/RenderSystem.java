// Stand-in for Minecraft's RenderSystem: queues render calls, run at the start of the next frame.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;

import java.util.ArrayDeque;
import java.util.Queue;

public final class RenderSystem {
    private static final Queue<RenderCall> QUEUE = new ArrayDeque<>();
    public static void recordRenderCall(RenderCall call) { QUEUE.add(call); }
    public static void replayQueue() { for (RenderCall call; (call = QUEUE.poll()) != null; ) call.execute(); }
}
