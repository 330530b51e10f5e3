/*
 * Buyer of an Order, with name, email and taxId; OrderResponse reads the same type back, and the
 * test gateway refuses an order whose customer has no name.
 */
package br.com.lanbemex.pagseguro.charges.request;

public class Customer {

	private String name;
	private String email;
	private String taxId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTaxId() {
		return taxId;
	}

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}
}
