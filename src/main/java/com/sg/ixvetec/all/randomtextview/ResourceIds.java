/*
 * Re-exports two drawable resource ids as public constants under plain field names.
 */
package com.sg.ixvetec.all.randomtextview;

import com.sg.ixvetec.all.R;

public final class ResourceIds {
  public static final int abstractBackground = R.drawable.abstract_background;
  public static final int abstractBackground3 = R.drawable.abstract_background_3;
}
