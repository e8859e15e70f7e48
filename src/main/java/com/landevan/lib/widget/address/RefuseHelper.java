/*
 * Loads the refuse string into a static field shared by every user of this class; until init or
 * the constructor runs, refuseText is null.
 */
package com.landevan.lib.widget.address;

import android.content.Context;

import com.landevan.lib.R;

public class RefuseHelper {

    protected static   String refuseText;

    public  RefuseHelper(Context context) {

        this.refuseText = context.getString(R.string.refuse);
    }

    public  static void init(Context context) {
        new RefuseHelper(context);
    }

}
