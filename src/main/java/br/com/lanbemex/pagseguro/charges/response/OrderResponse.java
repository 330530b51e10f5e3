/*
 * Read-only view of a created order, filled only by deserialization: the gateway's id, the
 * caller's referenceId, the creation time, the Customer and Items echoed back, and a
 * ChargeResponse for each charge that was sent.
 */
package br.com.lanbemex.pagseguro.charges.response;

import br.com.lanbemex.pagseguro.charges.request.Customer;
import br.com.lanbemex.pagseguro.charges.request.Item;

import java.util.Date;
import java.util.List;

public class OrderResponse {

	private String id;
	private String referenceId;
	private Date createdAt;
	private Customer customer;
	private List<Item> items;
	private List<ChargeResponse> charges;

	public String getId() {
		return id;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Customer getCustomer() {
		return customer;
	}

	public List<Item> getItems() {
		return items;
	}

	public List<ChargeResponse> getCharges() {
		return charges;
	}
}
