/*
 * Card data for a payment: the number, expiry, security code and holder go out with a request,
 * while first and last digits come back in responses in place of the full number.
 */
package br.com.lanbemex.pagseguro.charges;

public class Card {

	private String number;
	/**
	 * Month and year are read together as one expiry month; the test gateway declines a card whose
	 * month is already past.
	 */
	private Integer expMonth;
	private Integer expYear;
	private String securityCode;
	private Holder holder;
	/**
	 * Filled from responses; the test gateway gives at most the first six and the last four
	 * characters of the number.
	 */
	private String firstDigits;
	private String lastDigits;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Integer getExpMonth() {
		return expMonth;
	}

	public void setExpMonth(Integer expMonth) {
		this.expMonth = expMonth;
	}

	public Integer getExpYear() {
		return expYear;
	}

	public void setExpYear(Integer expYear) {
		this.expYear = expYear;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public Holder getHolder() {
		return holder;
	}

	public void setHolder(Holder holder) {
		this.holder = holder;
	}

	public String getFirstDigits() {
		return firstDigits;
	}

	public void setFirstDigits(String firstDigits) {
		this.firstDigits = firstDigits;
	}

	public String getLastDigits() {
		return lastDigits;
	}

	public void setLastDigits(String lastDigits) {
		this.lastDigits = lastDigits;
	}
}
