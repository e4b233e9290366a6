/*
 * Receives a tapped row's item as an Object, plus its position.
 */
package com.example.unique.classnote.adapters;

public interface ItemClickLintener {
    void onItemClicked(Object item, int position);
}
