package com.zalrezo.gundam.coc.model;

/**
 * 资源道具的开关（1 开，0 关），用 Gson 存到 CocConstants.COC_YJGZY_CONFIG_PATH
 */
public class CocResToolInfo {
	private int Zy;
	private int Cb;
	private int Jb;
	private int Yb;
	private int Sq;

	public int getZy() {
		return Zy;
	}

	public void setZy(int zy) {
		Zy = zy;
	}

	public int getCb() {
		return Cb;
	}

	public void setCb(int cb) {
		Cb = cb;
	}

	public int getJb() {
		return Jb;
	}

	public void setJb(int jb) {
		Jb = jb;
	}

	public int getYb() {
		return Yb;
	}

	public void setYb(int yb) {
		Yb = yb;
	}

	public int getSq() {
		return Sq;
	}

	public void setSq(int sq) {
		Sq = sq;
	}
}
