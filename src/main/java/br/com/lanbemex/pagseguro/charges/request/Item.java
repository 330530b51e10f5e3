/*
 * One order line: reference, name, quantity and unit price in currency units. The unit price is
 * sent as cents, as the logged request shows 10.00 going out as unit_amount 1000, and comes back
 * as 10.00.
 */
package br.com.lanbemex.pagseguro.charges.request;

import java.math.BigDecimal;

public class Item {

	private String referenceId;
	private String name;
	private Integer quantity;
	private BigDecimal unitAmount;

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getUnitAmount() {
		return unitAmount;
	}

	public void setUnitAmount(BigDecimal unitAmount) {
		this.unitAmount = unitAmount;
	}
}
