/*
 * Stand-in for the DianJin ad and offer-wall SDK's offer store: the offer apps received so far.
 */
package com.nd.dianjin.webservice;

import java.util.ArrayList;
import java.util.List;

public class DataModel {

	/** Every offer received (AppInfo), in the order shown. */
	public static List allAppInfoList = new ArrayList();
	/** Of a sorted answer: offers already installed, and not yet installed. */
	public static List installedAppList = new ArrayList();
	public static List notInstalledAppList = new ArrayList();
}
