package br.com.lanbemex.pagseguro.operation;

/**
 * Base URLs without a trailing slash, since operation paths starting with "/" are appended
 * directly.
 */
public enum Ambiente {

	PRODUCTION("https://api.pagseguro.com"),
	SANDBOX("https://sandbox.api.pagseguro.com");

	private String urlWs;

	Ambiente(String urlWs) {
		this.urlWs = urlWs;
	}

	public String getUrlWebservice() {
		return urlWs;
	}

}
