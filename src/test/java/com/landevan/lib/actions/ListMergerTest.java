package com.landevan.lib.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.landevan.lib.model.BrandGoodsResult;
import com.landevan.lib.model.OrderListResult;

import org.junit.Test;

public class ListMergerTest {

	private final Gson gson = new Gson();

	@Test
	public void nextPageRowsAreAppended() {
		OrderListResult.Data orders = gson.fromJson(
				"{\"total\":3,\"data\":[{\"order_id\":\"a\"},{\"order_id\":\"b\"}]}", OrderListResult.Data.class);
		OrderListResult.Data page = gson.fromJson("{\"data\":[{\"order_id\":\"c\"}]}", OrderListResult.Data.class);
		OrderListResult.Data merged = ListMerger.merge(orders, page);
		assertEquals(3, merged.getDataList().size());
		assertEquals("c", merged.getChildData().get(2).getOrderId());

		BrandGoodsResult.Data brands = gson.fromJson("{\"list\":[{\"id\":1}]}", BrandGoodsResult.Data.class);
		BrandGoodsResult.Data empty = gson.fromJson("{}", BrandGoodsResult.Data.class);
		BrandGoodsResult.Data more = gson.fromJson("{\"list\":[{\"id\":2}]}", BrandGoodsResult.Data.class);
		assertSame(brands, ListMerger.merge(ListMerger.merge(brands, empty), more));
		assertEquals(2, brands.getBrandGoodsList().get(1).getmId());
	}
}
