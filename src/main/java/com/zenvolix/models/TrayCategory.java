/*
 * Category subtype that adds nothing beyond a fixed serialization version.
 */
package com.zenvolix.models;

import com.valvoro.plataformmodels.Category;

public class TrayCategory extends Category{
	private static final long serialVersionUID = 1L;
}
