/*
 * Single-method contract for anything that can be told to refresh.
 */
package com.sg.ixvetec.all.ui.main;

public interface Refreshable {
    void refresh();
}
