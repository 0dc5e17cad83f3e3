/*
 * Holds two fixed arrays of compiled attribute resource ids: attrIds with fifteen entries and
 * styleAttrIds with eight. The final class exposes only these two public static arrays.
 */
package com.sg.ixvetec.all;

// Attribute resource ids, as compiled
public final class ResourceIds {
    public static final int[] attrIds={
            2130903350,
            2130903591,
            2130903592,
            2130903728,
            2130903729,
            2130903730,
            2130903731,
            2130903732,
            2130903733,
            2130903734,
            2130903735,
            2130903736,
            2130903737,
            2130903738,
            2130903739,
    };
    public static final int[] styleAttrIds=new int[]{
            2130903770,
            2130903771,
            2130903772,
            2130903773,
            2130903774,
            2130903775,
            2130903776,
            2130903777,
    };
}
