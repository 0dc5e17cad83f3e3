/*
 * Common view of listed entries: title, numeric type code, size, path and id.
 */
package com.sg.ixvetec.all.common.items;

public interface Item {

    String getTitle();

    int getType();

    int getSize();

    String getPath();

    String getId();



}
