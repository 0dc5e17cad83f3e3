/*
 * A named option with a checked flag that can be changed later. The no-argument constructor leaves
 * the name null, and no setter can change it.
 */
package com.sg.ixvetec.all.common.items;

public class ItemOption {
    private String name;
    private boolean checked;

    public ItemOption() {
    }

    public ItemOption(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


}
