/*
 * Maps order operations to paths that are appended to the environment's base URL; {id-cobranca}
 * stands for a charge id.
 */
package br.com.lanbemex.pagseguro.operation;

public enum ServicoOrder {

	CRIAR_E_PAGAR_PEDIDO("/orders"),
	DEVOLVER_PEDIDO("/charges/{id-cobranca}/cancel");

	private String uri;
	
	ServicoOrder(String uri) {
		this.uri = uri;
	}
	
	public String getUri() {
		return uri;
	}
}
