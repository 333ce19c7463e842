/*
 * Stand-in for the DianJin ad and offer-wall SDK's offer record: one app on the offer wall.
 */
package com.nd.dianjin.utility;

public class AppInfo {

	private int id;
	private String packageName;
	private String name;
	private String version;
	private String updateTime;
	private String desc;
	private String detail;
	private String downloadUrl;
	private String iconUrl;
	private String moneyName;
	private String moneyUnit;
	private String operate;
	private float money;
	private int size;
	private int grade;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getMoneyName() {
		return moneyName;
	}

	public void setMoneyName(String moneyName) {
		this.moneyName = moneyName;
	}

	public String getMoneyUnit() {
		return moneyUnit;
	}

	public void setMoneyUnit(String moneyUnit) {
		this.moneyUnit = moneyUnit;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	/** The reward for installing and activating the app. */
	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	/** Package size in bytes. */
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}
}
