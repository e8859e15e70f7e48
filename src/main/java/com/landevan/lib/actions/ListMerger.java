/*
 * Each overload appends the page's rows to the old data's own list and returns that same old
 * object, so any existing reference to it already sees the new rows. Both arguments and their
 * lists must be non-null. The page's list is only read.
 */
package com.landevan.lib.actions;

import com.landevan.lib.model.BrandGoodsResult;
import com.landevan.lib.model.ClassFicZoneSearchGoodsListResult;
import com.landevan.lib.model.OrderListResult;
import com.landevan.lib.model.ReturnOrderListResult;

/**
 * Appends a loaded page's rows to the rows already shown and returns the grown data.
 */
public class ListMerger {

	public static OrderListResult.Data merge(OrderListResult.Data old, OrderListResult.Data page) {
		old.getDataList().addAll(page.getDataList());
		return old;
	}

	public static ReturnOrderListResult.Data merge(ReturnOrderListResult.Data old,
			ReturnOrderListResult.Data page) {
		old.getDataList().addAll(page.getDataList());
		return old;
	}

	public static BrandGoodsResult.Data merge(BrandGoodsResult.Data old, BrandGoodsResult.Data page) {
		old.getDataList().addAll(page.getDataList());
		return old;
	}

	public static ClassFicZoneSearchGoodsListResult.Data merge(ClassFicZoneSearchGoodsListResult.Data old,
			ClassFicZoneSearchGoodsListResult.Data page) {
		old.getDataList().addAll(page.getDataList());
		return old;
	}
}
