/*
 * Rolls quality entries for one item from the command line: ITEM picks from the name table,
 * QUALITY must match a QualityLevel constant name exactly, and SEED is optional. Once
 * EntryRegistry accepts the stack, its entry definitions are shuffled and a rolled count of them
 * is kept. Each kept entry gets its own color tier, a value inside that tier and display text, and
 * is printed. A single Random serves every draw in a fixed order (shuffle, count, then tier and
 * value per entry), so a seed repeats a run only while that order is kept.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.eq.quality.EntryRegistry;
import net.eq.quality.EntryRegistry.ColorTier;
import net.eq.quality.EntryRegistry.EntryDef;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.*;

/**
 * 示例：扮演宿主与模组，为一件物品按品质掷出词条。
 * 用法：java -cp target/classes example/RollEntries.java ITEM QUALITY [SEED]
 */
public class RollEntries {
    public static void main(String[] args) {
        // 宿主的部分：每种替身物品一个名字
        Map<String, class_1792> items = new LinkedHashMap<>();
        items.put("sword", new class_1829(250));
        items.put("trident", new class_1835(250));
        items.put("axe", new class_1743(250));
        items.put("pickaxe", new class_1810(250));
        items.put("shovel", new class_1821(250));
        items.put("hoe", new class_1794(250));
        items.put("armor", new class_1738(240));
        items.put("bow", new class_1753(384));
        items.put("crossbow", new class_1764(465));
        items.put("fishing_rod", new class_1787(64));
        items.put("shield", new class_1819(336));
        items.put("shears", new class_1792(1, 238, false));
        items.put("bread", new class_1792(64, 0, true));
        items.put("stone", new class_1792(64, 0, false));

        QualityLevel quality = null;
        for (QualityLevel q : QualityLevel.values()) {
            if (args.length >= 2 && q.name().equals(args[1])) quality = q;
        }
        // If quality is non-null, args has at least two elements, so args[0] is read only when it
        // exists. With no arguments, the short-circuit stops before args[0].
        if (quality == null || !items.containsKey(args[0])) {
            System.err.println("用法: ITEM QUALITY [SEED]，ITEM 为 " + String.join("/", items.keySet())
                + "，QUALITY 为 " + java.util.Arrays.toString(QualityLevel.values()));
            System.exit(2);
        }
        // A SEED that is not a number makes Long.parseLong throw.
        Random random = args.length > 2 ? new Random(Long.parseLong(args[2])) : new Random();

        // 模组的部分
        class_1799 stack = new class_1799(items.get(args[0]), 1);
        if (!EntryRegistry.canHaveQuality(stack)) {
            System.out.println(args[0] + " 不能拥有品质");
            return;
        }
        // Shuffling is done on this new ArrayList, so the list returned by getEntriesForItem is
        // never reordered.
        List<EntryDef> defs = new ArrayList<>(EntryRegistry.getEntriesForItem(stack));
        Collections.shuffle(defs, random);
        // Taking the first count entries of the shuffled list samples without repeats. The cap
        // keeps subList in range: a fishing rod has 4 definitions (DROP_RATE plus 3 general), so a
        // roll of 7 becomes 4.
        int count = Math.min(EntryRegistry.getRandomEntryCount(quality, random), defs.size());
        System.out.println(args[0] + " " + quality + "：" + count + " 条词条");
        for (EntryDef def : defs.subList(0, count)) {
            ColorTier tier = EntryRegistry.rollColorTier(quality, random);
            double value = EntryRegistry.generateValueForTier(def, tier, random);
            String text = EntryRegistry.formatEntryValue(def, value);
            // Storing the tier ordinal makes the color come from the tier instead of being
            // inferred from the value.
            QualityEntry entry = new QualityEntry(def.id(), text, tier.ordinal());
            System.out.printf("%s %s %s #%06X 彩虹=%b%n", def.displayName(), text, tier,
                EntryRegistry.getEntryColor(entry), EntryRegistry.isRainbowTier(entry));
        }
    }
}
