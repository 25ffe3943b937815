/*
 * Client initializer, loaded only in the client environment, that registers a global receiver for
 * SyncClanPayload and a renderer factory for each of four mod entity types.
 */
package net.telvavio;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

@Environment(EnvType.CLIENT)
public class TelvaVioClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(TelvaVio.SyncClanPayload.ID, (payload, context) -> {
            payload.clanId();
        });

        // Each entity type defined in TelvaVio is paired with its renderer's constructor, which
        // serves as the factory.
        EntityRendererRegistry.register(TelvaVio.ICE_AXE_ENTITY, IceAxeEntityRenderer::new);
        EntityRendererRegistry.register(TelvaVio.ICE_CLONE_ENTITY, IceCloneEntityRenderer::new);
        EntityRendererRegistry.register(TelvaVio.SCORPION_SPEAR_ENTITY, ScorpionSpearEntityRenderer::new);
        EntityRendererRegistry.register(TelvaVio.HELL_TELEPORT_ENTITY, HellTeleportEntityRenderer::new);
    }

}
