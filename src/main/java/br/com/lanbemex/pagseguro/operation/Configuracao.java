/*
 * Pairs each gateway setting (authentication email and token, environment, active flag) with a
 * fixed string key that getValue returns.
 */
package br.com.lanbemex.pagseguro.operation;

public enum Configuracao {
	AUTHENTICATION_EMAIL("pagseguro_autenticacao_email"),
	AUTHENTICATION_TOKEN("pagseguro_autenticacao_token"),
	AMBIENTE("pagseguro_ambiente"),
	PAGSEGURO_ATIVO("pagseguro_ativo");

	private String value;

	Configuracao(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
