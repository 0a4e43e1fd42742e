/*
 * Variation subtype with no added state, only a fixed serialization version.
 */
package com.zenvolix.models;

import com.valvoro.plataformmodels.Variation;

public class TrayVariant extends Variation {
	
	private static final long serialVersionUID = 1L;
}
