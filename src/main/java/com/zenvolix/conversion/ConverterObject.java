/*
 * Turns raw server responses into the app's local model objects, or into confirmation flags, ids
 * and user-facing error messages. Most responses are JSON text carried in a ConnectionReturns; one
 * payment reply is XML. Each public method first calls isValidConnectionReturn, then parses the
 * message and walks known keys. checkTagFromObject treats a missing key, JSON null, the text
 * "null" or a blank value as absent. Most methods return null or false, not an empty result, when
 * the response or a required key is missing, so callers must null-check. mapperStoreConfiguration
 * reads the shared Constants.STORE_CONFIG text, and confirmCreateAddress and convertToLocalPayment
 * go through the user and payment storage helpers.
 */
package com.zenvolix.conversion;

import android.app.Activity;

import com.zenvolix.ServiceStorageUser;
import com.zenvolix.models.TrayCartObject;
import com.zenvolix.models.TrayCategory;
import com.zenvolix.models.TrayCheckoutPaymentMethods;
import com.zenvolix.models.TrayPaymentMethods;
import com.zenvolix.models.TrayPaymentsValue;
import com.zenvolix.models.TrayProduct;
import com.zenvolix.models.TrayProductCart;
import com.zenvolix.models.TrayShippingMethod;
import com.zenvolix.models.TraySku;
import com.zenvolix.models.TrayStore;
import com.zenvolix.models.TrayStoreConfig;
import com.zenvolix.models.TrayUser;
import com.zenvolix.models.TrayVariant;
import com.zenvolix.storage.TrayStorage;
import com.zenvolix.utils.Constants;
import com.valvoro.plataformcommunication.models.ConnectionReturns;
import com.valvoro.plataformmodels.Address;
import com.valvoro.plataformmodels.Cart;
import com.valvoro.plataformmodels.Option;
import com.valvoro.plataformmodels.PaymentMethod;
import com.valvoro.plataformmodels.ShippingMethod;
import com.valvoro.plataformmodels.Store;
import com.valvoro.plataformmodels.User;
import com.valvoro.plataformmodels.Variation;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ConverterObject {

	/**
	 * JSON keys used by several parsers; keys needed by only one method are local finals inside
	 * it. Case matters: wrapper objects use capitalised names such as Products, Variant or
	 * Category, while fields are lower case.
	 */
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String EMAIL = "email";
	private static final String PRODUCTS = "Products";
	private static final String VARIANT = "Variant";
	private static final String CUSTOMERADDRESSES = "CustomerAddress";
	private static final String HTTP = "http";
	private static final String CATEGORY = "Category";

    /**
     * Gate for every public parser: a null return, or one whose message body is null, means there
     * is nothing to parse. Any other message passes, and a parse failure in the JSONObject
     * constructor that follows is passed on through the callers' throws clause.
     */
    private static boolean isValidConnectionReturn(ConnectionReturns connectionReturns) {
        return !(connectionReturns == null || connectionReturns.getMessage() == null);
    }

    /**
     * A key counts as present only when it exists, is not Java null, does not print as the text
     * "null" (which is how JSONObject.NULL renders) and is not blank after trimming. Example:
     * {"id":" "} gives false, while {"id":0} gives true because "0" is not blank. has() is tested
     * first, so the later get calls cannot fail on a missing key.
     */
    private static boolean checkTagFromObject(JSONObject object, String TAG) throws Exception {
        return object.has(TAG) && !(object.get(TAG) == null
                || object.get(TAG).toString().equals("null")
                || object.get(TAG).toString().trim().length() <= 0);
    }

    /**
     * Reads access_token from the JSON body. Returns null when the response is invalid or the
     * token is missing or blank; a body that is not a JSON object makes the constructor throw.
     */
    public static String getApiToken(ConnectionReturns connectionReturns) throws Exception {
        String result = null;

        if (isValidConnectionReturn(connectionReturns)) {
            JSONObject object = new JSONObject(connectionReturns.getMessage());

            final String ACCESS_TOKEN = "access_token";

            if (checkTagFromObject(object, ACCESS_TOKEN))
                result = object.getString(ACCESS_TOKEN);
        }
        return result;
    }

    /**
     * Returns the raw message text without parsing it, so malformed JSON is not detected here;
     * null when the return is invalid.
     */
    public static String getStoreConfig(ConnectionReturns connectionReturns) throws Exception {
        return !isValidConnectionReturn(connectionReturns) ? null : connectionReturns.getMessage();
    }

    /**
     * Builds a TrayStore only when all three store keys are present and not blank; otherwise
     * returns null. Only those three values come from the JSON. Id, social links, logo, model,
     * colour, addresses, banners, emails, phones, name and the active and debug flags all come
     * from storeDefault, so storeDefault must not be null on that path.
     */
    public static TrayStore convertToLocalStore(JSONObject object, Store storeDefault) throws Exception {

        final String TRAY_STORE_CODE = "TrayCommerceStoreCode";
        final String TRAY_STORE_API = "TrayCommerceStoreApi";
        final String TRAY_CHECKOUT_TOKEN = "TrayCheckoutToken";

        if (checkTagFromObject(object, TRAY_STORE_CODE)
                && checkTagFromObject(object, TRAY_STORE_API)
                && checkTagFromObject(object, TRAY_CHECKOUT_TOKEN)) {
            TrayStore store = new TrayStore();
            store.setId(storeDefault.getId());
            store.setAPI(object.getString(TRAY_STORE_API));
            store.setTraycheckoutToken(object.getString(TRAY_CHECKOUT_TOKEN));
            store.setCode(object.getString(TRAY_STORE_CODE));
            store.setFacebook(storeDefault.getFacebook());
            store.setInstagram(storeDefault.getInstagram());
            store.setInstagramTag(storeDefault.getInstagramTag());
            store.setTwitter(storeDefault.getTwitter());
            store.setYoutube(storeDefault.getYoutube());
            store.setLogo(storeDefault.getLogo());
            store.setModel(storeDefault.getModel());
            store.setColor(storeDefault.getColor());
            store.setAddresses(storeDefault.getAddresses());
            store.setBanners(storeDefault.getBanners());
            store.setEmails(storeDefault.getEmails());
            store.setPhones(storeDefault.getPhones());
            store.setName(storeDefault.getName());
            store.setActive(storeDefault.isActive());
            store.setDebug(storeDefault.isDebug());
            return store;
        }
        return null;
    }

    /**
     * Reads the top-level Category array. Each element is itself wrapped as {"Category":{...}},
     * which getCategoryFromJSONObject unwraps. Returns null when the body is invalid or lacks the
     * key, and an empty list for an empty array. Elements without the wrapper are skipped.
     */
    public static ArrayList<TrayCategory> convertToLocalCategory(ConnectionReturns connectionReturns) throws Exception {
        ArrayList<TrayCategory> categoryList = null;

        if (isValidConnectionReturn(connectionReturns)) {
            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (object.has(CATEGORY)) {
                categoryList = new ArrayList<>();
                JSONArray array = object.getJSONArray(CATEGORY);
                JSONObject objectCategory;
                TrayCategory cat;
                for (int count = 0; count < array.length(); count++) {
                    objectCategory = array.getJSONObject(count);

                    cat = getCategoryFromJSONObject(objectCategory);

                    if (cat != null)
                        categoryList.add(cat);
                }
            }
        }
        return categoryList;
    }

    /**
     * Recursive: unwraps the Category object, sets id and name when present, then repeats for each
     * entry of children, which share the same wrapper shape, so nesting depth follows the data.
     * Returns null for a null object or one without the wrapper, and both callers drop that.
     */
    private static TrayCategory getCategoryFromJSONObject(JSONObject objectCategory) throws Exception {
        TrayCategory category;
        if (objectCategory != null && objectCategory.has(CATEGORY)) {
            JSONObject object = objectCategory.getJSONObject(CATEGORY);
            category = new TrayCategory();

            final String CHILDREN = "children";

            if (object.has(ID))
                category.setId(object.getString(ID));

            if (object.has(NAME))
                category.setName(object.getString(NAME));

            // children may be JSON null, which prints as "null". That case is skipped before
            // getJSONArray is asked for an array.
            if (object.has(CHILDREN) && !(object.get(CHILDREN) == null || object.getString(CHILDREN).equals("null"))) {
                JSONArray childrens = object.getJSONArray(CHILDREN);
                JSONObject objectChildren;
                TrayCategory cat;
                for (int count = 0; count < childrens.length(); count++) {
                    objectChildren = childrens.getJSONObject(count);
                    cat = getCategoryFromJSONObject(objectChildren);
                    if (cat != null)
                        category.addChildren(cat);
                }
            }
        } else
            category = null;
        return category;
    }

    /**
     * Looks up one configuration entry by registry name, case-insensitively, in the JSON text held
     * in Constants.STORE_CONFIG. The expected shape is
     * {"Configurations":[{"Configuration":{"registry":...,"value":...}}]}. The first match becomes
     * a TrayStoreConfig holding the caller's key, not the stored spelling, and the value as text.
     * Returns null when the config text is unset, the root is absent or no entry matches. Example:
     * key "price" also matches registry "PRICE".
     */
    public static TrayStoreConfig mapperStoreConfiguration(String key) throws Exception {

        TrayStoreConfig config = null;

        if (Constants.STORE_CONFIG != null) {

            JSONObject object = new JSONObject(Constants.STORE_CONFIG);

            final String ROOT = "Configurations";

            if (checkTagFromObject(object, ROOT)) {

                JSONArray configurations;

                // If Configurations holds anything other than an array, such as a single object,
                // an empty array stands in for it. The loop then runs zero times and null is
                // returned.
                if (object.get(ROOT).getClass().equals(JSONArray.class))
                    configurations = object.getJSONArray(ROOT);
                else
                    configurations = new JSONArray();

                JSONObject objectConfiguration;

                for (int count = 0; count < configurations.length(); count++) {
                    // Each element must contain a Configuration object with registry and value
                    // keys; getJSONObject and get throw if they are missing, which ends the whole
                    // lookup with an exception.
                    objectConfiguration = configurations.getJSONObject(count).getJSONObject("Configuration");

                    if (objectConfiguration.get("registry").toString().equalsIgnoreCase(key))
                        return new TrayStoreConfig(key, objectConfiguration.get("value").toString());

                }
            }
        }
        return config;
    }

    /**
     * Parses the Products array. Entries are dropped when getProductFromJSONObject returns null,
     * which happens for entries without a Product wrapper and for products hidden by the
     * availability rule. Returns null when the body is invalid or the key is absent, and an empty
     * list when no entry survives.
     */
    public static ArrayList<TrayProduct> convertToLocalProducts(ConnectionReturns connectionReturns) throws Exception {
        ArrayList<TrayProduct> productsList = null;

        if (isValidConnectionReturn(connectionReturns)) {
            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (object.has(PRODUCTS)) {
                productsList = new ArrayList<>();
                JSONArray array = object.getJSONArray(PRODUCTS);
                JSONObject objectProduct;
                TrayProduct product;
                for (int count = 0; count < array.length(); count++) {
                    objectProduct = array.getJSONObject(count);

                    product = getProductFromJSONObject(objectProduct);

                    if (product != null)
                        productsList.add(product);
                }
            }
        }
        return productsList;
    }

    /**
     * Single-product form: the whole body is treated as one {"Product":{...}} wrapper. A null
     * result means an invalid response, no wrapper, or a hidden product.
     */
    public static TrayProduct convertToLocalProduct(ConnectionReturns connectionReturns) throws Exception {
        if (isValidConnectionReturn(connectionReturns))
            return getProductFromJSONObject(new JSONObject(connectionReturns.getMessage()));
        return null;
    }

    /**
     * Unwraps {"Product":{...}} into a TrayProduct, or returns null when the wrapper is missing or
     * the product is hidden. Each field is set only when its key exists; otherwise the TrayProduct
     * default stands. Variants are only flagged here, not loaded.
     */
    private static TrayProduct getProductFromJSONObject(JSONObject objectProduct) throws Exception {

        final String PRODUCT = "Product";
        final String DESCRIPTION = "description";
        final String PRICE = "price";
        final String AVAILABLE = "available";
        final String FEATURED = "hot";
        final String PRODUCT_IMAGE = "ProductImage";

        // A product is hidden when availability equals AVAILABILITY_LEAD and price equals
        // AVAILABILITY_PRICE exactly. Both are string comparisons, so a price of "0" or "0.0" does
        // not hide it.
        final String AVAILABILITY = "availability";
        final String AVAILABILITY_LEAD = "Sob consulta";
        final String AVAILABILITY_PRICE = "0.00";
        final String VIRTUAL_PRODUCT = "virtual_product";

        TrayProduct product;

        if (objectProduct == null || !objectProduct.has(PRODUCT))
            product = null;
        else {
            // getJSONObject throws if Product is not an object, and that aborts the whole product
            // list, not just this entry.
            JSONObject object = objectProduct.getJSONObject(PRODUCT);
            product = new TrayProduct();

            // availability and price are read first only to decide whether to hide the product;
            // price is read again below when the product is kept.
            String availability = null;
            String price = null;

            if (object.has(AVAILABILITY))
                availability = object.getString(AVAILABILITY);

            if (object.has(PRICE))
                price = object.getString(PRICE);

            // hide product
            if (availability != null && availability.equals(AVAILABILITY_LEAD) &&
                    price != null && price.equals(AVAILABILITY_PRICE))
                product = null;
            else {

                if (object.has(ID))
                    product.setId(object.getString(ID));

                if (object.has(NAME))
                    product.setName(object.getString(NAME));

                if (object.has(DESCRIPTION))
                    product.setDescription(object.getString(DESCRIPTION));

                if (object.has(PRICE))
                    product.setPrice(object.getString(PRICE));

                // Set even when there is no promotion: getSpecialPrice returns null unless an end
                // date is present and has not yet passed.
                product.setSpecialPrice(getSpecialPrice(object));

                // available and hot arrive as text flags; only "1" counts as true, so "true" or
                // "0" both give false.
                if (object.has(AVAILABLE))
                    product.setAvailable(object.getString(AVAILABLE).equals("1"));

                if (object.has(FEATURED))
                    product.setFeatured(object.getString(FEATURED).equals("1"));

                // Each image entry must carry an http key, or getString throws. URLs are kept in
                // response order, and convertToLocalCartItem uses the first as the cart thumbnail.
                if (object.has(PRODUCT_IMAGE)) {
                    JSONArray array = object.getJSONArray(PRODUCT_IMAGE);
                    JSONObject objectImage;
                    for (int count = 0; count < array.length(); count++) {
                        objectImage = array.getJSONObject(count);
                        if (objectImage != null)
                            product.addImages(objectImage.getString(HTTP));
                    }
                }

                // Only whether any variants exist is recorded; the variants themselves come from
                // convertToLocalProductVariants. The null, "null" and empty-string checks keep
                // non-array values away from getJSONArray.
                if (object.has(VARIANT) && !(object.get(VARIANT) == null || object.getString(VARIANT).equals("null") || object.getString(VARIANT).equals(""))) {
                    JSONArray array = object.getJSONArray(VARIANT);
                    product.setVariant(array.length() > 0);
                }

                // Compared through toString, so both the number 1 and the string "1" count as
                // true.
                if (object.has(VIRTUAL_PRODUCT) && object.get(VIRTUAL_PRODUCT) != null)
                    product.setVirtualProduct(object.get(VIRTUAL_PRODUCT).toString().equals("1"));
            }
        }
        return product;
    }

    /**
     * Returns promotional_price only while the promotion runs. end_promotion is parsed as
     * yyyy-MM-dd at local midnight and moved forward one day, so the price stays valid through the
     * whole end date. Example: for end date D, dataEnd becomes D+1 at 00:00. At 23:59 on D
     * compareTo gives 1 and the price is returned; at 00:00 on D+1 it gives 0 and null is
     * returned. Without a non-blank end date the result is null even if a promotional price
     * exists.
     */
    private static String getSpecialPrice(JSONObject object) throws Exception {

        String result = null;
        final String SPECIALPRICE = "promotional_price";
        final String END_PROMOTION = "end_promotion";

        if (object.has(SPECIALPRICE) && checkTagFromObject(object, END_PROMOTION)
                && object.getString(END_PROMOTION).replace(" ", "").length() > 0) {

            String data = object.getString(END_PROMOTION);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar dataEnd = Calendar.getInstance();
            // parse throws ParseException when the text does not start with a date in this
            // pattern. Text after the date part is ignored, because parse(String) does not need to
            // consume the whole string.
            dataEnd.setTime(formatter.parse(data));
            dataEnd.add(Calendar.DATE, 1);
            Calendar currentTime = Calendar.getInstance();
            // Calendar.compareTo returns 1 only when dataEnd is strictly later than the current
            // time.
            if (dataEnd.compareTo(currentTime) == 1)
                result = object.getString(SPECIALPRICE);
        }
        return result;
    }

    /**
     * Reads type and value of one Sku entry. Missing keys leave the fields unset, so a TraySku is
     * always returned, never null.
     */
    public static TraySku getSkuVariantFromJSONObject(JSONObject object) throws Exception {
        final String TYPE = "type";
        final String VALUE = "value";
        TraySku sku = new TraySku();

        if (object.has(VALUE))
            sku.setValue(object.getString(VALUE));

        if (object.has(TYPE))
            sku.setType(object.getString(TYPE));
        return sku;
    }

    /**
     * Unwraps {"Variant":{...}} into a TrayVariant and returns it as the shared Variation type, so
     * callers can put it in an Option or a Variation list. Returns null when the wrapper is
     * missing.
     */
    private static Variation getVariantsFromJSONObject(JSONObject objectJson) throws Exception {
        TrayVariant variant;
        if (!objectJson.has(VARIANT))
            variant = null;
        else {

            final String SKU = "Sku";
            final String PRICE = "price";

            JSONObject object = objectJson.getJSONObject(VARIANT);
            variant = new TrayVariant();

            if (object.has(ID))
                variant.setId(object.getString(ID));

            if (object.has(SKU)) {
                ArrayList<TraySku> listSku = new ArrayList<>();
                JSONArray array = object.getJSONArray(SKU);
                JSONObject objectSku;
                for (int count = 0; count < array.length(); count++) {
                    objectSku = array.getJSONObject(count);
                    listSku.add(getSkuVariantFromJSONObject(objectSku));
                }
                // Builds one label from all SKUs: each adds "type : value - ", then the last two
                // characters are cut. Example: (Color, Blue) and (Size, M) give "Color : Blue -
                // Size : M - ", which becomes "Color : Blue - Size : M " with the trailing space
                // kept. With an empty Sku array value is "", and Math.max keeps the substring end
                // at 0.
                String value = "";
                for (TraySku sku : listSku)
                    value = value + sku.getType() + " : " + sku.getValue() + " - ";

                variant.setValue(value.substring(0, Math.max(0, value.length() - 2)));
            }

            if (object.has(PRICE))
                variant.setPrice(object.getString(PRICE));

            // Variants follow the same promotion-date rule as products, read from the variant's
            // own end_promotion.
            variant.setSpecialPrice(getSpecialPrice(object));
        }
        return variant;
    }

    /**
     * Wraps all entries of the Variants array in one Option. Returns null when the body is invalid
     * or Variants is absent, and an Option with no variations for an empty array.
     */
    public static Option convertToLocalProductOptions(ConnectionReturns connectionReturns) throws Exception {
        Option option = null;

        if (isValidConnectionReturn(connectionReturns)) {
            String VARIANTS = "Variants";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (object.has(VARIANTS)) {
                option = new Option();
                // Marked required and given a fixed display name; each variant of the product
                // becomes one choice of this single option.
                option.setRequired(true);
                option.setName("Opções");
                JSONArray array = object.getJSONArray(VARIANTS);
                JSONObject objectVariant;
                for (int count = 0; count < array.length(); count++) {
                    objectVariant = array.getJSONObject(count);
                    option.addVariations(getVariantsFromJSONObject(objectVariant));
                }
            }
        }
        return option;
    }

    /**
     * Reads the same Variants array as convertToLocalProductOptions, but returns a plain list with
     * null results dropped. convertToLocalCartItem matches cart lines against this list by id.
     */
    public static ArrayList<Variation> convertToLocalProductVariants(ConnectionReturns connectionReturns) throws Exception {
        ArrayList<Variation> variations = null;

        if (isValidConnectionReturn(connectionReturns)) {
            String VARIANTS = "Variants";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (object.has(VARIANTS)) {
                variations = new ArrayList<>();
                JSONArray array = object.getJSONArray(VARIANTS);
                JSONObject objectVariant;
                Variation v;
                for (int count = 0; count < array.length(); count++) {
                    objectVariant = array.getJSONObject(count);
                    v = getVariantsFromJSONObject(objectVariant);
                    if (v != null)
                        variations.add(v);
                }
            }
        }
        return variations;
    }

    /**
     * Accepts the creation only when message equals exactly "Created" and a non-blank id comes
     * back. That id is set on the caller's user object, which is also the instance returned. Every
     * other outcome returns null. user must not be null on the success path.
     */
    public static User confirmCreateUser(User user, ConnectionReturns connectionReturns) throws Exception {

        if (!isValidConnectionReturn(connectionReturns))
            user = null;
        else {

            final String MESSAGE = "message";
            final String CREATED = "Created";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, MESSAGE)) {
                if (object.getString(MESSAGE).equals(CREATED)) {
                    if (!checkTagFromObject(object, ID))
                        user = null;
                    else
                        user.setId(object.getString(ID));
                } else
                    user = null;
            } else
                user = null;
        }
        return user;
    }

    /**
     * Returns the top-level id of the body; unlike convertToLocalUser, no Customer wrapper is
     * expected.
     */
    public static String getUserId(ConnectionReturns connectionReturns) throws Exception {
        String result = null;

        if (isValidConnectionReturn(connectionReturns)) {
            final String ID = "id";
            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, ID))
                result = object.getString(ID);
        }
        return result;
    }

    /**
     * Unwraps the Customer object into a TrayUser, setting only fields whose values pass
     * checkTagFromObject. Returns null when the body is invalid or Customer is absent; the
     * returned user may still have no id.
     */
    public static User convertToLocalUser(ConnectionReturns connectionReturns) throws Exception {
        TrayUser user = null;

        if (isValidConnectionReturn(connectionReturns)) {
            final String PHONE = "phone";
            final String CELLPHONE = "cellphone";
            final String CPF = "cpf";
            final String RG = "rg";
            final String CUSTOMER = "Customer";
            final String TOKEN = "token";

            JSONObject objectCustomer = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(objectCustomer, CUSTOMER)) {

                JSONObject object = objectCustomer.getJSONObject(CUSTOMER);

                user = new TrayUser();

                if (checkTagFromObject(object, ID))
                    user.setId(object.getString(ID));

                if (checkTagFromObject(object, NAME))
                    user.setName(object.getString(NAME));

                if (checkTagFromObject(object, EMAIL))
                    user.setEmail(object.getString(EMAIL));

                // phone takes priority; cellphone is used only when phone is missing or blank, so
                // at most one number is stored.
                if (checkTagFromObject(object, PHONE))
                    user.setPhone(object.getString(PHONE));
                else if (checkTagFromObject(object, CELLPHONE))
                    user.setPhone(object.getString(CELLPHONE));

                if (checkTagFromObject(object, CPF))
                    user.setPersonalID(object.getString(CPF));

                if (checkTagFromObject(object, RG))
                    user.setPersonalRg(object.getString(RG));

                if (checkTagFromObject(object, TOKEN))
                    user.setToken(object.getString(TOKEN));

                // Only address ids are kept here, not full addresses; entries without a usable id
                // are skipped. Full address data comes from convertToLocalAddresses.
                if (checkTagFromObject(object, CUSTOMERADDRESSES)) {
                    JSONArray addressesId = object.getJSONArray(CUSTOMERADDRESSES);
                    JSONObject objectAddress;

                    for (int count = 0; count < addressesId.length(); count++) {
                        objectAddress = addressesId.getJSONObject(count);
                        if (checkTagFromObject(objectAddress, ID))
                            user.addAddressId(objectAddress.getString(ID));
                    }
                }
            }
        }
        return user;
    }

    /**
     * Returns the caller's user unchanged when message is exactly "Saved", and null otherwise.
     * Nothing is read back from the response into the user.
     */
    public static User confirmSaveUser(User user, ConnectionReturns connectionReturns) throws Exception {

        if (!isValidConnectionReturn(connectionReturns))
            user = null;
        else {

            final String MESSAGE = "message";
            final String SAVED = "Saved";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, MESSAGE)) {
                if (!object.getString(MESSAGE).equals(SAVED))
                    user = null;
            } else
                user = null;
        }
        return user;
    }

    /**
     * Any non-blank causes value, whatever it contains, maps to one fixed login error text; null
     * means no error was found.
     */
    public static String getErrorOnLogginUser(ConnectionReturns connectionReturns) throws Exception {
        String result = null;

        if (isValidConnectionReturn(connectionReturns)) {
            final String CAUSES = "causes";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, CAUSES))
                result = "Email e/ou senha inválidos";
        }
        return result;
    }

    /**
     * causes is read as an object holding a Customer object. The first offending field maps to a
     * fixed message, checked in the order email, cpf, RG, so when several are present only the
     * email message is returned. Returns null when none of them is present.
     */
    public static String getErrorOnCreateUser(ConnectionReturns connectionReturns) throws Exception {
        String result = null;

        if (isValidConnectionReturn(connectionReturns)) {
            final String CAUSES = "causes";
            final String CUSTOMER = "Customer";
            final String EMAIL = "email";
            final String PERSONALID = "cpf";
            final String PERSONALRG = "RG";


            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, CAUSES)) {
                JSONObject objectCauses = object.getJSONObject(CAUSES);
                if (checkTagFromObject(objectCauses, CUSTOMER)) {
                    JSONObject objectCustomer = objectCauses.getJSONObject(CUSTOMER);
                    if (checkTagFromObject(objectCustomer, EMAIL))
                        result = "Esse email já está em uso";
                    else if (checkTagFromObject(objectCustomer, PERSONALID))
                        result = "CPF inválido ou já em uso";
                    else if (checkTagFromObject(objectCustomer, PERSONALRG))
                        result = "RG inválido ou já em uso";
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as getErrorOnCreateUser, but only email and cpf are checked, in that order.
     */
    public static String getErrorOnUpdateUser(ConnectionReturns connectionReturns) throws Exception {
        String result = null;

        if (isValidConnectionReturn(connectionReturns)) {
            final String CAUSES = "causes";
            final String CUSTOMER = "Customer";
            final String EMAIL = "email";
            final String PERSONALID = "cpf";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, CAUSES)) {
                JSONObject objectCauses = object.getJSONObject(CAUSES);
                if (checkTagFromObject(objectCauses, CUSTOMER)) {
                    JSONObject objectCustomer = objectCauses.getJSONObject(CUSTOMER);
                    if (checkTagFromObject(objectCustomer, EMAIL))
                        result = "Esse email já está em uso";
                    else if (checkTagFromObject(objectCustomer, PERSONALID))
                        result = "CPF inválido ou já em uso";
                }
            }
        }
        return result;
    }

    public static ArrayList<Address> convertToLocalAddresses(ConnectionReturns connectionReturns) throws Exception {
        ArrayList<Address> addresses = null;

        if (isValidConnectionReturn(connectionReturns)) {

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, CUSTOMERADDRESSES)) {
                JSONObject objectAddress = object.getJSONObject(CUSTOMERADDRESSES);

                final String ADDRESS = "address";
                final String NUMBER = "number";
                final String COMPLEMEMT = "complement";
                final String NEIGHBORHOOD = "neighborhood";
                final String CITY = "city";
                final String STATE = "state";
                final String ZIP_CODE = "zip_code";
                final String COUNTRY = "country";

                Address address = new Address();

                if (checkTagFromObject(objectAddress, ID)) {
                    address.setId(objectAddress.getString(ID));

                    if (checkTagFromObject(objectAddress, ADDRESS))
                        address.setAddressLine1(objectAddress.getString(ADDRESS));

                    if (checkTagFromObject(objectAddress, NUMBER))
                        address.setNumber(objectAddress.getString(NUMBER));

                    if (checkTagFromObject(objectAddress, COMPLEMEMT))
                        address.setAddressLine2(objectAddress.getString(COMPLEMEMT));

                    if (checkTagFromObject(objectAddress, NEIGHBORHOOD))
                        address.setNeighborhood(objectAddress.getString(NEIGHBORHOOD));

                    if (checkTagFromObject(objectAddress, CITY))
                        address.setCity(objectAddress.getString(CITY));

                    if (checkTagFromObject(objectAddress, STATE))
                        address.setState(objectAddress.getString(STATE));

                    if (checkTagFromObject(objectAddress, ZIP_CODE))
                        address.setPostalCode(objectAddress.getString(ZIP_CODE));

                    if (checkTagFromObject(objectAddress, COUNTRY))
                        address.setCountry(objectAddress.getString(COUNTRY));

                    // The list is created only after the id check, so the result is either null or
                    // holds exactly one address.
                    addresses = new ArrayList<>();
                    addresses.add(address);
                }
            }
        }
        return addresses;
    }

    /**
     * On a "Created" reply that carries an id, the logged-in user's stored address ids are
     * replaced by that single id and the user is saved; the save result is returned. getUserLogged
     * must give a TrayUser or the cast throws ClassCastException. If it gives null,
     * cleanAddressesId throws NullPointerException. Any other reply returns false without touching
     * storage.
     */
    public static boolean confirmCreateAddress(Activity context, ConnectionReturns connectionReturns) throws Exception {
        boolean result = false;

        if (isValidConnectionReturn(connectionReturns)) {
            final String MESSAGE = "message";
            final String CREATED = "Created";
            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, MESSAGE))
                if (object.getString(MESSAGE).equals(CREATED)) {
                    if (checkTagFromObject(object, ID)) {
                        String addressesId = object.getString(ID);

                        TrayUser user = (TrayUser) ServiceStorageUser.getInstance().getUserLogged(context);
                        // Clearing before adding leaves exactly one address id on the user.
                        user.cleanAddressesId();
                        user.addAddressId(addressesId);

                        result = ServiceStorageUser.getInstance().saveUser(context, user);
                    }
                }
        }
        return result;
    }

    /**
     * Needs both message "Deleted" and a response code equal to
     * Constants.HTTP_RESPONSE_SUCESS_200; either one alone gives false.
     */
    public static boolean confirmDelete(ConnectionReturns connectionReturns) throws Exception {
        boolean result = false;
        if (isValidConnectionReturn(connectionReturns)) {
            final String MESSAGE = "message";
            final String DELETED = "Deleted";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, MESSAGE))
                if (object.getString(MESSAGE).equals(DELETED) && connectionReturns.getCode() == Constants.HTTP_RESPONSE_SUCESS_200)
                    result = true;
        }
        return result;
    }

    /**
     * Any non-blank CustomerAddress entry under causes maps to one generic invalid-data message;
     * the details of the cause are not read.
     */
    public static String getErrorOnCreateAddress(ConnectionReturns connectionReturns) throws Exception {
        String result = null;
        if (isValidConnectionReturn(connectionReturns)) {
            final String CAUSES = "causes";
            final String CUSTOMER = "CustomerAddress";
            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, CAUSES)) {
                JSONObject objectCauses = object.getJSONObject(CAUSES);
                if (checkTagFromObject(objectCauses, CUSTOMER)) {
                    result = "Há informações inválidas, por favor verifique e tente novamente";
                }
            }
        }
        return result;
    }

    /**
     * Returns true only when the body carries a non-blank id after the code check; the id is what
     * marks the insert as done.
     */
    public static boolean confirmInsertProductOnCart(ConnectionReturns connectionReturns) throws Exception {
        boolean result = false;

        if (isValidConnectionReturn(connectionReturns)) {
            final String CODE = "code";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, CODE) || object.getInt(CODE) == Constants.HTTP_RESPONSE_SUCESS_200)
                if (checkTagFromObject(object, ID))
                    result = true;
        }
        return result;
    }

    /**
     * Unwraps {"Cart":{...}} into a TrayCartObject. getJSONObject throws if the wrapper is
     * missing, so this never returns null. session_id becomes the token and variant_id the
     * variant. All values stay strings, to be parsed in convertToLocalCartItem.
     */
    private static TrayCartObject getTrayCartObjectFromJSONObject(JSONObject object) throws Exception {

        final String CART = "Cart";
        JSONObject objectCart = object.getJSONObject(CART);

        final String PRODUCT_ID = "product_id";
        final String SESSION_ID = "session_id";
        final String QUANTITY = "quantity";
        final String PRICE = "price";
        final String VARIANT_ID = "variant_id";

        TrayCartObject trayCartObject = new TrayCartObject();
        if (checkTagFromObject(objectCart, SESSION_ID))
            trayCartObject.setToken(objectCart.getString(SESSION_ID));

        if (checkTagFromObject(objectCart, PRODUCT_ID))
            trayCartObject.setProductId(objectCart.getString(PRODUCT_ID));

        if (checkTagFromObject(objectCart, QUANTITY))
            trayCartObject.setQuantity(objectCart.getString(QUANTITY));

        if (checkTagFromObject(objectCart, PRICE))
            trayCartObject.setPrice(objectCart.getString(PRICE));

        if (checkTagFromObject(objectCart, VARIANT_ID))
            trayCartObject.setVariant(objectCart.getString(VARIANT_ID));

        return trayCartObject;
    }

    /**
     * Carts must be present and be an array, or getJSONArray throws, so a body without Carts shows
     * up as an exception rather than null. Returns an empty list for an empty array.
     */
    public static ArrayList<TrayCartObject> convertToLocalCart(ConnectionReturns connectionReturns) throws Exception {
        ArrayList<TrayCartObject> cart = null;

        if (isValidConnectionReturn(connectionReturns)) {
            final String CARTS = "Carts";

            JSONObject objectReceived = new JSONObject(connectionReturns.getMessage());
            JSONArray objectCarts = objectReceived.getJSONArray(CARTS);
            cart = new ArrayList<>();
            TrayCartObject object;
            for (int count = 0; count < objectCarts.length(); count++) {
                object = getTrayCartObjectFromJSONObject(objectCarts.getJSONObject(count));
                if (object != null)
                    cart.add(object);
            }
        }
        return cart;
    }

    /**
     * Joins cart lines with product details and variations into one Cart. Returns null when itens
     * or products is empty. variations may be null only if every line has variant "0". The total
     * sums price times quantity over every line, even lines whose product is not found. Example:
     * lines (10.50 × 2) and (5 × 1) give 26.0, stored as "26.0" by String.valueOf. Each line is
     * matched to the first product with the same id; an unmatched line adds to the total but gets
     * no product entry.
     */
    public static Cart convertToLocalCartItem(ArrayList<TrayCartObject> itens,
                                              ArrayList<TrayProduct> products,
                                              ArrayList<Variation> variations) {

        if (itens.size() != 0 && products.size() != 0) {
            double valueCart = 0;
            Cart cart = new Cart();

            for (TrayCartObject cartItem : itens) {
                // price and quantity are parsed from strings, and non-numeric text throws.
                // quantity must be an integer string because it is also parsed with
                // Integer.parseInt below.
                valueCart += Double.parseDouble(cartItem.getPrice()) * Double.parseDouble(cartItem.getQuantity());
                for (TrayProduct product : products) {
                    if (product.getId().equals(cartItem.getProductId())) {

                        TrayProductCart productCart = new TrayProductCart();

                        // check variations
                        if (!cartItem.getVariant().equals("0"))
                            for (Variation variation : variations)
                                if (variation.getId().equals(cartItem.getVariant())) {
                                    // Variant "0" means no variant. Otherwise the first variation
                                    // with a matching id is wrapped in an Option whose id is the
                                    // cart token. A variant id with no match leaves the product
                                    // without an option.
                                    Option option = new Option();
                                    option.setId(cartItem.getToken());
                                    option.setName("Opções");
                                    option.addVariations(variation);
                                    productCart.setOption(option);
                                    break;
                                }

                        // Only the first product image is used as the thumbnail; a product with no
                        // images gets none.
                        if (product.getImages().size() > 0)
                            productCart.addImages(product.getImages().get(0));
                        productCart.setName(product.getName());
                        productCart.setPrice(cartItem.getPrice());
                        // Price and special price both take the cart line's price rather than the
                        // product's, so the cart shows what the cart response charged.
                        productCart.setSpecialPrice(cartItem.getPrice());
                        productCart.setQuantity(Integer.parseInt(cartItem.getQuantity()));
                        productCart.setId(cartItem.getProductId());
                        productCart.setVirtualProduct(product.isVirtualProduct());

                        cart.addProduct(productCart);
                        // break stops at the first product with this id, so duplicate products in
                        // the list do not duplicate the line.
                        break;
                    }
                }
            }
            cart.setValue(String.valueOf(valueCart));
            // The cart id is the session token of the first line.
            cart.setId(itens.get(0).getToken());
            return cart;
        }
        return null;
    }

    /**
     * Here causes is read as an array; any non-empty array maps to a fixed out-of-stock message,
     * whatever its contents.
     */
    public static String getErrorOnInsertProductOnCart(ConnectionReturns connectionReturns) throws Exception {
        String result = null;

        if (isValidConnectionReturn(connectionReturns)){
            final String CAUSES = "causes";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, CAUSES)){
                JSONArray objectCauses = object.getJSONArray(CAUSES);

                if (objectCauses.length() > 0)
                    result = "Esse produto não possui essa quantidade em estoque";
            }
        }
        return result;
    }

    /**
     * Collects credit entries, then order entries, filters each through
     * getPayamentMethodFromJSONObject, and sorts the combined list by the natural ordering of
     * TrayPaymentMethods, so response order is not kept. Returns null when the body is invalid or
     * PaymentMethods is absent, and an empty list when nothing passes the filter. The second list
     * exists because Java generics do not let an ArrayList<TrayPaymentMethods> be returned as
     * ArrayList<PaymentMethod>.
     */
    public static ArrayList<PaymentMethod> convertToLocalPaymentsMethods(ConnectionReturns connectionReturns) throws Exception {
        ArrayList<PaymentMethod> methods = null;

        if (isValidConnectionReturn(connectionReturns)){

            final String PAYMENTSMETHODS = "PaymentMethods";
            final String CREDIT = "credit";
            final String ORDER = "order";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, PAYMENTSMETHODS)){
                ArrayList<TrayPaymentMethods> paymentMethods = new ArrayList<>();

                JSONObject objectPayments = object.getJSONObject(PAYMENTSMETHODS);
                JSONArray listObjectsCredit;
                JSONArray listObjectsOrder;

                JSONObject objectPaymentCredit;
                JSONObject objectPaymentOrder;

                TrayPaymentMethods payment;

                if (checkTagFromObject(objectPayments, CREDIT)){

                    listObjectsCredit = objectPayments.getJSONArray(CREDIT);
                    for (int count = 0 ; count < listObjectsCredit.length() ; count ++){
                        objectPaymentCredit = listObjectsCredit.getJSONObject(count);
                        payment = getPayamentMethodFromJSONObject(objectPaymentCredit);
                        if(payment != null)
                            paymentMethods.add(payment);
                    }
                }

                if (checkTagFromObject(objectPayments, ORDER)) {
                    listObjectsOrder = objectPayments.getJSONArray(ORDER);

                    for (int count = 0 ; count < listObjectsOrder.length() ; count ++){
                        objectPaymentOrder = listObjectsOrder.getJSONObject(count);
                        payment = getPayamentMethodFromJSONObject(objectPaymentOrder);
                        if(payment != null)
                            paymentMethods.add(payment);
                    }
                }

                Collections.sort(paymentMethods);
                methods = new ArrayList<>();
                methods.addAll(paymentMethods);

            }
        }
        return methods;
    }

    /**
     * Keeps an entry only if it has a usable id, an identifier containing traycheckout in any
     * case, a display name free of three excluded names, and an identifier listed in
     * getTraycheckoutPaymentMethods. Returns null for every rejected entry. identifier,
     * display_name, max_plots and operator_name are read with getString, which throws when a key
     * is missing, and that aborts the whole list.
     */
    private static TrayPaymentMethods getPayamentMethodFromJSONObject(JSONObject object) throws Exception{
        final String DISPLAY_NAME = "display_name";
        final String OPERATOR_NAME = "operator_name";
        final String IDENTIFIER = "identifier";
        final String MAX_PLOTS = "max_plots";
        final String TRAYCHECKOUT = "traycheckout";

        TrayPaymentMethods paymentMethod = new TrayPaymentMethods();

        if (!checkTagFromObject(object, ID))
            paymentMethod = null;
        else {
            paymentMethod.setId(object.getString(ID));
            TrayCheckoutPaymentMethods payment = null;

            paymentMethod.setIdentifier(object.getString(IDENTIFIER));
            if (paymentMethod.getIdentifier() == null)
                paymentMethod = null;
            else if (!paymentMethod.getIdentifier().toLowerCase(Locale.getDefault()).contains(TRAYCHECKOUT))
                paymentMethod = null;
            else {
                paymentMethod.setName(object.getString(DISPLAY_NAME));

                if (paymentMethod.getName() != null) {
                    // The display name is cut at the first hyphen. Example: "Card A - 12x" becomes
                    // "Card A " with its trailing space. split drops trailing empty strings, so a
                    // name of only "-" yields an empty array; the length check then keeps the name
                    // as "-".
                    String[] name = paymentMethod.getName().split("-");

                    if (name.length > 0)
                        paymentMethod.setName(name[0]);
                }

                // removing saldo virtual payement
                if (paymentMethod.getName().toLowerCase(Locale.getDefault()).contains("Saldo Virtual".toLowerCase(Locale.getDefault())))
                    paymentMethod = null;
                else if (paymentMethod.getName().toLowerCase(Locale.getDefault()).contains("Boleto Bradesco".toLowerCase(Locale.getDefault())))
                    paymentMethod = null;
                else if (paymentMethod.getName().toLowerCase(Locale.getDefault()).contains("Cartão Maestro".toLowerCase(Locale.getDefault())))
                    paymentMethod = null;
                else {
                    // The identifier must match a table row exactly, case included, even though
                    // the earlier test ignored case. The matched row supplies the credit flag and
                    // the checkout id that convertToLocalPayment later compares with
                    // payment_method_id.
                    payment = getTrayCheckoutPaymentId(paymentMethod.getIdentifier());

                    if (payment == null)
                        paymentMethod = null;
                    else {
                        paymentMethod.setCredit(payment.isCredit());
                        paymentMethod.setMaxPlots(object.getString(MAX_PLOTS));
                        paymentMethod.setOperatorName(object.getString(OPERATOR_NAME));
                        paymentMethod.setTrayCheckoutId(payment.getTrayCheckoutId());
                    }
                }
            }
        }
        return paymentMethod;
    }

    /**
     * Linear search of a table built afresh on each call. Returns the first row whose tray id
     * equals the identifier, or null.
     */
    private static TrayCheckoutPaymentMethods getTrayCheckoutPaymentId(String paymentIdentifier) {
        ArrayList<TrayCheckoutPaymentMethods> payments = getTraycheckoutPaymentMethods();

        for (TrayCheckoutPaymentMethods payement : payments) {
            if (payement.getTrayId().equals(paymentIdentifier))
                return payement;
        }
        return null;
    }

    /**
     * Fixed table of 14 accepted methods: 8 rows have true as the third argument and 6 have false.
     * getTrayCheckoutPaymentId searches it by tray id. A method whose identifier is not in the
     * table is dropped by convertToLocalPaymentsMethods.
     */
    private static ArrayList<TrayCheckoutPaymentMethods> getTraycheckoutPaymentMethods() {
        ArrayList<TrayCheckoutPaymentMethods> payments = new ArrayList<>();

        payments.add(new TrayCheckoutPaymentMethods("CartaoDinersTrayCheckout", "2", true));
        payments.add(new TrayCheckoutPaymentMethods("CartaVisaTrayCheckout", "3", true));
        payments.add(new TrayCheckoutPaymentMethods("MasterCardTrayCheckout", "4", true));
        payments.add(new TrayCheckoutPaymentMethods("CartaoAmexTrayCheckout", "5", true));
        payments.add(new TrayCheckoutPaymentMethods("CartaoDiscoverTrayCheckout", "15", true));
        payments.add(new TrayCheckoutPaymentMethods("CartaoEloTrayCheckout", "16", true));
        payments.add(new TrayCheckoutPaymentMethods("CartaoAuraTrayCheckout", "18", true));
        payments.add(new TrayCheckoutPaymentMethods("CartaoJCBTrayCheckout", "19", true));
        payments.add(new TrayCheckoutPaymentMethods("ItauShoplineTrayCheckout", "7", false));
        payments.add(new TrayCheckoutPaymentMethods("PeelaTrayCheckout", "14", false));
        payments.add(new TrayCheckoutPaymentMethods("TransferenciaOnlineHSBCTrayCheckout", "21", false));
        payments.add(new TrayCheckoutPaymentMethods("TransferenciaBradescoTrayCheckout", "22", false));
        payments.add(new TrayCheckoutPaymentMethods("TransferenciaBBTrayCheckout", "23", false));
        payments.add(new TrayCheckoutPaymentMethods("BoletoTrayCheckout", "6", false));

        return payments;
    }

    /**
     * Reads Shipping.cotation as an array of quotes. Returns null when the body is invalid, or
     * Shipping or cotation is absent. Otherwise returns a list, possibly empty, of the quotes that
     * have an id.
     */
    public static ArrayList<ShippingMethod> convertToLocalShippingMethods(ConnectionReturns connectionReturns) throws Exception {
        ArrayList<ShippingMethod> shippingMethods = null;

        if (isValidConnectionReturn(connectionReturns)){
            final String SHIPPING = "Shipping";
            final String COTATION = "cotation";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, SHIPPING))
            {
                JSONObject listObjectShipping = object.getJSONObject(SHIPPING);
                JSONArray listMethodsCotation;
                JSONObject objectShipping;
                ShippingMethod shippingMethod;

                if (checkTagFromObject(listObjectShipping, COTATION)) {
                    listMethodsCotation = listObjectShipping.getJSONArray(COTATION);
                    shippingMethods = new ArrayList<>();

                    for (int count = 0 ; count < listMethodsCotation.length() ; count++){
                        objectShipping = listMethodsCotation.getJSONObject(count);
                        shippingMethod = getShippingMethodsFromJSONObject(objectShipping);

                        if (shippingMethod != null)
                            shippingMethods.add(shippingMethod);
                    }
                }
            }
        }
        return shippingMethods;
    }

    /**
     * The quote's name goes into the method's value field and its value into cost. Quotes without
     * a usable id are dropped.
     */
    private static TrayShippingMethod getShippingMethodsFromJSONObject(JSONObject objectShipping) throws Exception{
        final String VALUE = "value";

        TrayShippingMethod shippingMethod;

        if (!checkTagFromObject(objectShipping, ID))
            shippingMethod = null;
        else {
            shippingMethod = new TrayShippingMethod();
            shippingMethod.setId(objectShipping.getString(ID));

            if (checkTagFromObject(objectShipping, NAME))
                shippingMethod.setValue(objectShipping.getString(NAME));

            if (checkTagFromObject(objectShipping, VALUE))
                shippingMethod.setCost(objectShipping.getString(VALUE));
        }
        return shippingMethod;
    }

    /**
     * Parses an XML reply rather than JSON, descending transaction, then data_response, then
     * payment_methods, always taking the first element at each level. It finds the payment_method
     * whose payment_method_id equals the checkout id of the payment method stored for context.
     * Each splitting element under it becomes a TrayPaymentsValue. Returns null when a level is
     * missing, no method matches or no splitting exists. Precondition: a payment method must
     * already be stored.
     */
    public static ArrayList<TrayPaymentsValue> convertToLocalPayment(Activity context, ConnectionReturns connectionReturns) throws Exception {
        ArrayList<TrayPaymentsValue> paymentsValues;

        if (!isValidConnectionReturn(connectionReturns))
            paymentsValues = null;
        else {
            final String TRANSACTION = "transaction";
            final String DATA_RESPONSE = "data_response";
            final String PAYMENTS_METHODS = "payment_methods";
            final String PAYMENT_METHOD_ID = "payment_method_id";
            final String PAYMENT_METHOD = "payment_method";
            final String SPLITTING = "splitting";

            NodeList elements;
            NodeList datas;
            NodeList paymentsItems;
            NodeList listElmentsPayments;
            NodeList splittingItem = null;

            Element elementTransaction;
            Element elementPayments;
            Element elementPaymentsList;
            Element elementsSplitting;

            Document doc;
            String receivedContent = connectionReturns.getMessage();
            int count;

            DocumentBuilderFactory documentBuildFactory = DocumentBuilderFactory.newInstance();
            // the response is remote content, so no DTD or entity expansion
            documentBuildFactory.setExpandEntityReferences(false);
            // With DOCTYPE disallowed, parse rejects any document that declares one. The catch
            // lets parsers that do not know this feature go on with only entity expansion turned
            // off.
            try {
                documentBuildFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }

            DocumentBuilder docBuilder = documentBuildFactory.newDocumentBuilder();

            // Parsing is strict XML, so a body that is not well-formed XML throws, and the
            // exception propagates.
            doc = docBuilder.parse(new InputSource(new StringReader(receivedContent)));
            // normalize merges adjacent text nodes, so the getFirstChild and item(0) reads below
            // see each value as a single text node.
            doc.getDocumentElement().normalize();

            elements = doc.getElementsByTagName(TRANSACTION);

            if (elements.getLength() == 0)
                paymentsValues = null;
            else {

                // Only the first transaction element is used; any others are ignored, and the same
                // holds for data_response and payment_methods.
                elementTransaction = (Element) elements.item(0);

                datas = elementTransaction.getElementsByTagName(DATA_RESPONSE);

                TrayPaymentMethods selectedPayment;

                if (datas.getLength() == 0)
                    paymentsValues = null;
                else {
                    elementPayments = (Element) datas.item(0);

                    paymentsItems = elementPayments.getElementsByTagName(PAYMENTS_METHODS);

                    if (paymentsItems.getLength() == 0)
                        paymentsValues = null;
                    else {
                        elementPaymentsList = (Element) paymentsItems.item(0);

                        listElmentsPayments = elementPaymentsList.getElementsByTagName(PAYMENT_METHOD);

                        Element elementPaymentMethod;
                        String id;

                        selectedPayment = TrayStorage.getTrayPaymentMethods(context);
                        String choicedPayment = selectedPayment.getTrayCheckoutId();

                        for (count = 0; count < listElmentsPayments.getLength(); count++) {

                            // The count-th payment_method_id is paired with the count-th
                            // payment_method, so the two lists must match one to one in document
                            // order. An id element with no text has no first child, and the read
                            // below then throws.
                            elementPaymentMethod = (Element) elementPaymentsList.getElementsByTagName(PAYMENT_METHOD_ID).item(count);

                            id = elementPaymentMethod.getFirstChild().getNodeValue();

                            // choicedPayment is on the left, so a null id from the XML does not
                            // throw here; the first match wins and ends the loop.
                            if (choicedPayment.equals(id)) {
                                elementsSplitting = (Element) elementPaymentsList.getElementsByTagName(PAYMENT_METHOD).item(count);
                                splittingItem = elementsSplitting.getElementsByTagName(SPLITTING);
                                break;
                            }
                        }

                        // splittingItem stays null when no id matched the stored choice.
                        if (splittingItem == null)
                            paymentsValues = null;
                        else {
                            if (splittingItem.getLength() == 0)
                                paymentsValues = null;
                            else {
                                paymentsValues = new ArrayList<>();
                                Element elementFromSplitting;
                                TrayPaymentsValue paymentsValue;

                                for (count = 0; count < splittingItem.getLength(); count++) {
                                    elementFromSplitting = (Element) splittingItem.item(count);

                                    paymentsValue = getPaymentsValueFromElement(elementFromSplitting);
                                    if (paymentsValue != null)
                                        paymentsValues.add(paymentsValue);
                                }
                            }
                        }
                    }
                }
            }
        }
        return paymentsValues;
    }

    /**
     * Reads the first split, value_split and value_transaction descendants of one splitting
     * element and keeps their text as-is. All three must exist and hold text; otherwise null is
     * returned and the caller skips this splitting.
     */
    private static TrayPaymentsValue getPaymentsValueFromElement(Element element) throws Exception{

        final String SPLIT = "split";
        final String VALUE_SPLIT = "value_split";
        final String VALUE_TOTAL = "value_transaction";

        NodeList splitList;
        NodeList valueSplitList;
        NodeList valueTotalList;
        NodeList valuesSplit;
        NodeList valuesValueSplit;
        NodeList valuesValueTotal;

        TrayPaymentsValue paymentsValue;

        paymentsValue = new TrayPaymentsValue();

        splitList = element.getElementsByTagName(SPLIT);

        if (splitList.getLength() == 0)
            paymentsValue = null;
        else {

            valueTotalList = element.getElementsByTagName(VALUE_TOTAL);

            if (valueTotalList.getLength() == 0)
                paymentsValue = null;
            else {
                valueSplitList = element.getElementsByTagName(VALUE_SPLIT);

                if (valueSplitList.getLength() == 0)
                    paymentsValue = null;
                else {
                    // Every tag's existence is checked before any value is set, but text is
                    // checked tag by tag. Setters may therefore already have run on an object that
                    // is then thrown away as null.
                    valuesSplit = splitList.item(0).getChildNodes();

                    if (valuesSplit.getLength() == 0)
                        paymentsValue = null;
                    else {
                        paymentsValue.setSplit(valuesSplit.item(0).getNodeValue());

                        valuesValueSplit = valueSplitList.item(0).getChildNodes();

                        if (valuesValueSplit.getLength() == 0)
                            paymentsValue = null;
                        else {
                            paymentsValue.setValueSplit(valuesValueSplit.item(0).getNodeValue());

                            valuesValueTotal = valueTotalList.item(0).getChildNodes();

                            if (valuesValueTotal.getLength() == 0)
                                paymentsValue = null;
                            else {
                                paymentsValue.setValueTotal(valuesValueTotal.item(0).getNodeValue());
                            }
                        }
                    }
                }
            }
        }
        return paymentsValue;
    }

    /**
     * Returns order_id only when message is exactly "Created". Otherwise returns null, including
     * for a "Created" reply whose order_id is blank.
     */
    public static String confirmCreateOrder(ConnectionReturns connectionReturns) throws Exception {
        String result = null;

        if (isValidConnectionReturn(connectionReturns)) {
            final String MESSAGE = "message";
            final String CREATED = "Created";
            final String ORDER_ID = "order_id";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, MESSAGE)) {
                if (object.getString(MESSAGE).equals(CREATED)) {

                    if (checkTagFromObject(object, ORDER_ID))
                        result = object.getString(ORDER_ID);
                }
            }
        }
        return result;
    }

    /**
     * Follows Order, then payments_notification, then notification, and returns that text; null if
     * any level is missing or blank.
     */
    public static String getCallbackUrlOrder(ConnectionReturns connectionReturns) throws Exception {
        String result = null;

        if (isValidConnectionReturn(connectionReturns)) {
            final String ORDER = "Order";
            final String PAYMENT_NOTIFICATION = "payments_notification";
            final String NOTIFICATION = "notification";

            JSONObject object = new JSONObject(connectionReturns.getMessage());

            if (checkTagFromObject(object, ORDER)) {
                JSONObject objectOrder = object.getJSONObject(ORDER);

                if (checkTagFromObject(objectOrder, PAYMENT_NOTIFICATION)) {
                    JSONObject objectPayment = objectOrder.getJSONObject(PAYMENT_NOTIFICATION);

                    if (checkTagFromObject(objectPayment, NOTIFICATION)) {
                        result = objectPayment.getString(NOTIFICATION);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Plain substring test on the raw message, with no parsing: success appearing anywhere, even
     * inside another word or value, gives true.
     */
    public static boolean isSuccessOnCreateCheckoutOrder(ConnectionReturns connectionReturns) throws Exception {
        return !isValidConnectionReturn(connectionReturns) ? false : connectionReturns.getMessage().contains("success");
    }

    public static String getPaymentUrl(ConnectionReturns connectionReturns) throws Exception {
        String result = null;

        if (isValidConnectionReturn(connectionReturns)) {
            String [] strings = connectionReturns.getMessage().split(" ");

            for (int count = 0 ; count < strings.length ; count++) {
                if (strings[count].contains("http://") || strings[count].contains("https://"))
                    return strings[count].replace("<url_payment>", "").replace("</url_payment>", "");
            }
        }
        return result;
    }
}
