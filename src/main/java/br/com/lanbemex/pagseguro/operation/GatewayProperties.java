/*
 * Holds the settings that Requisicao and RequisicaoOrder read. The token is sent as the
 * Authorization header. The environment's base URL prefixes every operation path, so the
 * environment must be set before any call is made.
 */
package br.com.lanbemex.pagseguro.operation;

public class GatewayProperties {

	private String autenticacao;
	private String token;
	private Ambiente ambiente;
	private boolean authenticationSuccessfull;

	public String getAutenticacao() {
		return autenticacao;
	}

	public void setAutenticacao(String autenticacao) {
		this.autenticacao = autenticacao;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isAuthenticationSuccessfull() {
		return authenticationSuccessfull;
	}

	public void setAuthenticationSuccessfull(boolean authenticationSuccessfull) {
		this.authenticationSuccessfull = authenticationSuccessfull;
	}

	public Ambiente getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(Ambiente ambiente) {
		this.ambiente = ambiente;
	}
}
