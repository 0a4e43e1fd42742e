/*
 * Turns raw API responses (ConnectionReturns) into a parsed JSON body, an access token, a Store
 * model or a success flag. The token and JSON converters first require isValidConnectionReturn and
 * return null when it fails. Most field reads go through checkTagFromObject, so absent or
 * JSON-null keys are skipped rather than thrown on. convertReponseAPIToJSONObject and
 * convertToLocalStore are both applied to the same store response. getJsonReponseAPI, isDataEmpty,
 * getItemsFromResponseData and addItemsToResponseData together serve paged requests whose body
 * carries a Data array. Optional fields are skipped when absent, but org.json exceptions from
 * malformed bodies, required keys or wrong value types propagate to the caller.
 */
package com.daltero.mapper;

import com.valvoro.plataformcommunication.models.ConnectionReturns;
import com.valvoro.plataformmodels.Address;
import com.valvoro.plataformmodels.Email;
import com.valvoro.plataformmodels.Phones;
import com.valvoro.plataformmodels.Store;
import com.valvoro.plataformmodels.interfaces.AppModel;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConvertObject {

	/**
	 * Usable only when the response exists, its code is below 400 (200 or 302 pass, 404 or 500 do
	 * not) and it has a message body to parse.
	 */
	private static boolean isValidConnectionReturn(ConnectionReturns retorno)
	{
		return (retorno != null)&&(retorno.getCode() < 400)&&(retorno.getMessage() != null);
	}
	
	/**
	 * True only when the key exists and its value is neither Java null nor the JSON null marker;
	 * because the check compares toString() with "null", a string value spelled null also counts
	 * as absent.
	 */
	private static boolean checkTagFromObject(JSONObject objetoJSON, String TAG) throws Exception
	{
		return ((objetoJSON.has(TAG))&&(objetoJSON.get(TAG) != null)&&(!objetoJSON.get(TAG).toString().equals("null")));
	}
	
	/**
	 * Returns the Data.CustomSettings object, or null when the response is unusable or has no
	 * Data; if Data exists but lacks CustomSettings, getJSONObject throws instead of returning
	 * null.
	 */
	public static JSONObject convertReponseAPIToJSONObject(ConnectionReturns retorno) throws Exception
	{
		JSONObject objetoRetorno = null;
		
		if (isValidConnectionReturn(retorno)) 
		{
			JSONObject objeto = new JSONObject(retorno.getMessage());	
			
			final String DATA = "Data";
			if (checkTagFromObject(objeto, DATA))
			{
				objeto = objeto.getJSONObject(DATA);
				final String CUSTOM_SETTING = "CustomSettings";
				objetoRetorno = objeto.getJSONObject(CUSTOM_SETTING);
			}
		}
		
		return objetoRetorno;
	}
	
	/**
	 * Returns the whole parsed body, not just Data, so paging callers can later rewrite its Data;
	 * null means an unusable response or no usable Data key.
	 */
	public static JSONObject getJsonReponseAPI(ConnectionReturns retorno) throws Exception
	{
		JSONObject objetoRetorno = null;
		
		if (isValidConnectionReturn(retorno)) 
		{
			objetoRetorno = new JSONObject(retorno.getMessage());	
			
			final String DATA = "Data";
			if (!checkTagFromObject(objetoRetorno, DATA)){
				objetoRetorno = null;
			}
		}
		
		return objetoRetorno;
	}
	
	/**
	 * Reads access_token from an OAuth token response; null if the response is unusable or the key
	 * is missing or JSON null.
	 */
	public static String convertReponseAPIToToken(ConnectionReturns retorno) throws Exception
	{
		String token = null;
		
		if (isValidConnectionReturn(retorno)) 
		{
			JSONObject objeto = new JSONObject(retorno.getMessage());	
			
			final String ACCES_TOKEN = "access_token";
			if (checkTagFromObject(objeto, ACCES_TOKEN)){
				token = objeto.getString(ACCES_TOKEN);
			}
		}
		
		return token;
	}
	
	/**
	 * A missing or null Data key counts as empty, which ends paging; when present, Data must be an
	 * array or getJSONArray throws.
	 */
	public static boolean isDataEmpty(JSONObject objeto) throws Exception {
		boolean isEmpty = true;

		final String DATA = "Data";
		if (checkTagFromObject(objeto, DATA)) {
			JSONArray lista = objeto.getJSONArray(DATA);
			if (lista.length() == 0){
				isEmpty = true;
			}else{
				isEmpty = false;
			}
		}

		return isEmpty;
	}
	
	/**
	 * Appends every item to the body's own Data array and returns the same object, so the caller
	 * gets the original body with Data extended; for example, empty Data plus three items gives
	 * Data holding those three. The remove and put store the same mutated array back under Data.
	 */
	public static JSONObject addItemsToResponseData(JSONObject objeto, JSONArray items) throws Exception {
		JSONArray listaObjetos = objeto.getJSONArray("Data");
		for (int i = 0; i < items.length(); i++) {
			listaObjetos.put(items.getJSONObject(i));
		}
		objeto.remove("Data");
		objeto.put("Data", listaObjetos);
		return objeto;
	}
	
	/**
	 * Appends the accumulated items after this page's Data and returns that array. Tracing pages
	 * A, B, C gives [A], then [B, A], then [C, B, A], so later pages come first while each page
	 * keeps its own order.
	 */
	public static JSONArray getItemsFromResponseData(JSONObject objeto, JSONArray items) throws Exception {
		JSONArray listaObjetos = objeto.getJSONArray("Data");
		for (int i = 0; i < items.length(); i++) {
			listaObjetos.put(items.getJSONObject(i));
		}
		return listaObjetos;
	}

	/**
	 * Builds a Store only when Data has a Platforms entry and returns null otherwise. It parses
	 * the message without isValidConnectionReturn, so a null response, a non-JSON body or a
	 * missing Data object throws rather than yielding null.
	 */
	public static Store convertToLocalStore(ConnectionReturns retorno) throws Exception
	{
		Store store = null;
		final String SOCIAL_NETWORKS = "SocialNetworks";
		final String FACEBOOK = "Facebook";
		final String INSTAGRAM = "Instagram";
		final String INSTAGRAM_TAG = "InstagramHashtag";
		final String TWITTER = "Twitter";
		final String YOUTUBE = "YouTube";
		
		final String CONTACT_INFORMATION = "ContactInformation";
		final String ADDRESSES = "Addresses";
		final String PHONES = "Phones";
		final String EMAILS = "Emails";
		
		final String ID = "Id";
		final String LOGO = "Logo";
		final String COLOR = "Color";
		final String ACTIVE = "IsActive";
		final String TITLE = "Title";
		final String DEBUG = "Debug";
		final String PLATAFORM = "Platforms";
		final String PLATAFORM_NAME = "PlatformName";
		final String ANDROID = "Android";
		final String BANNERS = "Banners";
		final String BUILDVERSION = "BuildVersion";
		
		JSONObject objeto = new JSONObject(retorno.getMessage());	

		final String DATA = "Data";
		objeto = objeto.getJSONObject(DATA);
		if (checkTagFromObject(objeto, PLATAFORM))
		{
			store = new Store();
			JSONArray listaPlataformas = objeto.getJSONArray(PLATAFORM);
			JSONObject objetoPlataform;
			boolean flag = false;
			// Finds the first platform entry named exactly Android; only that entry supplies
			// Debug, and flag records whether one was found.
			for (int i = 0; i < listaPlataformas.length(); i++) {
				objetoPlataform = listaPlataformas.getJSONObject(i);
		 
				if (checkTagFromObject(objetoPlataform, PLATAFORM_NAME)
						&& objetoPlataform.getString(PLATAFORM_NAME).equals(ANDROID)) {
					
					if (checkTagFromObject(objetoPlataform, DEBUG)) {
						store.setDebug(objetoPlataform.getBoolean(DEBUG));
					}
					flag = true;
					break;
				}
			}
			
			// Id is read without checkTagFromObject, so a body lacking it throws.
			store.setId(objeto.getString(ID));
			
			//Redes sociais
			if (checkTagFromObject(objeto, SOCIAL_NETWORKS))
			{
				JSONObject objetoSocial = objeto.getJSONObject(SOCIAL_NETWORKS);
				
				if (checkTagFromObject(objetoSocial, FACEBOOK)){ store.setFacebook(objetoSocial.getString(FACEBOOK)); }
				if (checkTagFromObject(objetoSocial, INSTAGRAM)){ store.setInstagram(objetoSocial.getString(INSTAGRAM)); }
				if (checkTagFromObject(objetoSocial, INSTAGRAM_TAG)){ store.setInstagramTag(objetoSocial.getString(INSTAGRAM_TAG)); }
				if (checkTagFromObject(objetoSocial, TWITTER)){ store.setTwitter(objetoSocial.getString(TWITTER)); }
				if (checkTagFromObject(objetoSocial, YOUTUBE)){ store.setYoutube(objetoSocial.getString(YOUTUBE)); }
			}
			
			//Informacoes de Contato
			if (checkTagFromObject(objeto, CONTACT_INFORMATION))
			{
				JSONObject objetoInformation = objeto.getJSONObject(CONTACT_INFORMATION);
				
				if (checkTagFromObject(objetoInformation, ADDRESSES))
				{
					JSONArray listaObjetos = objetoInformation.getJSONArray(ADDRESSES);
					Address address;
					
					for (int i = 0; i <listaObjetos.length(); i++)
					{
						address = getStoreAddressFromJSONObject(listaObjetos.getJSONObject(i));
						if (address != null){
							store.addAddresses(address);
						}
					}
				}
				
				if (checkTagFromObject(objetoInformation, PHONES))
				{
					JSONArray listaObjetos = objetoInformation.getJSONArray(PHONES);
					Phones phone;
					
					for (int i = 0; i <listaObjetos.length(); i++)
					{
						phone = getStorePhoneFromJSONObject(listaObjetos.getJSONObject(i));
						if (phone != null){
							store.addPhones(phone);
						}
					}
				}
				
				if (checkTagFromObject(objetoInformation, EMAILS))
				{
					JSONArray listaObjetos = objetoInformation.getJSONArray(EMAILS);
					Email email;
					
					for (int i = 0; i <listaObjetos.length(); i++)
					{
						email = getStoreEmailFromJSONObject(listaObjetos.getJSONObject(i));
						if (email != null){
							store.addEmails(email);
						}
					}
				}
			}

			if (checkTagFromObject(objeto, TITLE)){ store.setName(objeto.getString(TITLE)); }
			if (checkTagFromObject(objeto, LOGO)){ store.setLogo(objeto.getString(LOGO)); }
			// Color comes without a leading hash: ff8800 becomes #FF8800, uppercased using the
			// device's default locale.
			if (checkTagFromObject(objeto, COLOR)){ store.setColor("#"+objeto.getString(COLOR).toUpperCase(Locale.getDefault())); }
			if (checkTagFromObject(objeto, ACTIVE)){ store.setActive(objeto.getBoolean(ACTIVE)); }
			
			if (checkTagFromObject(objeto, BANNERS)){
				JSONArray listaObjetosBanner = objeto.getJSONArray(BANNERS);
				
				for (int i = 0; i <listaObjetosBanner.length(); i++)
				{
					store.addBanners(listaObjetosBanner.getString(i));
				}
			}
			
			// Runs after IsActive is applied, so a store with no Android platform entry is forced
			// inactive even when IsActive is true.
			if (!flag)
			{
				store.setActive(flag);
			}
			
			if (checkTagFromObject(objeto, BUILDVERSION))
			{
				// Only the exact string Business selects BUSINESS; any other value, such as
				// business, selects ENTERPRISE. Without BuildVersion the model is left unset.
				store.setModel(objeto.getString(BUILDVERSION).equals("Business") ? AppModel.BUSINESS : AppModel.ENTERPRISE);
			}
		}

		return store;
	}

	/**
	 * Copies each present address field; absent ones stay unset and a new Address is returned
	 * every time.
	 */
	private static Address getStoreAddressFromJSONObject(JSONObject objeto) throws Exception
	{
		final String ADDRESSLINE1 = "AddressLine1";
		final String ADDRESSLINE2 = "AddressLine2";
		final String NUMBER = "Number";
		final String NEIGHBOURHOOD = "Neighbourhood";
		final String POSTAL_CODE = "PostalCode";
		final String CITY = "City";
		final String STATE = "State";
		final String COUNTRY = "Country";
		
		Address address = new Address();
		
		if (checkTagFromObject(objeto, ADDRESSLINE1)){ address.setAddressLine1(objeto.getString(ADDRESSLINE1)); }
		if (checkTagFromObject(objeto, ADDRESSLINE2)){ address.setAddressLine2(objeto.getString(ADDRESSLINE2)); }
		if (checkTagFromObject(objeto, NUMBER)){ address.setNumber(objeto.getString(NUMBER)); }
		if (checkTagFromObject(objeto, NEIGHBOURHOOD)){ address.setNeighborhood(objeto.getString(NEIGHBOURHOOD)); }
		if (checkTagFromObject(objeto, POSTAL_CODE)){ address.setPostalCode(objeto.getString(POSTAL_CODE)); }
		if (checkTagFromObject(objeto, CITY)){ address.setCity(objeto.getString(CITY)); }
		if (checkTagFromObject(objeto, STATE)){ address.setState(objeto.getString(STATE)); }
		if (checkTagFromObject(objeto, COUNTRY)){ address.setCountry(objeto.getString(COUNTRY)); }
		
		return address;
	}
	
	private static Phones getStorePhoneFromJSONObject(JSONObject objeto) throws Exception
	{
		final String TITLE = "Title";	
		final String AREACODE = "AreaCode";
		final String NUMBER = "Number";
		final String COUNTRY_CODE = "CountryCode";
		
		Phones phone = new Phones();
		
		if (checkTagFromObject(objeto, TITLE)){ phone.setTitle(objeto.getString(TITLE)); }
		if (checkTagFromObject(objeto, AREACODE)){ phone.setAreaCode(objeto.getString(AREACODE)); }
		// CountryCode is stored through setCountryNumber.
		if (checkTagFromObject(objeto, COUNTRY_CODE)){ phone.setCountryNumber(objeto.getString(COUNTRY_CODE)); }
		if (checkTagFromObject(objeto, NUMBER)){ phone.setNumber(objeto.getString(NUMBER)); }
		
		return phone;
	}
	
	private static Email getStoreEmailFromJSONObject(JSONObject objeto) throws Exception
	{
		final String TITLE = "Title";	
		final String EMAIL = "Email";
		
		Email email = new Email();
		
		if (checkTagFromObject(objeto, TITLE)){ email.setTitle(objeto.getString(TITLE)); }
		if (checkTagFromObject(objeto, EMAIL)){ email.setEmail(objeto.getString(EMAIL)); }
		
		return email;
	}
	
	/**
	 * Only an exact 200 counts as success, so 201 or 204 are reported as failures even though
	 * isValidConnectionReturn would accept them.
	 */
	public static boolean isSuccessToRegister(ConnectionReturns retorno)
	{
		boolean isSuccess = (retorno != null) && (retorno.getCode() == 200);
		
		return isSuccess;
	}
}
