/*
 * Pairs a pushed service with the store that offers it, both fixed at construction, so the two
 * travel as one list element.
 */
package com.evderen.cwb.model;

import com.evderen.cwb.carwash.StoreInfo;

/**
 * 推送的服务与其所属商家
 */
public class ServiceStore {

	private StoreInfo m_store;
	private SaleServiceInfo m_service;

	public ServiceStore(StoreInfo store, SaleServiceInfo service) {
		this.m_store = store;
		this.m_service = service;
	}

	public StoreInfo getStore() {
		return m_store;
	}

	public SaleServiceInfo getService() {
		return m_service;
	}
}
