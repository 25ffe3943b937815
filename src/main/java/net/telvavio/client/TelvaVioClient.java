/*
 * Defines the Fabric mod's client-side entry point, which runs only on the client.
 */
package net.telvavio.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TelvaVioClient implements ClientModInitializer
{
    /**
     * Fabric calls this once at client startup; the body does no setup.
     */
    @Override
    public void onInitializeClient(){}
}
