package com.zalrezo.gundam.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Envelope of the API answers: Code 1 is success, Data is converted to the caller's class by
 * HttpUtil.dataSwitch. Code is an Integer and stays null when absent. The msgtype key is lowercase.
 */
public class ResultWrapper<T> {

	@JsonProperty
	private int R;
	@JsonProperty
	private Integer Code;
	@JsonProperty
	private String Msg;
	@JsonProperty
	private T Data;
	@JsonProperty
	private String Sign;
	@JsonProperty
	private int msgtype;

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

	public T getData() {
		return Data;
	}

	public void setData(T data) {
		Data = data;
	}

	public int getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}
}
