/*
 * Running totals of a charge as responses report them; each partial refund raises refunded, and
 * the tests expect CANCELED once refunded equals paid.
 */
package br.com.lanbemex.pagseguro.charges;

import java.math.BigDecimal;

public class Summary {

	private BigDecimal total;
	private BigDecimal paid;
	private BigDecimal refunded;

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getPaid() {
		return paid;
	}

	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}

	public BigDecimal getRefunded() {
		return refunded;
	}

	public void setRefunded(BigDecimal refunded) {
		this.refunded = refunded;
	}
}
