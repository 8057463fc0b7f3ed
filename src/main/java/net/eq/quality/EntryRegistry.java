/*
 * Holds the catalogue of bonus-stat "entries" that quality items can carry, and the random rules
 * that fill them in. Each entry is a constant EntryDef record. getRandomEntryCount decides how
 * many entries an item of a given QualityLevel gets, and getEntriesForItem lists the definitions
 * that fit the stack. rollColorTier picks a color tier, and generateValueForTier then draws a
 * value inside that tier's band, with bands matching the value-based color thresholds.
 * getEntryColor prefers a stored tier and otherwise falls back to those thresholds. findById maps
 * a stored id or display name back to its definition.
 */
package net.eq.quality;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1819;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_1835;

public class EntryRegistry {

    /**
     * PERCENTAGE values display with one decimal and a trailing percent sign, INTEGER values are
     * rounded to a whole number, and FLAT values show one decimal with no sign.
     */
    public enum EntryType { PERCENTAGE, FLAT, INTEGER }
    /**
     * Labels each constant below; the item-to-entry mapping in getEntriesForItem works from stack
     * type predicates, not from this value.
     */
    public enum EntryCategory { WEAPON, TOOL, ARMOR, RANGED, SHIELD, GENERAL }

    /**
     * minVal and maxVal bound both generateRandomValue and the final clamp in
     * generateValueForTier; step is the rounding grain, and a step of 0 or less turns rounding
     * off.
     */
    public record EntryDef(String id, String displayName, EntryType type, double minVal, double maxVal,
                           double step, EntryCategory category) {
        /**
         * Draws uniformly in [minVal, maxVal), snaps to step, then formats by type; for
         * CRIT_CHANCE (1–100, step 0.1) a draw of 0.5 gives 1 + 0.5·99 = 50.5, which prints
         * "50.5%".
         */
        public String generateRandomValue(Random random) {
            double val = minVal + random.nextDouble() * (maxVal - minVal);
            // Rounding to the step can land exactly on maxVal even though the raw draw is below
            // it; for FORTUNE (1–10, step 1) a draw of 0.37 gives 4.33, which becomes 4.0 and
            // prints "4".
            if (step > 0) val = Math.round(val / step) * step;
            if (type == EntryType.PERCENTAGE) {
                // Locale.ROOT keeps the decimal separator a dot whatever the default locale, so
                // numericValue can parse the text back.
                return String.format(Locale.ROOT, "%.1f%%", val);
            } else if (type == EntryType.INTEGER) {
                return String.valueOf((int) Math.round(val));
            }
            return String.format(Locale.ROOT, "%.1f", val);
        }

        /** 尝试从 displayValue 解析出原始数值 */
        public double numericValue(String displayValue) {
            // Reverses generateRandomValue and formatEntryValue: "50.5%" becomes 50.5 and "4"
            // becomes 4.0; any text that still fails to parse yields 0 rather than an exception.
            String v = displayValue.replace("%", "").trim();
            try { return Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
        }

        /** 判断是否为生命值词条（基于 ID 或显示名称） */
        public boolean isHealthEntry() {
            // The display-name check lets definitions built by findById's fallback from a display
            // name still be recognized as health.
            return id.equals("health_bonus") || displayName.equals("生命值");
        }

        /** 判断是否为幸运值词条（基于 ID 或显示名称） */
        public boolean isLuckEntry() {
            return id.equals("luck") || displayName.equals("幸运值");
        }
    }

    // 武器词条
    public static final EntryDef CRIT_CHANCE = new EntryDef("crit_chance", "暴击率", EntryType.PERCENTAGE, 1, 100,  0.1, EntryCategory.WEAPON);
    /**
     * CRIT_DAMAGE and WEAPON_DAMAGE have very large maxima, so a RAINBOW value from
     * generateValueForTier keeps its size; most other entries top out at 100 or less and get
     * clamped, e.g. LIFE_STEAL with RAINBOW always ends at 50.
     */
    public static final EntryDef CRIT_DAMAGE = new EntryDef("crit_damage", "暴击伤害", EntryType.PERCENTAGE, 50, 500000, 0.1, EntryCategory.WEAPON);
    public static final EntryDef WEAPON_DAMAGE = new EntryDef("weapon_damage", "武器伤害", EntryType.FLAT, 0.5, 10000000, 0.1, EntryCategory.WEAPON);
    public static final EntryDef ATTACK_SPEED = new EntryDef("attack_speed", "攻击速度", EntryType.PERCENTAGE, 1, 100,  0.1, EntryCategory.WEAPON);
    public static final EntryDef LIFE_STEAL = new EntryDef("life_steal", "生命偷取", EntryType.PERCENTAGE, 1, 50,   0.1, EntryCategory.WEAPON);
    public static final EntryDef SWEEP_RANGE = new EntryDef("sweep_range", "横扫范围", EntryType.PERCENTAGE, 5, 100,  0.1, EntryCategory.WEAPON);
    public static final EntryDef IGNITE_CHANCE = new EntryDef("ignite_chance", "点燃几率", EntryType.PERCENTAGE, 1, 50,   0.1, EntryCategory.WEAPON);
    public static final EntryDef WITHER_CHANCE = new EntryDef("wither_chance", "凋零几率", EntryType.PERCENTAGE, 1, 30,   0.1, EntryCategory.WEAPON);
    public static final EntryDef POISON_CHANCE = new EntryDef("poison_chance", "中毒几率", EntryType.PERCENTAGE, 1, 40,   0.1, EntryCategory.WEAPON);
    public static final EntryDef KNOCKBACK = new EntryDef("knockback", "击退", EntryType.PERCENTAGE, 1, 100,  0.1, EntryCategory.WEAPON);
    public static final EntryDef ARMOR_PENETRATION = new EntryDef("armor_penetration", "穿甲", EntryType.PERCENTAGE, 1, 100,  0.1, EntryCategory.WEAPON);
    public static final EntryDef FREEZE_CHANCE = new EntryDef("freeze_chance", "冰冻几率", EntryType.PERCENTAGE, 1, 50,   0.1, EntryCategory.WEAPON);
    public static final EntryDef LIGHTNING_CHANCE = new EntryDef("lightning_chance", "雷电几率", EntryType.PERCENTAGE, 1, 30,   0.1, EntryCategory.WEAPON);
    public static final EntryDef XP_STEAL = new EntryDef("xp_steal", "经验掠夺", EntryType.PERCENTAGE, 5, 300,  0.1, EntryCategory.WEAPON);
    public static final EntryDef EXECUTE = new EntryDef("execute", "斩杀", EntryType.PERCENTAGE, 1, 20,   0.1, EntryCategory.WEAPON);

    // 工具词条
    public static final EntryDef DROP_RATE      = new EntryDef("drop_rate", "产出率", EntryType.PERCENTAGE, 10, 500, 0.1, EntryCategory.TOOL);
    public static final EntryDef MINING_SPEED   = new EntryDef("mining_speed", "挖掘速度", EntryType.PERCENTAGE, 5, 200, 0.1, EntryCategory.TOOL);
    /**
     * INTEGER with step 1, so rolled values are whole numbers from 1 to 10; getEntryColorByValue
     * colors it purple regardless of value.
     */
    public static final EntryDef FORTUNE        = new EntryDef("fortune", "时运", EntryType.INTEGER, 1, 10, 1, EntryCategory.TOOL);
    /**
     * Range 0–1, but every tier band in generateValueForTier starts at 1 or higher, so the clamp
     * there always yields 1.
     */
    public static final EntryDef SILK_TOUCH     = new EntryDef("silk_touch", "精准采集", EntryType.INTEGER, 0, 1, 1, EntryCategory.TOOL);
    public static final EntryDef CHAIN_DIG      = new EntryDef("chain_dig", "连锁采集", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.TOOL);

    // 装备词条
    public static final EntryDef ARMOR_BONUS       = new EntryDef("armor_bonus", "护甲", EntryType.FLAT, 0.5, 50, 0.1, EntryCategory.ARMOR);
    /**
     * The range 1–100 matches the health-specific bands and thresholds below, with 30–100 as the
     * rainbow band.
     */
    public static final EntryDef HEALTH_BONUS      = new EntryDef("health_bonus", "生命值", EntryType.FLAT, 1, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef MOVE_SPEED        = new EntryDef("move_speed", "速度", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef KNOCKBACK_RESIST  = new EntryDef("knockback_resist", "击退抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef THORNS            = new EntryDef("thorns", "伤害反射", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FALL_RESIST       = new EntryDef("fall_resist", "摔落保护", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FIRE_RESIST       = new EntryDef("fire_resist", "火焰抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef PROJECTILE_RESIST = new EntryDef("projectile_resist", "弹射物抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef DODGE             = new EntryDef("dodge", "闪避", EntryType.PERCENTAGE, 1, 50, 0.1, EntryCategory.ARMOR);
    public static final EntryDef BLAST_RESIST      = new EntryDef("blast_resist", "爆炸抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef MAGIC_RESIST      = new EntryDef("magic_resist", "魔法抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef DAMAGE_REDUCTION  = new EntryDef("damage_reduction", "减伤", EntryType.PERCENTAGE, 1, 80, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FROST_ARMOR       = new EntryDef("frost_armor", "冰霜护甲", EntryType.PERCENTAGE, 5, 50, 0.1, EntryCategory.ARMOR);
    /**
     * Like SILK_TOUCH, generateValueForTier always yields 1 here; its value-based color is fixed
     * gold.
     */
    public static final EntryDef NIGHT_VISION      = new EntryDef("night_vision", "夜视", EntryType.INTEGER, 0, 1, 1, EntryCategory.ARMOR);

    // 远程词条
    public static final EntryDef ARROW_DAMAGE  = new EntryDef("arrow_damage", "弓箭伤害", EntryType.FLAT, 1, 50, 0.1, EntryCategory.RANGED);
    public static final EntryDef DRAW_SPEED    = new EntryDef("draw_speed", "拉弓速度", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.RANGED);
    public static final EntryDef ARROW_SPEED   = new EntryDef("arrow_speed", "箭矢速度", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.RANGED);
    public static final EntryDef MULTI_SHOT    = new EntryDef("multi_shot", "多重射击", EntryType.INTEGER, 1, 5, 1, EntryCategory.RANGED);
    public static final EntryDef PIERCING      = new EntryDef("piercing", "穿透", EntryType.INTEGER, 1, 10, 1, EntryCategory.RANGED);
    public static final EntryDef INCENDIARY    = new EntryDef("incendiary", "燃烧箭", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.RANGED);
    public static final EntryDef SLOW_ARROW    = new EntryDef("slow_arrow", "减速箭", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.RANGED);

    // 盾牌词条
    public static final EntryDef SHIELD_BLOCK       = new EntryDef("shield_block", "格挡强度", EntryType.PERCENTAGE, 5, 80, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_BASH        = new EntryDef("shield_bash", "盾击伤害", EntryType.FLAT, 1, 30, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_COOLDOWN    = new EntryDef("shield_cooldown", "格挡冷却缩减", EntryType.PERCENTAGE, 5, 80, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_REFLECT     = new EntryDef("shield_reflect", "盾反伤害", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_RECOVERY    = new EntryDef("shield_recovery", "盾恢复", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_AURA        = new EntryDef("shield_aura", "盾光环", EntryType.PERCENTAGE, 5, 80, 0.1, EntryCategory.SHIELD);

    // 通用词条
    public static final EntryDef XP_BONUS         = new EntryDef("xp_bonus", "经验加成", EntryType.PERCENTAGE, 5, 500, 0.1, EntryCategory.GENERAL);
    public static final EntryDef DURABILITY_BONUS = new EntryDef("durability_bonus", "耐久度", EntryType.PERCENTAGE, 5, 500, 0.1, EntryCategory.GENERAL);
    /**
     * The range 1–200 matches getLuckColor and the luck bands in generateValueForTier, with 110
     * and up as rainbow.
     */
    public static final EntryDef LUCK             = new EntryDef("luck", "幸运值", EntryType.INTEGER, 1, 200, 1, EntryCategory.GENERAL);

    // 根据数值返回对应颜色的 RGB 值（优先使用 colorTier，fallback 到数值推算）
    public static int getEntryColor(QualityEntry entry) {
        // A negative colorTier means no tier was stored, so the color is derived from the number
        // instead.
        if (entry.getColorTier() >= 0) {
            // The stored int is treated as a ColorTier ordinal, so it depends on the enum's
            // declaration order WHITE through RAINBOW.
            return colorTierToRgb(ColorTier.values()[entry.getColorTier()]);
        }
        // fallback: 基于数值的颜色
        return getEntryColorByValue(entry.getId(), entry.getNumericValue());
    }

    /** ColorTier → RGB */
    public static int colorTierToRgb(ColorTier tier) {
        // These RGB values are the same ones the threshold functions return, so a stored tier and
        // a value-derived color agree for the same band.
        return switch (tier) {
            case WHITE  -> 0xFFFFFF;
            case GREEN  -> 0x55FF55;
            case BLUE   -> 0x5555FF;
            case PURPLE -> 0xAA00AA;
            case GOLD   -> 0xFFAA00;
            case RED    -> 0xFF5555;
            case RAINBOW -> 0xFF55FF;
        };
    }

    /** 颜色分位为 RAINBOW，或无分位时数值达到彩虹阈值，则返回 true */
    public static boolean isRainbowTier(QualityEntry entry) {
        // A stored tier decides on its own; any stored tier other than RAINBOW returns false,
        // whatever the value.
        if (entry.getColorTier() == ColorTier.RAINBOW.ordinal()) return true;
        if (entry.getColorTier() < 0) {
            double value = entry.getNumericValue();
            String id = entry.getId();
            // 根据词条类型复用已有阈值判定极端值
            if (id.equals("生命值") || id.equals("health_bonus")) return value >= 30;
            if (id.equals("幸运值") || id.equals("luck")) return value >= 110;
            return value >= 50; // 通用阈值
        }
        return false;
    }

    /**
     * Matches both the internal id and the display name, because the id argument may hold either.
     * Health and luck use their own scales, the fixed-color entries ignore the value, and
     * everything else uses one ladder where each bound is inclusive at its lower end: 12 is green,
     * 17 is blue and 50 is rainbow.
     */
    public static int getEntryColorByValue(String id, double value) {
        // 生命值独立颜色阈值
        if (id.equals("生命值") || id.equals("health_bonus")) return getHealthColor(value);
        // 幸运值独立颜色阈值（范围1-200）
        if (id.equals("幸运值") || id.equals("luck")) return getLuckColor(value);
        // 特殊处理：时运/精准采集/夜视 等特殊词条
        if (id.equals("时运") || id.equals("fortune") || id.equals("精准采集") || id.equals("silk_touch")) {
            return 0xAA00AA; // 紫色
        }
        if (id.equals("夜视") || id.equals("night_vision")) {
            return 0xFFAA00; // 金色
        }
        // 其他词条使用统一阈值
        // 白→绿: 12, 绿→蓝: 16, 蓝→紫: 19, 紫→金: 25, 金→红: 30, 红→彩: 50
        if (value < 12) return 0xFFFFFF; // 白色
        else if (value < 16) return 0x55FF55; // 绿色
        else if (value < 19) return 0x5555FF; // 蓝色
        else if (value < 25) return 0xAA00AA; // 紫色
        else if (value < 30) return 0xFFAA00; // 金色
        else if (value < 50) return 0xFF5555; // 红色
        else return 0xFF55FF; // 彩虹色（极端值）
    }

    // 生命值颜色阈值
    // 白→绿: 3, 绿→蓝: 5, 蓝→紫: 7, 紫→金: 9, 金→红: 13, 红→彩: 30
    public static int getHealthColor(double value) {
        // Compared to the general ladder, the bands are much narrower; 8 is purple and 13 is
        // already red.
        if (value < 3) return 0xFFFFFF; // 白色
        else if (value < 5) return 0x55FF55; // 绿色
        else if (value < 7) return 0x5555FF; // 蓝色
        else if (value < 9) return 0xAA00AA; // 紫色
        else if (value < 13) return 0xFFAA00; // 金色
        else if (value < 30) return 0xFF5555; // 红色
        else return 0xFF55FF; // 彩虹色
    }

    // 幸运值颜色阈值（范围1-200）
    // 白→绿: 15, 绿→蓝: 25, 蓝→紫: 35, 紫→金: 55, 金→红: 75, 红→彩: 110
    public static int getLuckColor(double value) {
        // Spread across the 1–200 luck range; for example 60 falls in the gold band [55, 75).
        if (value < 15) return 0xFFFFFF; // 白色
        else if (value < 25) return 0x55FF55; // 绿色
        else if (value < 35) return 0x5555FF; // 蓝色
        else if (value < 55) return 0xAA00AA; // 紫色
        else if (value < 75) return 0xFFAA00; // 金色
        else if (value < 110) return 0xFF5555; // 红色
        else return 0xFF55FF; // 彩虹色
    }

    /** 按品质概率抽取词条数量 */
    public static int getRandomEntryCount(QualityLevel quality, Random random) {
        // roll lies in [0, 100), so each branch below reads as a cumulative percentage table.
        double roll = random.nextDouble() * 100;
        return switch (quality) {
            case INFERIOR -> 0;
            // 80% chance of one entry, 20% of none.
            case COMMON -> roll < 80 ? 1 : 0;
            case FINE -> {
                // Branches are cumulative upper bounds: 5% give 0, the next 15% (5–20) give 1, and
                // the remaining 80% give 2; a roll of 12 gives 1.
                if (roll < 5) yield 0;
                else if (roll < 20) yield 1;
                else yield 2;
            }
            case EXCELLENT -> {
                if (roll < 3) yield 0;
                else if (roll < 10) yield 1;
                else if (roll < 40) yield 2;
                else yield 3;
            }
            // Widths give 1.5% for 0, 5.5% for 1, 13% for 2, 18% for 3, 22% for 4 and 40% for 5.
            case EPIC -> {
                if (roll < 1.5) yield 0;
                else if (roll < 7) yield 1;
                else if (roll < 20) yield 2;
                else if (roll < 38) yield 3;
                else if (roll < 60) yield 4;
                else yield 5;
            }
            case LEGENDARY -> {
                if (roll < 1) yield 0;
                else if (roll < 4) yield 1;
                else if (roll < 10) yield 2;
                else if (roll < 18) yield 3;
                else if (roll < 28) yield 4;
                else if (roll < 40) yield 5;
                else if (roll < 65) yield 6;
                else yield 7;
            }
            case MYTHIC -> {
                // The maximum of 10 entries takes 36% (rolls of 64 and up), while zero entries
                // needs a roll below 0.1.
                if (roll < 0.1) yield 0;
                else if (roll < 2) yield 1;
                else if (roll < 4) yield 2;
                else if (roll < 8) yield 3;
                else if (roll < 13) yield 4;
                else if (roll < 19) yield 5;
                else if (roll < 26) yield 6;
                else if (roll < 34) yield 7;
                else if (roll < 44) yield 8;
                else if (roll < 64) yield 9;
                else yield 10;
            }
            // Up to 12 entries; the top count takes 35% and zero entries needs a roll below 0.01.
            case GENESIS -> {
                if (roll < 0.01) yield 0;
                else if (roll < 0.5) yield 1;
                else if (roll < 1) yield 2;
                else if (roll < 2) yield 3;
                else if (roll < 4) yield 4;
                else if (roll < 7) yield 5;
                else if (roll < 11) yield 6;
                else if (roll < 16) yield 7;
                else if (roll < 23) yield 8;
                else if (roll < 33) yield 9;
                else if (roll < 45) yield 10;
                else if (roll < 65) yield 11;
                else yield 12;
            }
            // Returns 0 for any QualityLevel constant not listed above.
            default -> 0;
        };
    }

    /** 颜色分位类型 */
    public enum ColorTier {
        WHITE, GREEN, BLUE, PURPLE, GOLD, RED, RAINBOW
    }

    /**
     * 根据品质独立掷出词条颜色（不依赖数值大小）。
     * @return 颜色分位
     */
    public static ColorTier rollColorTier(QualityLevel quality, Random random) {
        // The tier is drawn separately from the value; generateValueForTier then picks a number
        // inside the tier's band, so a higher quality raises the value through the tier alone.
        double roll = random.nextDouble() * 100;
        return switch (quality) {
            case INFERIOR -> ColorTier.WHITE;
            case COMMON -> {
                // Cumulative bounds again: a roll of 95 falls in [90, 99.99) and gives RED, and
                // RAINBOW needs a roll of at least 99.99, a 0.01% chance.
                if (roll < 25) yield ColorTier.WHITE;
                else if (roll < 45) yield ColorTier.GREEN;
                else if (roll < 63) yield ColorTier.BLUE;
                else if (roll < 78) yield ColorTier.PURPLE;
                else if (roll < 90) yield ColorTier.GOLD;
                else if (roll < 99.99) yield ColorTier.RED;
                else yield ColorTier.RAINBOW;
            }
            case FINE -> {
                if (roll < 10) yield ColorTier.WHITE;
                else if (roll < 25) yield ColorTier.GREEN;
                else if (roll < 57) yield ColorTier.BLUE;
                else if (roll < 75) yield ColorTier.PURPLE;
                else if (roll < 89) yield ColorTier.GOLD;
                else if (roll < 99.9) yield ColorTier.RED;
                else yield ColorTier.RAINBOW;
            }
            // RAINBOW chances rise with quality: 0.01% for COMMON, 0.1% for FINE, 1% here, 3% for
            // EPIC, 5% for LEGENDARY, 10% for MYTHIC and 35% for GENESIS.
            case EXCELLENT -> {
                if (roll < 8) yield ColorTier.WHITE;
                else if (roll < 20) yield ColorTier.GREEN;
                else if (roll < 38) yield ColorTier.BLUE;
                else if (roll < 70) yield ColorTier.PURPLE;
                else if (roll < 86) yield ColorTier.GOLD;
                else if (roll < 99) yield ColorTier.RED;
                else yield ColorTier.RAINBOW;
            }
            case EPIC -> {
                if (roll < 5) yield ColorTier.WHITE;
                else if (roll < 13) yield ColorTier.GREEN;
                else if (roll < 25) yield ColorTier.BLUE;
                else if (roll < 60) yield ColorTier.PURPLE;
                else if (roll < 79) yield ColorTier.GOLD;
                else if (roll < 97) yield ColorTier.RED;
                else yield ColorTier.RAINBOW;
            }
            case LEGENDARY -> {
                if (roll < 3) yield ColorTier.WHITE;
                else if (roll < 9) yield ColorTier.GREEN;
                else if (roll < 20) yield ColorTier.BLUE;
                else if (roll < 45) yield ColorTier.PURPLE;
                else if (roll < 75) yield ColorTier.GOLD;
                else if (roll < 95) yield ColorTier.RED;
                else yield ColorTier.RAINBOW;
            }
            case MYTHIC -> {
                if (roll < 1) yield ColorTier.WHITE;
                else if (roll < 5) yield ColorTier.GREEN;
                else if (roll < 13) yield ColorTier.BLUE;
                else if (roll < 38) yield ColorTier.PURPLE;
                else if (roll < 67) yield ColorTier.GOLD;
                else if (roll < 90) yield ColorTier.RED;
                else yield ColorTier.RAINBOW;
            }
            case GENESIS -> {
                if (roll < 0.1) yield ColorTier.WHITE;
                else if (roll < 2) yield ColorTier.GREEN;
                else if (roll < 5) yield ColorTier.BLUE;
                else if (roll < 15) yield ColorTier.PURPLE;
                else if (roll < 35) yield ColorTier.GOLD;
                else if (roll < 65) yield ColorTier.RED;
                else yield ColorTier.RAINBOW;
            }
            // Any QualityLevel not listed falls back to WHITE.
            default -> ColorTier.WHITE;
        };
    }

    /**
     * 根据颜色分位为词条随机生成数值，确保颜色与数值大小对应。
     */
    public static double generateValueForTier(EntryDef def, ColorTier tier, Random random) {
        // Each band is chosen so that its values land in the same tier under the value thresholds.
        // For the general scale, GREEN draws from 12–15 and getEntryColorByValue treats [12, 16)
        // as green.
        double min, max;
        // 生命值和幸运值有独立的颜色阈值
        if (def.isHealthEntry()) {
            // 生命值独立范围: 血量 1-100
            switch (tier) {
                case WHITE -> { min = 1; max = 2; }      // 白: 1-2
                case GREEN -> { min = 3; max = 4; }      // 绿: 3-4
                case BLUE -> { min = 5; max = 6; }       // 蓝: 5-6
                case PURPLE -> { min = 7; max = 8; }     // 紫: 7-8
                case GOLD -> { min = 9; max = 12; }      // 金: 9-12
                case RED -> { min = 13; max = 29; }      // 红: 13-29
                case RAINBOW -> { min = 30; max = 100; } // 彩: 30+
                default -> { min = 1; max = 2; }
            }
        } else if (def.isLuckEntry()) {
            // 幸运值独立范围: 1-200
            switch (tier) {
                case WHITE -> { min = 1; max = 14; }      // 白: 1-14
                case GREEN -> { min = 15; max = 24; }     // 绿: 15-24
                case BLUE -> { min = 25; max = 34; }      // 蓝: 25-34
                case PURPLE -> { min = 35; max = 54; }    // 紫: 35-54
                case GOLD -> { min = 55; max = 74; }      // 金: 55-74
                case RED -> { min = 75; max = 109; }      // 红: 75-109
                case RAINBOW -> { min = 110; max = 200; } // 彩: 110+
                default -> { min = 1; max = 14; }
            }
        } else {
            // 其他词条统一阈值
            switch (tier) {
                case WHITE -> { min = 1; max = 11; }      // 白: 1-11
                case GREEN -> { min = 12; max = 15; }     // 绿: 12-15
                case BLUE -> { min = 16; max = 18; }      // 蓝: 16-18
                case PURPLE -> { min = 19; max = 24; }    // 紫: 19-24
                case GOLD -> { min = 25; max = 29; }      // 金: 25-29
                case RED -> { min = 30; max = 49; }       // 红: 30-49
                case RAINBOW -> { min = 50; max = 1000000; } // 彩: 50+ (允许极大值)
                default -> { min = 1; max = 11; }
            }
        }

        // 在 tier 范围内随机生成原始值
        double range = max - min;
        double val;
        // Only the general RAINBOW band (50 to 1,000,000, range 999,950) passes the 1000 test; the
        // health (70) and luck (90) rainbow ranges stay uniform.
        if (tier == ColorTier.RAINBOW && range > 1000) {
            // Raising the draw to the fifth power skews it toward the low end; a draw of 0.5 gives
            // 0.03125, so the value is 50 + 999,950 · 0.03125 ≈ 31,298, which means half of all
            // results fall below about 31,298.
            val = min + range * Math.pow(random.nextDouble(), 5.0); // 指数偏向低值
        } else {
            val = min + random.nextDouble() * range;
        }
        // Snaps to the entry's step, the same way generateRandomValue does, so tier-generated
        // values have the same granularity.
        if (def.step() > 0) val = Math.round(val / def.step()) * def.step();

        // 确保不超出词条全局上下限
        return Math.max(def.minVal(), Math.min(def.maxVal(), val));
    }

    /** 根据 EntryDef 的 type 与数值格式化显示字符串 */
    public static String formatEntryValue(EntryDef def, double value) {
        // Same formatting as generateRandomValue, so text made from a tier-generated value parses
        // back through numericValue.
        if (def.type() == EntryType.PERCENTAGE) {
            return String.format(Locale.ROOT, "%.1f%%", value);
        } else if (def.type() == EntryType.INTEGER) {
            return String.valueOf((int) Math.round(value));
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }

    public static boolean isSword(class_1799 stack) {
        // A sword match accepts either of two types tested against the object from method_7909;
        // each predicate below tests that object the same way.
        class_1792 item = stack.method_7909();
        return item instanceof class_1829 || item instanceof class_1835;
    }
    public static boolean isAxe(class_1799 stack) {
        return stack.method_7909() instanceof class_1743;
    }
    public static boolean isWeapon(class_1799 stack) {
        return isSword(stack) || isAxe(stack);
    }
    public static boolean isTool(class_1799 stack) {
        class_1792 item = stack.method_7909();
        return item instanceof class_1810 || item instanceof class_1821 || item instanceof class_1794;
    }
    public static boolean isArmor(class_1799 stack) {
        return stack.method_7909() instanceof class_1738;
    }
    public static boolean isRanged(class_1799 stack) {
        class_1792 item = stack.method_7909();
        return item instanceof class_1753 || item instanceof class_1764;
    }
    public static boolean isFishingRod(class_1799 stack) {
        return stack.method_7909() instanceof class_1787;
    }
    public static boolean isShield(class_1799 stack) {
        return stack.method_7909() instanceof class_1819;
    }
    
    /** 判断物品是否可以拥有品质属性（武器/工具/装备/远程/钓竿/盾牌，以及其他有耐久、不可堆叠且非食物的物品） */
    public static boolean canHaveQuality(class_1799 stack) {
        // Null and empty stacks are rejected before any type test, so the later calls on stack and
        // item need no null checks.
        if (stack == null || stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        // 武器、工具、装备、远程、钓竿、盾牌可以拥有品质
        if (isWeapon(stack) || isTool(stack) || isArmor(stack) || isRanged(stack) || isFishingRod(stack) || isShield(stack)) {
            // All six categories that getEntriesForItem gives specific entries pass here first.
            // Other stacks pass only if all three checks in the final expression hold, one of
            // which is a maximum stack size of exactly 1.
            return true;
        }
        // 其他不可堆叠的、有耐久的物品也可以拥有品质
        // 排除：食物
        return stack.method_7963() && stack.method_7914() == 1 && !item.method_19263();
    }

    /**
     * Builds a new list on each call by adding groups for every predicate the stack matches. A
     * stack that matches several gets their union in this order, and a definition shared by two
     * matched groups, such as CRIT_CHANCE for sword and ranged, appears twice.
     */
    public static List<EntryDef> getEntriesForItem(class_1799 stack) {
        List<EntryDef> entries = new ArrayList<>();
        if (isSword(stack)) {
            Collections.addAll(entries, CRIT_CHANCE, CRIT_DAMAGE, WEAPON_DAMAGE, ATTACK_SPEED,
                LIFE_STEAL, SWEEP_RANGE, IGNITE_CHANCE, WITHER_CHANCE, POISON_CHANCE, KNOCKBACK,
                ARMOR_PENETRATION, FREEZE_CHANCE, LIGHTNING_CHANCE, XP_STEAL, EXECUTE);
        }
        // Axes get the full weapon list followed by the tool list, so they can roll both combat
        // and harvesting entries.
        if (isAxe(stack)) {
            Collections.addAll(entries, CRIT_CHANCE, CRIT_DAMAGE, WEAPON_DAMAGE, ATTACK_SPEED,
                LIFE_STEAL, SWEEP_RANGE, IGNITE_CHANCE, WITHER_CHANCE, POISON_CHANCE, KNOCKBACK,
                ARMOR_PENETRATION, FREEZE_CHANCE, LIGHTNING_CHANCE, XP_STEAL, EXECUTE);
            Collections.addAll(entries, DROP_RATE, MINING_SPEED, FORTUNE, SILK_TOUCH, CHAIN_DIG);
        }
        if (isTool(stack)) {
            Collections.addAll(entries, DROP_RATE, MINING_SPEED, FORTUNE, SILK_TOUCH, CHAIN_DIG);
        }

        if (isArmor(stack)) {
            Collections.addAll(entries, ARMOR_BONUS, HEALTH_BONUS, MOVE_SPEED, KNOCKBACK_RESIST, THORNS, FALL_RESIST,
                FIRE_RESIST, PROJECTILE_RESIST, DODGE, BLAST_RESIST, MAGIC_RESIST, DAMAGE_REDUCTION, FROST_ARMOR, NIGHT_VISION);
        }

        if (isRanged(stack)) {
            // Ranged items reuse the weapon crit entries along with their own arrow entries.
            Collections.addAll(entries, ARROW_DAMAGE, DRAW_SPEED, ARROW_SPEED, MULTI_SHOT, CRIT_CHANCE, CRIT_DAMAGE, PIERCING, INCENDIARY, SLOW_ARROW);
        }

        if (isFishingRod(stack)) {
            // Fishing rods get only the drop-rate entry on top of the general ones.
            entries.add(DROP_RATE);
        }

        if (isShield(stack)) {
            Collections.addAll(entries, SHIELD_BLOCK, SHIELD_BASH, SHIELD_COOLDOWN, SHIELD_REFLECT, SHIELD_RECOVERY, SHIELD_AURA);
        }

        // 通用词条适用于所有使用品质的物品
        Collections.addAll(entries, XP_BONUS, DURABILITY_BONUS, LUCK);

        // 兜底：如果物品类型未被识别，确保至少有基础词条可用
        if (entries.isEmpty()) {
            Collections.addAll(entries, WEAPON_DAMAGE, CRIT_CHANCE, ATTACK_SPEED, HEALTH_BONUS, MOVE_SPEED, XP_BONUS, DURABILITY_BONUS, LUCK);
        }

        // The general entries are always added, so the returned list is never empty and has at
        // least three definitions.
        return entries;
    }

    /** 根据 id 查找词条定义 */
    public static EntryDef findById(String id) {
        // 先尝试按 id 匹配（忽略大小写）
        for (Field field : EntryRegistry.class.getDeclaredFields()) {
            // Scans this class's own fields and keeps only those typed EntryDef, which are the
            // static constants above; field.get(null) works because they are static.
            if (field.getType() != EntryDef.class) continue;
            try {
                EntryDef def = (EntryDef) field.get(null);
                // The first pass compares ids with case ignored, so "CRIT_CHANCE" finds
                // crit_chance.
                if (def.id().equalsIgnoreCase(id)) return def;
            } catch (IllegalAccessException e) { /* ignore */ }
        }
        // 再尝试按显示名匹配
        for (Field field : EntryRegistry.class.getDeclaredFields()) {
            // The second pass matches display names exactly. If neither pass matches, a FLAT
            // GENERAL definition is built that uses the given text as both id and name, with
            // infinite bounds and step 0, so generateValueForTier neither rounds nor clamps for
            // it.
            if (field.getType() != EntryDef.class) continue;
            try {
                EntryDef def = (EntryDef) field.get(null);
                if (def.displayName().equals(id)) return def;
            } catch (IllegalAccessException e) { /* ignore */ }
        }
        // 未找到：返回一个兜底 EntryDef
        return new EntryDef(id, id, EntryType.FLAT, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 0, EntryCategory.GENERAL);
    }
}
