/*
 * Serializable pair of a permalink string and an enable flag, which is false until set.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;

public class OpenCartValvoroOpsStore implements Serializable {
	private static final long serialVersionUID = 1L;

	private String permalink;
	private boolean enable;

	public String getPermalink() {
		return permalink;
	}
	public void setPermalink(String permalink) {
		this.permalink = permalink;
	}
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
