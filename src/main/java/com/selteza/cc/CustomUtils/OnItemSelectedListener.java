package com.selteza.cc.CustomUtils;

public interface OnItemSelectedListener {
    /**
     * Receives the selected item as text.
     */
    void onItemSelected(String item);
}
