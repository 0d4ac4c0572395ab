/*
 * Carries one formation entry read through Jackson 1.x (org.codehaus). Each capitalized private
 * field is marked @JsonProperty with no name, so the field name itself is the JSON key, for
 * example "FormationID" or "BigImg". Entries of this type make up the rdata list of
 * CocFormationResultInfo.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class CocFormationInfo implements Serializable {
	@JsonProperty
	private String BigImg;
	/**
	 * FormationID is a primitive long, so it reads 0 rather than null when the key is absent.
	 */
	@JsonProperty
	private long FormationID;
	@JsonProperty
	private String FormationIco;
	@JsonProperty
	private String FileUrl;
	@JsonProperty
	private String Mark;
	@JsonProperty
	private String FormationGrade;
	@JsonProperty
	private String FormationName;

	public String getBigImg() {
		return BigImg;
	}

	public void setBigImg(String bigImg) {
		BigImg = bigImg;
	}

	public long getFormationID() {
		return FormationID;
	}

	public void setFormationID(long formationID) {
		FormationID = formationID;
	}

	public String getFormationIco() {
		return FormationIco;
	}

	public void setFormationIco(String formationIco) {
		FormationIco = formationIco;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}

	public String getMark() {
		return Mark;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

	public String getFormationGrade() {
		return FormationGrade;
	}

	public void setFormationGrade(String formationGrade) {
		FormationGrade = formationGrade;
	}

	public String getFormationName() {
		return FormationName;
	}

	public void setFormationName(String formationName) {
		FormationName = formationName;
	}

}
