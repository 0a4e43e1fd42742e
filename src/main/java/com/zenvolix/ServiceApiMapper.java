/*
 * Carries each screen call to the servers and answers it through one of the Convert listeners.
 * request joins a Reply, which reads the finished reply, and a Result, which receives the value;
 * any exception thrown in the Reply becomes a conversion error. trayRequest adds the base URL and
 * access token held in Constants and sends JSON, while checkoutRequest posts form fields to the
 * checkout URL. Calls of several steps chain through Then, whose onResult starts the next request
 * while both error kinds go back to the first listener. The base URL and token that trayRequest
 * reads are set by the getStoreInformation chain, so calls made before it ends use whatever
 * Constants held before.
 */
package com.zenvolix;

import android.app.Activity;

import com.daltero.interfaces.AuthenticationResponseListener;
import com.daltero.interfaces.StoreConfigResponseListener;
import com.daltero.network.APIConnection;
import com.zenvolix.conversion.ConvertObjectToAPI;
import com.zenvolix.conversion.ConverterObject;
import com.zenvolix.models.TrayCartObject;
import com.zenvolix.models.TrayPaymentMethods;
import com.zenvolix.models.TrayProduct;
import com.zenvolix.models.TrayShippingMethod;
import com.zenvolix.models.TrayStore;
import com.zenvolix.models.TrayStoreConfig;
import com.zenvolix.models.TrayUser;
import com.zenvolix.storage.TrayStorage;
import com.zenvolix.utils.Constants;
import com.zenvolix.utils.TrayUrlFormatter;
import com.valvoro.plataformcommunication.Connection;
import com.valvoro.plataformcommunication.Utils.ConnectionType;
import com.valvoro.plataformcommunication.interfaces.ConnectionListener;
import com.valvoro.plataformcommunication.models.ConnectionHeader;
import com.valvoro.plataformcommunication.models.ConnectionReturns;
import com.valvoro.plataformcommunication.models.ConnectionUrlParams;
import com.valvoro.plataformmodels.Address;
import com.valvoro.plataformmodels.Cart;
import com.valvoro.plataformmodels.Category;
import com.valvoro.plataformmodels.PaymentMethod;
import com.valvoro.plataformmodels.Product;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.ShippingMethod;
import com.valvoro.plataformmodels.Store;
import com.valvoro.plataformmodels.User;
import com.valvoro.plataformmodels.Variation;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Tray implementation of every call the screens make: each request goes through Connection,
 * its reply is read by ConverterObject, and the listener is answered on the main thread.
 */
public class ServiceApiMapper {

	/**
	 * Handed to every storage call; getApi makes a new mapper each time, so mappers share state
	 * only through Constants and device storage.
	 */
	private final Activity activity;

	private ServiceApiMapper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Each call gives a fresh mapper bound to this activity; nothing is cached between calls.
	 */
	public static ServiceApiMapper getApi(Activity activity) {
		return new ServiceApiMapper(activity);
	}

	/**
	 * Reads one reply; returns the converted result, or throws with the message the listener
	 * gets as a conversion error.
	 */
	private interface Reply<T> {
		T convert(ConnectionReturns connectionReturns) throws Exception;
	}

	/**
	 * Either end of a call: the converted result, or a failure the caller's listener reports.
	 */
	private interface Result<T> {
		void onResult(T result);
		void onConversionError(String message);
		void onConnectionError(String message);
	}

	/**
	 * A step whose result starts the next call; its failures go to the caller's listener.
	 */
	private static abstract class Then<T> implements Result<T> {
		/**
		 * The listener of the whole chain; both kinds of error are passed to it unchanged, so a
		 * failure in any step ends the chain there.
		 */
		private final Result<?> failure;

		Then(Result<?> failure) {
			this.failure = failure;
		}

		@Override
		public void onConversionError(String message) {
			failure.onConversionError(message);
		}

		@Override
		public void onConnectionError(String message) {
			failure.onConnectionError(message);
		}
	}

	/**
	 * Marks a failure whose message the listener should see; request turns any other exception
	 * into the generic message. A null message becomes Constants.CONVERT_ERROR_GENERIC, so callers
	 * can pass a server error text that may be missing.
	 */
	private static class ConversionException extends Exception {
		private static final long serialVersionUID = 1L;

		ConversionException(String message) {
			super(message == null ? Constants.CONVERT_ERROR_GENERIC : message);
		}
	}

	/**
	 * Turns a null converter result into a conversion error, so each Reply needs no null check of
	 * its own; for example required(null, null) reaches the listener as the generic message, while
	 * required(null, "e") shows "e".
	 */
	private static <T> T required(T value, String error) throws ConversionException {
		if (value == null)
			throw new ConversionException(error);
		return value;
	}

	/**
	 * form picks the Connection constructor: a non-null form sends those fields, otherwise body is
	 * sent as JSON. isXml is passed to Connection unchanged. Every outcome reaches result exactly
	 * once through the listener below or the catch at the end.
	 */
	private <T> void request(String url, ConnectionType type, JSONObject body, ArrayList<NameValuePair> form,
			ArrayList<ConnectionHeader> headers, boolean isXml, final Reply<T> reply, final Result<T> result) {
		ConnectionListener listener = new ConnectionListener() {
			@Override
			public void onConnectionFinnish(ConnectionReturns connectionReturns) {
				T converted;
				try {
					converted = reply.convert(connectionReturns);
				} catch (Exception e) {
					// Only a ConversionException keeps its own text; JSON, cast or null pointer
					// failures in a Reply all show the generic message.
					result.onConversionError(e instanceof ConversionException ? e.getMessage() : Constants.CONVERT_ERROR_GENERIC);
					return;
				}
				// Called outside the try, so an exception thrown while a chained step starts is
				// not reported as a conversion error of this step.
				result.onResult(converted);
			}

			@Override
			public void onConnectionError(String message) {
				result.onConnectionError(message);
			}
		};
		try {
			Connection connection = form != null
					? new Connection(url, type, listener, headers, form, isXml)
					: new Connection(url, type, listener, headers, body, isXml);
			connection.start();
		} catch (Exception e) {
			// If building or starting the Connection throws, the caller hears it as a connection
			// error carrying the exception's message.
			result.onConnectionError(e.getMessage());
		}
	}

	private <T> void trayRequest(String path, ArrayList<ConnectionUrlParams> params, ConnectionType type, JSONObject body,
			Reply<T> reply, Result<T> result) {
		// The token always goes in the query: "?" when the path has none, "&" when it already has
		// one. For example "categories/tree" becomes the base URL, then "categories/tree?", then
		// HEADER_TOKEN, "=" and the token.
		String url = Constants.TRAY_COMMERCE_BASE_URL + path + (path.contains("?") ? "&" : "?")
				+ Constants.HEADER_TOKEN + "=" + Constants.ACESS_TOKEN_KEY;
		try {
			// Any extra params are added by the formatter; if it throws, the caller gets a
			// connection error and no request is made.
			url = TrayUrlFormatter.urlFormatterWithParams(url, params);
		} catch (Exception e) {
			result.onConnectionError(e.getMessage());
			return;
		}
		ArrayList<ConnectionHeader> headers = new ArrayList<ConnectionHeader>();
		// Bodies to the store API go as UTF-8 JSON, so form is null and isXml false in the call
		// below.
		headers.add(new ConnectionHeader("Content-Type", "application/json; charset=utf-8"));
		request(url, type, body, null, headers, false, reply, result);
	}

	private <T> void checkoutRequest(String path, JSONObject body, Reply<T> reply, Result<T> result) {
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		try {
			// An empty prefix keeps top-level keys as plain field names; only nested ones get
			// brackets.
			addFormParams(form, "", body);
		} catch (Exception e) {
			// A body that cannot be flattened is reported as a conversion error before any request
			// is made.
			result.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		ArrayList<ConnectionHeader> headers = new ArrayList<ConnectionHeader>();
		headers.add(new ConnectionHeader("Content-Type", Constants.HEADER_VALUE_CONTENT_TYPE_DEFAULT));
		// Checkout calls are always POSTs of form fields to the checkout base URL, with isXml
		// true, unlike trayRequest.
		request(Constants.TRAY_CHECKOUT_BASE_URL + path, ConnectionType.CONNECTION_TYPE_POST, null, form, headers, true, reply, result);
	}

	/**
	 * The checkout API takes form fields: nested objects and lists become "customer[name]",
	 * "customer[contacts][0][number_contact]" and so on.
	 */
	private static void addFormParams(ArrayList<NameValuePair> form, String prefix, Object value) throws Exception {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Key order follows the JSONObject's iterator, so the order of fields in the form
				// is not fixed by the code here.
				addFormParams(form, prefix.length() == 0 ? key : prefix + "[" + key + "]", object.get(key));
			}
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			// List items take their index, for example the second item under "items" becomes
			// "items[1]", and its own keys nest further.
			for (int count = 0; count < array.length(); count++)
				addFormParams(form, prefix + "[" + count + "]", array.get(count));
		} else {
			// A leaf value becomes its String.valueOf text, for example the number 3 becomes "3"
			// and a boolean becomes "true" or "false".
			form.add(new BasicNameValuePair(prefix, String.valueOf(value)));
		}
	}

	/**
	 * Pairs the arguments in order as key then value; an odd last argument has no partner and is
	 * dropped. With no arguments it gives an empty list that callers can still add to, as
	 * getProducts does.
	 */
	private static ArrayList<ConnectionUrlParams> params(String... keyValues) {
		ArrayList<ConnectionUrlParams> params = new ArrayList<ConnectionUrlParams>();
		for (int count = 0; count + 1 < keyValues.length; count += 2)
			params.add(new ConnectionUrlParams(keyValues[count], keyValues[count + 1]));
		return params;
	}

	/**
	 * Hands the result and both error kinds straight to a ConvertObjectListener.
	 */
	private static Result<Object> toObject(final ConvertObjectListener listener) {
		return new Result<Object>() {
			@Override
			public void onResult(Object result) {
				listener.onConversionSuccess(result);
			}

			@Override
			public void onConversionError(String message) {
				listener.onConversionError(message);
			}

			@Override
			public void onConnectionError(String message) {
				listener.onConnectionError(message);
			}
		};
	}

	/**
	 * Same as toObject, but for calls whose result is a list.
	 */
	private static Result<ArrayList<?>> toList(final ConvertListObjectListener listener) {
		return new Result<ArrayList<?>>() {
			@Override
			public void onResult(ArrayList<?> result) {
				listener.onConversionSuccess(result);
			}

			@Override
			public void onConversionError(String message) {
				listener.onConversionError(message);
			}

			@Override
			public void onConnectionError(String message) {
				listener.onConnectionError(message);
			}
		};
	}

	/**
	 * The result value is dropped; the listener hears only that the call succeeded.
	 */
	private static Result<Object> toResponse(final ConvertResponseListener listener) {
		return new Result<Object>() {
			@Override
			public void onResult(Object result) {
				listener.onConversionSuccess();
			}

			@Override
			public void onConversionError(String message) {
				listener.onConversionError(message);
			}

			@Override
			public void onConnectionError(String message) {
				listener.onConnectionError(message);
			}
		};
	}

	/**
	 * Answers a call that only keeps something on the device: success when it was written.
	 */
	private static void answer(boolean saved, ConvertResponseListener listener) {
		if (saved)
			listener.onConversionSuccess();
		else
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
	}

	/**
	 * The stored logged user, cast to TrayUser for its token, id and address ids. The cart,
	 * address and user calls all read it, so loginUser or getUser has to have saved a user first.
	 */
	private TrayUser loggedUser() {
		return (TrayUser) ServiceStorageUser.getInstance().getUserLogged(activity);
	}

	/**
	 * The maker's backend gives the store and its Tray settings; then the Tray access token and
	 * the store configuration are read, and the TrayStore goes to the listener.
	 */
	public void getStoreInformation(final ConvertObjectListener listener) {
		final APIConnection api = APIConnection.getInstance();
		// First step: authenticate to the backend with client id and secret; the token it returns
		// is used only for the store request below.
		api.getConnectionAuthentication(Constants.LANVABEX_CLIENT_ID, Constants.LANVABEX_CLIENT_SECRET, new AuthenticationResponseListener() {
			@Override
			public void onAuthenticationSuccess(String token) {
				api.getStoreInformation(token, Constants.LANVABEX_APP_ID, new StoreConfigResponseListener() {
					@Override
					public void onResponseSuccess(JSONObject customSettings, Store store) {
						TrayStore trayStore;
						try {
							// A converter exception and a null result are treated the same way, as
							// one generic conversion error.
							trayStore = ConverterObject.convertToLocalStore(customSettings, store);
						} catch (Exception e) {
							trayStore = null;
						}
						if (trayStore == null) {
							listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
							return;
						}
						// The store is saved here, before the token and configuration steps run;
						// whether saving worked is not checked.
						ServiceStoreStorage.getInstance().saveStore(activity, trayStore);
						// Every later trayRequest builds its URL from this value, and the added
						// "/" lets paths like "categories/tree" follow the API value directly.
						Constants.TRAY_COMMERCE_BASE_URL = String.format("%s/", trayStore.getAPI());
						// The chain goes on with the same listener, which gets the store only
						// after the configuration step.
						getTrayAccessToken(trayStore, listener);
					}

					@Override
					public void onResponseError(String message) {
						listener.onConnectionError(message);
					}
				});
			}

			@Override
			public void onAuthenticationError(String message) {
				listener.onConnectionError(message);
			}
		});
	}

	/**
	 * Asks the refresh endpoint for an access token, sending the client id, the secret, the
	 * store's code and the app id as headers. On success the token goes into Constants and the
	 * configuration step follows.
	 */
	private void getTrayAccessToken(final TrayStore store, final ConvertObjectListener listener) {
		ArrayList<ConnectionHeader> headers = new ArrayList<ConnectionHeader>();
		headers.add(new ConnectionHeader(Constants.HEADER_LANVABEX_CLIENT_ID, Constants.HEADER_LANVABEX_CLIENT_ID_VALUE));
		headers.add(new ConnectionHeader(Constants.HEADER_LANVABEX_CLIENT_SECRET, Constants.LANVABEX_CLIENT_SECRET));
		headers.add(new ConnectionHeader(Constants.HEADER_LANVABEX_CLIENT_STORE_CODE, store.getCode()));
		headers.add(new ConnectionHeader(Constants.HEADER_LANVABEX_CLIENT_APP_ID, Constants.LANVABEX_APP_ID));
		request(Constants.LANVABEX_REFRESH_BASE_URL + "token", ConnectionType.CONNECTION_TYPE_GET, null, null, headers, false,
				new Reply<String>() {
					@Override
					public String convert(ConnectionReturns connectionReturns) throws Exception {
						// A missing token ends the chain with the generic conversion error.
						return required(ConverterObject.getApiToken(connectionReturns), null);
					}
				}, new Then<String>(toObject(listener)) {
					@Override
					public void onResult(String token) {
						// Kept in Constants, so every later trayRequest carries this token.
						Constants.ACESS_TOKEN_KEY = token;
						getStoreConfiguration(store, listener);
					}
				});
	}

	/**
	 * Reads the store's configuration entries with the registry filter. The Reply keeps the text
	 * in Constants and on the store, and the store goes to the listener as the final result of
	 * getStoreInformation.
	 */
	private void getStoreConfiguration(final TrayStore store, final ConvertObjectListener listener) {
		trayRequest("configurations", params(Constants.REGISTRY_PARAM_NAME, Constants.REGISTRY_PARAM_VALUE), ConnectionType.CONNECTION_TYPE_GET, null,
				new Reply<Object>() {
					@Override
					public Object convert(ConnectionReturns connectionReturns) throws Exception {
						String config = required(ConverterObject.getStoreConfig(connectionReturns), null);
						Constants.STORE_CONFIG = config;
						store.setStoreConfig(config);
						return store;
					}
				}, toObject(listener));
	}

	/**
	 * A store setting as a number. A missing setting, a non-numeric value or any exception gives
	 * 0; for example the value " 1 " is trimmed and gives 1.
	 */
	private int storeConfiguration(String key) {
		try {
			TrayStoreConfig config = ConverterObject.mapperStoreConfiguration(key);
			return config == null ? 0 : Integer.parseInt(config.getValue().trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Looks up the setting stored under the same key that customerBody uses for personalID; 0 when
	 * it is absent.
	 */
	public int cpfRequired() {
		return storeConfiguration(Constants.USER_CPF);
	}

	/**
	 * Read the same way as cpfRequired: the setting's number, or 0.
	 */
	public int rgRequired() {
		return storeConfiguration("rg_obrigatorio");
	}

	/**
	 * The whole category tree in one request; a null conversion becomes the generic error.
	 */
	public void getCategories(ConvertListObjectListener listener) {
		trayRequest("categories/tree", null, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<ArrayList<?>>() {
			@Override
			public ArrayList<?> convert(ConnectionReturns connectionReturns) throws Exception {
				return required(ConverterObject.convertToLocalCategory(connectionReturns), null);
			}
		}, toList(listener));
	}

	/**
	 * Adds the availability filter, page and limit to the caller's list, so the list passed in is
	 * changed. All product listings go through here, each with its own filter.
	 */
	private void getProducts(ArrayList<ConnectionUrlParams> params, ConvertListObjectListener listener, int page, int limit) {
		params.add(new ConnectionUrlParams(Constants.HEADER_AVAILABLE, Constants.HEADER_AVAILABLE_VALUE));
		params.add(new ConnectionUrlParams(Constants.HEADER_PAGE, String.valueOf(page)));
		params.add(new ConnectionUrlParams(Constants.HEADER_LIMIT, String.valueOf(limit)));
		trayRequest(Constants.HEADER_PRODUCTS, params, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<ArrayList<?>>() {
			@Override
			public ArrayList<?> convert(ConnectionReturns connectionReturns) throws Exception {
				ArrayList<TrayProduct> products = required(ConverterObject.convertToLocalProducts(connectionReturns), null);
				// An empty page is reported as the generic conversion error, not as an empty list,
				// so a screen paging past the last page hears an error.
				if (products.size() == 0)
					throw new ConversionException(null);
				return products;
			}
		}, toList(listener));
	}

	public void getAllProducts(ConvertListObjectListener listener, int page, int limit) {
		// params() with no arguments gives the empty list that getProducts appends to.
		getProducts(params(), listener, page, limit);
	}

	public void getProductsByCategoryID(Category category, ConvertListObjectListener listener, int page, int limit) {
		// Filters by the category's id; a null category throws before any request.
		getProducts(params(Constants.HEADER_CATEGORY_ID, category.getId()), listener, page, limit);
	}

	public void getProductBySearch(String text, ConvertListObjectListener listener, int page, int limit) {
		String query;
		try {
			// Encoded here before the formatter adds it; if encoding throws, the raw text is sent
			// instead.
			query = java.net.URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			query = text;
		}
		getProducts(params(Constants.HEADER_NAME, query), listener, page, limit);
	}

	/**
	 * The full product and, when it has variants, its one Option holding them.
	 */
	public void getProductByID(final Product product, final ConvertObjectListener listener) {
		// Only the id of the product passed in is used; everything else comes from the server
		// reply.
		trayRequest(Constants.HEADER_PRODUCTS + "/" + product.getId(), null, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<TrayProduct>() {
			@Override
			public TrayProduct convert(ConnectionReturns connectionReturns) throws Exception {
				return required(ConverterObject.convertToLocalProduct(connectionReturns), null);
			}
		}, new Then<TrayProduct>(toObject(listener)) {
			@Override
			public void onResult(final TrayProduct full) {
				// A product without variants is answered after a single request.
				if (!full.isVariant()) {
					listener.onConversionSuccess(full);
					return;
				}
				// Reads the variants for this product id and sets them as its one option; a null
				// option from the converter still counts as success.
				trayRequest(Constants.HEADER_PRODUCTS + "/variants", params(Constants.HEADER_PRODUCT_ID, full.getId()), ConnectionType.CONNECTION_TYPE_GET, null,
						new Reply<Object>() {
							@Override
							public Object convert(ConnectionReturns connectionReturns) throws Exception {
								full.setOption(ConverterObject.convertToLocalProductOptions(connectionReturns));
								return full;
							}
						}, toObject(listener));
			}
		});
	}

	/**
	 * Wraps the user's fields in a customer object, for example {customer: {name, email, ...}}.
	 * For org.json, putting a null value removes that key, so empty fields are left out of the
	 * body.
	 */
	private static JSONObject customerBody(User user) throws Exception {
		JSONObject customer = new JSONObject();
		customer.put(Constants.USER_NAME, user.getName());
		customer.put(Constants.USER_EMAIL, user.getEmail());
		customer.put(Constants.USER_PHONE, user.getPhone());
		customer.put(Constants.USER_CPF, user.getPersonalID());
		customer.put(Constants.USER_RG, user.getPersonalRg());
		customer.put(Constants.USER_PASSWORD, user.getPassword());
		return new JSONObject().put(Constants.ORDER_CUSTOMER, customer);
	}

	/**
	 * Posts email and password. On success the Reply saves the returned user as the logged user,
	 * which gives later cart calls their token.
	 */
	public void loginUser(User user, ConvertResponseListener listener) {
		JSONObject body = new JSONObject();
		try {
			body.put(Constants.USER_EMAIL, user.getEmail());
			body.put(Constants.USER_PASSWORD, user.getPassword());
		} catch (Exception e) {
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		trayRequest("customers/login", null, ConnectionType.CONNECTION_TYPE_POST, body, new Reply<Object>() {
			@Override
			public Object convert(ConnectionReturns connectionReturns) throws Exception {
				String error = ConverterObject.getErrorOnLogginUser(connectionReturns);
				// A server error text takes priority; with no error, a user that cannot be read
				// gives the generic message.
				User logged = required(error == null ? ConverterObject.convertToLocalUser(connectionReturns) : null, error);
				ServiceStorageUser.getInstance().saveUser(activity, logged);
				return logged;
			}
		}, toResponse(listener));
	}

	/**
	 * Creates the customer, then logs in with the user that confirmCreateUser returns, so the
	 * listener hears success only after both requests.
	 */
	public void createUser(final User user, final ConvertResponseListener listener) {
		JSONObject body;
		try {
			body = customerBody(user);
		} catch (Exception e) {
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		trayRequest("customers", null, ConnectionType.CONNECTION_TYPE_POST, body, new Reply<User>() {
			@Override
			public User convert(ConnectionReturns connectionReturns) throws Exception {
				String error = ConverterObject.getErrorOnCreateUser(connectionReturns);
				return required(error == null ? ConverterObject.confirmCreateUser(user, connectionReturns) : null, error);
			}
		}, new Then<User>(toResponse(listener)) {
			@Override
			public void onResult(User created) {
				// loginUser answers this same listener, so a failed login after a successful
				// creation is still reported as a failure.
				loginUser(created, listener);
			}
		});
	}

	/**
	 * Reads the user again and keeps the stored user current.
	 */
	public void getUser(User user, ConvertResponseListener listener) {
		trayRequest("customers/" + user.getId(), null, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<Object>() {
			@Override
			public Object convert(ConnectionReturns connectionReturns) throws Exception {
				// The cast requires that the converter returns a TrayUser; any other type becomes
				// the generic error.
				TrayUser fresh = (TrayUser) required(ConverterObject.convertToLocalUser(connectionReturns), null);
				// When the read user has no token, the stored user's token is copied, so the saved
				// user can still be used for cart calls.
				if (fresh.getToken() == null)
					fresh.setToken(loggedUser().getToken());
				ServiceStorageUser.getInstance().saveUser(activity, fresh);
				return fresh;
			}
		}, toResponse(listener));
	}

	/**
	 * Sends the whole customer body with PUT. After the server confirms, only name, email and
	 * phone are copied onto the stored user, which is then saved.
	 */
	public void updateUser(final User user, ConvertResponseListener listener) {
		JSONObject body;
		try {
			body = customerBody(user);
		} catch (Exception e) {
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		trayRequest("customers/" + user.getId(), null, ConnectionType.CONNECTION_TYPE_PUT, body, new Reply<Object>() {
			@Override
			public Object convert(ConnectionReturns connectionReturns) throws Exception {
				String error = ConverterObject.getErrorOnUpdateUser(connectionReturns);
				// Only whether the value is null matters here; the stored user, not the
				// confirmation, is saved and returned.
				required(error == null ? ConverterObject.confirmSaveUser(user, connectionReturns) : null, error);
				TrayUser stored = loggedUser();
				stored.setName(user.getName());
				stored.setEmail(user.getEmail());
				stored.setPhone(user.getPhone());
				ServiceStorageUser.getInstance().saveUser(activity, stored);
				return stored;
			}
		}, toResponse(listener));
	}

	/**
	 * The variant id for cart requests is the first variation's id, or "0" when there is no option
	 * or it has no variations; a plain product therefore gives the cart path ending "/0".
	 */
	private static String variantOf(ProductCart productCart) {
		if (productCart.getOption() != null && productCart.getOption().getVariations().size() > 0)
			return productCart.getOption().getVariations().get(0).getId();
		return "0";
	}

	/**
	 * The special price when it is set, otherwise the regular price, both as text.
	 */
	private static String priceOf(Product product) {
		return product.getSpecialPrice() != null ? product.getSpecialPrice() : product.getPrice();
	}

	/**
	 * Adds the items one after the other to the logged user's cart; the first refusal ends it.
	 */
	public void insertProductsOnCart(final ArrayList<ProductCart> products, final ConvertResponseListener listener) {
		// An empty list ends the recursion with success, and a call that starts with no items is
		// answered the same way.
		if (products.size() == 0) {
			listener.onConversionSuccess();
			return;
		}
		// Only the head item is sent; the rest follow once the server confirms it.
		ProductCart productCart = products.get(0);
		JSONObject body;
		try {
			JSONObject cart = new JSONObject();
			// The logged user's token is the cart's session id, so the same user reaches the same
			// cart.
			cart.put(Constants.CART_SESSION_ID, loggedUser().getToken());
			cart.put(Constants.CART_PRODUCT_ID, productCart.getId());
			cart.put(Constants.CART_QUANTITY, productCart.getQuantity());
			cart.put(Constants.CART_PRICE, priceOf(productCart));
			cart.put(Constants.CART_VARIANT_ID, variantOf(productCart));
			body = new JSONObject().put(Constants.CART, cart);
		} catch (Exception e) {
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		trayRequest("carts", null, ConnectionType.CONNECTION_TYPE_POST, body, new Reply<Object>() {
			@Override
			public Object convert(ConnectionReturns connectionReturns) throws Exception {
				String error = ConverterObject.getErrorOnInsertProductOnCart(connectionReturns);
				// Both a server error and a missing confirmation stop the chain; in the second
				// case the error is null, so the generic message is shown.
				if (error != null || !ConverterObject.confirmInsertProductOnCart(connectionReturns))
					throw new ConversionException(error);
				return Boolean.TRUE;
			}
		}, new Then<Object>(toResponse(listener)) {
			@Override
			public void onResult(Object result) {
				// Recurses on a copy of the tail, so three items make three requests in order and
				// a single success at the end. Nothing here undoes items already added when a
				// later one is refused.
				insertProductsOnCart(new ArrayList<ProductCart>(products.subList(1, products.size())), listener);
			}
		});
	}

	/**
	 * The logged user's cart with its products and variants, or null when it is empty; it is
	 * kept for the checkout.
	 */
	public void getCart(final ConvertObjectListener listener) {
		// Three requests in a row: the cart lines, the products they name, then their variants;
		// the cart is assembled from all three results.
		trayRequest("carts/" + loggedUser().getToken(), null, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<ArrayList<TrayCartObject>>() {
			@Override
			public ArrayList<TrayCartObject> convert(ConnectionReturns connectionReturns) throws Exception {
				// No required here: a null or empty cart is a valid result and is handled in
				// onResult.
				return ConverterObject.convertToLocalCart(connectionReturns);
			}
		}, new Then<ArrayList<TrayCartObject>>(toObject(listener)) {
			@Override
			public void onResult(final ArrayList<TrayCartObject> items) {
				if (items == null || items.size() == 0) {
					// The kept cart is removed, so no older cart stays on the device while the
					// server cart is empty.
					TrayStorage.deleteUserCart(activity);
					listener.onConversionSuccess(null);
					return;
				}
				// The product ids of the cart lines are joined by the formatter into a single id
				// filter, so one request reads every product.
				trayRequest(Constants.HEADER_PRODUCTS, params(Constants.HEADER_ID, TrayUrlFormatter.createUrlProductCart(items)), ConnectionType.CONNECTION_TYPE_GET, null,
						new Reply<ArrayList<TrayProduct>>() {
							@Override
							public ArrayList<TrayProduct> convert(ConnectionReturns connectionReturns) throws Exception {
								return required(ConverterObject.convertToLocalProducts(connectionReturns), null);
							}
						}, new Then<ArrayList<TrayProduct>>(toObject(listener)) {
							@Override
							public void onResult(final ArrayList<TrayProduct> products) {
								// The variant ids come from the same cart lines, so the third
								// request also needs no per-item calls.
								trayRequest(Constants.HEADER_PRODUCTS + "/variants", params(Constants.HEADER_ID, TrayUrlFormatter.createUrlVariantsProductCart(items)),
										ConnectionType.CONNECTION_TYPE_GET, null, new Reply<Object>() {
											@Override
											public Object convert(ConnectionReturns connectionReturns) throws Exception {
												ArrayList<Variation> variations = ConverterObject.convertToLocalProductVariants(connectionReturns);
												Cart cart = ConverterObject.convertToLocalCartItem(items, products,
														variations == null ? new ArrayList<Variation>() : variations);
												// The kept cart follows the result: it is deleted
												// when conversion gives null and saved otherwise.
												if (cart == null)
													TrayStorage.deleteUserCart(activity);
												else
													TrayStorage.saveUserCart(activity, cart);
												return cart;
											}
										}, toObject(listener));
							}
						});
			}
		});
	}

	/**
	 * The path of one cart line, for example "carts/<token>/<product id>/0" for a product without
	 * a variant.
	 */
	private String cartItemPath(ProductCart productCart) {
		return "carts/" + loggedUser().getToken() + "/" + productCart.getId() + "/" + variantOf(productCart);
	}

	/**
	 * Sets the line's quantity to the given text; success is decided by the same two checks used
	 * when an item is added.
	 */
	public void updateProductOnCart(ProductCart productCart, String quantity, ConvertResponseListener listener) {
		JSONObject body;
		try {
			body = new JSONObject().put(Constants.CART, new JSONObject().put(Constants.CART_QUANTITY, quantity));
		} catch (Exception e) {
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		trayRequest(cartItemPath(productCart), null, ConnectionType.CONNECTION_TYPE_PUT, body, new Reply<Object>() {
			@Override
			public Object convert(ConnectionReturns connectionReturns) throws Exception {
				String error = ConverterObject.getErrorOnInsertProductOnCart(connectionReturns);
				if (error != null || !ConverterObject.confirmInsertProductOnCart(connectionReturns))
					throw new ConversionException(error);
				return Boolean.TRUE;
			}
		}, toResponse(listener));
	}

	public void deleteProductFromCart(ProductCart productCart, ConvertResponseListener listener) {
		// Deletes the cart line; only confirmDelete decides success, and a failure shows the
		// generic message.
		trayRequest(cartItemPath(productCart), null, ConnectionType.CONNECTION_TYPE_DELETE, null, new Reply<Object>() {
			@Override
			public Object convert(ConnectionReturns connectionReturns) throws Exception {
				if (!ConverterObject.confirmDelete(connectionReturns))
					throw new ConversionException(null);
				return Boolean.TRUE;
			}
		}, toResponse(listener));
	}

	/**
	 * The checkout goes on with this cart: it is kept for the shipping, payment and order steps.
	 */
	public void confirmCheckoutWithCart(Cart cart, ConvertObjectListener listener) {
		if (TrayStorage.saveUserCart(activity, cart))
			listener.onConversionSuccess(cart);
		else
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
	}

	/**
	 * Only the first of the user's address ids is requested; with none, the listener gets an empty
	 * list and no request is made.
	 */
	public void getUserAddresses(ConvertListObjectListener listener) {
		TrayUser user = loggedUser();
		if (user.getAddressesId() == null || user.getAddressesId().size() == 0) {
			listener.onConversionSuccess(new ArrayList<Address>());
			return;
		}
		trayRequest("customers/addresses/" + user.getAddressesId().get(0), null, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<ArrayList<?>>() {
			@Override
			public ArrayList<?> convert(ConnectionReturns connectionReturns) throws Exception {
				ArrayList<Address> addresses = ConverterObject.convertToLocalAddresses(connectionReturns);
				// A null conversion gives an empty list, not an error.
				return addresses == null ? new ArrayList<Address>() : addresses;
			}
		}, toList(listener));
	}

	/**
	 * Builds the address body from the form and the logged user's id; the country sent is always
	 * Constants.ADDRESSES_COUNTRY_CODE, never address.getCountry().
	 */
	public void createAddress(Address address, ConvertResponseListener listener) {
		JSONObject body;
		try {
			JSONObject object = new JSONObject();
			object.put(Constants.ADDRESSES_CUSTOMER_ID, loggedUser().getId());
			object.put(Constants.ADDRESSES_LINE_1, address.getAddressLine1());
			object.put(Constants.ADDRESSES_LINE_2, address.getAddressLine2());
			object.put(Constants.ADDRESSES_NUMBER, address.getNumber());
			object.put(Constants.ADDRESSES_NEIGHBORHOOD, address.getNeighborhood());
			object.put(Constants.ADDRESSES_CITY, address.getCity());
			object.put(Constants.ADDRESSES_STATE, address.getState());
			object.put(Constants.ADDRESSES_POSTAL_CODE, address.getPostalCode());
			object.put(Constants.ADDRESSES_COUNTRY, Constants.ADDRESSES_COUNTRY_CODE);
			body = new JSONObject().put(Constants.ORDER_CUSTOMER_ADDRESS, object);
		} catch (Exception e) {
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		trayRequest("customers/addresses", null, ConnectionType.CONNECTION_TYPE_POST, body, new Reply<Object>() {
			@Override
			public Object convert(ConnectionReturns connectionReturns) throws Exception {
				String error = ConverterObject.getErrorOnCreateAddress(connectionReturns);
				// A server error or a missing confirmation ends as a conversion error, showing the
				// server text when there is one.
				if (error != null || !ConverterObject.confirmCreateAddress(activity, connectionReturns))
					throw new ConversionException(error);
				return Boolean.TRUE;
			}
		}, toResponse(listener));
	}

	/**
	 * The states the address form offers, as the server lists them ({"States": ["AC", ...]}).
	 */
	public void getAddressesStates(ConvertListObjectListener listener) {
		trayRequest("states", null, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<ArrayList<?>>() {
			@Override
			public ArrayList<?> convert(ConnectionReturns connectionReturns) throws Exception {
				// Any parse failure, such as a reply without "States", is caught by request and
				// shown as the generic message.
				JSONArray array = new JSONObject(connectionReturns.getMessage()).getJSONArray("States");
				ArrayList<String> states = new ArrayList<String>();
				for (int count = 0; count < array.length(); count++)
					states.add(array.getString(count));
				return states;
			}
		}, toList(listener));
	}

	/**
	 * Only stored on the device; getShippingMethods reads this address back for its postal code.
	 */
	public void choiceShippingAddress(Address address, ConvertResponseListener listener) {
		answer(TrayStorage.saveChoicedAddress(activity, address), listener);
	}

	public void getShippingMethods(ConvertListObjectListener listener) {
		// The postal code of the address kept by choiceShippingAddress is the first parameter.
		ArrayList<ConnectionUrlParams> params = params(Constants.HEADER_ZIP_CODE, TrayStorage.getChoicedAddress(activity).getPostalCode());
		// The cart's items are added as further parameters, built by ConvertObjectToAPI from what
		// the device keeps.
		params.addAll(ConvertObjectToAPI.convertTrayCartObjectToUrl(activity));
		trayRequest("shippings/cotation", params, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<ArrayList<?>>() {
			@Override
			public ArrayList<?> convert(ConnectionReturns connectionReturns) throws Exception {
				return required(ConverterObject.convertToLocalShippingMethods(connectionReturns), null);
			}
		}, toList(listener));
	}

	public void inserShippingMethod(ShippingMethod method, ConvertResponseListener listener) {
		// The cast means the method has to be a TrayShippingMethod; any other subclass throws
		// before anything is stored.
		answer(TrayStorage.saveShippingMethod(activity, (TrayShippingMethod) method), listener);
	}

	public void getPaymentsMethods(ConvertListObjectListener listener) {
		// A null list from the converter becomes the generic error.
		trayRequest("payments/methods", null, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<ArrayList<?>>() {
			@Override
			public ArrayList<?> convert(ConnectionReturns connectionReturns) throws Exception {
				return required(ConverterObject.convertToLocalPaymentsMethods(connectionReturns), null);
			}
		}, toList(listener));
	}

	/**
	 * Keeps the chosen payment method; null forgets the one kept.
	 */
	public void inserPaymentMethod(PaymentMethod method, ConvertResponseListener listener) {
		// A null cast is allowed in Java, so null reaches storage without error.
		answer(TrayStorage.saveTrayPaymentMethod(activity, (TrayPaymentMethods) method), listener);
	}

	/**
	 * The checkout's installments for the cart, its shipping and the chosen payment method.
	 */
	public void getTrayCheckoutTransationValues(ConvertListObjectListener listener) {
		JSONObject body;
		try {
			// The simulation body is built from what the device keeps; if building it throws, the
			// listener hears a conversion error before any request.
			body = ConvertObjectToAPI.getTrayCheckoutSimulateObject(activity);
		} catch (Exception e) {
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		checkoutRequest("transactions/simulate_splitting", body, new Reply<ArrayList<?>>() {
			@Override
			public ArrayList<?> convert(ConnectionReturns connectionReturns) throws Exception {
				return required(ConverterObject.convertToLocalPayment(activity, connectionReturns), null);
			}
		}, toList(listener));
	}

	/**
	 * Places the Tray order, reads its notification URL and pays it through the checkout; the
	 * listener gets the payment URL, or null when the method has none.
	 */
	public void finnishOrder(final ConvertObjectListener listener) {
		JSONObject body;
		try {
			body = ConvertObjectToAPI.createTrayCommerceOrder(activity);
		} catch (Exception e) {
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		// Step one places the order, and confirmCreateOrder gives the new order id; without an id
		// the chain stops.
		trayRequest("orders", null, ConnectionType.CONNECTION_TYPE_POST, body, new Reply<String>() {
			@Override
			public String convert(ConnectionReturns connectionReturns) throws Exception {
				return required(ConverterObject.confirmCreateOrder(connectionReturns), null);
			}
		}, new Then<String>(toObject(listener)) {
			@Override
			public void onResult(final String orderId) {
				// Step two reads the order back; a null callback URL is allowed and passed on.
				trayRequest("orders/" + orderId, null, ConnectionType.CONNECTION_TYPE_GET, null, new Reply<String>() {
					@Override
					public String convert(ConnectionReturns connectionReturns) throws Exception {
						return ConverterObject.getCallbackUrlOrder(connectionReturns);
					}
				}, new Then<String>(toObject(listener)) {
					@Override
					public void onResult(String callbackUrl) {
						// Step three pays the order; a failure in any of the three steps reaches
						// this same listener.
						payOrder(orderId, callbackUrl, listener);
					}
				});
			}
		});
	}

	/**
	 * Builds the payment body from the order id and callback URL, then posts it as form fields to
	 * the checkout.
	 */
	private void payOrder(String orderId, String callbackUrl, ConvertObjectListener listener) {
		JSONObject body;
		try {
			body = ConvertObjectToAPI.createTrayCheckoutOrder(activity, orderId, callbackUrl);
		} catch (Exception e) {
			listener.onConversionError(Constants.CONVERT_ERROR_GENERIC);
			return;
		}
		checkoutRequest("transactions/pay_complete", body, new Reply<Object>() {
			@Override
			public Object convert(ConnectionReturns connectionReturns) throws Exception {
				if (!ConverterObject.isSuccessOnCreateCheckoutOrder(connectionReturns))
					throw new ConversionException(null);
				// The kept cart is removed before the URL is read, so it is gone once the checkout
				// confirms, even if reading the URL then fails.
				TrayStorage.deleteUserCart(activity);
				return ConverterObject.getPaymentUrl(connectionReturns);
			}
		}, toObject(listener));
	}
}
