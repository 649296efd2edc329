/*
 * Plain bean for one row of the volume or weight dialog. Every value stays as the typed string and
 * starts as null, so readers must handle null or empty text and parse the numbers themselves. The
 * weight dialog reuses the length field, so the meaning of Chang depends on which dialog filled
 * it.
 */
package com.qg.freight.info;

/**
 * 体积/重量计算对话框的一行：序号字母，长宽高(cm)或重量(kg，存于 Chang)，件数。均为输入的文字。
 */
public class TiJIName_Info {

	private String TijiName; // 序号 A..Z
	private String Chang; // 长（重量对话框中为重量）
	private String Kuan; // 宽
	private String Gao; // 高
	private String Shuliang; // 件数

	public String getTijiName() {
		return TijiName;
	}

	public void setTijiName(String tijiName) {
		TijiName = tijiName;
	}

	public String getChang() {
		return Chang;
	}

	public void setChang(String chang) {
		Chang = chang;
	}

	public String getKuan() {
		return Kuan;
	}

	public void setKuan(String kuan) {
		Kuan = kuan;
	}

	public String getGao() {
		return Gao;
	}

	public void setGao(String gao) {
		Gao = gao;
	}

	public String getShuliang() {
		return Shuliang;
	}

	public void setShuliang(String shuliang) {
		Shuliang = shuliang;
	}
}
