/*
 * Static helpers that join cart product and variant ids into comma-separated lists, append query
 * parameters to a URL, and format a price after a currency symbol.
 */
package com.zenvolix.utils;

import com.zenvolix.models.TrayCartObject;
import com.valvoro.plataformcommunication.models.ConnectionUrlParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TrayUrlFormatter {

	public TrayUrlFormatter(){
		
	}
	
	
	public static String createUrlProductCart(ArrayList<TrayCartObject> cartObjects){
		
		String idsProducts = "";

		for(TrayCartObject obj : cartObjects){
			idsProducts = idsProducts + obj.getProductId() + ",";
		}
		
		// Drops the trailing comma. For example, ids 5 and 7 give "5,7"; an empty cart gives an
		// empty string.
		if(idsProducts.length() > 0){
			idsProducts = idsProducts.substring(0,idsProducts.length() - 1);
		}
		
		return idsProducts;
	}

	public static String createUrlVariantsProductCart(ArrayList<TrayCartObject> cartObjects){

		String variants = "";

		for(TrayCartObject obj : cartObjects){
			// Variants equal to "0" are left out.
			if(!obj.getVariant().equals("0")){
				variants = variants + obj.getVariant() + ",";
			}
		}

		if(variants.length() > 0){
			variants = variants.substring(0, variants.length() - 1);
		}
		
		return variants;
	}
	
	public static String urlFormatterWithParams(String url,ArrayList<ConnectionUrlParams> arrayParams) throws Exception {

		if(arrayParams != null){
			url += "&";
			for (ConnectionUrlParams param : arrayParams){
				url += param.getKey() + "=" + param.getValue() + "&";
			}

			// Removes the final &. With an empty list this strips the one just added and leaves
			// url unchanged. Keys and values are not encoded.
			url = url.substring(0, url.length() - 1);
		}

		return url;
	}

	public static String convertToMoney(String cifra,String value){
		
		// "0.00" forces two decimals, so "$" and "12.5" give "$ 12.50". The decimal separator
		// follows the default locale.
		DecimalFormat mdf = new DecimalFormat("0.00");
		
		return cifra + " " + mdf.format(Double.parseDouble(value));
	}
	
	
}
