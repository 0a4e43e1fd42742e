/*
 * Builds the request payloads that the app sends to the store and checkout services, from data
 * already saved on the device: cart items, chosen payment and shipping methods, the logged-in
 * user, the chosen address and, for credit payments, the saved card. Each public method reads that
 * data fresh from TrayStorage and ServiceStorageUser and returns either a list of form parameters
 * or a JSONObject, so calls can run in any order and share no state. The checkout builder also
 * calls getLocalIpAddress to add the device address. Callers must have stored the needed data
 * first, because most of it is dereferenced without null checks.
 */
package com.zenvolix.conversion;

import android.app.Activity;

import com.zenvolix.ServiceStorageUser;
import com.zenvolix.models.TrayCartObject;
import com.zenvolix.models.TrayCreditCard;
import com.zenvolix.models.TrayPaymentMethods;
import com.zenvolix.models.TrayShippingMethod;
import com.zenvolix.models.TrayUser;
import com.zenvolix.storage.TrayStorage;
import com.valvoro.plataformcommunication.models.ConnectionUrlParams;
import com.valvoro.plataformmodels.Address;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so nothing is cached between calls and each result
 * reflects storage at the moment of the call.
 */
public class ConvertObjectToAPI {

    /**
     * Adds three parameters for each cart item, in cart order, with keys indexed by the item's
     * position; an empty cart gives an empty list.
     */
    public static ArrayList<ConnectionUrlParams> convertTrayCartObjectToUrl(final Activity context) {

        ArrayList<ConnectionUrlParams> paramsUrl = new ArrayList<>();
        ArrayList<TrayCartObject> cartObjects = TrayStorage.getUserTrayCart(context);
        for (int count = 0; count < cartObjects.size(); count++) {
            TrayCartObject cartItem = cartObjects.get(count);
            // The keys hold square brackets in percent-encoded form, so for the second item (count
            // 1) this key reads products[1][product_id] once decoded.
            paramsUrl.add(new ConnectionUrlParams("products%5B" + count + "%5D%5Bproduct_id%5D", cartItem.getProductId()));
            paramsUrl.add(new ConnectionUrlParams("products%5B" + count + "%5D%5Bprice%5D", cartItem.getPrice()));
            paramsUrl.add(new ConnectionUrlParams("products%5B" + count + "%5D%5Bquantity%5D", cartItem.getQuantity()));
        }
        return paramsUrl;
    }
    /**
     * Wraps the whole order under a single "Order" key; payment methods, user and address are used
     * without null checks, so each must be stored before calling.
     */
    public static JSONObject createTrayCommerceOrder(final Activity context)
            throws Exception {


        TrayPaymentMethods paymentMethods = TrayStorage.getTrayPaymentMethods(context);
        TrayShippingMethod shippingMethod = TrayStorage.getShippingMethod(context);

        ArrayList<TrayCartObject> listCart = TrayStorage.getUserTrayCart(context);
        // The cast throws ClassCastException if the logged user is not a TrayUser.
        TrayUser user = (TrayUser) ServiceStorageUser.getInstance().getUserLogged(context);
        Address address = TrayStorage.getChoicedAddress(context);

        // creating datas

        JSONObject objectOrder = new JSONObject();
        JSONArray objectsProductsSold = new JSONArray();
        for (TrayCartObject cart : listCart) {
            JSONObject object = new JSONObject();
            object.put("product_id", cart.getProductId());
            object.put("quantity", cart.getQuantity());
            object.put("price", cart.getPrice());
            // original_price always receives the same value as price.
            object.put("original_price", cart.getPrice());
            object.put("variant_id", cart.getVariant());
            objectsProductsSold.put(object);
        }
        objectOrder.put("ProductsSold", objectsProductsSold);
        objectOrder.put("point_sale", "APP");

        // The fixed label and a zero cost are used whenever any piece is missing; for example, a
        // stored method with a value but a null cost still sends "0.00" rather than its value.
        if (shippingMethod == null || shippingMethod.getValue() == null || shippingMethod.getCost() == null) {
            objectOrder.put("shipment", "FRETE GRÁTIS");
            objectOrder.put("shipment_value", "0.00");
        } else {
            objectOrder.put("shipment", shippingMethod.getValue());
            objectOrder.put("shipment_value", shippingMethod.getCost());
        }

        objectOrder.put("payment_form", paymentMethods.getOperatorName());
        objectOrder.put("payment_method_id", paymentMethods.getId());

        JSONObject objecyCustomer = new JSONObject();
        objecyCustomer.put("name", user.getName());
        objecyCustomer.put("cpf", user.getPersonalID());
        objecyCustomer.put("email", user.getEmail());
        objecyCustomer.put("phone", user.getPhone());
        objecyCustomer.put("rg", user.getPersonalRg());

        JSONObject objectAddress = new JSONObject();
        objectAddress.put("address", address.getAddressLine1());
        objectAddress.put("complement", address.getAddressLine2());
        objectAddress.put("zip_code", address.getPostalCode());
        objectAddress.put("number", address.getNumber());
        objectAddress.put("neighborhood", address.getNeighborhood());
        objectAddress.put("city", address.getCity());
        objectAddress.put("state", address.getState());
        // Country is always this fixed code, whatever the stored address holds.
        objectAddress.put("country", "BRA");

        // Only the chosen address is sent, wrapped as the sole element of the array.
        JSONArray objectsAddresses = new JSONArray();
        objectsAddresses.put(objectAddress);

        objecyCustomer.put("CustomerAddress", objectsAddresses);
        objectOrder.put("Customer", objecyCustomer);

        JSONObject objectFull = new JSONObject();
        objectFull.put("Order", objectOrder);

        return objectFull;
    }

    /**
     * Produces a flat checkout body; orderId and callbackUrl go only into the transaction object,
     * and the JSON keys are the local constants declared below.
     */
    public static JSONObject createTrayCheckoutOrder
            (final Activity context, String orderId, String callbackUrl)
            throws Exception {

        TrayPaymentMethods paymentMethods = TrayStorage.getTrayPaymentMethods(context);
        TrayShippingMethod shippingMethod = TrayStorage.getShippingMethod(context);

        ArrayList<TrayCartObject> listCart = TrayStorage.getUserTrayCart(context);
        TrayUser user = (TrayUser) ServiceStorageUser.getInstance().getUserLogged(context);
        Address addressChoiced = TrayStorage.getChoicedAddress(context);

        // creating datas

        final String TOKEN_ACCOUNT = "token_account";
        final String PRICE_SELLER = "price_seller";
        final String CUSTOMER = "customer";
        final String CUSTOMER_CONTACTS = "contacts";
        final String CUSTOMER_TYPE_CONTACT = "type_contact";
        final String CUSTOMER_TYPE_CONTACT_MOBILE = "M";
        final String CUSTOMER_TYPE_CONTACT_HOME = "H";
        final String CUSTOMER_NUMBER_CONTACT = "number_contact";
        final String ADDRESSES = "addresses";
        final String ADDRESSES_TYPE_ADDRESS = "type_address";
        final String ADDRESSES_TYPE_ADDRESS_SHIPPING = "B";
        final String ADDRESSES_STREET = "street";
        final String ADDRESSES_POSTAL_CODE = "postal_code";
        final String ADDRESSES_NUMBER = "number";
        final String ADDRESSES_NEIGHBORHOOD = "neighborhood";
        final String ADDRESSES_CITY = "city";
        final String ADDRESSES_STATE = "state";
        final String TRANSACTION_PRODUCT = "transaction_product";
        final String TRANSACTION_PRODUCT_DESCRIPTION = "description";
        final String TRANSACTION_PRODUCT_QUANTITY = "quantity";
        final String TRANSACTION_PRODUCT_PRICE_UNIT = "price_unit";
        final String TRANSACTION = "transaction";
        final String TRANSACTION_SHIPPING_TYPE = "shipping_type";
        final String TRANSACTION_SHIPPING_PRICE = "shipping_price";
        final String TRANSACTION_SHIPPING_ORDER_NUMBER = "order_number";
        final String TRANSACTION_SHIPPING_URL_NOTIFICATION = "url_notification";
        final String TRANSACTION_IP_NUMBER = "customer_ip";

        final String PAYMENT = "payment";
        final String PAYMENT_METHOD_ID = "payment_method_id";
        final String PAYMENT_CARD_NAME = "card_name";
        final String PAYMENT_CARD_NUMBER = "card_number";
        final String PAYMENT_CARD_EXPIRATE_MONTH = "card_expdate_month";
        final String PAYMENT_CARD_EXPIRATE_YEAR = "card_expdate_year";
        final String PAYMENT_CARD_CVV = "card_cvv";
        final String PAYMENT_CARD_SPLIT = "split";

        final String HEADER_RESELLER_TOKEN = "reseller_token";


        JSONObject customer = new JSONObject();
        JSONArray contacts = new JSONArray();
        JSONObject customerContact = new JSONObject();
        // Formatting characters are stripped so the number is digits only; for example "(11)
        // 98765-4321" becomes "11987654321", and that stripped form is also what is sent as
        // number_contact.
        String phone = user.getPhone();
        phone = phone.replace("(", "");
        phone = phone.replace(")", "");
        phone = phone.replace("-", "");
        phone = phone.replace(" ", "");
        // The length guard keeps substring(2, 3) in range, since it needs at least three
        // characters; numbers of three characters or fewer default to home.
        if (phone.length() > 3) {
            // the digit after the area code tells mobile from landline numbers
            String preFixNumber = phone.substring(2, 3);
            // For "11987654321" the character at index 2 is '9', giving "M"; for "1132345678" it
            // is '3', giving "H".
            if ( preFixNumber.equals("7") || preFixNumber.equals("8") || preFixNumber.equals("9") ) {
                customerContact.put(CUSTOMER_TYPE_CONTACT, CUSTOMER_TYPE_CONTACT_MOBILE);
            } else {
                customerContact.put(CUSTOMER_TYPE_CONTACT, CUSTOMER_TYPE_CONTACT_HOME);
            }
        } else {
            customerContact.put(CUSTOMER_TYPE_CONTACT, CUSTOMER_TYPE_CONTACT_HOME);
        }
        customerContact.put(CUSTOMER_NUMBER_CONTACT, phone);
        contacts.put(customerContact);
        customer.put(CUSTOMER_CONTACTS, contacts);

        JSONArray addresses = new JSONArray();
        JSONObject customerAddress = new JSONObject();
        customerAddress.put(ADDRESSES_TYPE_ADDRESS, ADDRESSES_TYPE_ADDRESS_SHIPPING);
        customerAddress.put(ADDRESSES_POSTAL_CODE, addressChoiced.getPostalCode());
        customerAddress.put(ADDRESSES_STREET, addressChoiced.getAddressLine1());
        customerAddress.put(ADDRESSES_NUMBER, addressChoiced.getNumber());
        customerAddress.put(ADDRESSES_NEIGHBORHOOD, addressChoiced.getNeighborhood());
        customerAddress.put(ADDRESSES_CITY, addressChoiced.getCity());
        customerAddress.put(ADDRESSES_STATE, addressChoiced.getState());
        addresses.put(customerAddress);
        customer.put(ADDRESSES, addresses);
        customer.put("name", user.getName());
        customer.put("cpf", user.getPersonalID());
        customer.put("email", user.getEmail());

        JSONArray products = new JSONArray();
        for (TrayCartObject cartItem : listCart) {
            JSONObject productCart = new JSONObject();
            productCart.put(TRANSACTION_PRODUCT_DESCRIPTION, cartItem.getProductName());
            productCart.put(TRANSACTION_PRODUCT_QUANTITY, cartItem.getQuantity());
            productCart.put(TRANSACTION_PRODUCT_PRICE_UNIT, cartItem.getPrice());
            products.put(productCart);
        }

        JSONObject transaction = new JSONObject();
        // Unlike the order built above, there is no fallback here, so a shipping method must be
        // stored or this throws NullPointerException.
        transaction.put(TRANSACTION_SHIPPING_TYPE, shippingMethod.getValue());
        transaction.put(TRANSACTION_SHIPPING_PRICE, shippingMethod.getCost());
        transaction.put(TRANSACTION_SHIPPING_ORDER_NUMBER, orderId);
        transaction.put(TRANSACTION_SHIPPING_URL_NOTIFICATION, callbackUrl);
        // If no address is found, getLocalIpAddress returns null, and org.json's put with a null
        // value removes the key, so customer_ip is then left out of the body.
        transaction.put(TRANSACTION_IP_NUMBER, getLocalIpAddress());

        JSONObject payment = new JSONObject();


        payment.put(PAYMENT_METHOD_ID, paymentMethods.getTrayCheckoutId());

        // Card fields are added only for credit methods; otherwise payment carries just the method
        // id, and getUserCard must return a stored card when credit is chosen.
        if (paymentMethods.isCredit()) {
            TrayCreditCard creditCard = TrayStorage.getUserCard(context);
            payment.put(PAYMENT_CARD_NAME, creditCard.getOwnerName());
            payment.put(PAYMENT_CARD_NUMBER, creditCard.getCardNumber());
            payment.put(PAYMENT_CARD_SPLIT, creditCard.getSplit());
            payment.put(PAYMENT_CARD_CVV, creditCard.getCardcvv());
            payment.put(PAYMENT_CARD_EXPIRATE_MONTH, creditCard.getExpdateMonth());
            payment.put(PAYMENT_CARD_EXPIRATE_YEAR, creditCard.getExpdateYear());
        }

        String cardValue = TrayStorage.getCartValue(context);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Formats to two decimals and turns a comma separator into a dot for locales that use
        // commas, so "12.5" becomes "12.50"; a null cart value makes parseDouble throw.
        cardValue = decimalFormat.format(Double.parseDouble(cardValue)).replace(",", ".");

        JSONObject order = new JSONObject();
        order.put(TOKEN_ACCOUNT, TrayStorage.getTrayCheckoutToken(context));
        // price_seller holds the cart value alone, while the simulation below adds shipping to its
        // price.
        order.put(PRICE_SELLER, cardValue);
        order.put(CUSTOMER, customer);
        order.put(TRANSACTION_PRODUCT, products);
        order.put(TRANSACTION, transaction);
        order.put(PAYMENT, payment);

        // The reseller token is put in the body as a fixed literal and is not read from storage.
        order.put(HEADER_RESELLER_TOKEN,"YOUR_RESELLER_TOKEN");

        return order;
    }


    /**
     * Builds the body for a payment simulation whose price is cart value plus shipping cost, with
     * either value counted as zero when null; for example, cart "100" and shipping "15.9" give
     * 115.9, formatted as "115.90".
     */
    public static JSONObject getTrayCheckoutSimulateObject(final Activity context)
            throws Exception {

        String TOKEN_ACCOUNT = "token_account";
        String PRICE = "price";
        String PAYMENT_ID = "payment_method_id";
        String HEADER_RESELLER_TOKEN = "reseller_token";

        String cartValue = TrayStorage.getCartValue(context);
        // getShippingMethod's result is dereferenced directly, so a method must be stored even
        // though its cost may be null.
        String shippingValue = TrayStorage.getShippingMethod(context).getCost();

        double cartValueDouble;
        double shippingValueDouble;

        if (cartValue != null) {
            cartValueDouble = Double.parseDouble(cartValue);
        } else {
            cartValueDouble = 0;
        }

        if (shippingValue != null) {
            shippingValueDouble = Double.parseDouble(shippingValue);
        } else {
            shippingValueDouble = 0;
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The comma-to-dot swap keeps the decimal point a dot even where the default locale
        // formats with a comma.
        String totalValue = decimalFormat.format(cartValueDouble + shippingValueDouble).replace(",",".");

        TrayPaymentMethods paymentMethods = TrayStorage.getTrayPaymentMethods(context);

        JSONObject object = new JSONObject();
        object.put(TOKEN_ACCOUNT, TrayStorage.getTrayCheckoutToken(context));
        object.put(PRICE, totalValue);
        object.put(PAYMENT_ID, paymentMethods.getTrayCheckoutId());
        object.put(HEADER_RESELLER_TOKEN,"YOUR_RESELLER_TOKEN");
        return object;
    }

    /**
     * Walks every network interface in enumeration order and returns the first non-loopback
     * address, IPv4 or IPv6; it returns null when none exists or when any exception is thrown
     * during the walk.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }
}
