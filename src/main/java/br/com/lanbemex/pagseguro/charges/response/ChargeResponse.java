/*
 * Read-only view of a charge as the gateway returns it. With no setters, it is filled only by
 * deserialization: the gateway's id, the caller's referenceId, status, creation and payment times,
 * amount with Summary, and the card's digits.
 */
package br.com.lanbemex.pagseguro.charges.response;

import br.com.lanbemex.pagseguro.charges.Amount;
import br.com.lanbemex.pagseguro.charges.PaymentMethod;

import java.util.Date;

public class ChargeResponse {

	private String id;
	private String referenceId;
	private ChargeStatus status;
	private Date createdAt;
	private Date paidAt;
	private Amount amount;
	private PaymentMethod paymentMethod;

	public String getId() {
		return id;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public ChargeStatus getStatus() {
		return status;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getPaidAt() {
		return paidAt;
	}

	public Amount getAmount() {
		return amount;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}
}
