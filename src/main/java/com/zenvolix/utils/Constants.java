/*
 * Holds shared constants for the store API client: HTTP status codes, client credentials and their
 * header names, base URLs, request parameter names, local storage keys, and the field names used
 * to build order, customer, address and cart payloads. Most of them are final literals.
 * ACESS_TOKEN_KEY, TRAY_COMMERCE_BASE_URL and STORE_CONFIG are mutable statics that any code can
 * reassign at runtime. DATA_BASE_NAME and the two URLs read through System.getProperty are
 * computed once, when the class initializes.
 */
package com.zenvolix.utils;

public class Constants {

	//ACCESS
	public static String ACESS_TOKEN_KEY = null;
	/**
	 * Computed once, at class initialization, from whatever ACESS_TOKEN_KEY holds at that moment.
	 * Because it is final and not a compile-time constant, later assignments to the key do not
	 * change it.
	 */
	public static final String DATA_BASE_NAME = "TRAY_COMMERCE_" + ACESS_TOKEN_KEY;

	//HTTP
	public static final int HTTP_NOT_FOUND_404 						= 404;
	public static final int HTTP_BAD_REQUEST_400 					= 400;
	public static final int HTTP_UNAUTHORIZED_401 					= 401;

	/**
	 * 200 OK and 201 Created are both 2xx success codes, so a success check that uses only one of
	 * them misses the other.
	 */
	public static final int HTTP_RESPONSE_SUCESS_200 				= 200;
	public static final int HTTP_RESPONSE_SUCESS_201 				= 201;

	//APP CLIENT
	public static final String LANVABEX_CLIENT_ID 					= "traycommerce";
	public static final String LANVABEX_APP_ID 						= "YOUR_APP_ID";
	public static final String LANVABEX_CLIENT_SECRET 				= "YOUR_CLIENT_SECRET";
	/**
	 * Read from the system property lanvabex.refresh.base.url when the class initializes, falling
	 * back to the literal address. Setting the property after the class has loaded has no effect.
	 */
	public static final String LANVABEX_REFRESH_BASE_URL 			= System.getProperty("lanvabex.refresh.base.url", "http://apps.shop-backend.example/traycommerce/");
	/**
	 * Header names sent to the backend at LANVABEX_REFRESH_BASE_URL. The values come from the
	 * LANVABEX_* constants above.
	 */
	public static final String HEADER_LANVABEX_CLIENT_ID			= "LanvabexClientId";
	public static final String HEADER_LANVABEX_CLIENT_SECRET		= "LanvabexClientSecret";
	public static final String HEADER_LANVABEX_CLIENT_STORE_CODE	= "TrayCommerceStoreCode";
	public static final String HEADER_LANVABEX_CLIENT_APP_ID		= "LanvabexAppId";
	public static final String HEADER_LANVABEX_CLIENT_ID_VALUE		= "traycommerce";

	//CONSTANTS
	public static final String CONVERT_ERROR_GENERIC				= "Error on conversion";
	public static final String REGISTRY_PARAM_NAME					= "registry";
	/**
	 * One comma-separated value with no spaces, paired with REGISTRY_PARAM_NAME as the registry
	 * parameter.
	 */
	public static final String REGISTRY_PARAM_VALUE					= "rg_obrigatorio,cpf,cnpj,sem_estoque,sem_imagem,sem_preco,sem_peso,preco_prod_indisponivel";

	//USER
	public static final String USER_NAME 							= "name";
	public static final String USER_EMAIL 							= "email";
	public static final String USER_PHONE  							= "phone";
	public static final String USER_CPF 							= "cpf";
	public static final String USER_RG 								= "rg";
	public static final String USER_PASSWORD 						= "password";


	//UTILS
	public static final String HEADER_VALUE_CONTENT_TYPE_DEFAULT 	= "application/x-www-form-urlencoded; charset=utf-8";
	/**
	 * Not final, so it can be reassigned at runtime. Because it is not a compile-time constant,
	 * every read sees the current value.
	 */
	public static String TRAY_COMMERCE_BASE_URL 				    = "https://api.commerce.tray.com.br/";

	/**
	 * Overridable through the tray.checkout.base.url property, read once at class load. The
	 * CURRENT variant below is a fixed literal that no property affects.
	 */
	public static final String TRAY_CHECKOUT_BASE_URL 				= System.getProperty("tray.checkout.base.url", "https://api.traycheckout.com.br/v2/");
	public static final String TRAY_CHECKOUT_BASE_URL_CURRENT 		= "https://api.traycheckout.com.br/edge/";
	/**
	 * %5B and %5D are the percent-encoded forms of [ and ], for array-style parameter names inside
	 * a URL.
	 */
	public static final String HEADER_ARRAY_OPEN 					= "%5B";
	public static final String HEADER_ARRAY_CLOSE 					= "%5D";

	//RESELLER
	public static final String HEADER_RESELLER_TOKEN_VALUE 			= "YOUR_RESELLER_TOKEN";


	//STORAGE MEMORY KEYS
	public static final String STORAGE_USER_TOKEN             		= "STORAGE_USER_TOKEN";
	public static final String STORAGE_USER_NAME           			= "STORAGE_USER_NAME";
	public static final String STORAGE_USER_EMAIL            		= "STORAGE_USER_EMAIL";
	public static final String STORAGE_USER_PHONE            		= "STORAGE_USER_PHONE";
	public static final String STORAGE_USER_CPF             		= "STORAGE_USER_CPF";
	public static final String STORAGE_USER_RG             			= "STORAGE_USER_RG";
	public static final String STORAGE_USER_ID          			= "STORAGE_USER_ID";

	/**
	 * Unlike the other keys it ends with an underscore, so it reads as a prefix rather than a
	 * complete key.
	 */
	public static final String STORAGE_USER_ADDRESSES_ITEM          = "STORAGE_USER_ADDRESSES_ITEM_";
	public static final String STORAGE_USER_ADDRESSES_ID_SIZE       = "STORAGE_USER_ADDRESSES_ID_SIZE";

	/**
	 * Its text, STORAGE_STORE_URL, differs from the constant's name; the text is what any storage
	 * lookup uses.
	 */
	public static final String STORAGE_STORE_API_URL             	= "STORAGE_STORE_URL";
	public static final String STORAGE_STORE_API_DEBUG           	= "STORAGE_STORE_API_DEBUG";
	public static final String STORAGE_STORE_API_TOKEN           	= "STORAGE_STORE_API_TOKEN";
	public static final String STORAGE_STORE_API_CODE            	= "STORAGE_STORE_API_CODE";
	public static final String STORAGE_STORE_ID           			= "STORAGE_STORE_ID";
	public static final String STORAGE_STORE_NAME               	= "STORAGE_STORE_NAME";
	public static final String STORAGE_STORE_COLOR               	= "STORAGE_STORE_COLOR";
	public static final String STORAGE_STORE_LOGO            		= "STORAGE_STORE_LOGO";

	/**
	 * Mutable and null until some code assigns it.
	 */
	public static String STORE_CONFIG = null;

	//HTTP HEADERS
	public static final String HEADER_LIMIT 					= "limit";
	public static final String HEADER_PAGE						= "page";
	public static final String HEADER_SORT						= "sort";
	/**
	 * The constant named HEADER_NAME carries the parameter name "query", not "name".
	 */
	public static final String HEADER_NAME						= "query";
	public static final String HEADER_AVAILABLE					= "available";
	/**
	 * HEADER_ACTIVE further down holds the same "1" as a separate literal.
	 */
	public static final String HEADER_AVAILABLE_VALUE			= "1";
	public static final String HEADER_PRICE						= "price";
	/**
	 * Suffixes, not full values: for example, HEADER_PRICE + HEADER_SORT_DESC concatenates to
	 * "price_desc".
	 */
	public static final String HEADER_SORT_ASC 					= "_asc";
	public static final String HEADER_SORT_DESC 				= "_desc";
	public static final String HEADER_PRODUCTS                  = "products";
	public static final String HEADER_SESSION_ID                = "session_id";
	public static final String HEADER_PRODUCT_ID                = "product_id";
	public static final String HEADER_QUANTITY                  = "quantity";
	public static final String HEADER_CUSTOMER_ID               = "customer_id";
	public static final String HEADER_ID                        = "id";
	public static final String HEADER_TOKEN                     = "access_token";
	public static final String HEADER_ATTTRS                    = "attrs";
	public static final String HEADER_STATUS                    = "status";
	public static final String HEADER_ACTIVE                    = "1";
	public static final String HEADER_CATEGORY_ID               = "category_id";
	public static final String HEADER_ZIP_CODE                  = "zipcode";

	//ORDERS
	public static final String ORDER 				           = "Order";
	public static final String ORDER_PAYMENT_METHOD_ID         = "payment_method_id";
	public static final String ORDER_POINT_SALE                = "point_sale";
	/**
	 * A value, not a key: the text "APP" that goes with ORDER_POINT_SALE.
	 */
	public static final String ORDER_POINT_SALE_APP            = "APP";
	public static final String ORDER_SHIPPING                  = "shipment";
	public static final String ORDER_SHIPPING_VALUE            = "shipment_value";

	//CUSTOMER
	public static final String ORDER_CUSTOMER 			 		= "Customer";
	public static final String ORDER_CUSTOMER_EMAIL             = "email";
	public static final String ORDER_CUSTOMER_NAME              = "name";
	public static final String ORDER_CUSTOMER_PHONE             = "phone";
	public static final String ORDER_CUSTOMER_CPF               = "cpf";
	public static final String ORDER_CUSTOMER_RG                = "rg";

	//CUSTOMER ADDRESS
	public static final String ORDER_CUSTOMER_ADDRESS = "CustomerAddress";

	//PRODUTOS VENDIDOS
	public static final String ORDER_PRODUCT_SOLD                     = "ProductsSold";
	public static final String ORDER_PRODUCT_SOLD_VARIANT_ID          = "variant_id";
	public static final String ORDER_PRODUCT_SOLD_QUANTITY            = "quantity";
	public static final String ORDER_PRODUCT_SOLD_PRICE               = "price";
	public static final String ORDER_PRODUCT_SOLD_ORIGINAL_PRICE      = "original_price";
	public static final String ORDER_PRODUCT_SOLD_PRODUCT_ID          = "product_id";

	//FORMA DE PAGAMENTO
	public static final String ORDER_PAYMENT_FORM                     = "payment_form";

	//ADDRESSES
	public static final String ADDRESSES_CUSTOMER_ID                     = "customer_id";
	public static final String ADDRESSES_LINE_1                          = "address";
	public static final String ADDRESSES_LINE_2                          = "complement";
	public static final String ADDRESSES_NEIGHBORHOOD                    = "neighborhood";
	public static final String ADDRESSES_NUMBER                          = "number";
	public static final String ADDRESSES_CITY                            = "city";
	public static final String ADDRESSES_STATE                           = "state";
	public static final String ADDRESSES_COUNTRY                         = "country";
	/**
	 * A value rather than a field name: BRA is the ISO 3166 three-letter code for Brazil.
	 */
	public static final String ADDRESSES_COUNTRY_CODE                    = "BRA";
	public static final String ADDRESSES_POSTAL_CODE                     = "zip_code";


	//CART
	public static final String CART                                      = "Cart";
	public static final String CART_PRODUCT_ID                           = "product_id";
	public static final String CART_VARIANT_ID                           = "variant_id";
	public static final String CART_QUANTITY                             = "quantity";
	public static final String CART_SESSION_ID                           = "session_id";
	public static final String CART_PRICE                                = "price";

}
