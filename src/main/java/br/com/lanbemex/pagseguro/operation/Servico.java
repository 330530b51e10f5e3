package br.com.lanbemex.pagseguro.operation;

/**
 * Charge paths, appended to the environment base URL; {id-cobranca} is a placeholder for the
 * charge id.
 */
public enum Servico {

	CRIAR_COBRANCA("/charges"),
	DEVOLVER_COBRANCA("/charges/{id-cobranca}/cancel");

	private String uri;

	Servico(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return uri;
	}
}
