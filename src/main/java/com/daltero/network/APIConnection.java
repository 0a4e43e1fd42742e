/*
 * Issues the app's REST calls: OAuth client-credentials token, app configuration, push device
 * registration, a paged POI list and notification usage counters. Each outcome is forwarded to a
 * caller-supplied listener through SendMessageToListener. Each request method builds its headers
 * (and, for POSTs, form parameters) and picks the base address from isStaging or a system-property
 * override. It then creates a Connection with an anonymous ConnectionListener and calls start(),
 * and results return through onConnectionFinnish or onConnectionError. Parsing is left to
 * ConvertObject, and any exception thrown while building, starting or converting becomes an error
 * callback carrying the exception message. Token-bearing calls expect a token from
 * getConnectionAuthentication; the two usage-counter methods chain that authentication themselves.
 */
package com.daltero.network;

import com.daltero.interfaces.AuthenticationResponseListener;
import com.daltero.interfaces.StoreConfigResponseListener;
import com.daltero.interfaces.SuccesListener;
import com.daltero.mapper.ConvertObject;
import com.daltero.utils.SendMessageToListener;
import com.valvoro.plataformcommunication.Connection;
import com.valvoro.plataformcommunication.Utils.ConnectionType;
import com.valvoro.plataformcommunication.interfaces.ConnectionListener;
import com.valvoro.plataformcommunication.models.ConnectionHeader;
import com.valvoro.plataformcommunication.models.ConnectionReturns;
import com.valvoro.plataformmodels.Store;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class APIConnection {
	/**
	 * Selects the fixed staging base address instead of the production one; it is public and
	 * mutable, so a change affects later requests made by this instance.
	 */
	public boolean isStaging = false;
	
	/**
	 * Private so instances come only from getInstance, which builds a new object on every call
	 * rather than sharing one.
	 */
	private APIConnection(boolean isStaging)
	{
		super();
		this.isStaging = isStaging;
	}
	
	public static APIConnection getInstance(boolean isStaging)
	{
		return new APIConnection(isStaging);
	}
	
	public static APIConnection getInstance()
	{
		return new APIConnection(false);
	}
	
	/**
	 * Requests a client-credentials token with form-encoded parameters. The listener gets the
	 * access_token string on success, CONVERTION_ERROR when the response is unusable or lacks
	 * access_token, or the connection or exception message otherwise.
	 */
	public void getConnectionAuthentication(String clientID, String clientSecret, final AuthenticationResponseListener listener)
	{
		ArrayList<ConnectionHeader> listaHeader = new ArrayList<ConnectionHeader>();
		listaHeader.add(new ConnectionHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8"));
		
		ArrayList<NameValuePair> listaParametros = new ArrayList<NameValuePair>();
		listaParametros.add(new BasicNameValuePair("grant_type", "client_credentials"));
		listaParametros.add(new BasicNameValuePair("client_id", clientID));
		listaParametros.add(new BasicNameValuePair("client_secret", clientSecret));
		
		try
		{
			// A system property can replace the production base address; the staging address
			// ignores it.
			String urlBase = isStaging ? "https://staging-api.vendor.example/v1/" : System.getProperty("vendor.api.url", "https://api.vendor.example/v1/");
			Connection conexao = new Connection(urlBase + "oauth/token", ConnectionType.CONNECTION_TYPE_POST, new ConnectionListener() 
			{
				@Override
				public void onConnectionFinnish(ConnectionReturns retorno) 
				{
					try
					{
						String token = ConvertObject.convertReponseAPIToToken(retorno);
						
						if (token != null)
						{
							SendMessageToListener.sendSuccessMessageToAuthenticationResponseListener(token, listener);
						}
						else
						{
							SendMessageToListener.sendErrorMessageToAuthenticationResponseListener("CONVERTION_ERROR", listener);
						}
					}
					catch (Exception e)
					{
						SendMessageToListener.sendErrorMessageToAuthenticationResponseListener(e.getMessage(), listener);
					}
				}
				
				@Override
				public void onConnectionError(String erro) 
				{
					SendMessageToListener.sendErrorMessageToAuthenticationResponseListener(erro, listener);
				}
			}, listaHeader, listaParametros);
			
			conexao.removeSSlCertificateCheck = false;
			
			conexao.start();
		}
		catch (Exception e)
		{
			SendMessageToListener.sendErrorMessageToAuthenticationResponseListener(e.getMessage(), listener);
		}
	}
	
	/**
	 * Fetches apps/{appID}. Success needs both the CustomSettings object and a Store parsed from
	 * the same response; if either is null the listener gets CONVERTION_ERROR.
	 */
	public void getStoreInformation(String token, String appID, final StoreConfigResponseListener listener)
	{
		ArrayList<ConnectionHeader> listaHeader = new ArrayList<ConnectionHeader>();
		listaHeader.add(new ConnectionHeader("Authorization", "Bearer " + token));
		
		String urlBase = "";
		if (isStaging)
		{
			urlBase = "https://staging-api.vendor.example/v1/";
		}
		else
		{
			urlBase = System.getProperty("vendor.api.url", "https://api.vendor.example/v1/");
		}
		
		String url = urlBase + "apps/";
		url += appID;
		
		try
		{
			Connection conexao = new Connection(url, ConnectionType.CONNECTION_TYPE_GET, new ConnectionListener() 
			{
				
				@Override
				public void onConnectionFinnish(ConnectionReturns retorno) 
				{
					try
					{
						JSONObject dadosCustomSetting = ConvertObject.convertReponseAPIToJSONObject(retorno);
						// convertToLocalStore does no validity check of its own, so a non-JSON
						// error body reaches the catch below as an exception message rather than
						// CONVERTION_ERROR.
						Store store = ConvertObject.convertToLocalStore(retorno);
						
						if ((dadosCustomSetting != null) && (store != null))
						{
							SendMessageToListener.sendSuccessMessageToStoreConfigResponseListener(dadosCustomSetting, store, listener);
						}
						else
						{
							SendMessageToListener.sendErrorMessageToStoreConfigResponseListener("CONVERTION_ERROR", listener);
						}
					}
					catch (Exception e)
					{
						SendMessageToListener.sendErrorMessageToStoreConfigResponseListener(e.getMessage(), listener);
					}
				}
				
				@Override
				public void onConnectionError(String erro) 
				{
					SendMessageToListener.sendErrorMessageToStoreConfigResponseListener(erro, listener);
				}
			}, listaHeader);
			
			conexao.removeSSlCertificateCheck = false;
			
			conexao.start();
		}
		catch (Exception e)
		{
			SendMessageToListener.sendErrorMessageToStoreConfigResponseListener(e.getMessage(), listener);
		}
	}
	
	/**
	 * Posts the device's push token, with PlatformName fixed to Android, to
	 * apps/{appID}/device_tokens. Only a 200 response counts as success, and any other status
	 * passes the response body to the error callback.
	 */
	public void registerDeviceToPush(String token, String appID, String deviceToken, final SuccesListener listener)
	{
		ArrayList<ConnectionHeader> listaHeader = new ArrayList<ConnectionHeader>();
		listaHeader.add(new ConnectionHeader("Authorization", "Bearer " + token));
		
		String urlBase = "";
		if (isStaging)
		{
			urlBase = "https://staging-api.vendor.example/v1/";
		}
		else
		{
			urlBase = System.getProperty("vendor.api.url", "https://api.vendor.example/v1/");
		}
		
		String url = urlBase + "apps/";
		url += appID + "/device_tokens";
		
		ArrayList<NameValuePair> listaParametros = new ArrayList<NameValuePair>();
		String plataform = "Android";
		listaParametros.add(new BasicNameValuePair("PlatformName", plataform));
		listaParametros.add(new BasicNameValuePair("DeviceToken", deviceToken));
		
		try
		{
			Connection conexao = new Connection(url, ConnectionType.CONNECTION_TYPE_POST, new ConnectionListener() 
			{
				
				@Override
				public void onConnectionFinnish(ConnectionReturns retorno) 
				{
					try
					{
						boolean isSuccess = ConvertObject.isSuccessToRegister(retorno);
						
						if (isSuccess)
						{
							SendMessageToListener.sendSuccessToDeviceRegistration(listener);
						}
						else
						{
							SendMessageToListener.sendErrorMessageToDeviceRegistration(retorno.getMessage(), listener);
						}
					}
					catch (Exception e)
					{
						SendMessageToListener.sendErrorMessageToDeviceRegistration(e.getMessage(), listener);
					}
				}
				
				@Override
				public void onConnectionError(String erro) 
				{
					SendMessageToListener.sendErrorMessageToDeviceRegistration(erro, listener);
				}
			}, listaHeader, listaParametros);
			
			conexao.start();
		}
		catch (Exception e)
		{
			SendMessageToListener.sendErrorMessageToDeviceRegistration(e.getMessage(), listener);
		}
	}
	
	/**
	 * Gathers every POI page into one array, starting at page 1 with an empty accumulator. The
	 * listener gets either a single success with the merged body and a null Store, or one error,
	 * which stops the paging.
	 */
	public void getPoiFromApp(String token, String appID, final StoreConfigResponseListener listener)
	{
		getPoiFromAPPWithPage(1, token, appID, new JSONArray(), listener);
	}
	
	/**
	 * Requests one page of 20. While the page's Data array is non-empty it recurses from inside
	 * the callback with page+1 and the grown accumulator. Example: pages holding 20, 7 and 0 items
	 * mean three requests and a final Data of 27 items. Paging stops only on an empty page, so a
	 * full last page still costs one extra request.
	 */
	private void getPoiFromAPPWithPage(final int page, final String token, final String appID, final JSONArray items, final StoreConfigResponseListener listener)
	{
		ArrayList<ConnectionHeader> listaHeader = new ArrayList<ConnectionHeader>();
		listaHeader.add(new ConnectionHeader("Authorization", "Bearer " + token));
		
		String urlBase = "";
		if (isStaging)
		{
			urlBase = "https://staging-api.vendor.example/v1/";
		}
		else
		{
			urlBase = System.getProperty("vendor.api.url", "https://api.vendor.example/v1/");
		}
		
		String url = urlBase + "apps/";
		url += appID + "/features/geofences/poi";
		url += "?qnty=20" + "&page=" + page;
		
		try
		{
			Connection conexao = new Connection(url, ConnectionType.CONNECTION_TYPE_GET, new ConnectionListener() 
			{
				
				@Override
				public void onConnectionFinnish(ConnectionReturns retorno) 
				{
					try
					{
						JSONObject dados = ConvertObject.getJsonReponseAPI(retorno);
						
						if (dados != null)
						{
							// An empty page is the stop signal: its empty Data is filled with the
							// accumulated items and that body is delivered.
							if(ConvertObject.isDataEmpty(dados)){
								SendMessageToListener.sendSuccessMessageToStoreConfigResponseListener(ConvertObject.addItemsToResponseData(dados, items), null, listener);
							}else{
								// The merge places earlier pages after this page's items, as
								// traced at getItemsFromResponseData.
								getPoiFromAPPWithPage(page+1,token,appID,ConvertObject.getItemsFromResponseData(dados, items), listener);
							}
						}
						else
						{
							SendMessageToListener.sendErrorMessageToStoreConfigResponseListener("CONVERTION_ERROR", listener);
						}
					}
					catch (Exception e)
					{
						SendMessageToListener.sendErrorMessageToStoreConfigResponseListener(e.getMessage(), listener);
					}
				}
				
				@Override
				public void onConnectionError(String erro) 
				{
					SendMessageToListener.sendErrorMessageToStoreConfigResponseListener(erro, listener);
				}
			}, listaHeader);
			
			conexao.removeSSlCertificateCheck = false;
			
			conexao.start();
		}
		catch (Exception e)
		{
			SendMessageToListener.sendErrorMessageToStoreConfigResponseListener(e.getMessage(), listener);
		}
	}

	/**
	 * Gets a fresh token, then records one AndroidTriggerCount use for the notification.
	 * Authentication failures reach the same SuccesListener error path as a failed usage post.
	 */
	public void setPoiNotificationUsageTrigger(String clientID,String clientSecret,final String appId,final String notificationId,final SuccesListener listener){
		final String TRIGGER="AndroidTriggerCount";
		getConnectionAuthentication(clientID, clientSecret, new AuthenticationResponseListener(){

			@Override
			public void onAuthenticationSuccess(String token) 
			{
				setPoiNotificationUsage(token, appId, notificationId,TRIGGER, listener);
			}

			@Override
			public void onAuthenticationError(String message) 
			{
				SendMessageToListener.sendErrorMessageToDeviceRegistration(message, listener);
			}
			
		});
	}
	
	/**
	 * Same chain as setPoiNotificationUsageTrigger, but increments AndroidOpeningCount.
	 */
	public void setPoiNotificationUsageOpenning(String clientID,String clientSecret,final String appId,final String notificationId,final SuccesListener listener)
	{
		final String OPEN="AndroidOpeningCount";
		getConnectionAuthentication(clientID, clientSecret, new AuthenticationResponseListener(){

			@Override
			public void onAuthenticationSuccess(String token) 
			{
				setPoiNotificationUsage(token, appId, notificationId,OPEN, listener);
			}

			@Override
			public void onAuthenticationError(String message) 
			{
				SendMessageToListener.sendErrorMessageToDeviceRegistration(message, listener);
			}
			
		});
	}
	
	/**
	 * Posts Type and Operation=Add to
	 * apps/{app}/features/geofences/notifications/{notificationId}/usage. As with device
	 * registration, only status 200 counts as success, and other statuses pass the response body
	 * to the error callback.
	 */
	private void setPoiNotificationUsage(String token, String app, String notificationId,String type, final SuccesListener listener){
		ArrayList<ConnectionHeader> listaHeader = new ArrayList<ConnectionHeader>();
		listaHeader.add(new ConnectionHeader("Authorization", "Bearer " + token));
		
		String urlBase = "";
		if (isStaging)
		{
			urlBase = "https://staging-api.vendor.example/v1/";
		}
		else
		{
			urlBase = System.getProperty("vendor.api.url", "https://api.vendor.example/v1/");
		}
		
		String url = urlBase + "apps/";

		url+=app+"/features/geofences/notifications/"+notificationId+"/usage";
	
		ArrayList<NameValuePair> listaParametros = new ArrayList<NameValuePair>();
		listaParametros.add(new BasicNameValuePair("Type", type));
		listaParametros.add(new BasicNameValuePair("Operation", "Add"));
		
		try
		{
			Connection conexao = new Connection(url, ConnectionType.CONNECTION_TYPE_POST, new ConnectionListener() 
			{
				
				@Override
				public void onConnectionFinnish(ConnectionReturns retorno) 
				{
					try
					{
						boolean isSuccess = ConvertObject.isSuccessToRegister(retorno);
						
						if (isSuccess)
						{
							SendMessageToListener.sendSuccessToDeviceRegistration(listener);
						}
						else
						{
							SendMessageToListener.sendErrorMessageToDeviceRegistration(retorno.getMessage(), listener);
						}
					}
					catch (Exception e)
					{
						SendMessageToListener.sendErrorMessageToDeviceRegistration(e.getMessage(), listener);
					}
				}
				
				@Override
				public void onConnectionError(String erro) 
				{
					SendMessageToListener.sendErrorMessageToDeviceRegistration(erro, listener);
				}
			}, listaHeader, listaParametros);
			
			conexao.start();
		}
		catch (Exception e)
		{
			SendMessageToListener.sendErrorMessageToDeviceRegistration(e.getMessage(), listener);
		}
	}
}
