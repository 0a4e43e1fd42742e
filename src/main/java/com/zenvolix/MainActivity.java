/*
 * Runs a fixed sequence of store API calls when the activity is created and logs what comes back.
 * onCreate loads the store information, and each success callback starts the next step:
 * categories, then a login with built-in credentials, then the user's addresses. Any conversion or
 * connection error is logged under the tag APP and ends the chain there. The remaining public
 * methods run other requests, such as products and cart insertion, and are not reached from
 * onCreate.
 */
package com.zenvolix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.valvoro.plataformmodels.Address;
import com.valvoro.plataformmodels.Option;
import com.valvoro.plataformmodels.Product;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.User;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		// Each step is started from inside the previous step's success callback, so the order is
		// always store, categories, login, addresses.
		ServiceApiMapper.getApi(this).getStoreInformation(new ConvertObjectListener() {
			
			@Override
			public void onConversionSuccess(Object object) {
				getCategories();
			}
			
			@Override
			public void onConversionError(String message) {
				Log.v("APP", message);
			}
			
			@Override
			public void onConnectionError(String message) {
				Log.v("APP", message);
			}
		});
	}
	
	private void getCategories(){
		ServiceApiMapper.getApi(this).getCategories(new ConvertListObjectListener() {
			
			@Override
			public void onConversionSuccess(ArrayList<?> listObjects) {
				// The category list itself is ignored; success only advances the chain to login.
				login();
			}
			
			@Override
			public void onConversionError(String message) {
				Log.v("APP", message);
			}
			
			@Override
			public void onConnectionError(String message) {
				Log.v("APP", message);
			}
		});
	}
	
	private void login(){
		User user = new User();
		user.setEmail("tester@shop.example");
		user.setPassword("PASSWORD_PLACEHOLDER");
		
		// The success callback carries no data; reaching it is the only signal used to go on to
		// the addresses request.
		ServiceApiMapper.getApi(this).loginUser(user, new ConvertResponseListener() {
			
			@Override
			public void onConversionSuccess() {
				getAddresses();
			}
			
			@Override
			public void onConversionError(String message) {
				Log.v("APP", message);
			}
			
			@Override
			public void onConnectionError(String message) {
				Log.v("APP", message);
			}
		});
	}
	
	private void getAddresses(){
		ServiceApiMapper.getApi(this).getUserAddresses(new ConvertListObjectListener() {
			
			@Override
			public void onConversionSuccess(ArrayList<?> listObjects) {
				// Last step of the chain; the list is only logged.
				Log.v("APP", listObjects.toString());
			}
			
			@Override
			public void onConversionError(String message) {
				Log.v("APP", message);
			}
			
			@Override
			public void onConnectionError(String message) {
				Log.v("APP", message);
			}
		});
	}
	
	public void getSimulateValues(){
		ServiceApiMapper.getApi(this).getTrayCheckoutTransationValues(new ConvertListObjectListener() {
			
			@Override
			public void onConversionSuccess(ArrayList<?> listObjects) {
				// Only logs a marker when a list arrives; its contents are not read.
				if(listObjects!=null)
					Log.v("APP", "SHOW");
			}
			
			@Override
			public void onConversionError(String message) {
				Log.v("APP", message);
			}
			
			@Override
			public void onConnectionError(String message) {
				Log.v("APP", message);
			}
		});
	}
	
	public void createAddress(){
		// Sets two address lines, number, neighborhood and state; other fields keep whatever
		// defaults Address gives them.
		Address address = new Address();
		
		address.setAddressLine1("Rua A");
		address.setAddressLine2("SALA 2");
		address.setNumber("2899");
		address.setNeighborhood("Batel");
		address.setState("PR");
		
		ServiceApiMapper.getApi(this).createAddress(address, new ConvertResponseListener() {
			
			@Override
			public void onConversionSuccess() {
				Log.v("APP", "SHOW");
			}
			
			@Override
			public void onConversionError(String message) {
				Log.v("APP", message);
			}
			
			@Override
			public void onConnectionError(String message) {
				Log.v("APP", message);
			}
		});
	}
	
	public void getProducts(){
		// The trailing 1 and 10 are passed through to getAllProducts unchanged.
		ServiceApiMapper.getApi(this).getAllProducts(new ConvertListObjectListener() {
			
			@Override
			public void onConversionSuccess(ArrayList<?> listObjects) {
				// The unchecked cast assumes the list holds Product objects; an empty result stops
				// here, otherwise only the first product is fetched in full.
				ArrayList<Product> list = (ArrayList<Product>) listObjects;
				if(list.size() > 0)
					getProductById(list.get(0));
			}
			
			@Override
			public void onConversionError(String message) {
				Log.v("APP", message);
			}
			
			@Override
			public void onConnectionError(String message) {
				Log.v("APP", message);
			}
			
		}, 1, 10);
	}
	
	private void getProductById(Product product){
		ServiceApiMapper.getApi(this).getProductByID(product, new ConvertObjectListener() {
			
			@Override
			public void onConversionSuccess(Object object) {
				// A null result is skipped; a non-null one goes on to the cart.
				Product product = (Product) object;
				if(product != null){
					insertProductOnCart(product);
				}
			}
			
			@Override
			public void onConversionError(String message) {
				Log.v("APP", message);
			}
			
			@Override
			public void onConnectionError(String message) {
				Log.v("APP", message);
			}
		});
	}
	
	private void insertProductOnCart(Product product){
		// Replaces the product's option with a copy holding the same name and only the first
		// variation, so the cart gets a single variation; a product with no option or no
		// variations fails here with an exception.
		Option option = new Option();
		option.setName(product.getOption().getName());
		
		option.addVariations(product.getOption().getVariations().get(0));
		
		product.setOption(option);
		
		// Wraps the product with the value 1000 and sends it as a one-item list.
		ProductCart productCart = new ProductCart(product, 1000);
		ArrayList<ProductCart> listProducts = new ArrayList<ProductCart>();
		listProducts.add(productCart);
		ServiceApiMapper.getApi(this).insertProductsOnCart(listProducts, new ConvertResponseListener() {
			
			@Override
			public void onConversionSuccess() {
				Log.v("APP", "SHOW");
			}
			
			@Override
			public void onConversionError(String message) {
				Log.v("APP", message);
			}
			
			@Override
			public void onConnectionError(String message) {
				Log.v("APP", message);
			}
		});
	}
}
