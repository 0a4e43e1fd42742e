/*
 * The two kinds of app that a Store can be set up as.
 */
package com.valvoro.plataformmodels.interfaces;

public enum AppModel {
	BUSINESS, ENTERPRISE
}
