/*
 * How a charge is paid: the payment type, such as CREDIT_CARD, the number of installments, whether
 * to capture at once, and the Card; both requests and ChargeResponse use it.
 */
package br.com.lanbemex.pagseguro.charges;

public class PaymentMethod {

	private PaymentType type;
	private Integer installments;
	private Boolean capture;
	private Card card;

	public PaymentType getType() {
		return type;
	}

	public void setType(PaymentType type) {
		this.type = type;
	}

	public Integer getInstallments() {
		return installments;
	}

	public void setInstallments(Integer installments) {
		this.installments = installments;
	}

	public Boolean getCapture() {
		return capture;
	}

	public void setCapture(Boolean capture) {
		this.capture = capture;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}
}
