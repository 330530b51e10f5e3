/*
 * Lists the payment methods; only credit card is defined.
 */
package br.com.lanbemex.pagseguro.charges;

public enum PaymentType {
	CREDIT_CARD;
}
