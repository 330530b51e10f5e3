/*
 * One charge to create: the caller's referenceId, which the response echoes, plus the Amount and
 * PaymentMethod. Order carries a list of these, and RequisicaoTest also passes a whole Order to
 * Requisicao.cobrar.
 */
package br.com.lanbemex.pagseguro.charges.request;

import br.com.lanbemex.pagseguro.charges.Amount;
import br.com.lanbemex.pagseguro.charges.PaymentMethod;

public class Charge {

	private String referenceId;
	private Amount amount;
	private PaymentMethod paymentMethod;

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public Amount getAmount() {
		return amount;
	}

	public void setAmount(Amount amount) {
		this.amount = amount;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(PaymentMethod paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
}
