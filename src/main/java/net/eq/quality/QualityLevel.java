/*
 * Eight quality grades that EntryRegistry uses for entry-count and color-tier rolls.
 */
package net.eq.quality;

/** 物品品质，由低到高 */
public enum QualityLevel {
    INFERIOR, COMMON, FINE, EXCELLENT, EPIC, LEGENDARY, MYTHIC, GENESIS
}
