/*
 * Exposes one constant, the C2D_MESSAGE permission name, formed by prefixing this package's name.
 */
package com.valsarex.tray.emachine;

public final class Manifest {

	public static final class permission {
		
		public static final String C2D_MESSAGE = "com.valsarex.tray.emachine.permission.C2D_MESSAGE";
	}
}
