/*
 * Unit tests for EntryRegistry's static rules. They cover which stacks can have quality, the
 * ordered entry lists per item kind, and the count and color-tier roll boundaries. They also check
 * that values generated per tier stay in their tier's color band, and that text round-trips under
 * other locales. Threshold tests use a Random whose nextDouble is fixed. Parsing and lookup tests
 * build QualityEntry directly, with a stored tier or with -1.
 */
package net.eq.quality;

import static net.eq.quality.EntryRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.junit.jupiter.api.Test;

import net.minecraft.*;

class EntryRegistryTest {

    /**
     * Expected lists must match the registry's order, because List equality is order-sensitive.
     */
    private static final List<EntryDef> WEAPON = List.of(CRIT_CHANCE, CRIT_DAMAGE, WEAPON_DAMAGE, ATTACK_SPEED,
        LIFE_STEAL, SWEEP_RANGE, IGNITE_CHANCE, WITHER_CHANCE, POISON_CHANCE, KNOCKBACK, ARMOR_PENETRATION,
        FREEZE_CHANCE, LIGHTNING_CHANCE, XP_STEAL, EXECUTE);
    private static final List<EntryDef> TOOL = List.of(DROP_RATE, MINING_SPEED, FORTUNE, SILK_TOUCH, CHAIN_DIG);
    private static final List<EntryDef> GENERAL = List.of(XP_BONUS, DURABILITY_BONUS, LUCK);

    private static class_1799 stack(class_1792 item) {
        return new class_1799(item, 1);
    }

    /** nextDouble() 固定返回 roll / 100，用来命中阈值 */
    private static Random roll(double roll) {
        return new Random() {
            @Override
            public double nextDouble() {
                return roll / 100;
            }
        };
    }

    @SafeVarargs
    private static List<EntryDef> concat(List<EntryDef>... lists) {
        return Arrays.stream(lists).flatMap(List::stream).toList();
    }

    @Test
    void canHaveQuality() {
        // A null stack, a null item and a zero count are each rejected.
        assertFalse(EntryRegistry.canHaveQuality(null));
        assertFalse(EntryRegistry.canHaveQuality(new class_1799(null, 1)));
        assertFalse(EntryRegistry.canHaveQuality(new class_1799(new class_1829(250), 0)));
        // 耐久为 0，只有种类判断能让它们通过
        for (class_1792 item : List.of(new class_1829(0), new class_1835(0), new class_1743(0), new class_1810(0),
                new class_1821(0), new class_1794(0), new class_1738(0), new class_1753(0), new class_1764(0),
                new class_1787(0), new class_1819(0))) {
            assertTrue(EntryRegistry.canHaveQuality(stack(item)), item.getClass().getSimpleName());
        }
        // This is a plain item, not one of the kinds above. It passes through the durability
        // route: count 1, durability 238, not food.
        assertTrue(EntryRegistry.canHaveQuality(stack(new class_1792(1, 238, false))));
        // 食物、可堆叠、无耐久的物品各自不行
        assertFalse(EntryRegistry.canHaveQuality(stack(new class_1792(1, 10, true))));
        assertFalse(EntryRegistry.canHaveQuality(stack(new class_1792(64, 10, false))));
        assertFalse(EntryRegistry.canHaveQuality(stack(new class_1792(1, 0, false))));
    }

    @Test
    void entriesForItem() {
        assertEquals(concat(WEAPON, GENERAL), getEntriesForItem(stack(new class_1829(250))));
        // An axe gets both the weapon and the tool lists, in that order.
        assertEquals(concat(WEAPON, TOOL, GENERAL), getEntriesForItem(stack(new class_1743(250))));
        assertEquals(concat(List.of(ARMOR_BONUS, HEALTH_BONUS, MOVE_SPEED, KNOCKBACK_RESIST, THORNS, FALL_RESIST,
                FIRE_RESIST, PROJECTILE_RESIST, DODGE, BLAST_RESIST, MAGIC_RESIST, DAMAGE_REDUCTION, FROST_ARMOR,
                NIGHT_VISION), GENERAL), getEntriesForItem(stack(new class_1738(240))));
        assertEquals(concat(List.of(ARROW_DAMAGE, DRAW_SPEED, ARROW_SPEED, MULTI_SHOT, CRIT_CHANCE, CRIT_DAMAGE,
                PIERCING, INCENDIARY, SLOW_ARROW), GENERAL), getEntriesForItem(stack(new class_1753(384))));
        assertEquals(concat(List.of(DROP_RATE), GENERAL), getEntriesForItem(stack(new class_1787(64))));
        assertEquals(concat(List.of(SHIELD_BLOCK, SHIELD_BASH, SHIELD_COOLDOWN, SHIELD_REFLECT, SHIELD_RECOVERY,
                SHIELD_AURA), GENERAL), getEntriesForItem(stack(new class_1819(336))));
        // A plain durable item gets only the general entries.
        assertEquals(GENERAL, getEntriesForItem(stack(new class_1792(1, 238, false))));
    }

    @Test
    void entryCountThresholds() {
        // INFERIOR yields no entries, even at a high roll.
        assertEquals(0, getRandomEntryCount(QualityLevel.INFERIOR, roll(99.9)));
        // For COMMON, a roll below 80 gives 1 entry and a roll of 80 or more gives 0. Each
        // boundary value belongs to the band above it.
        assertEquals(1, getRandomEntryCount(QualityLevel.COMMON, roll(79.9)));
        assertEquals(0, getRandomEntryCount(QualityLevel.COMMON, roll(80)));
        assertEquals(0, getRandomEntryCount(QualityLevel.FINE, roll(4.9)));
        assertEquals(1, getRandomEntryCount(QualityLevel.FINE, roll(5)));
        assertEquals(1, getRandomEntryCount(QualityLevel.FINE, roll(19.9)));
        // For FINE, the bands are 0 below 5, 1 from 5 up to below 20, and 2 from 20.
        assertEquals(2, getRandomEntryCount(QualityLevel.FINE, roll(20)));
        assertEquals(11, getRandomEntryCount(QualityLevel.GENESIS, roll(64.9)));
        assertEquals(12, getRandomEntryCount(QualityLevel.GENESIS, roll(65)));
    }

    @Test
    void colorTierThresholds() {
        assertEquals(ColorTier.WHITE, rollColorTier(QualityLevel.INFERIOR, roll(99.999)));
        // For COMMON, the tier is WHITE below 25 and GREEN from 25. The tier is RAINBOW only from
        // 99.99, so 99.98 is still RED.
        assertEquals(ColorTier.WHITE, rollColorTier(QualityLevel.COMMON, roll(24.9)));
        assertEquals(ColorTier.GREEN, rollColorTier(QualityLevel.COMMON, roll(25)));
        assertEquals(ColorTier.RED, rollColorTier(QualityLevel.COMMON, roll(99.98)));
        assertEquals(ColorTier.RAINBOW, rollColorTier(QualityLevel.COMMON, roll(99.99)));
        assertEquals(ColorTier.WHITE, rollColorTier(QualityLevel.GENESIS, roll(0.09)));
        assertEquals(ColorTier.RAINBOW, rollColorTier(QualityLevel.GENESIS, roll(65)));
    }

    @Test
    void valueForTierMatchesTierColor() {
        // The fixed seed makes the 1000 draws per tier repeat across runs. The test requires each
        // value to lie in [minVal, maxVal] and to map back, by value alone, to its tier's color,
        // so the generation bands and the color bands must agree.
        Random random = new Random(1);
        for (EntryDef def : List.of(CRIT_CHANCE, HEALTH_BONUS, LUCK)) {
            for (ColorTier tier : ColorTier.values()) {
                for (int i = 0; i < 1000; i++) {
                    double value = generateValueForTier(def, tier, random);
                    assertTrue(value >= def.minVal() && value <= def.maxVal(), def.id() + " " + value);
                    assertEquals(colorTierToRgb(tier), getEntryColorByValue(def.id(), value), def.id() + " " + tier);
                }
            }
        }
    }

    @Test
    void displayText() {
        assertEquals("12.3%", formatEntryValue(CRIT_CHANCE, 12.345));
        assertEquals("12.3", formatEntryValue(ARMOR_BONUS, 12.345));
        // 2.5 shows as "3", so integer entries round halves upward.
        assertEquals("3", formatEntryValue(FORTUNE, 2.5));
        Random random = new Random(1);
        for (EntryDef def : List.of(CRIT_CHANCE, ARMOR_BONUS, FORTUNE)) {
            for (int i = 0; i < 100; i++) {
                double value = def.numericValue(def.generateRandomValue(random));
                assertTrue(value >= def.minVal() && value <= def.maxVal(), def.id() + " " + value);
            }
        }
        // 默认区域用逗号作小数点时，显示文本仍能读回原值与颜色
        Locale locale = Locale.getDefault();
        // Germany writes decimals with a comma. The test checks that formatting and parsing stay
        // aligned under such a locale. The default locale is JVM-wide, hence the restore in
        // finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(12.3, CRIT_CHANCE.numericValue(formatEntryValue(CRIT_CHANCE, 12.345)));
            assertEquals(0x55FF55, getEntryColor(new QualityEntry("crit_chance",
                formatEntryValue(CRIT_CHANCE, 13.0), -1)));
            // With nextDouble fixed at 0.5, CRIT_CHANCE generates text that parses back to 50.5.
            assertEquals(50.5, CRIT_CHANCE.numericValue(CRIT_CHANCE.generateRandomValue(roll(50))));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void numericValue() {
        // A percent sign is dropped, surrounding spaces are trimmed, and text that cannot be
        // parsed gives 0.
        assertEquals(12.3, CRIT_CHANCE.numericValue("12.3%"));
        assertEquals(7, LUCK.numericValue(" 7 "));
        assertEquals(0, LUCK.numericValue("七"));
    }

    @Test
    void findById() {
        // Lookup ignores case and also matches display names.
        assertSame(CRIT_CHANCE, EntryRegistry.findById("CRIT_Chance"));
        assertSame(HEALTH_BONUS, EntryRegistry.findById("生命值"));
        // An unknown id yields a new FLAT GENERAL definition with an unbounded range and 0 in the
        // sixth field, compared by equality rather than identity.
        assertEquals(new EntryDef("mana", "mana", EntryType.FLAT, Double.NEGATIVE_INFINITY,
            Double.POSITIVE_INFINITY, 0, EntryCategory.GENERAL), EntryRegistry.findById("mana"));
    }

    @Test
    void entryColor() {
        // A stored tier wins over the value: 99.0% with GREEN stays green. With tier -1 the color
        // comes from the value.
        assertEquals(0x55FF55, getEntryColor(new QualityEntry("crit_chance", "99.0%", ColorTier.GREEN.ordinal())));
        assertEquals(0x55FF55, getEntryColor(new QualityEntry("crit_chance", "13.0%", -1)));
        assertEquals(0xFF5555, getEntryColor(new QualityEntry("health_bonus", "13.0", -1)));
        assertEquals(0xFF5555, getEntryColor(new QualityEntry("生命值", "13.0", -1)));
        assertEquals(0x55FF55, getEntryColor(new QualityEntry("luck", "15", -1)));
        assertEquals(0x55FF55, getEntryColor(new QualityEntry("幸运值", "15", -1)));
        assertEquals(0xAA00AA, getEntryColor(new QualityEntry("fortune", "1", -1)));
        assertEquals(0xAA00AA, getEntryColor(new QualityEntry("精准采集", "0", -1)));
        assertEquals(0xFFAA00, getEntryColor(new QualityEntry("night_vision", "1", -1)));
    }

    @Test
    void rainbowTier() {
        // A stored RAINBOW tier counts even for a low value. Without a stored tier, the value
        // boundaries are 30.0 for health, 110 for luck and 50.0% for crit chance, each inclusive.
        assertTrue(isRainbowTier(new QualityEntry("crit_chance", "1.0%", ColorTier.RAINBOW.ordinal())));
        assertFalse(isRainbowTier(new QualityEntry("crit_chance", "99.0%", ColorTier.RED.ordinal())));
        assertTrue(isRainbowTier(new QualityEntry("生命值", "30.0", -1)));
        assertFalse(isRainbowTier(new QualityEntry("health_bonus", "29.9", -1)));
        assertTrue(isRainbowTier(new QualityEntry("luck", "110", -1)));
        assertFalse(isRainbowTier(new QualityEntry("幸运值", "109", -1)));
        assertTrue(isRainbowTier(new QualityEntry("crit_chance", "50.0%", -1)));
        assertFalse(isRainbowTier(new QualityEntry("crit_chance", "49.9%", -1)));
    }
}
