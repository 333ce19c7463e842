/*
 * Stand-in for the DianJin ad and offer-wall SDK's banner colours: background, app name, detail,
 * reward text and the overlay shown over a touched banner.
 */
package com.nd.dianjin.utility;

public class BannerColorConfig {

	private int backgroundColor = 0xff1673b1;
	private int nameColor = 0xffffffff;
	private int detailColor = 0xffffff66;
	private int rewardColor = 0xffffffff;
	private int overlayColor = 0xff000000;

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getNameColor() {
		return nameColor;
	}

	public void setNameColor(int color) {
		nameColor = color;
	}

	public int getDetailColor() {
		return detailColor;
	}

	public void setDetailColor(int color) {
		detailColor = color;
	}

	public int getRewardColor() {
		return rewardColor;
	}

	public void setRewardColor(int color) {
		rewardColor = color;
	}

	public int getOverlayColor() {
		return overlayColor;
	}

	public void setOverlayColor(int color) {
		overlayColor = color;
	}
}
