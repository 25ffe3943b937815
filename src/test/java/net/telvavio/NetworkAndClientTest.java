/*
 * Checks the clan and skill packets and the client renderer registrations. The networking tests
 * send through ClientPlayNetworking and read what it received, with a Stage player on the server
 * side; the renderer test builds each registered factory and checks its class and texture.
 */
package net.telvavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5617;
import net.minecraft.class_8710;
import net.minecraft.class_897;
import org.junit.jupiter.api.Test;

class NetworkAndClientTest {
    @Test
    void joiningSyncsTheSavedClanOrNone() {
        Stage stage = new Stage();
        class_3222 frost = new class_3222(Stage.SERVER, Stage.WORLD);
        frost.method_5808(stage.x, 64, stage.z, 0, 0);
        frost.method_5780("clan_frost");

        // received only grows, so its size before the joins marks where this test's packets start.
        List<class_8710> received = ClientPlayNetworking.received();
        int before = received.size();
        Stage.SERVER.connect(frost);
        stage.player(2, 0, 0, 0);

        // The saved clan_frost tag syncs as frost, and the player created without a clan tag gets
        // none.
        assertEquals(List.of(new TelvaVio.SyncClanPayload("frost"), new TelvaVio.SyncClanPayload("none")),
                received.subList(before, received.size()));
    }

    @Test
    void selectClanLeavesOnlyTheChosenClanTag() {
        class_3222 player = new Stage().player(0, 0, 0, 0);
        player.method_5780("clan_frost");

        // Choosing scorpion replaces the existing clan_frost tag rather than adding beside it.
        ClientPlayNetworking.send(new TelvaVio.SelectClanPayload("scorpion"));

        assertEquals(List.of("clan_scorpion"), clanTags(player));
    }

    @Test
    void selectClanLongerThanTheReadLimitIsRefused() {
        class_3222 player = new Stage().player(0, 0, 0, 0);
        player.method_5780("clan_frost");

        // A 101-character name is refused with IllegalStateException and the old tag stays.
        assertThrows(IllegalStateException.class,
                () -> ClientPlayNetworking.send(new TelvaVio.SelectClanPayload("s".repeat(101))));
        assertEquals(List.of("clan_frost"), clanTags(player));
    }

    @Test
    void selectSkillGivesHellfireOnlyForItsIdAndOnlyOnce() {
        class_3222 player = new Stage().player(0, 0, 0, 0);

        ClientPlayNetworking.send(new TelvaVio.SelectSkillPayload("scorpion_hellfire"));

        assertEquals(1, player.method_31548().method_18861(TelvaVio.SCORPION_HELLFIRE));
        assertEquals(List.of("🔥 Wybrano broń: Scorpion Hellfire!"),
                player.getMessages().stream().map(class_2561::getString).toList());

        // The katana id gives nothing, and a second hellfire choice adds no item and no message.
        ClientPlayNetworking.send(new TelvaVio.SelectSkillPayload("scorpion_katana"));

        ClientPlayNetworking.send(new TelvaVio.SelectSkillPayload("scorpion_hellfire"));

        assertEquals(1, player.method_31548().method_18861(TelvaVio.SCORPION_HELLFIRE));
        assertEquals(0, player.method_31548().method_18861(TelvaVio.SCORPION_KATANA));
        assertEquals(1, player.getMessages().size());
    }

    @Test
    void eachRegisteredFactoryBuildsItsRendererWithItsTexture() {
        Map<class_1299<?>, Class<?>> renderers = Map.of(
                TelvaVio.ICE_AXE_ENTITY, IceAxeEntityRenderer.class,
                TelvaVio.ICE_CLONE_ENTITY, IceCloneEntityRenderer.class,
                TelvaVio.SCORPION_SPEAR_ENTITY, ScorpionSpearEntityRenderer.class,
                TelvaVio.HELL_TELEPORT_ENTITY, HellTeleportEntityRenderer.class);
        // The registry must hold exactly these four entity types, each factory building the class
        // paired with its type.
        assertEquals(renderers.keySet(), EntityRendererRegistry.factories().keySet());
        EntityRendererRegistry.factories().forEach((type, factory) ->
                assertInstanceOf(renderers.get(type), factory.create(new class_5617.class_5618())));

        // The ice axe is left out because its renderer draws the entity as an item.
        for (class_1299<?> type : List.of(TelvaVio.SCORPION_SPEAR_ENTITY, TelvaVio.HELL_TELEPORT_ENTITY, TelvaVio.ICE_CLONE_ENTITY)) {
            class_2960 texture = texture(type);
            assertEquals("telvavio", texture.namespace());
            // The path up to its last slash must be textures/entity/, and the file must exist
            // under /assets/telvavio/.
            assertEquals("textures/entity/", texture.path().substring(0, texture.path().lastIndexOf('/') + 1));
            assertNotNull(getClass().getResource("/assets/telvavio/" + texture.path()), texture.toString());
        }
    }

    /**
     * Only tags starting with clan_ are compared, so other tags cannot affect the assertions.
     */
    private static List<String> clanTags(class_3222 player) {
        return player.method_5752().stream().filter(tag -> tag.startsWith("clan_")).toList();
    }

    /**
     * Raw types let a factory taken from the wildcard map build a renderer whose method_3931
     * accepts a new entity of that type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_2960 texture(class_1299<?> type) {
        class_897 renderer = EntityRendererRegistry.factories().get(type).create(new class_5617.class_5618());
        return renderer.method_3931(type.create(Stage.WORLD));
    }
}
