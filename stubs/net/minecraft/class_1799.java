// Minecraft 的替身（stand-in）：代替 Minecraft 的 class_1799（物品堆 ItemStack），只有 EntryRegistry 调用的成员。
package net.minecraft;

/** 物品堆：所有回答都来自其物品与数量 */
public class class_1799 {
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** 物品 */
    public class_1792 method_7909() {
        // Returns the stored item even when the stack is empty, unlike Minecraft, which returns
        // air.
        return item;
    }

    /** 是否为空：无物品或数量为 0 */
    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /** 是否有耐久 */
    public boolean method_7963() {
        return !method_7960() && item.maxDamage > 0;
    }

    /** 最大堆叠数 */
    public int method_7914() {
        return item.maxCount;
    }
}
