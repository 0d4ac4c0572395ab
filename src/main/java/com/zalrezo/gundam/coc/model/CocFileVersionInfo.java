/*
 * Serializable holder for a single int soVersion, which stays 0 until setSoVersion is called.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

public class CocFileVersionInfo implements Serializable {
	private int soVersion;

	public int getSoVersion() {
		return soVersion;
	}

	public void setSoVersion(int soVersion) {
		this.soVersion = soVersion;
	}

}
