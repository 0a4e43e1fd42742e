/*
 * Stand-in, on 127.0.0.1, for the five servers the app talks to and that can't be had here:
 * the app maker's backend (/vendor/v1/), the token backend (/refresh/), the Tray commerce API
 * (/tray/), the Tray checkout API (/checkout/v2/, XML replies) and the
 * OpenCart API (/opencart/). It seeds one store from stubs/data/store.json, keeps its state in
 * memory and computes every answer from that state and the request. Product photos, the logo
 * and banners are all answered with stubs/data/product.png.
 *
 * Run on its own: mvn -q compile exec:java -Dexec.mainClass=stubserver.ShopStubServer
 *   -Dexec.classpathScope=test -Dstub.port=8089
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopStubServer {

	private static ShopStubServer running;

	private final HttpServer server;
	private final String base;
	private final JSONObject data;
	private final byte[] image;

	private final List<String> vendorTokens = new ArrayList<String>();
	private final List<String> trayTokens = new ArrayList<String>();
	private final JSONArray customers;
	private final Map<String, JSONObject> addresses = new LinkedHashMap<String, JSONObject>();
	private final Map<String, List<JSONObject>> carts = new HashMap<String, List<JSONObject>>();
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private int nextId = 1000;

	/** What the app sent that a run can check: leads, device tokens, notification usage counts, payments. */
	public final List<JSONObject> leads = new ArrayList<JSONObject>();
	public final List<String> devices = new ArrayList<String>();
	public final Map<String, Integer> usage = new HashMap<String, Integer>();
	public final List<Map<String, String>> payments = new ArrayList<Map<String, String>>();

	private ShopStubServer(int port) throws Exception {
		File dir = new File(System.getProperty("stub.data", "stubs/data"));
		data = new JSONObject(new String(Files.readAllBytes(new File(dir, "store.json").toPath()), StandardCharsets.UTF_8));
		image = Files.readAllBytes(new File(dir, "product.png").toPath());
		customers = data.getJSONArray("customers");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				send(exchange, 500, "application/json", "{\"causes\": [\"server error\"]}");
			}
		});
		server.start();
	}

	/**
	 * Starts the server once for this class loader and points the app's URL settings at it.
	 */
	public static synchronized ShopStubServer start() throws Exception {
		if (running == null) {
			running = new ShopStubServer(Integer.getInteger("stub.port", 0));
			System.setProperty("vendor.api.url", running.base + "/vendor/v1/");
			System.setProperty("lanvabex.refresh.base.url", running.base + "/refresh/");
			System.setProperty("tray.checkout.base.url", running.base + "/checkout/v2/");
			System.setProperty("opencart.base.url", running.base + "/opencart/");
		}
		return running;
	}

	public String getBaseUrl() {
		return base;
	}

	/** The store's seed: a test may change it, e.g. to make the store inactive. */
	public JSONObject getData() {
		return data;
	}

	public static void main(String[] args) throws Exception {
		System.out.println("stand-in server on " + start().base);
	}

	// ------------------------------------------------------------------ plumbing

	private static void send(HttpExchange exchange, int code, String type, String body) throws java.io.IOException {
		send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Map<String, String> parseForm(String text) throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (text == null || text.length() == 0)
			return form;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static JSONObject error(String cause) throws Exception {
		return new JSONObject().put("causes", new JSONArray().put(cause));
	}

	private void handle(HttpExchange exchange) throws Exception {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getRawPath();
		Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		String body = bytes.toString(StandardCharsets.UTF_8);

		if (path.startsWith("/images/")) {
			send(exchange, 200, "image/png", image);
		} else if (path.startsWith("/vendor/v1/")) {
			Object[] reply = vendor(method, path.substring("/vendor/v1/".length()), query, body, exchange.getRequestHeaders().getFirst("Authorization"));
			send(exchange, (Integer) reply[0], "application/json", reply[1].toString());
		} else if (path.startsWith("/refresh/")) {
			Object[] reply = refresh(exchange);
			send(exchange, (Integer) reply[0], "application/json", reply[1].toString());
		} else if (path.startsWith("/tray/")) {
			Object[] reply;
			if (!trayTokens.contains(query.get("access_token")))
				reply = new Object[] { 401, error("invalid access_token") };
			else
				reply = tray(method, path.substring("/tray/".length()).split("/"), query, body);
			send(exchange, (Integer) reply[0], "application/json", reply[1].toString());
		} else if (path.startsWith("/checkout/v2/")) {
			Object[] reply = checkout(path.substring("/checkout/v2/".length()), parseForm(body));
			send(exchange, (Integer) reply[0], "application/xml", reply[1].toString());
		} else if (path.startsWith("/opencart/lead")) {
			JSONObject lead = new JSONObject(body);
			boolean valid = lead.optString("name").length() > 0 && lead.optString("email").contains("@") && lead.optString("product_id").length() > 0;
			if (valid)
				leads.add(lead);
			send(exchange, 200, "application/json", new JSONObject().put("success", valid).toString());
		} else {
			send(exchange, 404, "application/json", error("not found " + path).toString());
		}
	}

	// ------------------------------------------------------------------ maker's backend

	private Object[] vendor(String method, String path, Map<String, String> query, String body, String authorization) throws Exception {
		JSONObject client = data.getJSONObject("client");
		if (path.equals("oauth/token")) {
			Map<String, String> form = parseForm(body);
			if (!"client_credentials".equals(form.get("grant_type")) || !client.getString("id").equals(form.get("client_id"))
					|| !client.getString("secret").equals(form.get("client_secret")))
				return new Object[] { 401, new JSONObject().put("error", "invalid_client") };
			String token = UUID.randomUUID().toString();
			vendorTokens.add(token);
			return new Object[] { 200, new JSONObject().put("access_token", token).put("token_type", "bearer") };
		}
		if (authorization == null || !vendorTokens.contains(authorization.replace("Bearer ", "")))
			return new Object[] { 401, new JSONObject().put("error", "invalid_token") };
		String[] parts = path.split("/");
		if (parts.length < 2 || !parts[0].equals("apps") || !parts[1].equals(data.getString("appId")))
			return new Object[] { 404, new JSONObject().put("error", "app not found") };
		if (parts.length == 2) {
			JSONObject app = new JSONObject(data.getJSONObject("app").toString());
			app.put("Logo", base + app.getString("Logo"));
			JSONArray banners = new JSONArray();
			for (int count = 0; count < app.getJSONArray("Banners").length(); count++)
				banners.put(base + app.getJSONArray("Banners").getString(count));
			app.put("Banners", banners);
			JSONObject settings = new JSONObject(data.getJSONObject("settings").toString());
			settings.put("TrayCommerceStoreApi", base + "/tray");
			app.put("CustomSettings", settings);
			return new Object[] { 200, new JSONObject().put("Data", app) };
		}
		if (parts[2].equals("device_tokens") && method.equals("POST")) {
			Map<String, String> form = parseForm(body);
			devices.add(form.get("PlatformName") + ":" + form.get("DeviceToken"));
			return new Object[] { 200, new JSONObject().put("Data", new JSONObject(form)) };
		}
		if (path.contains("/features/geofences/poi")) {
			int quantity = Integer.parseInt(query.get("qnty"));
			int page = Integer.parseInt(query.get("page"));
			JSONArray pois = data.getJSONArray("pois");
			JSONArray items = new JSONArray();
			for (int count = (page - 1) * quantity; count < Math.min(pois.length(), page * quantity); count++)
				items.put(pois.getJSONObject(count));
			return new Object[] { 200, new JSONObject().put("Data", items) };
		}
		if (path.contains("/features/geofences/notifications/") && path.endsWith("/usage")) {
			Map<String, String> form = parseForm(body);
			if (!"Add".equals(form.get("Operation")))
				return new Object[] { 400, new JSONObject().put("error", "unknown operation") };
			String key = parts[5] + ":" + form.get("Type");
			usage.put(key, usage.containsKey(key) ? usage.get(key) + 1 : 1);
			return new Object[] { 200, new JSONObject().put("Data", new JSONObject().put(form.get("Type"), usage.get(key))) };
		}
		return new Object[] { 404, new JSONObject().put("error", "not found") };
	}

	private Object[] refresh(HttpExchange exchange) throws Exception {
		com.sun.net.httpserver.Headers headers = exchange.getRequestHeaders();
		boolean valid = data.getJSONObject("client").getString("id").equals(headers.getFirst("LanvabexClientId"))
				&& data.getJSONObject("client").getString("secret").equals(headers.getFirst("LanvabexClientSecret"))
				&& data.getString("appId").equals(headers.getFirst("LanvabexAppId"))
				&& data.getJSONObject("settings").getString("TrayCommerceStoreCode").equals(headers.getFirst("TrayCommerceStoreCode"));
		if (!valid)
			return new Object[] { 401, new JSONObject().put("error", "invalid credentials") };
		String token = "tray-" + UUID.randomUUID();
		trayTokens.add(token);
		return new Object[] { 200, new JSONObject().put("access_token", token) };
	}

	// ------------------------------------------------------------------ Tray commerce API

	private JSONObject product(String id) throws Exception {
		JSONArray products = data.getJSONArray("products");
		for (int count = 0; count < products.length(); count++)
			if (products.getJSONObject(count).getString("id").equals(id))
				return products.getJSONObject(count);
		return null;
	}

	private JSONObject variant(String id) throws Exception {
		JSONArray products = data.getJSONArray("products");
		for (int count = 0; count < products.length(); count++) {
			JSONArray variants = products.getJSONObject(count).optJSONArray("variants");
			for (int index = 0; variants != null && index < variants.length(); index++)
				if (variants.getJSONObject(index).getString("id").equals(id))
					return variants.getJSONObject(index);
		}
		return null;
	}

	private JSONObject productReply(JSONObject source) throws Exception {
		JSONObject product = new JSONObject();
		for (String key : new String[] { "id", "name", "description", "price", "availability", "virtual_product" })
			product.put(key, source.get(key));
		product.put("promotional_price", source.optString("promotional_price", "0.00"));
		product.put("end_promotion", source.optString("end_promotion", ""));
		product.put("available", source.getInt("stock") > 0 ? "1" : "0");
		product.put("stock", String.valueOf(source.getInt("stock")));
		product.put("category_id", source.getString("category_id"));
		JSONArray images = new JSONArray();
		for (int count = 1; count <= source.getInt("images"); count++)
			images.put(new JSONObject().put("http", base + "/images/product-" + source.getString("id") + "-" + count + ".png"));
		product.put("ProductImage", images);
		JSONArray variants = new JSONArray();
		JSONArray sourceVariants = source.optJSONArray("variants");
		for (int count = 0; sourceVariants != null && count < sourceVariants.length(); count++)
			variants.put(new JSONObject().put("id", sourceVariants.getJSONObject(count).getString("id")));
		product.put("Variant", variants.length() == 0 ? "" : variants);
		return new JSONObject().put("Product", product);
	}

	private JSONObject variantReply(JSONObject source) throws Exception {
		JSONObject variant = new JSONObject();
		variant.put("id", source.getString("id"));
		variant.put("price", source.opt("price"));
		variant.put("stock", String.valueOf(source.getInt("stock")));
		variant.put("promotional_price", source.optString("promotional_price", "0.00"));
		variant.put("end_promotion", source.optString("end_promotion", ""));
		variant.put("Sku", source.getJSONArray("sku"));
		return new JSONObject().put("Variant", variant);
	}

	private List<String> categoryAndChildren(String id) throws Exception {
		List<String> ids = new ArrayList<String>();
		collect(data.getJSONArray("categories"), id, false, ids);
		return ids;
	}

	private void collect(JSONArray categories, String id, boolean inside, List<String> ids) throws Exception {
		for (int count = 0; count < categories.length(); count++) {
			JSONObject category = categories.getJSONObject(count);
			boolean match = inside || category.getString("id").equals(id);
			if (match)
				ids.add(category.getString("id"));
			if (category.has("children"))
				collect(category.getJSONArray("children"), id, match, ids);
		}
	}

	private JSONArray categoryTree(JSONArray categories) throws Exception {
		JSONArray tree = new JSONArray();
		for (int count = 0; count < categories.length(); count++) {
			JSONObject source = categories.getJSONObject(count);
			JSONObject category = new JSONObject().put("id", source.getString("id")).put("name", source.getString("name"));
			category.put("children", source.has("children") ? categoryTree(source.getJSONArray("children")) : JSONObject.NULL);
			tree.put(new JSONObject().put("Category", category));
		}
		return tree;
	}

	private JSONObject customer(String key, String value) throws Exception {
		for (int count = 0; count < customers.length(); count++)
			if (value != null && value.equalsIgnoreCase(customers.getJSONObject(count).optString(key)))
				return customers.getJSONObject(count);
		return null;
	}

	private JSONObject customerReply(JSONObject source, String token) throws Exception {
		JSONObject customer = new JSONObject();
		for (String key : new String[] { "id", "name", "email", "phone", "cpf", "rg" })
			customer.put(key, source.optString(key));
		JSONArray ids = new JSONArray();
		JSONArray sourceAddresses = source.getJSONArray("addresses");
		for (int count = 0; count < sourceAddresses.length(); count++)
			ids.put(new JSONObject().put("id", sourceAddresses.getString(count)));
		customer.put("CustomerAddress", ids);
		if (token != null)
			customer.put("token", token);
		return new JSONObject().put("Customer", customer);
	}

	private int stockOf(String productId, String variantId) throws Exception {
		JSONObject source = "0".equals(variantId) ? product(productId) : variant(variantId);
		return source == null ? 0 : source.getInt("stock");
	}

	private Object[] tray(String method, String[] path, Map<String, String> query, String body) throws Exception {
		String resource = path[0];
		JSONObject json = body.length() > 0 && body.startsWith("{") ? new JSONObject(body) : new JSONObject();

		if (resource.equals("configurations")) {
			JSONArray configurations = new JSONArray();
			JSONObject values = data.getJSONObject("configurations");
			for (String registry : query.get("registry").split(","))
				if (values.has(registry))
					configurations.put(new JSONObject().put("Configuration", new JSONObject().put("registry", registry).put("value", values.getString(registry))));
			return new Object[] { 200, new JSONObject().put("Configurations", configurations) };
		}
		if (resource.equals("categories"))
			return new Object[] { 200, new JSONObject().put("Category", categoryTree(data.getJSONArray("categories"))) };
		if (resource.equals("states"))
			return new Object[] { 200, new JSONObject().put("States", data.getJSONArray("states")) };

		if (resource.equals("products") && path.length > 1 && path[1].equals("variants")) {
			JSONArray variants = new JSONArray();
			if (query.containsKey("product_id")) {
				JSONArray source = product(query.get("product_id")).optJSONArray("variants");
				for (int count = 0; source != null && count < source.length(); count++)
					variants.put(variantReply(source.getJSONObject(count)));
			} else if (query.get("id") != null) {
				for (String id : query.get("id").split(","))
					if (variant(id) != null)
						variants.put(variantReply(variant(id)));
			}
			return new Object[] { 200, new JSONObject().put("Variants", variants) };
		}
		if (resource.equals("products") && path.length > 1) {
			JSONObject source = product(path[1]);
			return source == null ? new Object[] { 404, error("product not found") } : new Object[] { 200, productReply(source) };
		}
		if (resource.equals("products")) {
			List<JSONObject> found = new ArrayList<JSONObject>();
			List<String> categories = query.containsKey("category_id") ? categoryAndChildren(query.get("category_id")) : null;
			List<String> ids = query.containsKey("id") ? java.util.Arrays.asList(query.get("id").split(",")) : null;
			String text = query.containsKey("query") ? query.get("query").toLowerCase(Locale.ROOT) : null;
			JSONArray products = data.getJSONArray("products");
			for (int count = 0; count < products.length(); count++) {
				JSONObject source = products.getJSONObject(count);
				if (categories != null && !categories.contains(source.getString("category_id")))
					continue;
				if (ids != null && !ids.contains(source.getString("id")))
					continue;
				if (text != null && !source.getString("name").toLowerCase(Locale.ROOT).contains(text))
					continue;
				if ("1".equals(query.get("available")) && source.getInt("stock") <= 0)
					continue;
				found.add(source);
			}
			int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 30;
			int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
			JSONArray reply = new JSONArray();
			for (int count = (page - 1) * limit; count < Math.min(found.size(), page * limit); count++)
				reply.put(productReply(found.get(count)));
			return new Object[] { 200, new JSONObject().put("Products", reply).put("paging", new JSONObject().put("total", found.size()).put("page", page).put("limit", limit)) };
		}

		if (resource.equals("customers") && path.length > 1 && path[1].equals("login")) {
			JSONObject source = customer("email", json.optString("email"));
			if (source == null || !source.getString("password").equals(json.optString("password")))
				return new Object[] { 401, error("invalid email or password") };
			String token = UUID.randomUUID().toString();
			sessions.put(token, source);
			return new Object[] { 200, customerReply(source, token) };
		}
		if (resource.equals("customers") && path.length > 1 && path[1].equals("addresses")) {
			if (method.equals("POST")) {
				JSONObject address = json.getJSONObject("CustomerAddress");
				JSONObject owner = customer("id", address.optString("customer_id"));
				for (String key : new String[] { "address", "number", "neighborhood", "state" })
					if (owner == null || address.optString(key).trim().length() == 0)
						return new Object[] { 400, new JSONObject().put("causes", new JSONObject().put("CustomerAddress", new JSONObject().put(key, "required"))) };
				String id = String.valueOf(nextId++);
				address.put("id", id);
				addresses.put(id, address);
				owner.getJSONArray("addresses").put(id);
				return new Object[] { 201, new JSONObject().put("message", "Created").put("id", id) };
			}
			JSONObject address = addresses.get(path.length > 2 ? path[2] : "");
			return address == null ? new Object[] { 404, error("address not found") } : new Object[] { 200, new JSONObject().put("CustomerAddress", address) };
		}
		if (resource.equals("customers") && path.length > 1) {
			JSONObject source = customer("id", path[1]);
			if (source == null)
				return new Object[] { 404, error("customer not found") };
			if (method.equals("PUT")) {
				JSONObject changes = json.getJSONObject("Customer");
				JSONObject other = customer("email", changes.optString("email"));
				if (other != null && other != source)
					return new Object[] { 400, new JSONObject().put("causes", new JSONObject().put("Customer", new JSONObject().put("email", "in use"))) };
				for (String key : new String[] { "name", "email", "phone" })
					if (changes.optString(key).length() > 0)
						source.put(key, changes.getString(key));
				return new Object[] { 200, new JSONObject().put("message", "Saved").put("id", source.getString("id")) };
			}
			return new Object[] { 200, customerReply(source, null) };
		}
		if (resource.equals("customers") && method.equals("POST")) {
			JSONObject created = json.getJSONObject("Customer");
			JSONObject causes = new JSONObject();
			if (!created.optString("email").contains("@") || customer("email", created.optString("email")) != null)
				causes.put("email", "invalid or in use");
			else if (created.optString("cpf").length() > 0 && customer("cpf", created.getString("cpf")) != null)
				causes.put("cpf", "in use");
			if (causes.length() > 0)
				return new Object[] { 400, new JSONObject().put("causes", new JSONObject().put("Customer", causes)) };
			String id = String.valueOf(nextId++);
			created.put("id", id);
			created.put("addresses", new JSONArray());
			customers.put(created);
			return new Object[] { 201, new JSONObject().put("message", "Created").put("id", id) };
		}

		if (resource.equals("carts")) {
			String session = path.length > 1 ? path[1] : json.getJSONObject("Cart").optString("session_id");
			if (!sessions.containsKey(session))
				return new Object[] { 401, error("invalid session") };
			List<JSONObject> cart = carts.get(session);
			if (cart == null)
				carts.put(session, cart = new ArrayList<JSONObject>());
			if (method.equals("POST")) {
				JSONObject item = json.getJSONObject("Cart");
				String productId = item.getString("product_id");
				String variantId = item.optString("variant_id", "0");
				int quantity = item.getInt("quantity");
				JSONObject line = null;
				for (JSONObject existing : cart)
					if (existing.getString("product_id").equals(productId) && existing.getString("variant_id").equals(variantId))
						line = existing;
				int total = quantity + (line == null ? 0 : line.getInt("quantity"));
				if (quantity <= 0 || total > stockOf(productId, variantId))
					return new Object[] { 400, error("insufficient stock") };
				if (line == null) {
					JSONObject source = "0".equals(variantId) ? product(productId) : variant(variantId);
					// the item's price comes with it, as the app shows it; the seed's price otherwise
					String price = item.has("price") ? item.getString("price") : source.optString("promotional_price", "").length() > 0
							&& source.optString("end_promotion", "").compareTo(String.format(Locale.ROOT, "%tF", Calendar.getInstance())) >= 0
							? source.getString("promotional_price") : source.getString("price");
					line = new JSONObject().put("session_id", session).put("product_id", productId).put("variant_id", variantId).put("price", price);
					line.put("id", String.valueOf(nextId++));
					cart.add(line);
				}
				line.put("quantity", String.valueOf(total));
				return new Object[] { 201, new JSONObject().put("message", "Created").put("code", 201).put("id", line.getString("id")) };
			}
			if (path.length > 3) {
				JSONObject line = null;
				for (JSONObject existing : cart)
					if (existing.getString("product_id").equals(path[2]) && existing.getString("variant_id").equals(path[3]))
						line = existing;
				if (line == null)
					return new Object[] { 404, error("item not in cart") };
				if (method.equals("DELETE")) {
					cart.remove(line);
					return new Object[] { 200, new JSONObject().put("message", "Deleted") };
				}
				int quantity = json.getJSONObject("Cart").getInt("quantity");
				if (quantity <= 0 || quantity > stockOf(path[2], path[3]))
					return new Object[] { 400, error("insufficient stock") };
				line.put("quantity", String.valueOf(quantity));
				return new Object[] { 200, new JSONObject().put("message", "Saved").put("code", 200).put("id", line.getString("id")) };
			}
			JSONArray reply = new JSONArray();
			for (JSONObject line : cart)
				reply.put(new JSONObject().put("Cart", line));
			return new Object[] { 200, new JSONObject().put("Carts", reply) };
		}

		if (resource.equals("shippings")) {
			String zip = query.getOrDefault("zipcode", "").replaceAll("\\D", "");
			if (zip.length() != 8)
				return new Object[] { 400, error("invalid zipcode") };
			int items = 0;
			double value = 0;
			for (int count = 0; query.containsKey("products[" + count + "][product_id]"); count++) {
				JSONObject source = product(query.get("products[" + count + "][product_id]"));
				if ("1".equals(source.getString("virtual_product")))
					continue;
				int quantity = Integer.parseInt(query.get("products[" + count + "][quantity]"));
				items += quantity;
				value += quantity * Double.parseDouble(query.get("products[" + count + "][price]"));
			}
			int region = zip.charAt(0) - '0';
			double distance = Math.abs(region - 8) * 2.5;
			JSONArray cotation = new JSONArray();
			cotation.put(new JSONObject().put("id", "1").put("name", "PAC").put("value", String.format(Locale.ROOT, "%.2f", 12 + distance + items * 1.5)));
			cotation.put(new JSONObject().put("id", "2").put("name", "SEDEX").put("value", String.format(Locale.ROOT, "%.2f", 22 + distance * 2 + items * 2.5)));
			if (value >= 300)
				cotation.put(new JSONObject().put("id", "3").put("name", "Frete grátis").put("value", "0.00"));
			return new Object[] { 200, new JSONObject().put("Shipping", new JSONObject().put("cotation", cotation)) };
		}
		if (resource.equals("payments"))
			return new Object[] { 200, new JSONObject().put("PaymentMethods", data.getJSONObject("payments")) };

		if (resource.equals("orders") && method.equals("POST")) {
			JSONObject order = json.getJSONObject("Order");
			JSONObject buyer = customer("email", order.getJSONObject("Customer").optString("email"));
			JSONArray sold = order.getJSONArray("ProductsSold");
			if (buyer == null || sold.length() == 0)
				return new Object[] { 400, error("invalid order") };
			double total = Double.parseDouble(order.optString("shipment_value", "0"));
			for (int count = 0; count < sold.length(); count++)
				total += Double.parseDouble(sold.getJSONObject(count).getString("price")) * Double.parseDouble(sold.getJSONObject(count).getString("quantity"));
			String id = String.valueOf(nextId++);
			order.put("id", id).put("total", String.format(Locale.ROOT, "%.2f", total));
			order.put("payments_notification", new JSONObject().put("notification", base + "/tray/orders/" + id + "/notification"));
			orders.put(id, order);
			for (Map.Entry<String, JSONObject> session : sessions.entrySet())
				if (session.getValue() == buyer)
					carts.remove(session.getKey());
			return new Object[] { 201, new JSONObject().put("message", "Created").put("order_id", id) };
		}
		if (resource.equals("orders") && path.length > 1) {
			JSONObject order = orders.get(path[1]);
			return order == null ? new Object[] { 404, error("order not found") } : new Object[] { 200, new JSONObject().put("Order", order) };
		}
		return new Object[] { 404, error("not found") };
	}

	// ------------------------------------------------------------------ Tray checkout API

	private static final List<String> CARD_METHODS = java.util.Arrays.asList("2", "3", "4", "5", "15", "16", "18", "19");

	private Object[] checkout(String path, Map<String, String> form) throws Exception {
		if (!data.getJSONObject("settings").getString("TrayCheckoutToken").equals(form.get("token_account")))
			return new Object[] { 401, "<error_response><general_errors><general_error><message>token_account inválido</message></general_error></general_errors></error_response>" };
		if (path.equals("transactions/simulate_splitting")) {
			double price = Double.parseDouble(form.get("price"));
			StringBuilder xml = new StringBuilder("<transaction><data_response><payment_methods>");
			for (String id : CARD_METHODS) {
				xml.append("<payment_method><payment_method_id>").append(id).append("</payment_method_id><splittings>");
				for (int split = 1; split <= 12; split++) {
					double total = split <= 3 ? price : price * (1 + 0.0199 * (split - 3));
					xml.append(String.format(Locale.ROOT, "<splitting><split>%d</split><value_split>%.2f</value_split><value_transaction>%.2f</value_transaction></splitting>",
							split, total / split, total));
				}
				xml.append("</splittings></payment_method>");
			}
			return new Object[] { 200, xml.append("</payment_methods></data_response></transaction>").toString() };
		}
		if (path.equals("transactions/pay_complete")) {
			String method = form.get("payment[payment_method_id]");
			String order = form.get("transaction[order_number]");
			if (order == null || !orders.containsKey(order))
				return new Object[] { 400, "<error_response><general_errors><general_error><message>Pedido inválido</message></general_error></general_errors></error_response>" };
			if (CARD_METHODS.contains(method)) {
				String number = form.getOrDefault("payment[card_number]", "").replaceAll("\\D", "");
				String cvv = form.getOrDefault("payment[card_cvv]", "");
				int month = Integer.parseInt("0" + form.getOrDefault("payment[card_expdate_month]", "").replaceAll("\\D", ""));
				int year = Integer.parseInt("0" + form.getOrDefault("payment[card_expdate_year]", "").replaceAll("\\D", ""));
				if (year < 100)
					year += 2000;
				if (number.length() < 13 || number.length() > 19 || !cvv.matches("\\d{3,4}") || month < 1 || month > 12
						|| year < Calendar.getInstance().get(Calendar.YEAR))
					return new Object[] { 400, "<error_response><validation_errors><validation_error><message>Dados do cartão inválidos</message></validation_error></validation_errors></error_response>" };
			}
			payments.add(form);
			String url = CARD_METHODS.contains(method) ? "" : " <url_payment>" + base + "/images/boleto-" + order + ".png</url_payment> ";
			return new Object[] { 200, "<transaction> <order_number>" + order + "</order_number> <message>success</message>" + url + "</transaction>" };
		}
		return new Object[] { 404, "<error_response><general_errors><general_error><message>not found</message></general_error></general_errors></error_response>" };
	}
}
