/*
 * Bundles an order with its store and sale service in one Serializable object; each part is set
 * through a setter that returns this for chaining and stays null until set.
 */
package com.evderen.cwb.model;

import com.evderen.cwb.carwash.StoreInfo;

import java.io.Serializable;

public class OrderAllInfo 
implements Serializable
{
	private Order 		m_Order;
	private StoreInfo 	m_Store;
	private SaleServiceInfo 	m_Service;
	
	public OrderAllInfo setOrder(Order order){
		m_Order = order;
		return this;
	}
	public Order getOrder(){
		return m_Order;
	}
	
	public OrderAllInfo setStore(StoreInfo store){
		m_Store = store;
		return this;
	}
	public StoreInfo getStore(){
		return m_Store;
	}
	
	public OrderAllInfo setService(SaleServiceInfo service){
		m_Service = service;
		return this;
	}
	public SaleServiceInfo getService(){
		return m_Service;
	}
}
