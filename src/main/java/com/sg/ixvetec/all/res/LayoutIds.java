package com.sg.ixvetec.all.res;

import com.sg.ixvetec.all.R;

public class LayoutIds {
    public static final int main = R.layout.activity_send2pc;
}
