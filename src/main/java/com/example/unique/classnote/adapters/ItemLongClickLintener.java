/*
 * Receives a long-pressed row's item as an Object, plus its position.
 */
package com.example.unique.classnote.adapters;

public interface ItemLongClickLintener {
    void onItemLongClicked(Object item, int position);
}
