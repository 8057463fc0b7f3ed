/*
 * Holds one rolled entry as text. Its numeric value is parsed back on demand.
 */
package net.eq.quality;

/** 物品上掷出的一条词条：id（或显示名称）、显示数值与颜色分位 */
public class QualityEntry {
    private final String id;
    private final String value;
    private final int colorTier;

    /**
     * @param value     显示数值，如 "12.3%"
     * @param colorTier ColorTier 序号；负数表示未存分位，由数值决定颜色
     */
    public QualityEntry(String id, String value, int colorTier) {
        this.id = id;
        this.value = value;
        this.colorTier = colorTier;
    }

    public String getId() {
        return id;
    }

    /** 从显示数值解析出原始数值 */
    public double getNumericValue() {
        // Looks up the definition again on every call. findById also accepts display names and
        // unknown ids.
        return EntryRegistry.findById(id).numericValue(value);
    }

    public int getColorTier() {
        return colorTier;
    }
}
