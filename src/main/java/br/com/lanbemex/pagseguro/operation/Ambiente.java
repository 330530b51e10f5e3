package br.com.lanbemex.pagseguro.operation;

/**
 * Base URLs without a trailing slash, since operation paths starting with "/" are appended
 * directly. The system property "pagseguro_url_" plus the lower-case name (pagseguro_url_sandbox,
 * pagseguro_url_production), when set, replaces the constant's URL.
 */
public enum Ambiente {

	PRODUCTION("https://api.pagseguro.com"),
	SANDBOX("https://sandbox.api.pagseguro.com");

	private String urlWs;

	Ambiente(String urlWs) {
		this.urlWs = System.getProperty("pagseguro_url_" + name().toLowerCase(), urlWs);
	}

	public String getUrlWebservice() {
		return urlWs;
	}

}
