/*
 * An order to create: its referenceId, the Customer, the Items bought and the Charges that pay for
 * them. RequisicaoOrder.cobrarOrder sends it whole; in the example, 2 × 10.00 + 39.90 gives the
 * single charge's 59.90.
 */
package br.com.lanbemex.pagseguro.charges.request;

import java.util.List;

public class Order {

	private String referenceId;
	private Customer customer;
	private List<Item> items;
	private List<Charge> charges;

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public List<Charge> getCharges() {
		return charges;
	}

	public void setCharges(List<Charge> charges) {
		this.charges = charges;
	}
}
