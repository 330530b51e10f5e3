/*
 * Money of a charge: the value in currency units, a currency code such as BRL, and a Summary of
 * total, paid and refunded; the tests show values crossing JSON as whole cents.
 */
package br.com.lanbemex.pagseguro.charges;

import java.math.BigDecimal;

public class Amount {

	private BigDecimal value;
	private String currency;
	private Summary summary;

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Summary getSummary() {
		return summary;
	}

	public void setSummary(Summary summary) {
		this.summary = summary;
	}
}
