// Minecraft 的替身（stand-in）：代替 Minecraft 的 class_1819（盾牌 ShieldItem），只有 EntryRegistry 用到的类型。
package net.minecraft;

public class class_1819 extends class_1792 {
    public class_1819(int maxDamage) {
        super(1, maxDamage, false);
    }
}
