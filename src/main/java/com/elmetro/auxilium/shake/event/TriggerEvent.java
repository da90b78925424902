/*
 * Immutable value object naming a triggered item by name, category and list name, with equality,
 * hash and text form all built from those three fields, any of which may be null.
 */
package com.elmetro.auxilium.shake.event;

import java.util.Objects;

public final class TriggerEvent {
    private final String itemCategory;
    private final String itemListName;
    private final String itemName;

    public TriggerEvent(String itemName, String itemCategory, String itemListName) {
        this.itemName = itemName;
        this.itemCategory = itemCategory;
        this.itemListName = itemListName;
    }

    public final String getItemCategory() {
        return this.itemCategory;
    }

    public final String getItemListName() {
        return this.itemListName;
    }

    public final String getItemName() {
        return this.itemName;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise equality needs another TriggerEvent whose
        // three fields match pairwise, with Objects.equals treating two nulls as equal.
        if (this != obj) {
            if (obj instanceof TriggerEvent) {
                TriggerEvent triggerEvent = (TriggerEvent) obj;
                if (Objects.equals(this.itemName, triggerEvent.itemName) && Objects.equals(this.itemCategory, triggerEvent.itemCategory) && Objects.equals(this.itemListName, triggerEvent.itemListName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String value = this.itemName;
        int itemListNameHash = 0;
        // Standard 31-multiplier hash with null counted as 0: fields a, b, c give (a·31 + b)·31 +
        // c, that is a·961 + b·31 + c, wrapping on int overflow.
        int hashCode = (value != null ? value.hashCode() : 0) * 31;
        value = this.itemCategory;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.itemListName;
        if (value != null) {
            itemListNameHash = value.hashCode();
        }
        return hashCode + itemListNameHash;
    }

    @Override
    public String toString() {
        return "TriggerEvent(itemName=" + this.itemName + ", itemCategory=" + this.itemCategory + ", itemListName=" + this.itemListName + ")";
    }
}
