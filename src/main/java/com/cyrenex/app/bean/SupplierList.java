/*
 * Result wrapping a supplier_list of Supplier records, which is null when absent.
 */
package com.cyrenex.app.bean;

import java.util.List;

//商户列表
public class SupplierList extends Result {

    public List<Supplier> supplier_list;
}
