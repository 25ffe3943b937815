/*
 * Implements a thrown chakram ability. method_7836 checks and sets COOLDOWN, and on the server
 * launch records an ActiveChakram in the static ACTIVE_CHAKRAMS list. tickActiveChakrams has to be
 * called every server tick from outside this class: it looks up each entry's world and caster and
 * calls tickChakram. tickChakram moves the chakram along a fixed outbound arc and back, damages
 * nearby living entities, and detonates once, at the far end or at a wall. Positions are computed
 * from age, origin and forward rather than accumulated, and lastPosition only feeds the block
 * check. Per-flight hit sets stop an entity being hit twice in the same phase.
 */
package net.telvavio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class ScorpionHellfireChakramItem extends class_1792 {
   /**
    * Passed to method_7906; the full value applies even when the flight ends early at a wall.
    */
   private static final int COOLDOWN = 300;
   /**
    * Equals 0.75 + 13.75, the outbound distance at progress 1, so returnPosition starts where the
    * outbound path ends; changing one without the other makes the chakram jump.
    */
   private static final double MAX_RANGE = 14.5;
   /**
    * Age starts at 0, so the outbound phase covers ages 0 to 18 (19 ticks) and the return phase
    * returnAge 1 to 18: a full flight takes 37 ticks.
    */
   private static final int OUTBOUND_TICKS = 18;
   private static final int RETURN_TICKS = 18;
   private static final double ARC_HEIGHT = 1.75;
   /**
    * Radius of both the damage sphere and the particle ring; damageAround adds half the target's
    * width plus 0.1 to it.
    */
   private static final double CHAKRAM_RADIUS = 1.05;
   private static final double BLAST_RADIUS = 2.35;
   private static final float OUTBOUND_DAMAGE = 8.0F;
   private static final float RETURN_DAMAGE = 6.0F;
   private static final float BLAST_DAMAGE = 7.0F;
   private static final int FIRE_SECONDS = 6;
   private static final int SLOWNESS_TICKS = 120;
   /**
    * Shared by every item instance and every world; only launch adds to it and only
    * tickActiveChakrams removes from it, through its iterator.
    */
   private static final List<ActiveChakram> ACTIVE_CHAKRAMS = new ArrayList<>();

   public ScorpionHellfireChakramItem(class_1792.class_1793 settings) {
      // method_7889(1) is applied to the settings before the superclass sees them.
      super(settings.method_7889(1));
   }

   @Override
   public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
      class_1799 stack = user.method_5998(hand);
      // While the cooldown is active, the stack comes back through method_22431 and no chakram is
      // launched.
      if (user.method_7357().method_7904(this)) {
         return class_1271.method_22431(stack);
      } else {
         user.method_7357().method_7906(this, COOLDOWN);
         user.method_6104(hand);
         if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            launch(serverWorld, user);
         }

         return class_1271.method_29237(stack, world.method_8608());
      }
   }

   private static void launch(class_3218 world, class_1657 player) {
      class_243 direction = player.method_5828(1.0F).method_1029();
      // A near-zero look vector (squared length under 1.0E-4) falls back to +Z so the flight still
      // has a direction.
      if (direction.method_1027() < 1.0E-4) {
         direction = new class_243(0.0, 0.0, 1.0);
      }

      // origin sits 0.9 blocks ahead of method_5836(1.0F); every flight position is measured from
      // here, not from the player.
      class_243 origin = player.method_5836(1.0F).method_1019(direction.method_1021(0.9));
      // Only the world key and owner UUID are stored, so each tick looks the world and player up
      // again.
      ACTIVE_CHAKRAMS.add(new ActiveChakram(world.method_27983(), player.method_5667(), origin, direction));
      spawnLaunchParticles(world, origin, direction);
      playSound(world, origin, class_3417.field_15013, 1.35F, 0.78F);
      playSound(world, origin, class_3417.field_14970, 1.05F, 0.72F);
   }

   /**
    * An entry is dropped when its world or caster cannot be found, or the caster fails
    * method_5805; age grows only after a tick that did not finish the chakram.
    */
   public static void tickActiveChakrams(MinecraftServer server) {
      Iterator<ActiveChakram> iterator = ACTIVE_CHAKRAMS.iterator();

      while (iterator.hasNext()) {
         ActiveChakram chakram = iterator.next();
         class_3218 world = server.method_3847(chakram.worldKey);
         class_1657 caster = server.method_3760().method_14602(chakram.ownerUuid);
         if (world == null || caster == null || !caster.method_5805()) {
            iterator.remove();
         } else if (tickChakram(world, caster, chakram)) {
            iterator.remove();
         } else {
            chakram.age++;
         }
      }
   }

   // Returns true once the chakram is finished and should be removed
   private static boolean tickChakram(class_3218 world, class_1657 caster, ActiveChakram chakram) {
      // The first tick has a null lastPosition, so blocked returns false then.
      if (chakram.age <= OUTBOUND_TICKS) {
         class_243 position = outboundPosition(chakram);
         // A block between the previous and new positions ends the flight at once with a wall
         // detonation; if the far-end blast already ran, detonate does nothing but the chakram is
         // still removed.
         if (blocked(world, chakram.lastPosition, position, caster)) {
            detonate(world, position, chakram, caster, true);
            return true;
         }

         spawnChakramParticles(world, position, chakram.forward, chakram.age, false);
         // outboundHits limits OUTBOUND_DAMAGE to once per entity on the way out; returnHits is
         // separate, so the same entity can be hit again coming back.
         damageAround(world, position, CHAKRAM_RADIUS, caster, chakram, OUTBOUND_DAMAGE, chakram.outboundHits);
         // Pitch rises with age: 1.18 + 7 × 0.01 = 1.25 at age 7 and 1.32 at age 14.
         if (chakram.age == 7 || chakram.age == 14) {
            playSound(world, position, class_3417.field_14970, 0.65F, 1.18F + chakram.age * 0.01F);
         }

         // Explodes at the far end of its flight, then keeps going back
         if (chakram.age == OUTBOUND_TICKS) {
            // wallImpact false selects the louder, lower blast sound; detonated stops a later wall
            // hit on the return leg from blasting again.
            detonate(world, position, chakram, caster, false);
         }

         chakram.lastPosition = position;
         return false;
      } else {
         // At age 19 returnAge is 1, so the return path starts one step in rather than repeating
         // the far-end point.
         int returnAge = chakram.age - OUTBOUND_TICKS;
         class_243 position = returnPosition(chakram, returnAge);
         if (blocked(world, chakram.lastPosition, position, caster)) {
            detonate(world, position, chakram, caster, true);
            return true;
         }

         // forward is flipped so the trailing particles sit behind the returning chakram, and
         // returning true reverses the ring's spin.
         spawnChakramParticles(world, position, chakram.forward.method_1021(-1.0), chakram.age, true);
         damageAround(world, position, CHAKRAM_RADIUS, caster, chakram, RETURN_DAMAGE, chakram.returnHits);
         if (returnAge == 8 || returnAge == 14) {
            // Pitch is 0.7 + 8 × 0.025 = 0.9 at returnAge 8 and 1.05 at returnAge 14.
            playSound(world, position, class_3417.field_14576, 0.75F, 0.7F + returnAge * 0.025F);
         }

         // When the return leg finishes it ends quietly at the last position, without another
         // blast.
         if (returnAge >= RETURN_TICKS) {
            spawnReturnParticles(world, position);
            playSound(world, position, class_3417.field_15013, 0.65F, 1.3F);
            return true;
         } else {
            chakram.lastPosition = position;
            return false;
         }
      }
   }

   // Travels forward along the look direction on a sine-shaped vertical arc
   private static class_243 outboundPosition(ActiveChakram chakram) {
      // progress runs from 0 to 1 over 18 ticks; distance goes from 0.75 to 14.5, and height
      // follows a half sine that peaks at ARC_HEIGHT. Example: age 9 gives progress 0.5, distance
      // 7.625 and height 1.75.
      double progress = Math.min(1.0, chakram.age / (double) OUTBOUND_TICKS);
      double distance = 0.75 + progress * 13.75;
      double y = Math.sin(progress * Math.PI) * ARC_HEIGHT;
      return chakram.origin.method_1019(chakram.forward.method_1021(distance)).method_1031(0.0, y, 0.0);
   }

   private static class_243 returnPosition(ActiveChakram chakram, int returnAge) {
      double progress = Math.min(1.0, returnAge / (double) RETURN_TICKS);
      // Mirrors outboundPosition: returnAge 9 gives distance 14.5 − 6.875 = 7.625 at height 1.75,
      // and returnAge 18 lands 0.75 blocks ahead of origin.
      double distance = MAX_RANGE - progress * 13.75;
      double y = Math.sin((1.0 - progress) * Math.PI) * ARC_HEIGHT;
      return chakram.origin.method_1019(chakram.forward.method_1021(distance)).method_1031(0.0, y, 0.0);
   }

   private static boolean blocked(class_3218 world, class_243 start, class_243 end, class_1657 caster) {
      // A null start means there is no previous position, so nothing can be in the way yet.
      if (start == null) {
         return false;
      } else {
         class_239 hit = world.method_17742(
            new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, caster)
         );
         // Any result type other than field_1333 counts as blocked.
         return hit.method_17783() != class_239.class_240.field_1333;
      }
   }

   private static void damageAround(class_3218 world, class_243 center, double radius, class_1657 caster, ActiveChakram chakram, float damage, Set<UUID> alreadyHit) {
      // The query box is one block wider than the radius on each side; the sphere test below
      // decides who is hit.
      class_238 box = new class_238(
         center.field_1352 - radius - 1.0,
         center.field_1351 - radius - 1.0,
         center.field_1350 - radius - 1.0,
         center.field_1352 + radius + 1.0,
         center.field_1351 + radius + 1.0,
         center.field_1350 + radius + 1.0
      );
      List<class_1309> targets = world.method_8390(
         class_1309.class,
         box,
         entity -> entity != caster && entity.method_5805() && !entity.method_7325()
      );

      for (class_1309 target : targets) {
         if (!alreadyHit.contains(target.method_5667())) {
            double dx = target.method_23317() - center.field_1352;
            // Distance is measured from the target's mid-height, not its feet.
            double dy = target.method_23323(0.5) - center.field_1351;
            double dz = target.method_23321() - center.field_1350;
            double distanceSquared = dx * dx + dy * dy + dz * dz;
            // Example with radius 1.05 and a 0.6-wide target: 1.05 + 0.3 + 0.1 = 1.45, so squared
            // distances up to 2.1025 are hit.
            double effectiveRadius = radius + target.method_17681() * 0.5 + 0.1;
            // Written as not-greater-than, so a target exactly on the edge counts as hit.
            if (!(distanceSquared > effectiveRadius * effectiveRadius)) {
               // The damage source is built from the caster through
               // method_48923().method_48802(caster).
               target.method_5643(caster.method_48923().method_48802(caster), damage);
               applyEffects(target, center, chakram.forward);
               spawnHitParticles(world, target);
               // The UUID is added only after a hit, so a target just outside the sphere can still
               // be hit on a later tick of the same phase.
               alreadyHit.add(target.method_5667());
            }
         }
      }
   }

   private static void applyEffects(class_1309 target, class_243 center, class_243 forward) {
      target.method_5639(FIRE_SECONDS);
      target.method_6092(new class_1293(class_1294.field_5909, SLOWNESS_TICKS, 0, false, true));
      double dx = target.method_23317() - center.field_1352;
      double dz = target.method_23321() - center.field_1350;
      class_243 push;
      // A target almost directly above or below the center is pushed along forward's horizontal
      // parts instead of away from the center.
      if (dx * dx + dz * dz < 1.0E-4) {
         push = forward.method_1029();
      } else {
         push = new class_243(dx, 0.0, dz).method_1029();
      }

      // Horizontal push of 0.28 plus 0.12 upward, weaker than the blast's 0.65 and 0.35.
      target.method_5762(push.field_1352 * 0.28, 0.12, push.field_1350 * 0.28);
      target.field_6037 = true;
   }

   private static void detonate(class_3218 world, class_243 center, ActiveChakram chakram, class_1657 caster, boolean wallImpact) {
      // The detonated flag lets the blast run at most once per chakram, whichever caller reaches
      // it first.
      if (!chakram.detonated) {
         chakram.detonated = true;
         class_238 box = new class_238(
            center.field_1352 - BLAST_RADIUS,
            center.field_1351 - BLAST_RADIUS,
            center.field_1350 - BLAST_RADIUS,
            center.field_1352 + BLAST_RADIUS,
            center.field_1351 + BLAST_RADIUS,
            center.field_1350 + BLAST_RADIUS
         );
         List<class_1309> targets = world.method_8390(
            class_1309.class,
            box,
            entity -> entity != caster && entity.method_5805() && !entity.method_7325()
         );

         for (class_1309 target : targets) {
            if (!chakram.blastHits.contains(target.method_5667())) {
               double dx = target.method_23317() - center.field_1352;
               double dy = target.method_23323(0.5) - center.field_1351;
               double dz = target.method_23321() - center.field_1350;
               double distanceSquared = dx * dx + dy * dy + dz * dz;
               // Uses 0.4 of the width and no 0.1 margin, unlike damageAround.
               double effectiveRadius = BLAST_RADIUS + target.method_17681() * 0.4;
               if (!(distanceSquared > effectiveRadius * effectiveRadius)) {
                  target.method_5643(caster.method_48923().method_48802(caster), BLAST_DAMAGE);
                  target.method_5639(FIRE_SECONDS);
                  target.method_6092(new class_1293(class_1294.field_5909, SLOWNESS_TICKS, 0, false, true));
                  // A target straight above or below the center gets no horizontal push, only the
                  // 0.35 upward.
                  double horizontal = Math.sqrt(dx * dx + dz * dz);
                  double px = horizontal < 1.0E-4 ? 0.0 : dx / horizontal;
                  double pz = horizontal < 1.0E-4 ? 0.0 : dz / horizontal;
                  target.method_5762(px * 0.65, 0.35, pz * 0.65);
                  target.field_6037 = true;
                  chakram.blastHits.add(target.method_5667());
                  spawnBlastHitParticles(world, target);
               }
            }
         }

         spawnExplosionParticles(world, center);
         // A wall impact plays the first sound at volume 1.55 and pitch 0.82; the far-end blast
         // uses 1.85 and 0.64.
         float volume = wallImpact ? 1.55F : 1.85F;
         float pitch = wallImpact ? 0.82F : 0.64F;
         // field_15152 goes through comp_349(), unlike the other sounds, which are passed
         // directly.
         playSound(world, center, class_3417.field_15152.comp_349(), volume, pitch);
         playSound(world, center, class_3417.field_14588, 1.25F, 0.58F);
         playSound(world, center, class_3417.field_14576, 1.1F, 0.65F);
      }
   }

   private static void spawnLaunchParticles(class_3218 world, class_243 center, class_243 direction) {
      world.method_14199(class_2398.field_11236, center.field_1352, center.field_1351, center.field_1350, 1, 0.05, 0.05, 0.05, 0.0);
      world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351, center.field_1350, 48, 0.45, 0.45, 0.45, 0.065);
      world.method_14199(class_2398.field_22246, center.field_1352, center.field_1351, center.field_1350, 32, 0.35, 0.35, 0.35, 0.045);
      world.method_14199(
         class_2398.field_11205,
         center.field_1352 + direction.field_1352 * 0.45,
         center.field_1351 + direction.field_1351 * 0.45,
         center.field_1350 + direction.field_1350 * 0.45,
         20,
         0.12,
         0.12,
         0.12,
         0.18
      );
   }

   // Draws a spinning ring perpendicular to the flight direction
   private static void spawnChakramParticles(class_3218 world, class_243 center, class_243 forward, int age, boolean returning) {
      class_243 f = forward.method_1029();
      // Picks a reference axis far from parallel to f, which keeps the cross product away from
      // zero; the two cross products give side and up, each perpendicular to f and to the other.
      class_243 reference = Math.abs(f.field_1351) > 0.9 ? new class_243(1.0, 0.0, 0.0) : new class_243(0.0, 1.0, 0.0);
      class_243 side = f.method_1036(reference).method_1029();
      class_243 up = side.method_1036(f).method_1029();
      // 0.72 radians per tick of age, negated on the return leg, so the ring spins the other way
      // coming back.
      double rotation = age * 0.72 * (returning ? -1.0 : 1.0);

      for (int i = 0; i < 20; i++) {
         double angle = Math.PI * 2 * i / 20.0 + rotation;
         // The radius wobbles by at most 0.05 around CHAKRAM_RADIUS, phased by age and index.
         double radius = CHAKRAM_RADIUS + Math.sin(age * 0.25 + i) * 0.05;
         // Each point lies in the plane of side and up, so the ring faces along the flight
         // direction.
         class_243 point = center.method_1019(side.method_1021(Math.cos(angle) * radius)).method_1019(up.method_1021(Math.sin(angle) * radius));
         world.method_14199(
            (i & 1) == 0 ? class_2398.field_11240 : class_2398.field_22246,
            point.field_1352,
            point.field_1351,
            point.field_1350,
            1,
            0.015,
            0.015,
            0.015,
            0.015
         );
      }

      for (int i = 0; i < 8; i++) {
         // The inner ring of 8 points at radius 0.48 turns 1.35 times as fast as the outer ring
         // and in the opposite direction.
         double angle = Math.PI * 2 * i / 8.0 - rotation * 1.35;
         class_243 point = center.method_1019(side.method_1021(Math.cos(angle) * 0.48)).method_1019(up.method_1021(Math.sin(angle) * 0.48));
         world.method_14199(class_2398.field_11240, point.field_1352, point.field_1351, point.field_1350, 1, 0.01, 0.01, 0.01, 0.005);
      }

      // The field_11251 trail sits 0.25 blocks behind the center along f: three particles
      // outbound, two on return.
      world.method_14199(
         class_2398.field_11251,
         center.field_1352 - f.field_1352 * 0.25,
         center.field_1351 - f.field_1351 * 0.25,
         center.field_1350 - f.field_1350 * 0.25,
         returning ? 2 : 3,
         0.11,
         0.11,
         0.11,
         0.02
      );
      // An extra burst appears on every third age value.
      if (age % 3 == 0) {
         world.method_14199(class_2398.field_11205, center.field_1352, center.field_1351, center.field_1350, 4, 0.16, 0.16, 0.16, 0.12);
      }
   }

   private static void spawnExplosionParticles(class_3218 world, class_243 center) {
      world.method_14199(class_2398.field_11236, center.field_1352, center.field_1351, center.field_1350, 2, 0.12, 0.12, 0.12, 0.0);
      world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351, center.field_1350, 110, 1.25, 1.1, 1.25, 0.075);
      world.method_14199(class_2398.field_22246, center.field_1352, center.field_1351, center.field_1350, 65, 0.95, 0.95, 0.95, 0.055);
      world.method_14199(class_2398.field_11205, center.field_1352, center.field_1351, center.field_1350, 35, 1.2, 0.8, 1.2, 0.25);
      world.method_14199(class_2398.field_11251, center.field_1352, center.field_1351 + 0.25, center.field_1350, 60, 1.15, 1.0, 1.15, 0.045);

      // Eight bursts spaced 45 degrees apart, each passing cos and sin times 0.12 as its x and z
      // offsets.
      for (int i = 0; i < 8; i++) {
         double angle = Math.PI * 2 * i / 8.0;
         double dx = Math.cos(angle);
         double dz = Math.sin(angle);
         world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351 + 0.1, center.field_1350, 12, dx * 0.12, 0.16, dz * 0.12, 0.065);
      }
   }

   private static void spawnHitParticles(class_3218 world, class_1309 target) {
      world.method_14199(
         class_2398.field_11240,
         target.method_23317(),
         target.method_23323(0.5),
         target.method_23321(),
         14,
         0.2,
         0.25,
         0.2,
         0.045
      );
      world.method_14199(
         class_2398.field_11205,
         target.method_23317(),
         target.method_23323(0.5),
         target.method_23321(),
         8,
         0.15,
         0.18,
         0.15,
         0.16
      );
   }

   private static void spawnBlastHitParticles(class_3218 world, class_1309 target) {
      world.method_14199(
         class_2398.field_22246,
         target.method_23317(),
         target.method_23323(0.5),
         target.method_23321(),
         18,
         0.3,
         0.35,
         0.3,
         0.055
      );
      world.method_14199(
         class_2398.field_11205,
         target.method_23317(),
         target.method_23323(0.5),
         target.method_23321(),
         12,
         0.2,
         0.25,
         0.2,
         0.22
      );
   }

   private static void spawnReturnParticles(class_3218 world, class_243 center) {
      world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351, center.field_1350, 24, 0.35, 0.35, 0.35, 0.05);
      world.method_14199(class_2398.field_22246, center.field_1352, center.field_1351, center.field_1350, 12, 0.2, 0.2, 0.2, 0.04);
   }

   private static void playSound(class_3218 world, class_243 position, class_3414 sound, float volume, float pitch) {
      world.method_43128(null, position.field_1352, position.field_1351, position.field_1350, sound, class_3419.field_15248, volume, pitch);
   }

   /**
    * Holds one flight's state; age starts at 0, lastPosition starts null and detonated starts
    * false.
    */
   private static final class ActiveChakram {
      private final class_5321<class_1937> worldKey;
      private final UUID ownerUuid;
      private final class_243 origin;
      private final class_243 forward;
      /**
       * Each phase has its own set, so an entity can take outbound, return and blast damage once
       * each.
       */
      private final Set<UUID> outboundHits = new HashSet<>();
      private final Set<UUID> returnHits = new HashSet<>();
      private final Set<UUID> blastHits = new HashSet<>();
      private class_243 lastPosition;
      private int age;
      private boolean detonated;

      private ActiveChakram(class_5321<class_1937> worldKey, UUID ownerUuid, class_243 origin, class_243 forward) {
         this.worldKey = worldKey;
         this.ownerUuid = ownerUuid;
         this.origin = origin;
         // forward is normalised again here, so launch's vector need not be unit length.
         this.forward = forward.method_1029();
      }
   }
}
