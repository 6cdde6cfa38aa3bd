/*
 * A read-only record whose fields Gson fills from the change_desc, add_time, supplier_bond and
 * biaoshi keys. The Java names differ from the keys, so only the annotations link them.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class MarginRecord {
    @SerializedName("change_desc")
    private String entry;
    @SerializedName("add_time")
    private String date;
    @SerializedName("supplier_bond")
    private String moneySum;
    /**
     * The biaoshi key is read as an int. The constructor never sets it, so records built in code
     * report 0 from getExpenseType.
     */
    @SerializedName("biaoshi")
    private int expenseType;

    /**
     * Lets code create entries without JSON. The date and amount are kept exactly as the text
     * passed in.
     */
    public MarginRecord(String entry, String date, String moneySum) {
        super();
        this.entry = entry;
        this.date = date;
        this.moneySum = moneySum;
    }

    public String getEntry() {
        return entry;
    }

    public String getDate() {
        return date;
    }

    public String getMoneySum() {
        return moneySum;
    }

    public int getExpenseType() {
        return expenseType;
    }
}
