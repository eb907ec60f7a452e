package com.belviza.jtl.msql;

/**
 * A sample read from a JTL line, with its label, response code and URL.
 */
public class HttpSample extends Sample {

	private String httpCode;
	private String name;
	private String uri;

	public void setHttpCode(String httpCode) {
		this.httpCode = httpCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
