/*
 * Result holding a bonus list plus a Num wrapper around a count.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class RedPackageList extends Result {

    public Num num;

    public class Num {
        public int num;
    }

    public ArrayList<RedPackage> list;
}
