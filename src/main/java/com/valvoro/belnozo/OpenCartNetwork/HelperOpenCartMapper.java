/*
 * Turns the store API's HTTP results (a ReturnConnection carrying a status code and a JSON body)
 * into the app's model objects, status codes and flags. The public ...ByJsonResponse methods first
 * require status 200 and, in most cases, a true top-level "success" flag read by isSuccess. They
 * then unwrap the payload under "data" (or "Data" for single objects) and pass each element to a
 * ...ByJsonObject builder. Each builder copies only the fields that pass hasTag. Every method is
 * static, and the only shared state is the status-code field. Parse failures inside the response
 * methods are caught and become null, false, a 1001 status or, for categories, a list holding only
 * the fixed first entry.
 */
package com.valvoro.belnozo.OpenCartNetwork;

import com.valvoro.belnozo.OpenCartModels.OpenCardAddress;
import com.valvoro.belnozo.OpenCartModels.OpenCartCart;
import com.valvoro.belnozo.OpenCartModels.OpenCartCategory;
import com.valvoro.belnozo.OpenCartModels.OpenCartCountry;
import com.valvoro.belnozo.OpenCartModels.OpenCartPaymentMethods;
import com.valvoro.belnozo.OpenCartModels.OpenCartProduct;
import com.valvoro.belnozo.OpenCartModels.OpenCartProductOption;
import com.valvoro.belnozo.OpenCartModels.OpenCartProductOptionValue;
import com.valvoro.belnozo.OpenCartModels.OpenCartQuotes;
import com.valvoro.belnozo.OpenCartModels.OpenCartShippingMethods;
import com.valvoro.belnozo.OpenCartModels.OpenCartStates;
import com.valvoro.belnozo.OpenCartModels.OpenCartStore;
import com.valvoro.belnozo.OpenCartModels.OpenCartTotals;
import com.valvoro.belnozo.OpenCartModels.OpenCartUser;
import com.valvoro.belnozo.OpenCartModels.OpenCartValvoroOpsStore;
import com.valvoro.belnozo.OpenCartUtil.HelperOpenCartText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class HelperOpenCartMapper {

    /**
     * Every HTTP check in this class compares against this one value, so any other code, even
     * another 2xx such as 201, counts as failure.
     */
    private static int HTTP_RESPONSE_SUCESS_200 = 200;

    /**
     * The argument must be non-null, because getCode() is called without a check; the method is
     * true only for exactly 200.
     */
    public static boolean isReturnCodeSuccess(ReturnConnection returnConnection){

        if(returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Parses the whole body as a JSON object; malformed or non-object text throws, and the calling
     * method's catch handles it.
     */
    private static boolean isSuccess(String data) throws Exception{

        String SUCCESS = "success";

        JSONObject jsonObject = new JSONObject(data);
        // A body with no "success" key gives false rather than an exception. org.json's getBoolean
        // accepts a JSON boolean or the strings "true"/"false"; any other value throws.
        return  jsonObject.has(SUCCESS) ? jsonObject.getBoolean(SUCCESS) : false;

    }

    /**
     * Parses the body again, independently of isSuccess. It tries the lowercase key first and
     * falls back to "Data". If neither key exists, or the value is not an object, getJSONObject
     * throws JSONException, which callers turn into null.
     */
    private static JSONObject getJsonObjectFromData(String data) throws  Exception{
        String DATA = "data";
        String UDATA = "Data";
        JSONObject jsonObject = new JSONObject(data);
        return jsonObject.has(DATA) ? jsonObject.getJSONObject(DATA) : jsonObject.getJSONObject(UDATA) ;
    }

    /**
     * Unlike the object variant, this accepts only lowercase "data", which must hold an array;
     * "Data" or an object under "data" throws.
     */
    private static JSONArray getJsonArrayFromData(String data) throws JSONException {
        String DATA = "data";
        JSONObject jsonObject = new JSONObject(data);
        return jsonObject.getJSONArray(DATA);
    }

    /**
     * A field counts as present only when the key exists and its value, read with getString, is
     * neither blank after trimming nor the literal text "null". For example, "", "  " and "null"
     * are all treated as absent. Because every optional field below is guarded this way, such
     * values leave the model's own default untouched. If getString itself throws, the exception
     * propagates and the caller discards the whole object.
     */
    private static boolean hasTag(String TAG,JSONObject jsonObject) throws  JSONException{

        return  jsonObject.has(TAG)
                && jsonObject.getString(TAG)!=null
                && !jsonObject.getString(TAG).trim().equals("")
                && !jsonObject.getString(TAG).trim().equals("null");
    }

    /**
     * Reads the token from the top level of the body, not from "data", and checks no "success"
     * flag. A null connection, a non-200 code, a non-JSON body or a missing access_token
     * (getString throws) all give null.
     */
    public static String getValvoroOpsTokenByJsonResponse(ReturnConnection returnConnection){
        if(returnConnection!=null){
            try {
                if(returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200){
                    String TOKEN = "access_token";
                    JSONObject jsonObject = new JSONObject(returnConnection.getMessege());
                    return jsonObject.getString(TOKEN);
                }
            }catch (Exception e){
                return  null;
            }
        }
        return null;
    }

    public static OpenCartValvoroOpsStore getValvoroOpsStoreInformationByJsonResponse(ReturnConnection returnConnection){

        OpenCartValvoroOpsStore openCartValvoroOpsStore = null;

        try {
            // Only the HTTP code is checked here; the "success" flag is not consulted before
            // unwrapping "data" or "Data".
            if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200){

                String PERMALINK = "Permalink";
                String ENABLE = "IsEnabled";

                JSONObject jsonObject = getJsonObjectFromData(returnConnection.getMessege());
                openCartValvoroOpsStore = new OpenCartValvoroOpsStore();

                // Both fields are mandatory. Unlike the hasTag-guarded builders, a missing
                // Permalink or a non-boolean IsEnabled throws, the catch prints it, and the result
                // becomes null.
                openCartValvoroOpsStore.setPermalink(jsonObject.getString(PERMALINK));
                openCartValvoroOpsStore.setEnable(jsonObject.getBoolean(ENABLE));


            }

        }catch (Exception e){
            e.printStackTrace();
            openCartValvoroOpsStore = null;
        }finally {

            // Because the return sits in finally, the value returned is whatever the variable
            // holds when finally runs. That is the filled object after a clean run, and null after
            // a null connection, a non-200 code or any exception.
            return openCartValvoroOpsStore;
        }

    }

    private static String getBannerByJsonObject(JSONObject jsonObject)throws Exception{

        String URL ="url";

        // Returning an empty string rather than skipping keeps one banner per array element. For
        // example, three banner objects where one lacks url give three entries, one of them "".
        return hasTag(URL,jsonObject) ? jsonObject.getString(URL) : "";

    }

    public static OpenCartStore getOpenCartStoreByJsonResponse(ReturnConnection returnConnection){
        try {
            // The conditions are evaluated left to right, so a null connection stops before
            // getCode() is called. HTTP 200 and then a true success flag are both required;
            // otherwise the result is null. Any exception thrown while building is printed and
            // also yields null.
            if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){

                String NAME = "name";
                String LOGO = "logo";
                String COLOR ="color";
                String ADDRESS ="address";

                String EMAIL ="email";
                String PHONE ="phone";
                String URLTERM="url_termo";
                String BANNERS ="banners";

                JSONObject jsonObject = getJsonObjectFromData(returnConnection.getMessege());
                OpenCartStore openCartStore = new OpenCartStore();

                if(hasTag(NAME,jsonObject)){
                    openCartStore.setName(jsonObject.getString(NAME));
                }

                if(hasTag(LOGO,jsonObject)){
                    // Logo, color and phone pass through HelperOpenCartText formatters before
                    // being stored; the other store fields are kept exactly as received.
                    openCartStore.setLogo(HelperOpenCartText.formatLogoUrl(jsonObject.getString(LOGO)));
                }

                if(hasTag(COLOR,jsonObject)){
                    openCartStore.setColor(HelperOpenCartText.formatColorStore(jsonObject.getString(COLOR)));
                }

                if(hasTag(ADDRESS,jsonObject)){
                    openCartStore.setAddress(jsonObject.getString(ADDRESS));
                }

                if(hasTag(EMAIL,jsonObject)){
                    openCartStore.setEmail(jsonObject.getString(EMAIL));
                }


                if(hasTag(PHONE,jsonObject)){
                    openCartStore.setPhone(HelperOpenCartText.formatPhoneNumber(jsonObject.getString(PHONE)));
                }

                if(hasTag(URLTERM,jsonObject)){
                    openCartStore.setUrlTerm(jsonObject.getString(URLTERM));
                }

                if(hasTag(BANNERS,jsonObject)){
                    // If "banners" is present but not a JSON array, getJSONArray throws and the
                    // entire store is discarded, not only the banners.
                    JSONArray jsonArray = jsonObject.getJSONArray(BANNERS);

                    for(int i=0;i<jsonArray.length();i++)
                        openCartStore.addBanners(getBannerByJsonObject(jsonArray.getJSONObject(i)));

                }

                return openCartStore;
            }else{
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds one category and recurses into its nested "categories" array, so the depth of the
     * result follows the nesting of the JSON. A failure at any level throws up to the caller.
     */
    private static OpenCartCategory getOpenCartCategoryByJsonObject(JSONObject jsonObject) throws Exception{
        String ID = "category_id";
        String NAME = "name";
        String IMAGE = "image";
        String CATEGORIES = "categories";
        OpenCartCategory openCartCategory = new OpenCartCategory();

        if(hasTag(ID,jsonObject)){
            openCartCategory.setId(jsonObject.getString(ID));
        }

        if(hasTag(NAME,jsonObject)){
            // Jsoup's text() decodes entities, so escaped markup can come back as real tags. The
            // regex then strips those. For example, "&lt;b&gt;Camisa&lt;/b&gt;" becomes
            // "<b>Camisa</b>" and then "Camisa".
            openCartCategory.setName(Jsoup.parse(jsonObject.getString(NAME)).text().replaceAll("\\<.*?>",""));
        }

        if(hasTag(IMAGE,jsonObject)){
            openCartCategory.setImage(jsonObject.getString(IMAGE));
        }

        // Every category gets a copy of itself as its first child, holding only its id, image and
        // name and no children. For example, a category with two sub-categories ends up with three
        // children: the copy, then the two. A leaf category ends up with exactly one child, its
        // own copy.
        OpenCartCategory openCartCategoryChields = new OpenCartCategory();
        openCartCategoryChields.setId(openCartCategory.getId());
        openCartCategoryChields.setImage(openCartCategory.getImage());
        openCartCategoryChields.setName(openCartCategory.getName());
        openCartCategory.addChildsCategories(openCartCategoryChields);

        // Children are appended after the self-copy, in array order, each built by the same
        // method.
        if(hasTag(CATEGORIES,jsonObject)){

            JSONArray jsonArray = jsonObject.getJSONArray(CATEGORIES);

            for(int i=0;i<jsonArray.length();i++){
                openCartCategory.addChildsCategories(getOpenCartCategoryByJsonObject(jsonArray.getJSONObject(i)));
            }

        }

        return openCartCategory;

    }

    /**
     * Never returns null. Whatever happens, the result holds at least the fixed entry at index 0.
     */
    public static ArrayList<OpenCartCategory> getOpenCartCategoriesByJsonResponse(ReturnConnection returnConnection) {

        ArrayList<OpenCartCategory> openCartCategories = new ArrayList<>();

        if(returnConnection!=null) {
            try {
                // Categories are parsed only for HTTP 200 with success true. An exception part-way
                // through the loop is printed and stops the loop, so categories added before the
                // failing element stay in the list.
                if (returnConnection.getCode() == HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())) {

                    JSONArray jsonArray = getJsonArrayFromData(returnConnection.getMessege());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        openCartCategories.add(getOpenCartCategoryByJsonObject(jsonArray.getJSONObject(i)));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        OpenCartCategory openCartCategory = new OpenCartCategory("0","Todos os produtos",new OpenCartCategory("0","Todos os produtos"));
        openCartCategories.add(0,openCartCategory);
        return openCartCategories;

    }

    /**
     * Reads only option_value_id and name; an option value missing either keeps the model's
     * default for that field.
     */
    private static OpenCartProductOptionValue getOpenCartProductOptionValueByJsonObject(JSONObject jsonObject) throws  Exception{

        String ID = "option_value_id";
        String NAME = "name";

        OpenCartProductOptionValue openCartProductOptionValue = new OpenCartProductOptionValue();
        if(hasTag(ID,jsonObject)){
            openCartProductOptionValue.setId(jsonObject.getString(ID));
        }
        if(hasTag(NAME,jsonObject)){
            openCartProductOptionValue.setName(jsonObject.getString(NAME));
        }
        return  openCartProductOptionValue;

    }

    /**
     * Builds one product option. Its selectable values come from "option_value" and its chosen or
     * entered value, if any, from "value".
     */
    private static OpenCartProductOption getOpenCarProductOptionByJsonObject(JSONObject jsonObject)throws  Exception{

        String NAME ="name";
        String TYPE ="type";
        String ID ="option_id";
        String OPTIONVALUE ="option_value";
        String VALUE = "value";
        OpenCartProductOption openCartProductOption = new OpenCartProductOption();

        if(hasTag(NAME,jsonObject)){
            openCartProductOption.setName(jsonObject.getString(NAME));
        }

        if(hasTag(TYPE,jsonObject)){
            openCartProductOption.setType(jsonObject.getString(TYPE));
        }

        if(hasTag(ID,jsonObject)){
            openCartProductOption.setId(jsonObject.getString(ID));
        }

        // Values are added in array order; the first element that is not a JSON object makes
        // getJSONObject throw, discarding the whole product this option belongs to.
        if(hasTag(OPTIONVALUE,jsonObject)){
            JSONArray jsonArray = jsonObject.getJSONArray(OPTIONVALUE);
            for(int i=0;i<jsonArray.length();i++){
                openCartProductOption.addOptions(getOpenCartProductOptionValueByJsonObject(jsonArray.getJSONObject(i)));
            }
        }

        if(hasTag(VALUE,jsonObject)){
            openCartProductOption.setValue(jsonObject.getString(VALUE));
        }

        return openCartProductOption;
    }


    /**
     * One builder serves catalogue products, product details and cart lines alike, reading every
     * known key and skipping those that fail hasTag. Any throw here discards the object and, in
     * the list callers, the whole list.
     */
    private static OpenCartProduct getOpenCartProductByJsonObject(JSONObject jsonObject) throws Exception{

        String ID = "id";
        String NAME = "name";
        String DESCRIPTION = "description";
        String PRICE = "price";
        String IMAGE ="image";
        String IMAGES = "images";
        String SPECIAL ="special";
        String OPTIONS ="options";
        String OPTION ="option";
        String URL_CATALOG ="url_catalog";
        String IS_CATALOG ="is_catalog";
        String TEXT_BUTTON="text_button";
        String KEY ="key";
        String THUMB ="thumb";
        String STOCK ="stock";
        String QUANTITY="quantity";
        String TOTAL ="total";



        OpenCartProduct openCartProduct = new OpenCartProduct();
        if(hasTag(ID,jsonObject)){
            openCartProduct.setId(jsonObject.getString(ID));
        }

        if(hasTag(NAME,jsonObject)){
            // Names and descriptions get the same decode-then-strip treatment as category names.
            // Escaping the closing bracket in this regex matches the same text as the category
            // version.
            openCartProduct.setName(Jsoup.parse(jsonObject.getString(NAME)).text().replaceAll("\\<.*?\\>",""));
        }

        if(hasTag(DESCRIPTION,jsonObject)){
            openCartProduct.setDescription(Jsoup.parse(jsonObject.getString(DESCRIPTION)).text().replaceAll("\\<.*?\\>",""));
        }

        if(hasTag(PRICE,jsonObject)){
            openCartProduct.setPrice(jsonObject.getString(PRICE));
        }

        if(hasTag(IMAGE,jsonObject)){
            openCartProduct.setImage(jsonObject.getString(IMAGE));
        }

        // Image URLs are stored as given, in array order; getString on an element that is not a
        // string may throw and discard the product.
        if(hasTag(IMAGES,jsonObject)){
            JSONArray jsonArray = jsonObject.getJSONArray(IMAGES);
            for(int i=0;i<jsonArray.length();i++){
                openCartProduct.addImages(jsonArray.getString(i));
            }
        }

        if(hasTag(SPECIAL,jsonObject)){
            openCartProduct.setSpecial(jsonObject.getString(SPECIAL));
        }

        // Options can arrive under "options" or under "option"; both feed the same addOptions. If
        // both keys are present, the "options" entries come first, then those from "option", and
        // nothing is de-duplicated.
        if(hasTag(OPTIONS,jsonObject)){
            JSONArray jsonArray = jsonObject.getJSONArray(OPTIONS);
            for(int i=0;i<jsonArray.length();i++){
                openCartProduct.addOptions(getOpenCarProductOptionByJsonObject(jsonArray.getJSONObject(i)));
            }
        }

        if(hasTag(KEY,jsonObject)){
            openCartProduct.setKey(jsonObject.getString(KEY));
        }

        if(hasTag(THUMB,jsonObject)){
            openCartProduct.setThumb(jsonObject.getString(THUMB));
        }

        if(hasTag(STOCK,jsonObject)){
            // getBoolean takes a JSON boolean or the strings "true"/"false"; anything else throws
            // and the whole product is lost.
            openCartProduct.setStock(jsonObject.getBoolean(STOCK));
        }

        if(hasTag(QUANTITY,jsonObject)){
            // getInt accepts numbers and numeric strings, so 2, 2.0 and "2" all give 2;
            // non-numeric text throws.
            openCartProduct.setQuantity(jsonObject.getInt(QUANTITY));
        }

        if(hasTag(TOTAL,jsonObject)){
            openCartProduct.setTotal(jsonObject.getString(TOTAL));
        }

        if(hasTag(OPTION,jsonObject)){
            JSONArray jsonArray = jsonObject.getJSONArray(OPTION);
            for(int i=0;i<jsonArray.length();i++){
                openCartProduct.addOptions(getOpenCarProductOptionByJsonObject(jsonArray.getJSONObject(i)));
            }
        }

        if(hasTag(TEXT_BUTTON,jsonObject)){
            openCartProduct.setTextButton(jsonObject.getString(TEXT_BUTTON));
        }

        if (hasTag(URL_CATALOG,jsonObject)){
            openCartProduct.setUrlLead(jsonObject.getString(URL_CATALOG));
        }

        if(hasTag(IS_CATALOG,jsonObject)){
            openCartProduct.setCatalog(jsonObject.getBoolean(IS_CATALOG));
        }

        return openCartProduct;

    }

    // 1002: success, 1000: request answered without success, 1001: no valid answer
    public static int getProductsInformationByJsonResponse(ReturnConnection returnConnection){

           // Starts at 1001, so a null connection or a non-200 code keeps 1001. A 200 body gives
           // 1002 when success is true and 1000 when it is false or missing, and a body that
           // cannot be parsed also returns 1001.
           int status = 1001;
            if(returnConnection!=null){
                try {
                    if(returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200){
                       status = isSuccess(returnConnection.getMessege()) ? 1002 : 1000;
                    }
                }catch (Exception e){

                    return 1001;
                }
            }
            return status;
    }


    public static ArrayList<OpenCartProduct> getOpenCartProductsByJsonResponse(ReturnConnection returnConnection){
        try {
            // A failed check gives null, not an empty list. A 200 response with success true and
            // an empty "data" array is the only way to get an empty list.
            if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){
                JSONArray jsonArray = getJsonArrayFromData(returnConnection.getMessege());
                ArrayList<OpenCartProduct> openCartProducts = new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    // There is no per-item recovery: if any one product throws, the exception
                    // leaves the loop and the method returns null for the entire list.
                    OpenCartProduct product = getOpenCartProductByJsonObject(jsonArray.getJSONObject(i));
                    openCartProducts.add(product);
                }
                return openCartProducts;
            }else{
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static OpenCartProduct getOpenCartProductByJsonResponse(ReturnConnection returnConnection){

            if(returnConnection!=null){
                try {
                    // Expects a single product object under "data" or "Data". A null connection, a
                    // non-200 code, a false success flag or any parse failure gives null, without
                    // logging.
                    if(returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){

                        JSONObject jsonObject = getJsonObjectFromData(returnConnection.getMessege());
                        return getOpenCartProductByJsonObject(jsonObject);
                    }
                }catch (Exception e){
                    return null;
                }
            }
            return null;
    }

    // 1002: success, 1000: request answered without success, 1001: no valid answer
    public static int getCartStatusByJsonResponse(ReturnConnection returnConnection){

        int status = 1001;

        if(returnConnection!=null){
            try {
                // Traced: code 200 with success true gives 1002; code 200 with success false or
                // absent gives 1000; any other code gives 1001. A body that isSuccess cannot parse
                // throws, and the catch sets 1001.
                status =( returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200)?  (isSuccess(returnConnection.getMessege()) ? 1002 : 1000) : 1001;

            }catch (Exception e){
                status = 1001;
            }
        }
        return status;
    }

    public static OpenCartCart getCartByJsonResponse(ReturnConnection returnConnection){

        try {
            // A cart is returned only for HTTP 200 with success true. Its data object may carry
            // shipping_status, products and totals, each optional through hasTag.
            if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){


                String PRODUCTS ="products";
                String TOTALS ="totals";
                String STATUS ="shipping_status";

                JSONObject jsonObject = getJsonObjectFromData(returnConnection.getMessege());
                OpenCartCart openCartCart = new OpenCartCart();

                if(hasTag(STATUS,jsonObject)){
                    openCartCart.setShippingStatus(jsonObject.getBoolean(STATUS));
                }

                if(hasTag(PRODUCTS,jsonObject)){
                    JSONArray jsonArray = jsonObject.getJSONArray(PRODUCTS);
                    for(int i=0;i<jsonArray.length();i++){
                        // Cart lines reuse the full product builder, so fields such as key, thumb,
                        // quantity and total are read from the same method as catalogue products.
                        openCartCart.addProducts(getOpenCartProductByJsonObject(jsonArray.getJSONObject(i)));
                    }
                }

                if(hasTag(TOTALS,jsonObject)){
                    JSONArray jsonArray = jsonObject.getJSONArray(TOTALS);
                    for(int i=0;i<jsonArray.length();i++){
                        // Totals keep the server's order; each entry is built by
                        // getOpenCartTotalsByJsonObject.
                        openCartCart.addTotals(getOpenCartTotalsByJsonObject(jsonArray.getJSONObject(i)));
                    }
                }

                return openCartCart;
            }else{
                return null;
            }
        }catch (Exception e){
            // Unlike several other response methods, failures here are not printed; any exception
            // simply yields null.
            return null;
        }
    }


    /**
     * Public and throwing: callers outside this class must handle the exception themselves, since
     * only the response methods catch.
     */
    public static OpenCartTotals getOpenCartTotalsByJsonObject(JSONObject jsonObject) throws Exception{
        String CODE ="code";
        String TITLE ="title";
        String TEXT ="text";

        OpenCartTotals openCartTotals = new OpenCartTotals();

        if(hasTag(TEXT,jsonObject)){
            openCartTotals.setText(jsonObject.getString(TEXT));
        }

        if(hasTag(TITLE,jsonObject)){
            openCartTotals.setTitle(jsonObject.getString(TITLE));
        }

        if(hasTag(CODE,jsonObject)){
            openCartTotals.setCode(jsonObject.getString(CODE));
        }

        return openCartTotals;

    }

    /**
     * Reports only the top-level success flag, for HTTP 200. A null connection, another code, a
     * missing flag or an unparsable body all give false.
     */
    public static boolean isSuccessByJsonResponse(ReturnConnection returnConnection){
        if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200){
            try {
                return isSuccess(returnConnection.getMessege());
            }catch (Exception e){
                return false;
            }
        }else{
            return false;
        }
    }

    public static OpenCartUser getOpenCartUserByJsonResponse(ReturnConnection returnConnection){

        try {
            // The user is built from the data object only when HTTP 200 and success true hold;
            // otherwise, or on any exception, the result is null without logging.
            if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){
                String FIRSTNAME ="firstname";
                String LASTNAME ="lastname";
                String EMAIL ="email";
                String PHONE ="telephone";
                String SESSION ="session";

                JSONObject jsonObject = getJsonObjectFromData(returnConnection.getMessege());
                OpenCartUser openCartUser = new OpenCartUser();

                if(hasTag(FIRSTNAME,jsonObject)){
                    openCartUser.setFistName(jsonObject.getString(FIRSTNAME));
                }

                if(hasTag(LASTNAME,jsonObject)){
                    openCartUser.setLastName(jsonObject.getString(LASTNAME));
                }

                if(hasTag(EMAIL,jsonObject)){
                    openCartUser.setEmail(jsonObject.getString(EMAIL));
                }


                // The server key "telephone" is stored as the user's phone, with no formatting,
                // unlike the store phone.
                if(hasTag(PHONE,jsonObject)){
                    openCartUser.setPhone(jsonObject.getString(PHONE));
                }

                if(hasTag(SESSION,jsonObject)){
                    openCartUser.setSession(jsonObject.getString(SESSION));
                }


                return openCartUser;

            }else{
                return null;
            }
        }catch (Exception e){
            return null;
        }
    }

    public static OpenCartCountry getCountryByJsonResponse(ReturnConnection returnConnection){

        try {
            // A country comes back only for HTTP 200 with success true. Its states come from the
            // "zone" array, in array order.
            if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){

                String ID ="country_id";

                String NAME ="name";
                String COD2 ="iso_code_2";
                String COD3 ="iso_code_3";
                String ZONE ="zone";

                JSONObject jsonObject = getJsonObjectFromData(returnConnection.getMessege());

                OpenCartCountry openCartCountry = new OpenCartCountry();

                if(hasTag(ID,jsonObject)){
                    openCartCountry.setId(jsonObject.getString(ID));
                }

                if(hasTag(NAME,jsonObject)){
                    openCartCountry.setName(jsonObject.getString(NAME));
                }

                if(hasTag(COD2,jsonObject)){
                    openCartCountry.setIsoCod2(jsonObject.getString(COD2));
                }

                if(hasTag(COD3,jsonObject)){
                    openCartCountry.setIsoCod3(jsonObject.getString(COD3));
                }


                if(hasTag(ZONE,jsonObject)){
                    // A present "zone" value that is not an array throws, and the country is
                    // discarded and the error printed.
                    JSONArray jsonArray = jsonObject.getJSONArray(ZONE);

                    for(int i=0;i<jsonArray.length();i++)
                        openCartCountry.addStates(getStatesByJsonObject(jsonArray.getJSONObject(i)));
                }

                return openCartCountry;

            }else{
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Maps one zone object (zone_id, name, code) to a state; public and throwing, like the other
     * public builders.
     */
    public static OpenCartStates getStatesByJsonObject(JSONObject jsonObject) throws  Exception{
        String ID ="zone_id";
        String NAME ="name";
        String COD ="code";

        OpenCartStates openCartStates = new OpenCartStates();

        if(hasTag(ID,jsonObject)){
            openCartStates.setId(jsonObject.getString(ID));
        }

        if(hasTag(NAME,jsonObject)){
            openCartStates.setName(jsonObject.getString(NAME));
        }

        if(hasTag(COD,jsonObject)){
            openCartStates.setCode(jsonObject.getString(COD));
        }

        return openCartStates;
    }

    /**
     * Maps one address object, reading both numeric ids and codes for the state and the country;
     * any field failing hasTag keeps the model's default.
     */
    public static OpenCardAddress getAddressByJsonObject(JSONObject jsonObject) throws  Exception{

        String ID ="address_id";
        String FIRSTNAME ="firstname";
        String LASTNAME ="lastname";
        String ADDRESSLINE1 ="address_1";
        String ADDRESSLINE2 ="address_2";
        String POSTALCODE ="postcode";

        String CITY ="city";

        String STATE_ID ="zone_id";
        String STATE ="zone_code";

        String COUNTRY_ID ="country_id";
        String COUNTRY ="iso_code_3";


        OpenCardAddress openCardAddress = new OpenCardAddress();

        if(hasTag(ID,jsonObject)){
            openCardAddress.setId(jsonObject.getString(ID));
        }

        if(hasTag(FIRSTNAME,jsonObject)){
            openCardAddress.setFirstname(jsonObject.getString(FIRSTNAME));
        }

        if(hasTag(LASTNAME,jsonObject)){
            openCardAddress.setLastname(jsonObject.getString(LASTNAME));
        }

        if(hasTag(ADDRESSLINE1,jsonObject)){
            openCardAddress.setAddressLine1(jsonObject.getString(ADDRESSLINE1));
        }

        if(hasTag(ADDRESSLINE2,jsonObject)){
            openCardAddress.setAddressLine2(jsonObject.getString(ADDRESSLINE2));
        }

        if(hasTag(POSTALCODE,jsonObject)){
            openCardAddress.setPostcode(jsonObject.getString(POSTALCODE));
        }

        if(hasTag(CITY,jsonObject)){
            openCardAddress.setCity(jsonObject.getString(CITY));
        }

        // The state id comes from zone_id and its code from zone_code; they are read
        // independently, so either can be present without the other.
        if(hasTag(STATE_ID,jsonObject)){
            openCardAddress.setStateID(jsonObject.getString(STATE_ID));
        }

        if(hasTag(STATE,jsonObject)){
            openCardAddress.setStateCod(jsonObject.getString(STATE));
        }

        if(hasTag(COUNTRY_ID,jsonObject)){
            openCardAddress.setCountryId(jsonObject.getString(COUNTRY_ID));
        }

        // The country code stored is the three-letter iso_code_3 value, while country_id is kept
        // separately.
        if(hasTag(COUNTRY,jsonObject)){
            openCardAddress.setCountryCod(jsonObject.getString(COUNTRY));
        }

        return openCardAddress;

    }

    public static ArrayList<OpenCardAddress> getAddressesByJsonResponse(ReturnConnection returnConnection){

        try {
            // Returns null, not an empty list, unless the response is HTTP 200 with success true;
            // one address that throws discards the whole list.
            if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){

                JSONArray jsonArray = getJsonArrayFromData(returnConnection.getMessege());
                ArrayList<OpenCardAddress> openCardAddresses = new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    openCardAddresses.add(getAddressByJsonObject(jsonArray.getJSONObject(i)));
                }
                return openCardAddresses;
            }else{
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    // 1002: success, 1000: no address found, 1001: unknown
    public static int isNoOneAddress(ReturnConnection returnConnection){

        // Starts at 1001 and never looks at the HTTP code, only at the body.
        int status = 1001;
        if(returnConnection!=null){
            try {
                if(isSuccess(returnConnection.getMessege())){
                    status = 1002;
                }else if(returnConnection.getMessege().contains("address found")){
                    status = 1000;
                }
            }catch (Exception e){

                status = 1001;

            }
        }else{
            status = 1001;
        }
        return status;
    }


    /**
     * Maps one payment method's key, code and title; absent fields keep the model's defaults.
     */
    public static OpenCartPaymentMethods getPaymentsMethodsByJsonObject(JSONObject jsonObject) throws Exception{
        String KEY ="key";
        String CODE ="code";
        String TITLE ="title";

        OpenCartPaymentMethods openCartPaymentMethods = new OpenCartPaymentMethods();

        if(hasTag(KEY,jsonObject)){
            openCartPaymentMethods.setKey(jsonObject.getString(KEY));
        }

        if(hasTag(CODE,jsonObject)){
            openCartPaymentMethods.setCode(jsonObject.getString(CODE));
        }

        if(hasTag(TITLE,jsonObject)){
            openCartPaymentMethods.setTitle(jsonObject.getString(TITLE));
        }

        return openCartPaymentMethods;

    }

    public static ArrayList<OpenCartPaymentMethods> getPaymentsMethodsByJsonResponse(ReturnConnection returnConnection){
        try {
            // The list is built only for HTTP 200 with success true and an array under "data";
            // every failure, including one bad element, gives null without logging.
            if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){
                JSONArray jsonArray = getJsonArrayFromData(returnConnection.getMessege());
                ArrayList<OpenCartPaymentMethods> openCartPaymentMethods = new ArrayList<>();

                for(int i=0;i<jsonArray.length();i++){
                    openCartPaymentMethods.add(getPaymentsMethodsByJsonObject(jsonArray.getJSONObject(i)));
                }

                return openCartPaymentMethods;
            }else {
                return null;
            }
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Maps one shipping quote's key, code, title and text, where text is taken as the display
     * string sent by the server.
     */
    public static OpenCartQuotes getShippingQuotesByJsonObject(JSONObject jsonObject) throws Exception{
        String KEY ="key";
        String CODE ="code";
        String TITLE ="title";
        String TEXT ="text";

        OpenCartQuotes openCartQuotes = new OpenCartQuotes();

        if(hasTag(KEY,jsonObject)){
            openCartQuotes.setKey(jsonObject.getString(KEY));
        }
        if(hasTag(CODE,jsonObject)){
            openCartQuotes.setCode(jsonObject.getString(CODE));
        }
        if(hasTag(TITLE,jsonObject)){
            openCartQuotes.setTitle(jsonObject.getString(TITLE));
        }
        if(hasTag(TEXT,jsonObject)){
            openCartQuotes.setText(jsonObject.getString(TEXT));
        }
        return openCartQuotes;
    }

    /**
     * Builds one shipping method and its nested quotes. The error flag is read with getBoolean, so
     * a value other than a boolean or "true"/"false" throws and discards the method.
     */
    public static OpenCartShippingMethods getShippingMethodsByJsonObject(JSONObject jsonObject) throws Exception{

        String KEY = "key";
        String ERROR ="error";
        String TITLE ="title";
        String QUOTES ="quotes";

        OpenCartShippingMethods openCartShippingMethods = new OpenCartShippingMethods();

        if(hasTag(KEY,jsonObject)){
            openCartShippingMethods.setKey(jsonObject.getString(KEY));
        }

        if(hasTag(ERROR,jsonObject)){
            openCartShippingMethods.setError(jsonObject.getBoolean(ERROR));
        }

        if(hasTag(TITLE,jsonObject)){
            openCartShippingMethods.setTitle(jsonObject.getString(TITLE));
        }

        if(hasTag(QUOTES,jsonObject)){
            JSONArray jsonArray = jsonObject.getJSONArray(QUOTES);
            for(int i=0;i<jsonArray.length();i++){
                // Quotes are appended in array order, each built by getShippingQuotesByJsonObject.
                openCartShippingMethods.addQuotes(getShippingQuotesByJsonObject(jsonArray.getJSONObject(i)));
            }
        }

        return openCartShippingMethods;

    }

    public static ArrayList<OpenCartShippingMethods> getShippingMethodsByJsonResponse(ReturnConnection returnConnection){
        try {
            // Same gates as the other list methods: a null connection, a non-200 code, a false
            // success flag or any exception in the loop gives null.
            if(returnConnection!=null && returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){

                JSONArray jsonArray = getJsonArrayFromData(returnConnection.getMessege());
                ArrayList<OpenCartShippingMethods> openCartShippingMethods = new ArrayList<>();

                for(int i=0;i<jsonArray.length();i++){
                    openCartShippingMethods.add(getShippingMethodsByJsonObject(jsonArray.getJSONObject(i)));
                }

                return openCartShippingMethods;

            }else{
                return null;
            }
        }catch (Exception e){
            return null;
        }
    }

    public static String getPaymentUrlByJsonResponse(ReturnConnection returnConnection){

        if(returnConnection!=null){
            try {
               if(returnConnection.getCode()==HTTP_RESPONSE_SUCESS_200 && isSuccess(returnConnection.getMessege())){
                   String PAYMENT ="payment";
                   JSONObject jsonObject = getJsonObjectFromData(returnConnection.getMessege());
                   // Returns the "payment" string from the data object. When the field is absent,
                   // blank or "null", the result is null rather than an empty string.
                   return hasTag(PAYMENT,jsonObject) ? jsonObject.getString(PAYMENT) : null;
               }else{
                   return null;
               }
            }catch (Exception e){
                return null;
            }
        }else{
            return null;
        }
    }


}
