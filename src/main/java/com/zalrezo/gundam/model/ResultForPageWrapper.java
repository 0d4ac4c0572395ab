/*
 * Outer envelope of a paged response. It holds the status fields R and Code, a Msg text, a Sign
 * string and a ResultForPageWrapperInfo data block, each read from the JSON key of the same
 * spelling.
 */
package com.zalrezo.gundam.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class ResultForPageWrapper<T> {
	@JsonProperty
	private int R;
	@JsonProperty
	private String Msg;
	/**
	 * A boxed Integer, so a missing "Code" stays null, unlike R; check it for null before unboxing
	 * or compare it with equals.
	 */
	@JsonProperty
	private Integer Code;
	@JsonProperty
	private ResultForPageWrapperInfo<T> Data;
	@JsonProperty
	private String Sign;
	
	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}

	public int getR() {
		return R;
	}

	public void setR(int r) {
		R = r;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public Integer getCode() {
		return Code;
	}

	public void setCode(Integer code) {
		Code = code;
	}  

	public ResultForPageWrapperInfo<T> getData() {
		return Data;
	}

	public void setData(ResultForPageWrapperInfo<T> data) {
		Data = data;
	}

}
