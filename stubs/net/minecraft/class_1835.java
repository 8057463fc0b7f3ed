// Minecraft 的替身（stand-in）：代替 Minecraft 的 class_1835（三叉戟 TridentItem），只有 EntryRegistry 用到的类型。
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835(int maxDamage) {
        super(1, maxDamage, false);
    }
}
