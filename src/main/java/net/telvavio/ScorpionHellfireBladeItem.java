/*
 * Adds two effects to a melee item built on class_1829. On a hit, the target gets method_5639 with
 * FIRE_SECONDS, plus particles and a sound. On use, the item runs a chain ability gated by
 * ABILITY_COOLDOWN_TICKS: method_7836 checks and sets the cooldown, then on a class_3218 world
 * calls findTarget. With a target it runs pullTarget and spawnChainParticles; without one,
 * spawnChainLine draws a short line into the air. findTarget shortens its look ray at the first
 * block before searching for entities. All helpers are static and keep no state between calls.
 */
package net.telvavio;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3966;

public class ScorpionHellfireBladeItem extends class_1829 {
   private static final int ABILITY_COOLDOWN_TICKS = 100;
   /**
    * Used as the ray length and the box stretch in findTarget, and squared for the last argument
    * of method_18075, so 12 becomes 144.
    */
   private static final double CHAIN_RANGE = 12.0;
   private static final int FIRE_SECONDS = 4;

   /**
    * The settings get method_57394 applied with the material, 5 and -2.4F before the superclass
    * sees them.
    */
   public ScorpionHellfireBladeItem(class_1832 toolMaterial, class_1792.class_1793 settings) {
      super(
         toolMaterial,
         settings.method_57348(class_1829.method_57394(toolMaterial, 5, -2.4F))
      );
   }

   @Override
   public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
      // Runs only when method_8608 is false; the instanceof check then narrows the world to
      // class_3218, which the particle and sound calls need.
      if (!target.method_37908().method_8608()) {
         target.method_5639(FIRE_SECONDS);
         if (target.method_37908() instanceof class_3218 serverWorld) {
            // Fourteen particles centred at the target's mid-height, spread 0.28, 0.35 and 0.28
            // with speed 0.04.
            serverWorld.method_14199(
               class_2398.field_11240,
               target.method_23317(),
               target.method_23323(0.5),
               target.method_23321(),
               14,
               0.28,
               0.35,
               0.28,
               0.04
            );
            playSound(serverWorld, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15016, 0.85F, 0.75F);
         }
      }

      // The superclass result is returned unchanged, so the extra effects do not alter what the
      // hit reports.
      return super.method_7873(stack, target, attacker);
   }

   @Override
   public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
      class_1799 stack = user.method_5998(hand);
      // While the cooldown is active the stack is returned through method_22431 and nothing else
      // happens, not even the swing.
      if (user.method_7357().method_7904(this)) {
         return class_1271.method_22431(stack);
      } else {
         // The cooldown starts before the server work and on both sides.
         user.method_7357().method_7906(this, ABILITY_COOLDOWN_TICKS);
         // The swing also runs on both sides, before the server-only branch.
         user.method_6104(hand);
         if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // findTarget returns null when no living entity lies along the ray; both outcomes
            // reach the same return below.
            class_1309 target = findTarget(user);
            if (target != null) {
               pullTarget(serverWorld, user, target);
               spawnChainParticles(serverWorld, user, target);
               playSound(serverWorld, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15013, 1.15F, 0.72F);
            } else {
               // No target in range: show a short chain swinging into empty air
               class_243 direction = user.method_5828(1.0F).method_1029();
               class_243 start = user.method_5836(1.0F);
               // The empty swing ends 5.0 blocks along the normalised look vector, measured from
               // method_5836(1.0F).
               class_243 end = start.method_1019(direction.method_1021(5.0));
               spawnChainLine(serverWorld, start, end);
               playSound(serverWorld, start.field_1352, start.field_1351, start.field_1350, class_3417.field_15013, 0.8F, 0.85F);
            }
         }

         // method_29237 is given true on the client and false on the server.
         return class_1271.method_29237(stack, world.method_8608());
      }
   }

   private static class_1309 findTarget(class_1657 player) {
      class_243 start = player.method_5836(1.0F);
      class_243 direction = player.method_5828(1.0F).method_1029();
      // end starts CHAIN_RANGE along the look direction and is then replaced by method_17784 of
      // the block clip result.
      class_243 end = start.method_1019(direction.method_1021(CHAIN_RANGE));
      // Blocks end the ray, so a mob behind a wall is not reached.
      end = player.method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player)).method_17784();
      // The search box is the player's box stretched along the look vector and grown by 1.0 on
      // every side, so entities beside the ray are still tested.
      class_238 searchBox = player.method_5829().method_18804(direction.method_1021(CHAIN_RANGE)).method_1014(1.0);
      // The last argument is the squared reach.
      class_3966 hit = class_1675.method_18075(
         player,
         start,
         end,
         searchBox,
         entity -> entity instanceof class_1309 && entity != player && entity.method_5805() && !entity.method_7325(),
         CHAIN_RANGE * CHAIN_RANGE
      );
      // The pattern match yields the living entity, or null when there is no hit.
      return hit != null && hit.method_17782() instanceof class_1309 livingEntity ? livingEntity : null;
   }

   private static void pullTarget(class_3218 world, class_1657 player, class_1309 target) {
      // pull points from the target toward the player; only its x and z are used, so the target is
      // not lifted toward the player's height.
      class_243 pull = player.method_19538().method_1020(target.method_19538());
      double horizontalLength = Math.sqrt(pull.field_1352 * pull.field_1352 + pull.field_1350 * pull.field_1350);
      // Below 0.001 horizontally, normalising would divide by almost zero, so the push is skipped
      // while fire and particles still happen. Example: pull (3, 0, 4) has length 5, giving x 0.54
      // and z 0.72 at strength 0.9.
      if (horizontalLength > 0.001) {
         double strength = 0.9;
         double x = pull.field_1352 / horizontalLength * strength;
         double z = pull.field_1350 / horizontalLength * strength;
         // Also adds 0.16 upward; field_6037 is set right after, as after every velocity change in
         // these files.
         target.method_5762(x, 0.16, z);
         target.field_6037 = true;
      }

      // Uses the float overload with 2.0F, half the FIRE_SECONDS used on melee hits.
      target.method_5639(2.0F);
      world.method_14199(
         class_2398.field_11240,
         target.method_23317(),
         target.method_23323(0.5),
         target.method_23321(),
         18,
         0.25,
         0.35,
         0.25,
         0.055
      );
   }

   private static void spawnChainParticles(class_3218 world, class_1657 player, class_1309 target) {
      class_243 start = player.method_5836(1.0F);
      // The chain ends at 55% of the target's height above its position rather than at its feet.
      class_243 end = target.method_19538().method_1031(0.0, target.method_17682() * 0.55, 0.0);
      spawnChainLine(world, start, end);
      world.method_14199(class_2398.field_11205, end.field_1352, end.field_1351, end.field_1350, 12, 0.2, 0.25, 0.2, 0.16);
   }

   private static void spawnChainLine(class_3218 world, class_243 start, class_243 end) {
      class_243 difference = end.method_1020(start);
      double length = difference.method_1033();
      // Points closer than 0.001 draw nothing, which also avoids normalising a zero vector.
      if (length < 0.001) {
         return;
      } else {
         class_243 direction = difference.method_1029();
         // Uses at least 8 segments, otherwise three per block rounded up: a 5-block line gives 15
         // segments and, since the loop includes both ends, 16 points.
         int segments = Math.max(8, (int)Math.ceil(length * 3.0));

         for (int i = 0; i <= segments; i++) {
            double progress = (double)i / segments;
            class_243 point = start.method_1019(difference.method_1021(progress));
            // Even points use field_11205 with speed 0.08, odd points field_11240 with 0.025.
            world.method_14199(
               i % 2 == 0 ? class_2398.field_11205 : class_2398.field_11240,
               point.field_1352,
               point.field_1351,
               point.field_1350,
               1,
               0.025,
               0.025,
               0.025,
               i % 2 == 0 ? 0.08 : 0.025
            );
            // Every third point adds one more particle that passes the direction times 0.03 in the
            // three offset slots.
            if (i % 3 == 0) {
               world.method_14199(
                  class_2398.field_11240,
                  point.field_1352,
                  point.field_1351,
                  point.field_1350,
                  1,
                  direction.field_1352 * 0.03,
                  direction.field_1351 * 0.03,
                  direction.field_1350 * 0.03,
                  0.015
               );
            }
         }
      }
   }

   private static void playSound(class_3218 world, double x, double y, double z, class_3414 sound, float volume, float pitch) {
      // The null first argument and class_3419.field_15248 are the same for every sound this class
      // plays.
      world.method_43128(null, x, y, z, sound, class_3419.field_15248, volume, pitch);
   }
}
