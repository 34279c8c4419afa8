package com.selteza.cc.CustomUtils;

public interface OnItemSelectedListener {
    /**
     * Receives the selected item as text; the parameter name String is legal Java.
     */
    void onItemSelected(String String);
}
