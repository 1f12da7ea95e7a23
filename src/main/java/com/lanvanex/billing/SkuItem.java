package com.lanvanex.billing;

/**
 * One item that the app sells: its id in the app and its name (SKU) in the store.
 */
public final class SkuItem {
	/**
	 * Neither field is checked; null sku is kept as given.
	 */
	final int id;
	final String sku;

	public SkuItem(int id, String sku) {
		this.id = id;
		this.sku = sku;
	}
}
