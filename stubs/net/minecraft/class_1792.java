// Minecraft 的替身（stand-in）：代替 Minecraft 的 class_1792（物品 Item），只有 EntryRegistry 调用的成员。
package net.minecraft;

/** 物品：最大堆叠数、耐久（0 为无耐久）与是否食物由构造器给出 */
public class class_1792 {
    final int maxCount;
    final int maxDamage;
    private final boolean food;

    /**
     * Minecraft's Item takes a settings object instead.
     */
    public class_1792(int maxCount, int maxDamage, boolean food) {
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
        this.food = food;
    }

    /** 是否为食物 */
    public boolean method_19263() {
        return food;
    }
}
