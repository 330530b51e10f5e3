/*
 * Card holder, carrying only the name sent with the card.
 */
package br.com.lanbemex.pagseguro.charges;

public class Holder {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
