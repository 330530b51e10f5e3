/*
 * Enumerates charge outcomes: paid, declined or canceled.
 */
package br.com.lanbemex.pagseguro.charges.response;

public enum ChargeStatus {
	PAID, DECLINED, CANCELED;
}
