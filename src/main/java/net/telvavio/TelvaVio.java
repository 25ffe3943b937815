/*
 * Registers the mod's block, items, entity types, creative tab and network payloads as static
 * fields, then wires server behaviour in onInitialize. The static fields are initialised in
 * declaration order when the class loads, so every registry entry exists before onInitialize runs
 * and before the tab's lambdas read them. onInitialize registers the three payload types and then
 * installs several handlers: the clan and skill receivers, a join hook, per-tick handlers for the
 * ability items, default attributes for the clone entity, and a dispenser behaviour for ICE_BALL.
 * The state shared between the clan receiver and the join hook is a single "clan_" command tag on
 * the player.
 */
package net.telvavio;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1680;
import net.minecraft.class_1738;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1834;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_2347;
import net.minecraft.class_2350;
import net.minecraft.class_2374;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ModInitializer so the loader calls onInitialize on start-up; everything it touches is
 * static, so nothing depends on which instance the loader creates.
 */
public class TelvaVio implements ModInitializer {

    /**
     * Namespace for every identifier built in this class, both by the inline method_60655 calls
     * and by id().
     */
    public static final String MOD_ID = "telvavio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Block whose settings are copied from class_2246.field_10295. The dispensed ICE_BALL places
     * this block's default state into air around a block it hits, so it must already be registered
     * when the dispenser code runs, which static initialisation guarantees.
     */
    public static final class_2248 TEMPORARY_ICE = class_2378.method_10230(
            class_7923.field_41175,
            class_2960.method_60655(MOD_ID, "temporary_ice"),
            new TemporaryIceBlock(FabricBlockSettings.copyOf(class_2246.field_10295))
    );

    /**
     * Each item below is registered under telvavio:<path>, and the registered instance is kept in
     * the field, so the tab, the dispenser and the skill receiver all refer to this exact object.
     * method_7889(1) on the settings caps the stack at one.
     */
    public static final class_1792 ICE_BALL = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_ball"),
            new IceBallItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 ICE_DAGGER_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_dagger"),
            new IceDaggerItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * The axe and the sword take a class_1834 constant plus settings built with method_7895(0),
     * instead of the stack cap of one that the ability items use.
     */
    public static final class_1792 ICE_AXE_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_axe"),
            new IceAxeItem(class_1834.field_8923, new class_1792.class_1793().method_7895(0))
    );

    public static final class_1792 ICE_SWORD_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_sword"),
            new IceSwordItem(class_1834.field_8923, new class_1792.class_1793().method_7895(0))
    );

    public static final class_1792 FROST_CORE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "frost_core"),
            new FrostCoreItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 ICE_SLIDE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_slide"),
            new IceSlideItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 ICE_BOOST = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_boost"),
            new IceBoostItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 ICE_CLONE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_clone"),
            new IceCloneItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 ICE_HAMMER = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_hammer"),
            new IceHammerItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 FROZEN_AURA = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "frozen_aura"),
            new FrozenAuraItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 ICE_CEILING_DROP = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_ceiling_drop"),
            new IceCeilingDropItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 ICE_WALL = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "ice_wall"),
            new IceWallItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * Entity types are built from a constructor reference and class_1311.field_17715, sized by
     * method_17687 as width then height, and given the id's string form, e.g. telvavio:ice_dagger,
     * in method_5905. The dagger item and the dagger entity share the path ice_dagger but sit in
     * different registries, so the ids do not collide.
     */
    public static final class_1299<IceDaggerEntity> ICE_DAGGER_ENTITY = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655(MOD_ID, "ice_dagger"),
            class_1299.class_1300.<IceDaggerEntity>method_5903(IceDaggerEntity::new, class_1311.field_17715)
                    .method_17687(0.25f, 0.25f)
                    .method_5905(class_2960.method_60655(MOD_ID, "ice_dagger").toString())
    );

    public static final class_1299<IceAxeEntity> ICE_AXE_ENTITY = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655(MOD_ID, "ice_axe"),
            class_1299.class_1300.<IceAxeEntity>method_5903(IceAxeEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.5f)
                    .method_5905(class_2960.method_60655(MOD_ID, "ice_axe").toString())
    );

    /**
     * The clone is the largest type here at 0.6 by 1.95, and the only one of the first three
     * entity types that sets method_27300, with the value 10. Its default attributes are
     * registered in onInitialize.
     */
    public static final class_1299<IceCloneEntity> ICE_CLONE_ENTITY = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655(MOD_ID, "ice_clone"),
            class_1299.class_1300.<IceCloneEntity>method_5903(IceCloneEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.95f)
                    .method_27300(10)
                    .method_5905(class_2960.method_60655(MOD_ID, "ice_clone").toString())
    );

    /**
     * Armor pieces are plain class_1738 instances, so each differs only by
     * SubZeroArmorMaterials.SUB_ZERO_ENTRY, the slot constant and the per-piece method_7895 value.
     * SubZeroArmorEvents.init() is called in onInitialize for this set.
     */
    public static final class_1792 SUB_ZERO_MASK = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "sub_zero_mask"),
            new class_1738(SubZeroArmorMaterials.SUB_ZERO_ENTRY, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(363))
    );

    public static final class_1792 SUB_ZERO_CHESTPLATE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "sub_zero_chestplate"),
            new class_1738(SubZeroArmorMaterials.SUB_ZERO_ENTRY, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(528))
    );

    public static final class_1792 SUB_ZERO_LEGGINGS = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "sub_zero_leggings"),
            new class_1738(SubZeroArmorMaterials.SUB_ZERO_ENTRY, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(495))
    );

    public static final class_1792 SUB_ZERO_BOOTS = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "sub_zero_boots"),
            new class_1738(SubZeroArmorMaterials.SUB_ZERO_ENTRY, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(429))
    );

    /**
     * SubZeroUltimateItem.tickUltimates is registered as an end-of-tick handler in onInitialize,
     * so this item's class is also driven every server tick.
     */
    public static final class_1792 SUBZERO_ULTIMATE_SKILL = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "subzero_ultimate_skill"),
            new SubZeroUltimateItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * Registered under scorpion_ultimate_skill with the class ScorpionHellChainRitualItem, whose
     * tickActiveRituals runs at the end of every server tick.
     */
    public static final class_1792 SCORPION_ULTIMATE_SKILL = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_ultimate_skill"),
            new ScorpionHellChainRitualItem(new class_1792.class_1793().method_7889(1))
    );
    public static final class_1792 SCORPION_SPEAR = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_spear"),
            new ScorpionSpearItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 HELL_TELEPORT = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "hell_teleport"),
            new HellTeleportItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * The katana and the dagger take different class_1834 constants, but both keep the stack cap
     * of one.
     */
    public static final class_1792 SCORPION_KATANA = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_katana"),
            new ScorpionKatanaItem(class_1834.field_8923, new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 SCORPION_DAGGER = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_dagger"),
            new ScorpionDaggerItem(class_1834.field_8927, new class_1792.class_1793().method_7889(1))
    );

    /**
     * Unlike the other two blades, these settings call method_24359 and set no stack cap. The
     * select_skill receiver counts this field's item in the player's inventory and hands out a
     * stack of it.
     */
    public static final class_1792 SCORPION_HELLFIRE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_hellfire"),
            new ScorpionHellfireBladeItem(class_1834.field_22033, new class_1792.class_1793().method_24359())
    );

    public static final class_1792 DEMON_BREATH = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "demon_breath"),
            new DemonBreathItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 FLAME_AURA = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "flame_aura"),
            new FlameAuraItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 NETHER_GRASP = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "nether_grasp"),
            new NetherGraspItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 SCORPION_RAGE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_rage"),
            new ScorpionRageItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 SCORPION_INFERNAL_RIFT = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_infernal_rift"),
            new ScorpionInfernalRiftItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 SCORPION_HELLFIRE_CHAKRAM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_hellfire_chakram"),
            new ScorpionHellfireChakramItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 SCORPION_HELLFIRE_JUDGEMENT = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_hellfire_judgement"),
            new ScorpionHellfireJudgementItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * The spear and teleport entity types share the 0.25 by 0.25 size and a method_27300 value of
     * 1, against 10 for the clone.
     */
    public static final class_1299<ScorpionSpearEntity> SCORPION_SPEAR_ENTITY = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655(MOD_ID, "scorpion_spear"),
            class_1299.class_1300.<ScorpionSpearEntity>method_5903(ScorpionSpearEntity::new, class_1311.field_17715)
                    .method_17687(0.25f, 0.25f)
                    .method_27300(1)
                    .method_5905(class_2960.method_60655(MOD_ID, "scorpion_spear").toString())
    );

    public static final class_1299<HellTeleportEntity> HELL_TELEPORT_ENTITY = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655(MOD_ID, "hell_teleport"),
            class_1299.class_1300.<HellTeleportEntity>method_5903(HellTeleportEntity::new, class_1311.field_17715)
                    .method_17687(0.25f, 0.25f)
                    .method_27300(1)
                    .method_5905(class_2960.method_60655(MOD_ID, "hell_teleport").toString())
    );

    public static final class_1792 SCORPION_MASK = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_mask"),
            new class_1738(ScorpionArmorMaterials.SCORPION_ENTRY, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(363))
    );

    public static final class_1792 SCORPION_CHESTPLATE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_chestplate"),
            new class_1738(ScorpionArmorMaterials.SCORPION_ENTRY, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(528))
    );

    public static final class_1792 SCORPION_LEGGINGS = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_leggings"),
            new class_1738(ScorpionArmorMaterials.SCORPION_ENTRY, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(495))
    );

    public static final class_1792 SCORPION_BOOTS = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "scorpion_boots"),
            new class_1738(ScorpionArmorMaterials.SCORPION_ENTRY, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(429))
    );

    /**
     * The creative tab uses an ICE_BALL stack as its icon and is the last static field, after
     * every item. Its icon supplier and entries callback are lambdas, so they read the item fields
     * when the tab is built rather than while this field initialises.
     */
    public static final class_1761 MORTAL_KOMBAT_GROUP = class_2378.method_10230(
            class_7923.field_44687,
            class_2960.method_60655(MOD_ID, "mortal_kombat_group"),
            FabricItemGroup.builder()
                    .method_47320(() -> new class_1799(ICE_BALL))
                    .method_47321(class_2561.method_43470("Mortal Pack"))
                    .method_47317((displayContext, entries) -> {
                        // The 34 calls list every class_1792 field of this class exactly once, in
                        // display order. The Scorpion ultimate is placed after the other Scorpion
                        // abilities, even though its field is declared before them.
                        entries.method_45421(ICE_BALL);
                        entries.method_45421(ICE_DAGGER_ITEM);
                        entries.method_45421(ICE_AXE_ITEM);
                        entries.method_45421(ICE_SWORD_ITEM);
                        entries.method_45421(FROST_CORE);
                        entries.method_45421(ICE_SLIDE);
                        entries.method_45421(ICE_BOOST);
                        entries.method_45421(ICE_CLONE);
                        entries.method_45421(ICE_HAMMER);
                        entries.method_45421(FROZEN_AURA);
                        entries.method_45421(ICE_CEILING_DROP);
                        entries.method_45421(ICE_WALL);
                        entries.method_45421(SUBZERO_ULTIMATE_SKILL);
                        entries.method_45421(SUB_ZERO_MASK);
                        entries.method_45421(SUB_ZERO_CHESTPLATE);
                        entries.method_45421(SUB_ZERO_LEGGINGS);
                        entries.method_45421(SUB_ZERO_BOOTS);
                        entries.method_45421(SCORPION_SPEAR);
                        entries.method_45421(HELL_TELEPORT);
                        entries.method_45421(SCORPION_KATANA);
                        entries.method_45421(SCORPION_DAGGER);
                        entries.method_45421(SCORPION_HELLFIRE);
                        entries.method_45421(DEMON_BREATH);
                        entries.method_45421(FLAME_AURA);
                        entries.method_45421(NETHER_GRASP);
                        entries.method_45421(SCORPION_RAGE);
                        entries.method_45421(SCORPION_INFERNAL_RIFT);
                        entries.method_45421(SCORPION_HELLFIRE_CHAKRAM);
                        entries.method_45421(SCORPION_HELLFIRE_JUDGEMENT);
                        entries.method_45421(SCORPION_ULTIMATE_SKILL);
                        entries.method_45421(SCORPION_MASK);
                        entries.method_45421(SCORPION_CHESTPLATE);
                        entries.method_45421(SCORPION_LEGGINGS);
                        entries.method_45421(SCORPION_BOOTS);
                    })
                    .method_47324()
    );

    /**
     * Builds an identifier in this mod's namespace, e.g. id("frost_core") gives
     * telvavio:frost_core, the same value that the registrations above build inline.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * The steps follow a fixed order: payload types are registered first, because the receivers
     * and the join hook below use their ids and codecs.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("TelvaVio zaladowany! ❄️🔥");

        // Network payload registration
        PayloadTypeRegistry.playC2S().register(SelectClanPayload.ID, SelectClanPayload.CODEC);
        // The two selection payloads are registered for client-to-server play traffic, while
        // sync_clan is registered server-to-client for the join hook to send.
        PayloadTypeRegistry.playS2C().register(SyncClanPayload.ID, SyncClanPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SelectSkillPayload.ID, SelectSkillPayload.CODEC);

        // Replaces the player's clan. Every command tag beginning with clan_ is removed, then one
        // tag is added, so exactly one clan tag remains afterwards; e.g. tags {clan_scorpion, foo}
        // with clanId subzero become {foo, clan_subzero}.
        ServerPlayNetworking.registerGlobalReceiver(SelectClanPayload.ID, (payload, context) -> {
            String clan = payload.clanId();
            // Removing before adding is what makes the join hook's findFirst unambiguous; without
            // it an older clan tag could be the one read back.
            context.player().method_5752().removeIf(tag -> tag.startsWith("clan_"));
            context.player().method_5780("clan_" + clan);
        });

        // Receives a skill choice. The player and skill id are captured here, and the inventory
        // change is queued with the server's execute so it runs as a server task.
        ServerPlayNetworking.registerGlobalReceiver(SelectSkillPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            String skill = payload.skillId();

            // Only the skill id scorpion_hellfire has an effect; any other id is received and
            // ignored.
            context.server().execute(() -> {
                // The weapon is handed out only to a player who does not hold one already.
                if ("scorpion_hellfire".equals(skill) && player.method_31548().method_18861(SCORPION_HELLFIRE) == 0) {
                    // method_7854 gives a new stack of the item, which method_7394 inserts into
                    // the player's inventory.
                    player.method_31548().method_7394(SCORPION_HELLFIRE.method_7854());
                    // The true flag shows the confirmation as an overlay message rather than a
                    // chat line.
                    player.method_7353(class_2561.method_43470("🔥 Wybrano broń: Scorpion Hellfire!"), true);
                }
            });
        });

        // On every join the server reads the stored clan back from the player's command tags and
        // sends it in a SyncClanPayload, so the client learns a choice made in an earlier session.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // Takes the first clan_ tag, or clan_none when there is none, and strips the prefix:
            // clan_scorpion becomes scorpion, and a player with no tag gets none.
            String savedClan = player.method_5752().stream()
                    .filter(tag -> tag.startsWith("clan_"))
                    .findFirst()
                    .orElse("clan_none")
                    .replace("clan_", "");
            // Sent even when no clan was chosen, so each join produces exactly one sync, carrying
            // either a clan or none.
            ServerPlayNetworking.send(player, new SyncClanPayload(savedClan));
        });

        // Set-up for the two armor sets is delegated to their events classes.
        SubZeroArmorEvents.init();
        ScorpionArmorEvents.init();

        // Server tick handlers for the active abilities
        ServerTickEvents.END_SERVER_TICK.register(server -> DemonBreathItem.tickActiveBreaths(server));
        // Each handler receives only the server and is called at the end of every server tick. The
        // ability classes expose these as static methods, so whatever they advance is not tied to
        // a particular stack.
        ServerTickEvents.END_SERVER_TICK.register(server -> ScorpionRageItem.tickActiveArenas(server));
        ServerTickEvents.END_SERVER_TICK.register(server -> ScorpionInfernalRiftItem.tickActiveRifts(server));
        ServerTickEvents.END_SERVER_TICK.register(server -> ScorpionHellfireChakramItem.tickActiveChakrams(server));
        ServerTickEvents.END_SERVER_TICK.register(server -> ScorpionHellfireJudgementItem.tickActiveJudgements(server));
        ServerTickEvents.END_SERVER_TICK.register(server -> ScorpionHellChainRitualItem.tickActiveRituals(server));
        ServerTickEvents.END_SERVER_TICK.register(server -> FlameAuraItem.tickAuras(server));
        ServerTickEvents.END_SERVER_TICK.register(server -> FrozenAuraItem.tickAuras(server));
        ServerTickEvents.END_SERVER_TICK.register(server -> IceCeilingDropItem.tickDrops(server));
        ServerTickEvents.END_SERVER_TICK.register(server -> IceWallItem.tickWalls(server));
        ServerTickEvents.END_SERVER_TICK.register(server -> SubZeroUltimateItem.tickUltimates(server));
        FrozenAuraItem.registerDamageEvent();

        // Supplies the clone entity type's default attributes from
        // IceCloneEntity.createIceCloneAttributes.
        FabricDefaultAttributeRegistry.register(ICE_CLONE_ENTITY, IceCloneEntity.createIceCloneAttributes());

        // Gives ICE_BALL a dispenser behaviour: the overridden method launches a projectile
        // carrying the stack instead of the behaviour's usual handling.
        class_2315.method_10009(ICE_BALL, new class_2347() {
            // Reads the world, a spawn position and the facing from the pointer, spawns the
            // projectile and returns the same stack with one item removed.
            @Override
            protected class_1799 method_10135(class_2342 pointer, class_1799 stack) {
                class_1937 world = pointer.comp_1967();
                // The position from method_58682 is where the projectile spawns.
                class_2374 position = class_2315.method_58682(pointer);
                // The facing property of the dispenser's block state sets the throw direction.
                class_2350 direction = pointer.comp_1969().method_11654(class_2315.field_10918);
                // An anonymous subclass overrides both hit callbacks. Each override calls super
                // first, then applies the ice effects only when the world is not the client side.
                class_1680 snowballEntity = new class_1680(world, position.method_10216(), position.method_10214(), position.method_10215()) {
                    // On hitting a living entity it applies two status effects of 200 ticks (10
                    // seconds) at amplifiers 10 and 4, sets 600 frozen ticks, zeroes the velocity,
                    // clears a mob's target and removes the projectile. A target that is not
                    // living gets only the super behaviour.
                    @Override
                    protected void method_7454(class_3966 entityHitResult) {
                        super.method_7454(entityHitResult);
                        class_1297 target = entityHitResult.method_17782();
                        // The side check keeps effects and block changes from being applied by the
                        // client-side copy of the projectile.
                        if (!method_37908().method_8608() && target instanceof class_1309 livingEntity) {
                            livingEntity.method_6092(new class_1293(class_1294.field_5909, 200, 10, false, true));
                            livingEntity.method_6092(new class_1293(class_1294.field_5911, 200, 4, false, true));
                            livingEntity.method_32317(600);
                            // Stop the target's movement
                            livingEntity.method_18799(class_243.field_1353);
                            // Marks the velocity as changed so that the zeroed value is synced
                            // rather than left only on the server.
                            livingEntity.field_6037 = true;
                            // Clearing a mob's target with null stops it pursuing what it was
                            // after; living entities that are not mobs skip this step.
                            if (target instanceof class_1308 mobEntity) mobEntity.method_5980(null);
                            // Discards the projectile right after the hit so it applies its
                            // effects once.
                            this.method_31472();
                        }
                    }
                    // On hitting a block it fills the air within a sphere of radius 3 around the
                    // hit block with TEMPORARY_ICE, then removes the projectile.
                    @Override
                    protected void method_24920(class_3965 blockHitResult) {
                        super.method_24920(blockHitResult);
                        if (!method_37908().method_8608()) {
                            class_2338 centerPos = blockHitResult.method_17777();
                            int radius = 3;
                            for (int x = -radius; x <= radius; x++) {
                                for (int y = -radius; y <= radius; y++) {
                                    for (int z = -radius; z <= radius; z++) {
                                        // Keeps offsets with x²+y²+z² ≤ 9, which is 123 of the 343
                                        // positions in the 7×7×7 cube. For example, (2,2,1) sums
                                        // to 9 and is kept, while (2,2,2) sums to 12 and is
                                        // skipped.
                                        if (x * x + y * y + z * z <= radius * radius) {
                                            class_2338 targetPos = centerPos.method_10069(x, y, z);
                                            // Only air positions change; any existing non-air
                                            // block in the sphere, including the hit block at
                                            // offset (0,0,0), is left as it is.
                                            if (method_37908().method_8320(targetPos).method_26215()) {
                                                method_37908().method_8501(targetPos, TEMPORARY_ICE.method_9564());
                                            }
                                        }
                                    }
                                }
                            }
                            this.method_31472();
                        }
                    }
                };
                // The projectile carries the dispensed stack as its item.
                snowballEntity.method_16940(stack);
                // Velocity is the facing's unit offsets with 0.1 added upward, at speed 1.1 and
                // divergence 6.0. For example, a dispenser facing east throws along (1, 0.1, 0),
                // and one facing up throws along (0, 1.1, 0).
                snowballEntity.method_7485(direction.method_10148(), direction.method_10164() + 0.1F, direction.method_10165(), 1.1f, 6.0f);
                world.method_8649(snowballEntity);
                // One item is used per shot, and the reduced stack is returned so the dispenser
                // keeps the remainder; with the item's stack cap of one, this empties the slot.
                stack.method_7934(1);
                return stack;
            }
        });
    }

    // --- Network payload classes ---

    public record SelectClanPayload(String clanId) implements class_8710 {
        /**
         * Client request naming a clan; the server stores clanId as a clan_ command tag. ID is the
         * telvavio:select_clan channel.
         */
        public static final class_8710.class_9154<SelectClanPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(MOD_ID, "select_clan"));
        /**
         * Writes clanId as a string and reads it back with a 100-character limit, so a longer
         * value fails to decode instead of reaching the receiver.
         */
        public static final class_9139<class_2540, SelectClanPayload> CODEC = class_8710.method_56484(
                (value, buf) -> buf.method_10814(value.clanId),
                buf -> new SelectClanPayload(buf.method_10800(100))
        );
        /**
         * Returns the static ID so that the networking layer can pair this payload with its
         * registered codec.
         */
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Server-to-client counterpart sent on join, with the stored clan or none. It uses the same
     * string layout and the same 100-character limit.
     */
    public record SyncClanPayload(String clanId) implements class_8710 {
        public static final class_8710.class_9154<SyncClanPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(MOD_ID, "sync_clan"));
        public static final class_9139<class_2540, SyncClanPayload> CODEC = class_8710.method_56484(
                (value, buf) -> buf.method_10814(value.clanId),
                buf -> new SyncClanPayload(buf.method_10800(100))
        );
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Client request naming a skill, using the same codec layout under its own select_skill
     * channel; the server acts only on scorpion_hellfire.
     */
    public record SelectSkillPayload(String skillId) implements class_8710 {
        public static final class_8710.class_9154<SelectSkillPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(MOD_ID, "select_skill"));
        public static final class_9139<class_2540, SelectSkillPayload> CODEC = class_8710.method_56484(
                (value, buf) -> buf.method_10814(value.skillId),
                buf -> new SelectSkillPayload(buf.method_10800(100))
        );
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
