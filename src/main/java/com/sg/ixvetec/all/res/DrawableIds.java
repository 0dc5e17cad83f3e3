package com.sg.ixvetec.all.res;

import com.sg.ixvetec.all.R;

/**
 * View ids of Send2PCActivity's layout: the address text and the toolbar.
 */
public class DrawableIds {
    public static final int first = R.id.first;
    public static final int toolbar = R.id.toolbar;
}
